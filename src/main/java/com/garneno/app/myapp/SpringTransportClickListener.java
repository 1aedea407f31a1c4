/*
 * Handles clicks on the SpringTransportApp screen: it closes the screen, shows a cached
 * phone-number dialog, toggles two checkbox images whose state lives in the view tag, opens the
 * help and invite screens, shows a notice, and starts LoopCallService with the entered number and
 * both toggle states.
 */
package com.garneno.app.myapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.garneno.app.R;
import com.garneno.app.call.InviteFriendApp;
import com.garneno.app.util.DialogUtils;

final class SpringTransportClickListener implements View.OnClickListener
{
	private SpringTransportApp app;

	SpringTransportClickListener(SpringTransportApp app)
	{
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.title_bar_left_layout:
				app.finish();
				break;
			case R.id.phone_number:
				// The dialog is created once and kept on app, and show() is skipped when it is
				// already visible.
				if (app.dialog == null)
				{
					app.dialog = SpringTransportApp.createPhoneDialog(app);
				}
				if (!app.dialog.isShowing())
				{
					app.dialog.show();
				}
				break;
			case R.id.choice_for_call_way:
			case R.id.choice_for_response_way:
			{
				// Each toggle view must already carry a Boolean tag. The image is set for the new
				// state and the tag is flipped. For example, tag false shows the selected image
				// and then becomes true.
				boolean checked = (Boolean) view.getTag();
				((ImageView) view)
						.setImageResource(!checked ? R.drawable.setting_for_save_phone_sel
								: R.drawable.setting_for_save_phone);
				view.setTag(!checked);
				break;
			}
			case R.id.start_call:
			{
				// With no tickets left, the dialog is given app.handler and 4098, the message id
				// on which SpringTransportHandler opens HBFillListApp.
				if (!SpringTransportApp.hasRemainingTickets())
				{
					DialogUtils
							.showMessageDialog(
									app,
									app.handler,
									"提示",
									"VIP专属功能，升级即可开启！",
									"我知道了",
									"升级",
									DialogInterface.BUTTON_NEGATIVE,
									4098);
				}
				else
				{
					String phoneNumber = app.phoneNumberView.getText()
							.toString();
					if (phoneNumber == null || "".equals(phoneNumber))
					{
						Toast.makeText(app, "请输入号码！", Toast.LENGTH_SHORT)
								.show();
					}
					else
					{
						// The two toggle tags are read at this moment and sent with the number as
						// extras.
						Bundle extras = new Bundle();
						extras.putString("phone_number", phoneNumber);
						extras.putBoolean("response_way",
								(Boolean) app.responseWayChoice.getTag());
						extras.putBoolean("call_way",
								(Boolean) app.callWayChoice.getTag());
						Intent intent = new Intent(app, LoopCallService.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtras(extras);
						app.startService(intent);
					}
				}
				break;
			}
			case R.id.tips_for_help:
			{
				Intent intent = new Intent(app, TipsHelpActivity.class);
				app.startActivity(intent);
				break;
			}
			case R.id.shared_friends:
			{
				Intent intent = new Intent(app, InviteFriendApp.class);
				app.startActivity(intent);
				break;
			}
			case R.id.btn_right_txt:
			{
				DialogUtils.showMessageDialog(app, null, "订票说明", app
						.getResources().getString(R.string.buy_ticket_dialog_content), "我知道了",
						null, 0, DialogInterface.BUTTON_POSITIVE);
			}
		}
	}
}

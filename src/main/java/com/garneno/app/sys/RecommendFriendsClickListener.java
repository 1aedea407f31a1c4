/*
 * Handles the recommend-friends screen's buttons. Back finishes the screen and invite opens
 * MaxInviteFriend. The right-hand button gathers the entered numbers, then either sends the note
 * text as SMS directly or hands the numbers to HBCreateComMessageApp.
 */
package com.garneno.app.sys;

import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import com.garneno.app.R;
import com.garneno.app.call.MaxInviteFriend;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.sms.HBCreateComMessageApp;
import com.garneno.app.tools.ActivityNavigator;

import java.util.List;

/**
 * 推荐好友页面各按钮的点击处理
 *
 */
final class RecommendFriendsClickListener implements View.OnClickListener
{
	private HBRecommendFriendsApp app;

	RecommendFriendsClickListener(HBRecommendFriendsApp a)
	{
		this.app = a;
	}

	@Override
	public final void onClick(View v)
	{
		String value;
		switch (v.getId())
		{
		case R.id.title_bar_left_layout:
			this.app.finish();
			break;
		case R.id.btn_invite:
			//直接跳转到邀请好友的页面
			ActivityNavigator.switchActivity(this.app, MaxInviteFriend.class, null);
			break;
		case R.id.btn_right_txt:
			try
			{
				// inputs is read in pairs, and only the first element of each pair is taken as an
				// EditText; 6 entries give size 3 and read indices 0, 2 and 4. Any empty field
				// stops with a toast before anything is sent.
				int size = this.app.inputs.size() / 2;
				StringBuffer content = new StringBuffer();
				for (int i = 0; i < size; ++i)
				{
					value = ((EditText) this.app.inputs.get(i * 2)).getText().toString();
					if (!value.equals(""))
					{
						// Values are joined with no separator, so fields "12" and "34" become the
						// single string "1234".
						content.append(value);
						continue;
					}						
					new Toaster(this.app.context, "您输入的内容不完整，请重新输入。");
					return;
				}
				// Sends directly when type is sms or an account is set; otherwise the joined
				// content goes to the compose screen marked isRain.
				if (this.app.type.equals("sms") || (this.app.account != null && !"".equals(this.app.account)))
				{
					String number = content.toString();
					String contents = this.app.noteView.getText().toString();
					SmsManager sms = SmsManager.getDefault();
					// divideMessage splits the note into SMS-sized parts, and each part is sent
					// separately to the same number.
					List<String> divideContents = sms.divideMessage(contents);
					for (int n =divideContents.size(), l = 0 ; l < n; ++l)
					{
						sms.sendTextMessage(number, null, divideContents.get(l), null, null);
					}
					new Toaster(this.app.context, "推荐好友成功。");
					this.app.finish();
					break;
				}
				else
				{
					Bundle b = new Bundle();
					b.putString("NAME", "");
					b.putString("PHONE", "");
					b.putString("content", content.toString());
					b.putString("iscomOrrain", "isRain");
					this.app.finish();
					ActivityNavigator.switchActivity(this.app.context, HBCreateComMessageApp.class, b);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}

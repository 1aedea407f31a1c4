/*
 * Handles clicks on the HBCreateComMessageApp screen: the contact button opens MaxContactApp in
 * selection mode, and the send button validates recipients and text, then sends the SMS and
 * records a row in SmsDao for each recipient.
 */
package com.garneno.app.sms;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garneno.app.R;
import com.garneno.app.call.MaxContactApp;
import com.garneno.app.tools.ContactKeys;
import com.garneno.app.util.DialogUtils;
import com.garneno.data.dao.SmsDao;

import jzt.max.data.ContactHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ComMessageClickListener implements View.OnClickListener
{

	private HBCreateComMessageApp app;

	ComMessageClickListener(HBCreateComMessageApp app)
	{
		super();
		this.app = app;
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.com_message_contact_btn:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean("isSelect", true);
				Intent intent = new Intent(app,
						MaxContactApp.class);
				intent.putExtras(bundle);
				app.startActivity(intent);
				break;
			}
			case R.id.com_message_send:
			{
				// Checks run in order: no recipients, then a lone number shorter than 8
				// characters, then empty text. Each failure shows a message dialog and breaks,
				// leaving the screen open. For example, a single recipient 1234567 has 7
				// characters and is rejected.
				int mColumnsOfNumbers = this.app.recipients.size();
				if (mColumnsOfNumbers == 0)
				{
					DialogUtils.showMessageDialog(app.context, null, null, "收件人为空，请重新输入。", null, null, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE);
					break;
				}
				else if (mColumnsOfNumbers == 1 && ((String) this.app.recipients.get(0).get(
						ContactKeys.PHONE_KEY)).length() < 8)
				{
					DialogUtils.showMessageDialog(app.context, null, null, "输入的号码有误", null, null, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE);
					break;
				}
				else if (this.app.contentEdit.getText().toString().equals(""))
				{
					DialogUtils.showMessageDialog(app.context, null, null, "短信内容为空，请输入短信内容再发送。", null, null, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE);
					break;
				}
				else
				{
					String content = this.app.contentEdit.getText().toString();
					// One minute-precision timestamp is taken before the loop and shared by every
					// stored row.
					String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
					// The message goes to every recipient and is kept in HBSMS, a row for each.
					for (int i = 0; i < mColumnsOfNumbers; i++)
					{
						// The phone value is converted with toString, while the name is passed to
						// SmsDao as stored in the map.
						String phone = this.app.recipients.get(i).get(ContactKeys.PHONE_KEY).toString();
						ContactHelper.sendSms(phone, content);
						SmsDao.insert(phone, this.app.recipients.get(i).get(ContactKeys.NAME_KEY), content, date, "1");
					}
					Toast.makeText(this.app, "邀请成功", Toast.LENGTH_SHORT)
							.show();
				}
			}
			// after a successful send the screen is closed as well
			case R.id.title_bar_left_layout:
			{
				this.app.finish();
				break;
			}
		}
	}
}

/*
 * Receives recipient lists for HBCreateComMessageApp: message 8 carries a list of string maps that
 * updateRecipients applies to the screen, and other ids are ignored.
 */
package com.garneno.app.sms;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;

final class ComMessageHandler extends Handler 
{
	private HBCreateComMessageApp app;
	
	ComMessageHandler(HBCreateComMessageApp app)
	{
		super();
		this.app = app;
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		try
		{
			switch (msg.what)
			{
			/*
			 * 收件人列表回调
			 */
			case 8:
				// The inner catch logs a failed cast or update, so the outer catch, which also
				// dismisses app.dialog, is not reached for it.
				try
				{
					ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) msg
							.obj;
					HBCreateComMessageApp.updateRecipients(app, data);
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
		catch (Exception ex) 
		{
			ex.printStackTrace();
			if (app.dialog != null && app.dialog.isShowing())
			{
				try
				{
					app.dialog.dismiss();
				}
				catch(WindowManager.BadTokenException e)
				{
					e.printStackTrace();
				}
			}
		}
		super.handleMessage(msg);
	}

}

/*
 * Receives messages for SpringTransportApp: 4097 puts a non-empty phone number from msg.obj into
 * the number field, and 4098 opens HBFillListApp with CHARGE_SELF set.
 */
package com.garneno.app.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garneno.app.fill.HBFillListApp;
import com.garneno.app.tools.ActivityNavigator;

final class SpringTransportHandler extends Handler
{
	private SpringTransportApp app;

	SpringTransportHandler(SpringTransportApp app)
	{
		super();
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 4097:
			{
				String phoneNumber = msg.obj.toString();
				if (phoneNumber != null && !"".equals(phoneNumber))
				{
					app.phoneNumberView.setText(phoneNumber);
				}
				break;
			}
			case 4098:
			{
				// This is the same bundle the charge button on the Profile screen builds.
				Bundle extras = new Bundle();
				extras.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(app, HBFillListApp.class,
						extras);
				break;
			}
		}
	}
}

/*
 * Reacts to telephony call-state changes for LoopCallService: going off-hook starts a fresh
 * CallStateChecker, and going idle asks the service to place the next call.
 */
package com.garneno.app.myapp;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class LoopCallPhoneStateListener extends PhoneStateListener
{
	private LoopCallService service;

	LoopCallPhoneStateListener(LoopCallService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void onCallStateChanged(int phoneState, String ringingNumber)
	{
		switch (phoneState)
		{
			case TelephonyManager.CALL_STATE_OFFHOOK:
			{
				// Any earlier checker has its running flag cleared and is dropped, so the service
				// field holds only the newest checker.
				if (service.callStateChecker != null)
				{
					service.callStateChecker.running = false;
					service.callStateChecker = null;
				}
				service.callStateChecker = new CallStateChecker(service);
				service.callStateChecker.start();
				break;
			}
			case TelephonyManager.CALL_STATE_IDLE:
			{
				LoopCallService.placeNextCall(service);
				break;
			}
		}
	}
}

/*
 * Updates HBRingCallApp's message text, or finishes the screen, according to message codes from
 * the request and from CallStateNotifier.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.garneno.service.api.ApiRequest;

/**
 * Handler of HBRingCallApp: 0 the server accepted the call (its text shown), 1 it refused (the
 * error shown), 999 back key; the phone ringing (the server calling back) closes the screen.
 */
final class CallStateHandler extends Handler {
	private HBRingCallApp app;

	CallStateHandler(HBRingCallApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			app.msgText.setText(((ApiRequest) msg.obj).getErrorDesc());
			break;
		case 1:
			ApiRequest r = (ApiRequest) msg.obj;
			app.msgText.setText(r.getErrorText(r.getErrorCode()));
			break;
		case 999:
		// Evaluates to 1000 + 1 = 1001; the other call states, 1000 for idle and 1002 for
		// off-hook, are not handled here.
		case CallStateNotifier.STATE_BASE + TelephonyManager.CALL_STATE_RINGING:
			app.finish();
			break;
		}
	}
}

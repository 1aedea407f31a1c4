/*
 * Creates one listener on first use, registers it with TelephonyManager, and passes each
 * call-state change on to every handler that was added.
 */
package com.garneno.app.call;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

import jzt.max.MaxApplication;

/**
 * Listens to the phone's call state and forwards each change to the added handlers as
 * what = STATE_BASE + TelephonyManager.CALL_STATE_*.
 */
final class CallStateNotifier extends PhoneStateListener {
	static final int STATE_BASE = 1000;
	private static CallStateNotifier instance;
	private ArrayList<Handler> handlers = new ArrayList<Handler>();

	/**
	 * Registration happens only together with creation, so later calls return the same registered
	 * instance.
	 */
	static CallStateNotifier getInstance() {
		if (instance == null) {
			instance = new CallStateNotifier();
			TelephonyManager tm = (TelephonyManager) MaxApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(instance, PhoneStateListener.LISTEN_CALL_STATE);
		}
		return instance;
	}

	void addHandler(Handler handler) {
		handlers.add(handler);
	}

	/**
	 * Example: off-hook (state 2) is sent as what 1002 to each handler in the order they were
	 * added; handlers stay in the list once added.
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		for (Handler h : handlers)
			h.sendEmptyMessage(STATE_BASE + state);
	}
}

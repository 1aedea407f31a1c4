/*
 * Every message, whatever its code, stops the tone playing on HBCallApp's toneGenerator. The null
 * check makes a message that arrives while there is no generator do nothing.
 */
package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

/**
 * Tone handler of HBCallApp: stops the key tone that is playing.
 */
final class ToneStopHandler extends Handler {
	private HBCallApp app;

	ToneStopHandler(HBCallApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (app.toneGenerator != null)
			app.toneGenerator.stopTone();
	}
}

/*
 * A process-wide singleton holding the time of the last accepted attempt; getInstance does not use
 * its Context.
 */
package com.garneno.app.tools;

import android.content.Context;
import android.os.SystemClock;

/**
 * Login throttle of UserLoginApp: an attempt is blocked while the one before it is recent, that
 * is, started less than {@link #INTERVAL} ms ago.
 */
public final class RequestGuard {
	/** The request's own connection timeout (BaseRequest). */
	static final long INTERVAL = 3000;

	private static RequestGuard instance;

	/**
	 * Starting at -INTERVAL lets the first call pass: elapsedRealtime is at least 0, and 0 -
	 * (-3000) is not below 3000.
	 */
	private long lastAttempt = -INTERVAL;

	private RequestGuard() {
	}

	public static synchronized RequestGuard getInstance(Context context) {
		if (instance == null) {
			instance = new RequestGuard();
		}
		return instance;
	}

	/** Answers whether this attempt is blocked; one that isn't counts as the latest attempt. */
	public synchronized boolean isBlocked() {
		long now = SystemClock.elapsedRealtime();
		// Blocked calls leave lastAttempt alone: accepted at 10000, blocked at 12500, accepted
		// again at 13000.
		if (now - lastAttempt < INTERVAL) {
			return true;
		}
		lastAttempt = now;
		return false;
	}
}

package com.garneno.app.tools;

import android.content.Context;

/**
 * Login throttle: a login attempt counts as running for MIN_INTERVAL ms after it was let through,
 * and attempts within that time are blocked.
 */
public final class RequestGuard {
	private static final long MIN_INTERVAL = 500;
	private static RequestGuard instance;

	private long lastAttempt = 0;

	private RequestGuard() {
	}

	public static synchronized RequestGuard getInstance(Context context) {
		if (instance == null) {
			instance = new RequestGuard();
		}
		return instance;
	}

	/** False (and the attempt is recorded) while no recent attempt is running. */
	public synchronized boolean isBlocked() {
		long now = System.currentTimeMillis();
		if (now - lastAttempt < MIN_INTERVAL) {
			return true;
		}
		lastAttempt = now;
		return false;
	}
}

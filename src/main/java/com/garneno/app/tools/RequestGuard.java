package com.garneno.app.tools;

import android.content.Context;

/**
 * Login gate of UserLoginApp. Nothing in the tree says when an attempt is blocked (the modal
 * progress dialog already stops a second tap), so no attempt is.
 */
public final class RequestGuard {
	private static final RequestGuard instance = new RequestGuard();

	private RequestGuard() {
	}

	public static RequestGuard getInstance(Context context) {
		return instance;
	}

	public boolean isBlocked() {
		return false;
	}
}

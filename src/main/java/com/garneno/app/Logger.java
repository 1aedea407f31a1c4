/*
 * Static wrappers around android.util.Log that drop every message while one process-wide flag is
 * off. Each overload without a tag passes the shared tag to its tagged twin, so every level ends
 * in a single guarded call.
 */
package com.garneno.app;

import android.util.Log;

/**
 * The app's log: android.util.Log behind a switch that the dial codes *1001# (on) and *1002# (off) turn.
 */
public final class Logger {

    private static final String TAG = "app";
    /**
     * Off at start, so nothing reaches logcat until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text null instead of passing null on to
        // Log.
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}

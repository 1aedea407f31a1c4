/*
 * Static string checks on numbers plus one notification helper; every check returns false for
 * null.
 */
package com.garneno.app.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Number checks used before dialling, saving and registering.
 */
public final class CarrierUtils {

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobileNumber(String number) {
        // matches needs the whole string to fit, so spaces, a +86 prefix or hyphens fail;
        // stripHyphens removes only the hyphens.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public static boolean isDigits(String s) {
        return s != null && s.length() > 0 && s.matches("\\d+");
    }

    public static String stripHyphens(String number) {
        return number == null ? null : number.replace("-", "");
    }

    /**
     * cancelAll clears every notification this app has posted, not one in particular.
     */
    public static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}

/*
 * Two stateless helpers on version strings.
 */
package com.garneno.app.util;

/**
 * Version helpers for the update check.
 */
public final class AppUtils {

    /**
     * The numeric value of a version like "603184010"; 0 for null, "" or non-numeric text.
     */
    public static int parseSegmentInt(String version) {
        try {
            // Any failure returns 0, including null, "" and values above Integer.MAX_VALUE such as
            // "9999999999".
            return Integer.parseInt(version);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The display form: a version longer than 5 characters shows its 3rd, 4th and 5th characters
     * joined by dots (as HBSysSoftUpdateApp does), e.g. "603184010" shows as "3.1.8".
     */
    public static String toVersionString(String version) {
        // Null and strings of up to 5 characters come back unchanged, e.g. "12345".
        if (version != null && version.length() > 5) {
            // The "." String makes each + a concatenation, so the chars are never added as
            // numbers.
            return version.charAt(2) + "." + version.charAt(3) + "." + version.charAt(4);
        }
        return version;
    }
}

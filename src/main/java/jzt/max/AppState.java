/*
 * Global flags and a counter, kept in static fields and shared across the process; count starts at
 * zero.
 */
package jzt.max;

public final class AppState {
    public static int count;
    public static boolean newUser, returnToContact;

    public AppState() {
        super();
    }

    static {
        AppState.count = 0;
    }
}

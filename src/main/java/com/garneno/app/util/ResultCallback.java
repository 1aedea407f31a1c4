/*
 * Callback that hands a chosen DropDownItem back to whoever asked for it.
 */
package com.garneno.app.util;

public interface ResultCallback {
    public abstract void onResult(DropDownItem item);
}

/*
 * Shows a long toast as soon as it is constructed. The stored fields are not read again in this
 * class.
 */
package com.garneno.app.dialog;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {

    private String message;
    private Context context;

    public Toaster(Context context, String message) {
        this.context = context;
        this.message = message;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

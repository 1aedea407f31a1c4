package com.garneno.app.util;

import android.content.Context;

/**
 * Stand-in for the Alipay secure-pay component check (the Alipay MSP client that the real helper
 * looks for, offering to install it when missing). The component is not here: this stand-in is
 * always ready, and its payer (SecurePayer) never reports a payment as made.
 */
public final class SecurePayHelper {
    /**
     * The context is ignored; nothing is checked.
     */
    public SecurePayHelper(Context context) {
        super();
    }

    public boolean isReady() {
        return true;
    }
}

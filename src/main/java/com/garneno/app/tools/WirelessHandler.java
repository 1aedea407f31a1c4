/*
 * Handler used by NetworkChecker. Message 100 dismisses the host's cDialog if it is showing, then
 * opens the system wireless settings from NetworkChecker.context, which must be an Activity; every
 * other message is ignored.
 */
package com.garneno.app.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The Class WirelessHandler.
 */
final class WirelessHandler extends Handler {

    /** The host. */
    private NetworkChecker host;

    /**
     * Instantiates a new wireless handler.
     *
     * @param host the host
     */
    WirelessHandler(NetworkChecker host){
        // The no-argument Handler constructor binds to the looper of the creating thread, so
        // messages are handled there.
        super();
        this.host = host;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            if (host.cDialog != null && host.cDialog.isShowing()) {
                try {
                    // BadTokenException is caught so the settings screen still opens when the
                    // dialog's window is already gone.
                    host.cDialog.dismiss();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
            ((Activity) NetworkChecker.context).startActivityForResult(
                    new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
            break;

        default:
            break;
        }
    }
}

package com.garneno.app.call;

import android.os.Handler;
import android.os.Message;

final class ContactTimerHandler extends Handler {
    private MaxContactApp app;

    ContactTimerHandler(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 101 comes from ContactTimerTask. The popup is shown only while the screen is
            // resumed. Otherwise the popup is rescheduled with 3000, until the screen is destroyed.
            case 101:
                if (this.app.resumed) {
                    this.app.showGuidancePopup();
                } else if (!this.app.destroyed) {
                    this.app.scheduleGuidancePopup(3000);
                }
                break;
        }

        super.handleMessage(msg);
    }
}

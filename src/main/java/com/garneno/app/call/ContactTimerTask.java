/*
 * Posts message 101 to the app's guidanceHandler from the timer thread, leaving all popup work to
 * that handler.
 */
package com.garneno.app.call;

import java.util.TimerTask;

final class ContactTimerTask extends TimerTask {
    private MaxContactApp app;

    ContactTimerTask(MaxContactApp app) {
        this.app = app;
    }

    @Override
    public final void run() {
        this.app.guidanceHandler.sendEmptyMessage(101);
    }
}

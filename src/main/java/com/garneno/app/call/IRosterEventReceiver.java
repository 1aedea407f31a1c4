/*
 * Broadcast receiver that fans out "IRoster" intents to registered Handlers. Each matching
 * broadcast becomes a Message whose what is the "delContact" int extra, or -1 when it is absent.
 * Every non-null handler in the list gets its own copy.
 */
package com.garneno.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class IRosterEventReceiver extends BroadcastReceiver {

    private ArrayList handlers;

    public IRosterEventReceiver() {
        this.handlers = new ArrayList();
    }

    private void dispatchMessage(Message msg) {
        if (msg != null) {
            int i = 0;
            for (; i < this.handlers.size(); ++i) {
                Handler handler = (Handler) this.handlers.get(i);
                if (handler != null) {
                    // A separate copy is made per handler, because a Message object cannot be
                    // queued to more than one handler at once.
                    Message copyMsg = new Message();
                    copyMsg.copyFrom(msg);
                    handler.sendMessage(copyMsg);
                }
            }
        }
    }

    public final void clearHandlers() {
        this.handlers.clear();
    }

    /**
     * Duplicates are not checked, so a handler added twice receives each message twice.
     */
    public final void addHandler(Handler handler) {
        this.handlers.add(handler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("IRoster")) {
            int id = intent.getIntExtra("delContact", -1);
            Message msg = new Message();
            msg.what = id;
            this.dispatchMessage(msg);
        }
    }
}

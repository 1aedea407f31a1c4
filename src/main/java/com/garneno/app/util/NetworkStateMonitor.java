package com.garneno.app.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Set;

public final class NetworkStateMonitor {
    private Context context;

    NetworkInfo activeNetwork;

    NetworkInfo lastNetwork;

    HashMap listeners = new HashMap();

    boolean connected;

    String networkType;

    /**
     * Stays 1 until a connectivity broadcast updates it.
     */
    int networkState = 1;

    boolean registered;

    private ConnectivityReceiver receiver = new ConnectivityReceiver(this);

    /**
     * Sends the current network state to every registered handler, using the
     * message code stored for that handler.
     */
    static void notifyListeners(NetworkStateMonitor monitor) {
        // Each handler gets its stored Integer code as what and networkState in arg1. A value that
        // is not an Integer fails the cast.
        for (Handler handler : (Set<Handler>) monitor.listeners.keySet()) {
            Message message = Message.obtain(handler,
                    ((Integer) monitor.listeners.get(handler)).intValue());
            message.arg1 = monitor.networkState;
            handler.sendMessage(message);
        }
    }

    /**
     * Starts monitoring network state on the context 'c'.
     * 
     * @param c
     *            the context
     */
    public synchronized void startMonitoring(Context c) {
        // Repeat calls are ignored until stopMonitoring, so the receiver stays registered on the
        // first context.
        if (!registered) {
            context = c;

            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);

            registered = true;
        }
    }

    /**
     * Stop monitoring network state. Does nothing if monitoring was not started.
     */
    public synchronized void stopMonitoring() {
        if (registered) {

            context.unregisterReceiver(receiver);

            // Network state is cleared so a later start begins with no previous network known.
            // Registered listeners are kept.
            context = null;
            activeNetwork = null;
            lastNetwork = null;
            connected = false;
            networkType = null;

            registered = false;
        }
    }

}

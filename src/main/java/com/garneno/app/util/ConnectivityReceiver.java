/*
 * On each connectivity broadcast, rewrites NetworkStateMonitor's fields from the active network
 * and the intent, then has the monitor notify its listeners.
 */
package com.garneno.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps NetworkStateMonitor up to date on CONNECTIVITY_ACTION and tells its listeners.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    private NetworkStateMonitor monitor;

    ConnectivityReceiver(NetworkStateMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStateMonitor m = monitor;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // This copy must happen before the overwrite, or lastNetwork would equal the new value.
        m.lastNetwork = m.activeNetwork;
        m.activeNetwork = active;
        // A broadcast without EXTRA_NO_CONNECTIVITY counts as connected.
        m.connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        m.networkType = active != null ? active.getTypeName() : null;
        // 1 connected, 2 not connected.
        m.networkState = m.connected ? 1 : 2;
        // Called last, so listeners see every field already updated.
        NetworkStateMonitor.notifyListeners(m);
    }
}

/*
 * Forwards each broadcast whose action is the connectivity change to Unity through the bridge
 * given at construction. The notice carries null data, so Unity learns only that connectivity
 * changed, not what the new network is.
 */
package com.pelterex.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * N 以下的网络监听: CONNECTIVITY_ACTION 时通知 Unity networkChanged
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private final AndroidBridge bridge;

    public NetWorkStateReceiver(AndroidBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            bridge.callUnity("networkChanged", null);
        }
    }
}

/*
 * Keeps one activity, bridge and SDK in static fields and forwards the Unity calls to that SDK.
 * init must run before registerChannelSdk, because registration hands the stored activity and
 * bridge to the SDK's init. A later registration replaces the earlier SDK, and until one is
 * registered the dispatch calls do nothing or answer "".
 */
package com.pelterex.core;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 把 Unity 的调用转给注册的 SDK
 */
public class ChannelManager {
    private static Activity activity;
    private static AndroidBridge bridge;
    private static IBaseSDK sdk;

    public static void init(Activity act, AndroidBridge androidBridge) {
        activity = act;
        bridge = androidBridge;
    }

    public static void registerChannelSdk(IBaseSDK channelSdk) {
        sdk = channelSdk;
        // If init has not run yet, the SDK receives null for both the activity and the bridge.
        sdk.init(activity, bridge);
    }

    public static void InitOtherSdk() {
        if (sdk != null) sdk.initOtherSdk();
    }

    public static void DispathMessage(String action, JSONObject json) {
        if (sdk != null) sdk.dispatchMessage(action, json);
    }

    public static String DispathMessagWithReturn(String action, JSONObject json) {
        return sdk == null ? "" : sdk.dispatchMessageWithReturn(action, json);
    }
}

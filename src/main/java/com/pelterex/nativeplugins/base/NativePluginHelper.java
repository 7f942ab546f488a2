/*
 * Keeps the bridge and activity in public static fields that plugins read directly. Both stay null
 * until init runs, and each later init overwrites both.
 */
package com.pelterex.nativeplugins.base;

import android.app.Activity;

import com.pelterex.core.AndroidBridge;

/**
 * 给 native 插件保存 bridge 和 activity
 */
public class NativePluginHelper {
    public static AndroidBridge bridge;
    public static Activity activity;

    public static void init(AndroidBridge androidBridge, Activity act) {
        bridge = androidBridge;
        activity = act;
    }
}

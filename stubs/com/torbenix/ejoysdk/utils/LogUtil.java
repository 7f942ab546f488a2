/*
 * Stand-in for the unified SDK's logger (com.torbenix.ejoysdk.utils.LogUtil): writes to logcat.
 */
package com.torbenix.ejoysdk.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

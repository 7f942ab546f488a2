/*
 * Stand-in for the aggregation framework's UI thread helper (cn.dallevan.base.utils.UIHandler).
 */
package cn.dallevan.base.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

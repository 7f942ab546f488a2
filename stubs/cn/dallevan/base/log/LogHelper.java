/*
 * Stand-in for the aggregation framework's logger (cn.dallevan.base.log.LogHelper): writes to
 * android.util.Log, under the tag "dallevan" when none is given; a business stat is logged too.
 */
package cn.dallevan.base.log;

import android.util.Log;

import cn.dallevan.base.log.channel.ChannelBizStat;

public class LogHelper {
    private static final String TAG = "dallevan";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void statSucc(ChannelBizStat stat) {
        Log.i(TAG, "stat " + stat + " succ");
    }

    public static void statFail(ChannelBizStat stat) {
        Log.i(TAG, "stat " + stat + " fail");
    }
}

/*
 * Stand-in for the Xiaomi game SDK (com.xiaomi.gamecenter.sdk.MiCommplatform), sign-in, billing and
 * exit of the Xiaomi channel:
 * - onUserAgreed records the user's consent in the app's preferences;
 * - miLogin signs in a local guest account (uid made once and kept, a new session id each time;
 *   code 0); without consent or an activity it answers LOGIN_FAILED;
 * - miUniPay logs the order and answers sPayCode, which defaults to unpaid (-18004, cancelled);
 *   only a test sets it to another code;
 * - miAppExit shows an exit dialog: exit answers 10001, cancel 10002.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static final int LOGIN_FAILED = -1;
    /** The billing answer: unpaid by default; tests alone change it. */
    public static int sPayCode = -18004;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("mi_guest", Activity.MODE_PRIVATE);
    }

    public void onUserAgreed(Activity activity) {
        prefs(activity).edit().putBoolean("agreed", true).apply();
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (activity == null || !prefs(activity).getBoolean("agreed", false)) {
            listener.finishLoginProcess(LOGIN_FAILED, null);
            return;
        }
        String uid = prefs(activity).getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs(activity).edit().putString("uid", uid).apply();
        }
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        Log.i(TAG, "pay " + info);
        listener.finishPayProcess(sPayCode);
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", (d, w) -> listener.onExit(10001))
                .setNegativeButton("取消", (d, w) -> listener.onExit(10002))
                .setCancelable(false)
                .show();
    }
}

/*
 * Stand-in for the unified SDK's entry point (com.torbenix.ejoysdk.EjoySDK), the host of the Unity
 * glue and of the vendor plug-ins. init answers on the main looper: event 100 (privacy passed,
 * {"result": true}) then event 101 (init finished), whose result is false only when the activity
 * was already finishing. luaInit keeps the Lua state;
 * the lifecycle calls keep the current activity and log under the tag "EjoySDK".
 */
package com.torbenix.ejoysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torbenix.ejoysdk.export.SDKEventHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EjoySDK {
    private static final String TAG = "EjoySDK";
    private static final EjoySDK INSTANCE = new EjoySDK();

    private Activity mActivity;
    private Context mAppCtx;
    private long mLuaState;
    private boolean mLuaExtEnabled;

    public static EjoySDK getInstance() {
        return INSTANCE;
    }

    /** The current activity, or null before the first one. */
    public Context getCtx() {
        return mActivity;
    }

    public Context getAppCtx() {
        return mAppCtx;
    }

    public long getLuaState() {
        return mLuaState;
    }

    public boolean isLuaExtEnabled() {
        return mLuaExtEnabled;
    }

    public void init(Activity activity, JSONObject config, final SDKEventHandler handler) {
        keep(activity, "init");
        final Map<String, Object> privacy = new HashMap<>(1);
        privacy.put("result", true);
        final Map<String, Object> finished = new HashMap<>(1);
        finished.put("result", !activity.isFinishing());
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> handler.onEvent(100, privacy));
        main.post(() -> handler.onEvent(101, finished));
    }

    public void luaInit(long luaState, boolean enableLuaExt) {
        mLuaState = luaState;
        mLuaExtEnabled = enableLuaExt;
    }

    private void keep(Activity activity, String call) {
        Log.d(TAG, call + " " + activity);
        mActivity = activity;
        mAppCtx = activity.getApplicationContext();
    }

    public void onCreate(Activity activity) {
        keep(activity, "onCreate");
    }

    public void onStart(Activity activity) {
        keep(activity, "onStart");
    }

    public void onRestart(Activity activity) {
        keep(activity, "onRestart");
    }

    public void onResume(Activity activity) {
        keep(activity, "onResume");
    }

    public void onPause(Activity activity) {
        keep(activity, "onPause");
    }

    public void onStop(Activity activity) {
        keep(activity, "onStop");
    }

    public void onDestroy(Activity activity) {
        keep(activity, "onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        keep(activity, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        keep(activity, "onActivityResult");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        keep(activity, "onConfigurationChanged");
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        keep(activity, "onSaveInstanceState");
    }
}

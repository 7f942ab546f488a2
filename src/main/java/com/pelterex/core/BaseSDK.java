/*
 * Gives every IBaseSDK method a default. init stores the activity and bridge in protected fields
 * that subclasses use for their own calls, initOtherSdk does nothing, and both dispatch methods
 * only log the action as unhandled.
 */
package com.pelterex.core;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/**
 * 默认 SDK, 也是游戏自己 SDK 的基类: 保存 activity 和 bridge, 未处理的 action 只打日志
 */
public class BaseSDK implements IBaseSDK {
    protected Activity activity;
    protected AndroidBridge bridge;

    @Override
    public void init(Activity activity, AndroidBridge bridge) {
        this.activity = activity;
        this.bridge = bridge;
    }

    @Override
    public void initOtherSdk() {
    }

    @Override
    public void dispatchMessage(String action, JSONObject data) {
        Log.w("BaseSDK", "未处理的 action: " + action);
    }

    @Override
    public String dispatchMessageWithReturn(String action, JSONObject data) {
        Log.w("BaseSDK", "未处理的 action: " + action);
        // An unhandled action answers "" rather than null; ChannelManager answers the same when no
        // SDK is registered.
        return "";
    }
}

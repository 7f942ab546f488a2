package com.pelterex.core;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 游戏的 SDK 接口: BaseActivity.getSDK() 提供, ChannelManager 把 Unity 的调用转给它
 */
public interface IBaseSDK {
    void init(Activity activity, AndroidBridge bridge);

    void initOtherSdk();

    void dispatchMessage(String action, JSONObject data);

    String dispatchMessageWithReturn(String action, JSONObject data);
}

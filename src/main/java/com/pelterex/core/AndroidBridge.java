/*
 * Routes JSON requests from Unity to native handlers and sends events back to a Unity game object.
 * callNative and callNativeWithReturn parse a JSON string and read its "action". They handle a few
 * actions themselves (init, vibrate, device identifiers, network info) and pass every other action
 * to ChannelManager. The "init" action stores the target object and method names in static fields
 * that callUnity reads, so callUnity does nothing until some bridge has handled "init". JSON parse
 * failures are logged and swallowed.
 */
package com.pelterex.core;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * unity 和 android双向通信桥
 */

public class AndroidBridge {

    /**
     * Static, so the target set by "init" on one bridge instance is seen by every instance; both
     * stay null until then.
     */
    private static String gameObjectName;
    private static String functionName;

    /**
     * 调用Native方法
     */
    public void callNative(String jsonStr) {
        // Malformed JSON or a missing "action" throws JSONException, which the catch below logs,
        // so nothing is dispatched for that request.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String action = jsonObject.getString("action");
            Log.i("call native ", action);
            if ("init".equalsIgnoreCase(action)) {
                gameObjectName = jsonObject.getString("gameObjectName");
                functionName = jsonObject.getString("functionName");
                // Both names are stored before other SDKs start, so events they send back through
                // callUnity already have a target.
                ChannelManager.InitOtherSdk();
            } else if ("vibrate".equalsIgnoreCase(action)) {
                // Type defaults to "1", a single vibration; only "2" (any case) selects pattern
                // mode.
                String type = "1";
                if (jsonObject.has("type")) {
                    type = jsonObject.getString("type");
                }
                if (type != null && "2".equalsIgnoreCase(type)) {
                    JSONArray pattern = jsonObject.getJSONArray("pattern");
                    // Repeat is false when the key is absent, e.g.
                    // {"action":"vibrate","type":"2","pattern":[0,100,50,100]} gives arr
                    // {0,100,50,100} with repeat false.
                    boolean repeat = jsonObject.has("repeat") && jsonObject.getBoolean("repeat");
                    int[] arr = new int[pattern.length()];
                    for (int i = 0; i < arr.length; i++)
                        arr[i] = pattern.getInt(i);

                    DeviceUtils.vibrate(arr, repeat);
                } else {
                    // When "time" is absent the duration passed on is 1.
                    int time = 1;
                    if (jsonObject.has("time")) {
                        time = jsonObject.getInt("time");
                    }
                    DeviceUtils.vibrate(time);
                }
            } else {
                // Any action not matched above, including unknown ones, goes to ChannelManager
                // together with the whole parsed object.
                ChannelManager.DispathMessage(action, jsonObject);
            }
        } catch (JSONException e) {
            Log.w("Unity", String.format("json解析失败, jsonStr:%s, error:%s", jsonStr, e.getMessage()));
        }
    }

    /**
     * 调用Native方法，并返回结果
     */
    public String callNativeWithReturn(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String action = jsonObject.getString("action");
            Log.i("call native", action);
            // Actions match case-insensitively, so "GETDEVICEID" is handled the same as
            // "getDeviceId".
            if ("getDeviceId".equalsIgnoreCase(action)) {
                return DeviceUtils.getDeviceId();
            } else if ("getAstId".equalsIgnoreCase(action)) {
                return DeviceUtils.getAstId();
            } else if ("getNetworkAndBatteryInfo".equalsIgnoreCase(action)) {
                //获取网络和电池信息
                Map<String, String> map = DeviceUtils.getNetworkAndBatteryInfo();
                // The map is copied into one JSON object so Unity receives a single string.
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
                return json.toString();
            } else if ("getNetworkType".equalsIgnoreCase(action)) {
                return String.valueOf(DeviceUtils.getNetWorkType());
            } else if ("getGaId".equalsIgnoreCase(action)) {
                return DeviceUtils.getGaId();
            } else if ("getAndroidId".equalsIgnoreCase(action)) {
                return DeviceUtils.getAndroidId();
            } else if ("getAstAndroidId".equalsIgnoreCase(action)) {
                return DeviceUtils.getAstAndroidId();
            } else {
                // The channel result is returned unchanged.
                return ChannelManager.DispathMessagWithReturn(action, jsonObject);
            }
        } catch (JSONException e) {
            Log.w("Unity", String.format("json解析失败, jsonStr:%s, error:%s", jsonStr, e.getMessage()));
        }

        // Reached only after a parse failure, so Unity cannot tell it apart from a handler that
        // returned an empty string.
        return "";
    }

    /**
     * 调用unity的回调方法，必须要在调用过init方法之后才能使用
     *
     * @param action 回调动作
     * @param data   回调参数
     */
    public void callUnity(String action, Map<String, String> data) {
        // Without an earlier "init" there is no target, so the event is dropped silently.
        if (gameObjectName == null || functionName == null) {
            return;
        }
        // A null map is replaced so "action" can be added. A map the caller passes is changed in
        // place, and any "action" key it holds is overwritten.
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("action", action);
        Log.i("查看推送相关信息", "action=" + action + "args=" + data.toString());

        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            // For example callUnity("onPause", null) sends {"action":"onPause"} to the stored
            // method on the stored object.
            UnityPlayer.UnitySendMessage(gameObjectName, functionName, json.toString());
        } catch (Exception e) {
            Log.w("Unity", String.format("call unity failed, json构建失败, data:%s, error:%s", data, e.getMessage()));
        }

    }


}

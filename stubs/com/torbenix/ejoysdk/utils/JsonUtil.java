/*
 * Stand-in for the unified SDK's JSON helpers (com.torbenix.ejoysdk.utils.JsonUtil): parse without
 * throwing, put without checked exceptions.
 */
package com.torbenix.ejoysdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /** The parsed object; an empty one when the text is null or not a JSON object. */
    public static JSONObject toJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            LogUtil.w(TAG, "not a JSON object: " + json);
            return new JSONObject();
        }
    }

    public static void pubObject(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            LogUtil.w(TAG, "put " + key + " failed: " + e.getMessage());
        }
    }

    public static void putString(JSONObject json, String key, String value) {
        pubObject(json, key, value);
    }
}

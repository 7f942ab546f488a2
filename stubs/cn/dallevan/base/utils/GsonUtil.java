/*
 * Stand-in for the aggregation framework's Gson holder (cn.dallevan.base.utils.GsonUtil).
 */
package cn.dallevan.base.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}

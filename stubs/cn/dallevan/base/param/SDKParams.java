/*
 * Stand-in for the aggregation framework's parameter map (cn.dallevan.base.param.SDKParams): get
 * answers the default when a key holds no value.
 */
package cn.dallevan.base.param;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private final Map<String, Object> mValues = new HashMap<>();

    public SDKParams() {
    }

    public SDKParams(String key, Object value) {
        mValues.put(key, value);
    }

    public SDKParams put(String key, Object value) {
        mValues.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = mValues.get(key);
        return value == null ? defaultValue : (T) value;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}

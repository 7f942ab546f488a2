/*
 * Stand-in for the unified SDK's event callback (com.torbenix.ejoysdk.export.SDKEventHandler).
 */
package com.torbenix.ejoysdk.export;

import java.util.Map;

public interface SDKEventHandler {
    void onEvent(int eventId, Map<String, Object> params);
}

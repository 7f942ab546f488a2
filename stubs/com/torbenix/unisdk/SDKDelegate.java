/*
 * Stand-in for the unified SDK's delegate (com.torbenix.unisdk.SDKDelegate): hears the results of a
 * vendor plug-in's async calls.
 */
package com.torbenix.unisdk;

public interface SDKDelegate {
    void onAsyncCallResult(String sdkName, int cbId, String json, byte[] bytes);
}

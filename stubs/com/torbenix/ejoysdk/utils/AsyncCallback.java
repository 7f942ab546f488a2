/*
 * Stand-in for the unified SDK's async result callback (com.torbenix.ejoysdk.utils.AsyncCallback).
 */
package com.torbenix.ejoysdk.utils;

public interface AsyncCallback {
    void onSuccess(Object result);

    void onFail(int code, String errorMsg);
}

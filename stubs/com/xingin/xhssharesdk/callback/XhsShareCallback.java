/*
 * Stand-in for the Xiaohongshu share SDK's share callback (com.xingin.xhssharesdk.callback.XhsShareCallback).
 */
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String action);

    void onError(String action, int errorCode, String errorMsg, Throwable error);
}

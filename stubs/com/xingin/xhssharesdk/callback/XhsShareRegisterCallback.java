/*
 * Stand-in for the Xiaohongshu share SDK's register callback (com.xingin.xhssharesdk.callback.XhsShareRegisterCallback).
 */
package com.xingin.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg, Exception exception);
}

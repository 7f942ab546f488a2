/*
 * Stand-in for the Xiaomi game SDK's billing callback (com.xiaomi.gamecenter.sdk.OnPayProcessListener).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}

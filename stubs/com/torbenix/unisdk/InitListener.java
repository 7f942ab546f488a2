/*
 * Stand-in for the unified SDK's init listener (com.torbenix.unisdk.InitListener): told when a
 * vendor plug-in has finished its init.
 */
package com.torbenix.unisdk;

public interface InitListener {
    void onSuccess();
}

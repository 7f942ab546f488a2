/*
 * Stand-in for the unified SDK's vendor plug-in base (com.torbenix.unisdk.SDKProxyBase): init keeps
 * the activity and hands over to the plug-in's vendorInit; onVendorInitSuccess tells the listener.
 */
package com.torbenix.unisdk;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public abstract class SDKProxyBase {
    private Activity mActivity;
    private InitListener mInitListener;

    public void init(Activity activity, JSONObject config, InitListener listener, SDKDelegate delegate) {
        mActivity = activity;
        mInitListener = listener;
        vendorInit(activity, config, listener, delegate);
    }

    protected abstract void vendorInit(Activity activity, JSONObject config, InitListener listener, SDKDelegate delegate);

    protected void onVendorInitSuccess() {
        if (mInitListener != null) {
            mInitListener.onSuccess();
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** The application context of the kept activity, or null without one. */
    public Context getAppContext() {
        return mActivity != null ? mActivity.getApplicationContext() : null;
    }

    public abstract void jsonAsyncCall(String callType, int cbID, String jsonString, byte[] bytes);

    public abstract String jsonSyncCall(String callType, String jsonString, byte[] bytes);

    public abstract String getSDKName();

    public abstract String getSDKVersionName();
}

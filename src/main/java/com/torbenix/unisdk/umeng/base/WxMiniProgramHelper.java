/*
 * Singleton that holds at most one pending launch callback. A new setLaunchCallback call before a
 * reply arrives replaces the earlier callback, which is then never called. The response handler
 * takes the callback and clears it, so a reply with no callback set is dropped.
 */
package com.torbenix.unisdk.umeng.base;

import com.torbenix.ejoysdk.utils.AsyncCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * 拉起微信小程序：发起方设置回调等待微信的回复，WXEntryActivity 收到回复（type 19）后交给这里。
 */
public class WxMiniProgramHelper {
    private static final WxMiniProgramHelper sInstance = new WxMiniProgramHelper();

    private AsyncCallback mLaunchCallback;

    public static WxMiniProgramHelper getInstance() {
        return sInstance;
    }

    public void setLaunchCallback(AsyncCallback callback) {
        mLaunchCallback = callback;
    }

    public void onLaunchWXMiniProgramCallback(WXLaunchMiniProgram.Resp resp) {
        // The callback is copied to a local first, so clearing the field does not lose the
        // callback that this reply must still reach.
        AsyncCallback callback = mLaunchCallback;
        // 每次拉起只回调一次
        mLaunchCallback = null;
        if (callback == null) {
            return;
        }
        // Only ERR_OK counts as success and passes extMsg on; every other code goes to onFail
        // together with errStr.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(resp.extMsg);
        } else {
            callback.onFail(resp.errCode, resp.errStr);
        }
    }
}

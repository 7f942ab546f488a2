/*
 * Receives WeChat SDK responses through the inherited callback activity, lets the base class
 * handle each one first, and forwards only mini-program launch responses to the shared
 * mini-program helper.
 */
package com.torbenix.unisdk.umeng.wxapi;

import com.torbenix.unisdk.umeng.base.WxMiniProgramHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 在应用根包下（WEIXIN_ACTIVITY_PATH）创建 wxapi 包名，具体到该项目则是 com.torbenix.unisdk.umeng.wxapi
 * 并在该包名下创建一个名为 WXEntryActivity 的类。
 */

public class WXEntryActivity extends WXCallbackActivity {
    private static final String TAG = "WXEntryActivity";

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        // 拉起小程序的回调
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The type check above is what makes this cast valid; any other response type would
            // throw ClassCastException here.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            WxMiniProgramHelper.getInstance().onLaunchWXMiniProgramCallback(launchMiniProResp);
        }
    }
}

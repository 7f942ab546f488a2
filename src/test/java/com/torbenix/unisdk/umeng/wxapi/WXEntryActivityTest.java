/*
 * Checks how WXEntryActivity passes WeChat replies on, under Robolectric: each test sets a launch
 * callback on the shared WxMiniProgramHelper, hands the activity a reply through answer, then
 * compares what the callback recorded.
 */
package com.torbenix.unisdk.umeng.wxapi;

import static org.junit.Assert.*;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.torbenix.ejoysdk.utils.AsyncCallback;
import com.torbenix.unisdk.umeng.base.WxMiniProgramHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Success results are added as they come, and failures as code and message joined, so code -2
     * with "cancel" becomes "-2cancel".
     */
    private final List<Object> got = new ArrayList<>();
    private final WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

    // 拉起小程序的一方等待回调，微信把回复交给 WXEntryActivity
    private void answer(BaseResp resp) {
        WxMiniProgramHelper.getInstance().setLaunchCallback(new AsyncCallback() {
            public void onSuccess(Object result) {
                got.add(result);
            }

            public void onFail(int code, String errorMsg) {
                got.add(code + errorMsg);
            }
        });
        activity.onResp(resp);
    }

    private static WXLaunchMiniProgram.Resp launch(int errCode, String errStr) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        resp.extMsg = "ext";
        return resp;
    }

    @Test
    public void launchAnswerReachesCallbackOnce() {
        answer(launch(0, null));
        // This second reply comes with no new callback set, so expecting a single "ext" shows that
        // a callback takes only one launch reply.
        activity.onResp(launch(0, null));
        assertEquals(List.of("ext"), got);
        // The activity is expected to finish itself once it has handled the reply.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchErrorFails() {
        answer(launch(-2, "cancel"));
        assertEquals(List.of("-2cancel"), got);
    }

    @Test
    public void otherAnswerNotForHelper() {
        // A share reply is not a mini-program launch reply, so the callback must stay untouched.
        answer(new SendMessageToWX.Resp());
        assertTrue(got.isEmpty());
    }
}

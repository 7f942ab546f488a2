/*
 * Robolectric tests of ChannelSdk as the framework drives it. Requests are published on an
 * EventPublisher as 1000x events or made as direct calls, and the SDK's answers come back as 2000x
 * events that Answers records. Each test builds a fresh activity, an IActivityLifeCycle proxy that
 * only records method names, and a ChannelSdk wired to both. tearDown puts the static
 * MiCommplatform.sPayCode back to -18004, because some tests change it and later tests expect that
 * value.
 */
package cn.dallevan.channel.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.EventPublisher;
import cn.dallevan.base.event.Subscribe;
import cn.dallevan.base.param.SDKParams;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    /** The framework's side: keeps the last arguments of each answer. */
    static class Answers extends BaseReceiver {
        /**
         * Keyed by event code. A later answer with the same code overwrites the earlier one, and
         * answers without arguments store null, so tests check those with containsKey.
         */
        final Map<Integer, Object> got = new HashMap<>();
        @Subscribe(event = 20001) void a() { got.put(20001, null); }
        @Subscribe(event = 20002) void b(Object o) { got.put(20002, o); }
        @Subscribe(event = 20003) void c(Object o) { got.put(20003, o); }
        @Subscribe(event = 20004) void d(Object o) { got.put(20004, o); }
        @Subscribe(event = 20005) void e(Object o) { got.put(20005, o); }
        @Subscribe(event = 20006) void f() { got.put(20006, null); }
        @Subscribe(event = 20007) void g() { got.put(20007, null); }
        /**
         * Success stores only paySuccMsg and failure only payFailedMsg, so pay() can return the
         * failure text as a String.
         */
        @Subscribe(event = 20008) void h(SDKParams p) { got.put(20008, p.get("paySuccMsg", "")); }
        @Subscribe(event = 20009) void i(SDKParams p) { got.put(20009, p.get("payFailedMsg", "")); }
        @Subscribe(event = 20010) void j(Object o) { got.put(20010, o); }
        /**
         * Stores the code and the message as one string, e.g. -1 and "boom" become "-1:boom".
         */
        @Subscribe(event = 20011) void k(Object c, Object m) { got.put(20011, c + ":" + m); }
    }

    Activity act;
    EventPublisher pub = new EventPublisher();
    Answers ans = new Answers();
    /**
     * Filled by the lifecycle proxy, one method name per forwarded call.
     */
    List<String> calls = new ArrayList<>();
    ChannelSdk sdk;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        pub.register(ans);
        IActivityLifeCycle lc = (IActivityLifeCycle) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IActivityLifeCycle.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
        // The SDK receives a supplier of the recording lifecycle and the shared publisher.
        sdk = new ChannelSdk(() -> lc, pub);
    }

    @After
    public void tearDown() {
        MiCommplatform.sPayCode = -18004;
    }

    static void idle() {
        // Runs the pending main-looper work so that answers posted there arrive before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void init() {
        sdk.init(act, new SDKParams());
        idle();
        // Each test that calls init therefore starts from a confirmed successful init answer.
        assertTrue(ans.got.containsKey(20001));
    }

    String pay(String ex) {
        // Clears earlier answers, so the return value is this payment's failure text, or null when
        // this payment got no failure answer.
        ans.got.clear();
        // Publishes pay request 10003 with order A1, product P1, amount 1999, callback params
        // "cb", and ex as a raw JSON string.
        pub.publish(10003, act, new SDKParams("dsOrderId", "A1").put("payProductID", "P1")
                .put("amount", 1999).put("payCallbackParams", "cb").put("ex", ex));
        idle();
        return (String) ans.got.get(20009);
    }

    void role(String occasion) {
        // The occasion decides whether role data is kept: "enterGame" stores it and "exitGame"
        // drops it.
        sdk.setRoleData(act, new SDKParams("roleId", "r1").put("opportunityType", occasion));
    }

    void exitWith(int button) {
        sdk.exit(act, null);
        idle();
        // exit shows a confirm dialog; the chosen button is clicked and the looper is run again so
        // that its answer arrives.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    String lastPayLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MiCommplatform");
        // The MiCommplatform stub logs each pay call's arguments, and the last entry belongs to
        // the latest payment.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void initAnswersAndStateRules() {
        init();
        ans.got.clear();
        sdk.init(act, new SDKParams());
        idle();
        // A second init while the SDK is already inited sends no answer at all.
        assertTrue(ans.got.isEmpty()); // already inited: no second init
        // Event 10002 puts the SDK back into the un-inited state, so the following init answers
        // 20001 again.
        pub.publish(10002, new SDKParams());
        init();
    }

    @Test
    public void missingScreenTypeFailsInitAndAllowsRetry() {
        // Removing the screenType meta-data makes init fail with -20115 and send no success
        // answer.
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName())
                .applicationInfo.metaData.remove("cn.dallevan.screenType");
        sdk.init(act, new SDKParams());
        idle();
        assertEquals("程序异常，请重新启动游戏，错误码=-20115", ans.got.get(20002));
        assertFalse(ans.got.containsKey(20001));
        ans.got.clear();
        sdk.init(act, new SDKParams());
        // This is checked without idle, so the failure answer is sent while init itself is
        // running.
        assertTrue(ans.got.containsKey(20002)); // state was reset, init runs again
    }

    @Test
    public void loginAnswersCheckLoginExOrFailure() throws Exception {
        sdk.login(act, new SDKParams());
        idle();
        // A login before init fails with -20111, an empty channel description and channel code -1.
        assertEquals("登录失败，请重新登录，错误码=-20111，渠道错误描述=，渠道错识码=-1", ans.got.get(20004));
        init();
        sdk.login(act, new SDKParams());
        idle();
        // The success payload carries the activity under activityMain and the CheckLoginEx JSON
        // under objCheckLoginEx.
        SDKParams p = (SDKParams) ans.got.get(20003);
        assertSame(act, p.get("activityMain", null));
        JSONObject ex = new JSONObject(p.get("objCheckLoginEx", ""));
        assertFalse(ex.getString("mUid").isEmpty());
        assertFalse(ex.getString("mSession").isEmpty());
    }

    @Test
    public void payNeedsRoleDataUntilExitGame() {
        init();
        // Without role data the payment is refused with -20114 and never reaches MiCommplatform.
        assertEquals("订单:A1支付失败:支付失败，请重新支付，错误码=-20114，渠道错误描述=角色信息不能为空，渠道错识码=-1", pay("{}"));
        role("enterGame");
        // With role data the payment reaches the stub, and its default code -18004 comes back
        // described as cancelled.
        assertTrue(pay("{}").contains("渠道错误描述=购买取消，渠道错识码=-18004"));
        role("exitGame");
        assertTrue(pay("{}").contains("角色信息不能为空"));
    }

    @Test
    public void payPaidInYuanOrByProductCode() {
        init();
        role("enterGame");
        // Code 0 makes the stub succeed. The success text names the product P1, while the failure
        // texts name the order A1.
        MiCommplatform.sPayCode = 0;
        pay("{}");
        assertEquals("订单:P1支付成功", ans.got.get(20008));
        // An amount of 1999 in fen is paid as 19 yuan: 1999/100 truncates to 19, and no product
        // code is sent.
        assertEquals("pay cpOrderId=A1 count=1 cpUserInfo=cb amount=19 productCode=null", lastPayLog());
        pay("{\"channelProductId\":\"mi.p1\"}");
        // With channelProductId in ex, the payment goes by product code mi.p1 with amount 1 and no
        // cpUserInfo.
        assertEquals("pay cpOrderId=A1 count=1 cpUserInfo=null amount=1 productCode=mi.p1", lastPayLog());
    }

    @Test
    public void payFailures() {
        init();
        role("enterGame");
        // A null ex fails the payment with -20113 before the channel is called.
        assertEquals("订单:A1支付失败:支付失败，请重新支付，错误码=-20113", pay(null));
        MiCommplatform.sPayCode = -18006;
        pay("{}");
        // Code -18006 produces no answer at all, neither success nor failure.
        assertTrue(ans.got.isEmpty());
        pub.publish(10004, new SDKParams());
        // Event 10004 answers a failure with -20116 and an empty order id.
        assertEquals("订单:支付失败:支付失败，请重新支付，错误码=-20116", ans.got.get(20009));
    }

    @Test
    public void logoutAndExitConfirmedOrCancelled() {
        init();
        sdk.logout(act, new SDKParams());
        idle();
        assertSame(act, ((SDKParams) ans.got.get(20005)).get("activityMain", null));
        // got is not cleared between the two exits, so 20006 is still present after the second one
        // and only 20007 is checked there.
        exitWith(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ans.got.containsKey(20006) && !ans.got.containsKey(20007));
        exitWith(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ans.got.containsKey(20007));
    }

    @Test
    public void callAnswersOrFails() {
        sdk.call("share", act, new SDKParams());
        // call answers with the function name even when init has not run.
        assertEquals("share", ans.got.get(20010));
        // A subclass whose channelExtendCall throws, with a supplier that returns null, shows how
        // failures of call are reported.
        new ChannelSdk(() -> null, pub) {
            @Override
            protected void channelExtendCall(String f, Activity a, SDKParams p) {
                throw new IllegalStateException("boom");
            }
        }.call("share", act, null);
        // The thrown exception becomes failure answer 20011 with code -1 and the exception's
        // message.
        assertEquals("-1:boom", ans.got.get(20011));
    }

    @Test
    public void lifeCycleForwardsAndDetachStopsEvents() {
        // lifeCycle is null before init; after init it forwards to the object from the supplier,
        // in call order.
        assertNull(sdk.lifeCycle());
        init();
        sdk.lifeCycle().onResume(act);
        sdk.lifeCycle().onActivityResult(act, 1, 2, null);
        assertEquals(List.of("onResume", "onActivityResult"), calls);
        // Event 20015 detaches the SDK from the publisher, so the next pay request gets no answer.
        pub.publish(20015);
        pay("{}");
        assertFalse(ans.got.containsKey(20009));
    }

    @Test
    public void metaAndPackage() {
        assertEquals("landscape", sdk.getMetaValue(act, "cn.dallevan.screenType"));
        // getMetaInt gives 0 for the non-numeric "landscape" and -1 for a key that is missing.
        assertEquals(0, sdk.getMetaInt(act, "cn.dallevan.screenType"));
        assertEquals(-1, sdk.getMetaInt(act, "none"));
        assertEquals("com.pelterex.com", ChannelSdk.getPackageName(act));
        // The package name and version code come from the test app's manifest.
        assertEquals(1, ChannelSdk.getGamePackageInfo(act).versionCode);
    }
}

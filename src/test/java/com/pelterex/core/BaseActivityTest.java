/*
 * Robolectric tests of BaseActivity as Unity drives it. JSON strings go in through
 * callNativeMethod and callNativeWithReturn. What Unity received, along with calls made on the
 * player, is read back from the "UnityPlayer" log tag. GameActivity supplies GameSDK, which
 * answers an action with "<action>Done" through the bridge or "<action>:<id>" as a return value.
 * The plain BaseActivity gets BaseSDK, which answers unknown actions with "".
 */
package com.pelterex.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelterex.nativeplugins.base.NativePluginHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /** The game's own SDK: answers each action through the bridge and as a return value. */
    public static class GameSDK extends BaseSDK {
        @Override
        public void initOtherSdk() {
            // Sends a notice, so a test can see that init reached initOtherSdk.
            bridge.callUnity("otherSdkInited", null);
        }

        @Override
        public void dispatchMessage(String action, JSONObject data) {
            Map<String, String> m = new HashMap<>();
            // optString gives "" when the request has no id.
            m.put("got", data.optString("id"));
            // E.g. action "login" with id "u7" reaches Unity as action "loginDone" with got "u7".
            bridge.callUnity(action + "Done", m);
        }

        @Override
        public String dispatchMessageWithReturn(String action, JSONObject data) {
            // E.g. action "pay" with id "o9" returns "pay:o9".
            return action + ":" + data.optString("id");
        }
    }

    public static class GameActivity extends BaseActivity {
        @Override
        protected IBaseSDK getSDK() {
            // Replaces the SDK that BaseActivity would otherwise use with GameSDK.
            return new GameSDK();
        }
    }

    private ActivityController<? extends BaseActivity> ctl;
    private BaseActivity act;

    @Before
    public void setUp() {
        // AndroidBridge keeps Unity's target in static fields: start every test before "init"
        ReflectionHelpers.setStaticField(AndroidBridge.class, "gameObjectName", null);
        ReflectionHelpers.setStaticField(AndroidBridge.class, "functionName", null);
        // Tests that call start again replace both ctl and act, so the activity built here is then
        // no longer used.
        start(BaseActivity.class);
    }

    private void start(Class<? extends BaseActivity> cls) {
        // setup takes the activity through create, start and resume.
        ctl = Robolectric.buildActivity(cls).setup();
        act = ctl.get();
    }

    private void init() {
        // After this, every message to Unity is logged as "GM.OnNative: <json>".
        act.callNativeMethod("{\"action\":\"init\",\"gameObjectName\":\"GM\",\"functionName\":\"OnNative\"}");
    }

    private String ret(String action) {
        // Builds a request that carries only the action field.
        return act.callNativeWithReturn("{\"action\":\"" + action + "\"}");
    }

    /** All that Unity received and every player call, one per line. */
    private String unity() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    private Vibrator vibrator() {
        return (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void startWiresPlayerSplashSdkAndPlugins() {
        // The player is the first child of the content view, and the splash is the first child of
        // the player.
        assertSame(act.mUnityPlayer, ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(act.splash, act.mUnityPlayer.getChildAt(0));
        BaseSDK sdk = (BaseSDK) act.sdk;
        assertSame(act, sdk.activity);
        // BaseSDK and NativePluginHelper share one bridge, and both hold this activity.
        assertSame(NativePluginHelper.bridge, sdk.bridge);
        assertSame(act, NativePluginHelper.activity);
        assertEquals("", ret("unknownAction"));
    }

    @Test
    public void initKeepsUnityTargetAndInitsOtherSdks() {
        start(GameActivity.class);
        ctl.pause();
        // A pause before init sends nothing to Unity, because no target has been set yet.
        assertFalse(unity().contains("onPause"));
        init();
        // init stores the GM.OnNative target and then runs the SDK's initOtherSdk.
        assertTrue(unity().contains("GM.OnNative: {\"action\":\"otherSdkInited\"}"));
        ctl.resume();
        assertTrue(unity().contains("GM.OnNative: {\"action\":\"onResume\"}"));
    }

    @Test
    public void otherActionsReachGameSdkAndAnswer() {
        start(GameActivity.class);
        init();
        act.callNativeMethod("{\"action\":\"login\",\"id\":\"u7\"}");
        assertTrue(unity().contains("\"got\":\"u7\""));
        assertTrue(unity().contains("\"action\":\"loginDone\""));
        assertEquals("pay:o9", act.callNativeWithReturn("{\"action\":\"pay\",\"id\":\"o9\"}"));
    }

    @Test
    public void vibrateSingleAndPattern() {
        // Type "1" makes a single vibration of "time" ms.
        act.callNativeMethod("{\"action\":\"vibrate\",\"type\":\"1\",\"time\":300}");
        assertEquals(300, shadowOf(vibrator()).getMilliseconds());
        act.callNativeMethod("{\"action\":\"vibrate\",\"type\":\"2\",\"pattern\":[0,100,50],\"repeat\":true}");
        // Type "2" turns the int pattern into long timings, and repeat true becomes repeat index
        // 0.
        assertArrayEquals(new long[]{0, 100, 50}, shadowOf(vibrator()).getPattern());
        assertEquals(0, shadowOf(vibrator()).getRepeat());
    }

    @Test
    public void vibrateDefaultsAndMissingPattern() {
        act.callNativeMethod("{\"action\":\"vibrate\",\"type\":\"2\"}");
        // Type "2" without a pattern starts no vibration.
        assertFalse(shadowOf(vibrator()).isVibrating());
        act.callNativeMethod("{\"action\":\"vibrate\",\"type\":\"2\",\"pattern\":[10,20]}");
        // Without repeat, the pattern plays once (index -1).
        assertEquals(-1, shadowOf(vibrator()).getRepeat());
        act.callNativeMethod("{\"action\":\"vibrate\"}");
        // With no type, the request makes a single vibration and the time defaults to 1 ms.
        assertEquals(1, shadowOf(vibrator()).getMilliseconds());
    }

    @Test
    public void deviceAnswers() throws Exception {
        Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // A sticky battery intent at level 40 of scale 80 while charging; getNetworkAndBatteryInfo
        // reads it back.
        act.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 80).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        String deviceId = ret("getDeviceId");
        assertFalse(deviceId.isEmpty());
        // The device id is the same over the bridge, through getDeviceId_2 and through getAstId.
        assertEquals(deviceId, act.getDeviceId_2());
        assertEquals(deviceId, ret("getAstId"));
        String gaId = ret("getGaId");
        assertFalse(gaId.isEmpty());
        assertEquals(gaId, act.getGaId());
        assertEquals("a1b2c3", ret("getAndroidId"));
        assertEquals("a1b2c3", ret("getAstAndroidId"));
        // The connected wifi network is reported as type "2".
        assertEquals("2", ret("getNetworkType"));
        assertEquals("WIFI", act.getNetworkName());
        JSONObject info = new JSONObject(ret("getNetworkAndBatteryInfo"));
        assertEquals("2", info.getString("networkType"));
        // 40*100/80 = 50.
        assertEquals("50", info.getString("batteryLevel"));
        assertEquals("true", info.getString("isCharging"));
        assertEquals(android.os.Build.MODEL, new JSONObject(act.getDeviceInfo()).getString("model"));
        assertEquals(((android.net.wifi.WifiManager) act.getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getSSID(), act.getDeviceSSID());

        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the type falls back to "0".
        assertEquals("0", ret("getNetworkType"));
    }

    @Test
    public void lifecycleNoticesReachUnity() {
        init();
        ctl.pause().resume();
        act.onWindowFocusChanged(false);
        ctl.destroy();
        String u = unity();
        // Each lifecycle step after init reaches Unity as its own notice.
        for (String notice : new String[]{"onPause", "onResume", "onQuit", "focusChanged"})
            assertTrue(notice, u.contains("\"action\":\"" + notice + "\""));
        // The focus flag is sent as the string "false", not as a JSON boolean.
        assertTrue(u.contains("\"hasFocus\":\"false\""));
    }

    @Test
    public void networkListenerSendsNetworkChanged() {
        init();
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        act.registerNetworkListener();
        act.registerNetworkListener();
        // A second registerNetworkListener does not add a second callback.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        NetworkCapabilities cell = ShadowNetworkCapabilities.newInstance();
        shadowOf(cell).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Three capability updates are sent, two with the same cellular transport and one with
        // wifi.
        for (NetworkCapabilities nc : new NetworkCapabilities[]{cell, cell, wifi})
            shadowOf(cm).getNetworkCallbacks().iterator().next().onCapabilitiesChanged(cm.getActiveNetwork(), nc);
        // split with limit -1 keeps trailing parts, so the count is exactly two notices for the
        // three updates.
        assertEquals(2, unity().split("networkChanged", -1).length - 1);
        act.unRegisterNetworkListener();
        // unRegisterNetworkListener removes the only callback.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void gameFilesFromAssets() throws Exception {
        assertEquals("1.0.0\n", act.getFileText("data/version.txt"));
        assertFalse(new JSONObject(new String(act.getFileContent("data/config/settings.json"), "UTF-8")).getBoolean("debug"));
        assertTrue(act.isFileExists("data/config/settings.json"));
        assertFalse(act.isFileExists("data/none.txt"));
        ShadowEnvironment.addExternalDir("ext");
        // The OBB path is obbDir plus "/main.<versionCode>.<package>.obb", here version 1 and
        // package com.pelterex.com.
        assertEquals(act.getObbDir().getPath() + "/main.1.com.pelterex.com.obb", act.getObbPath());
    }

    @Test
    public void splashRemovedOnSetupSdk() {
        act.callNativeMethod("{\"action\":\"login\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Any action other than setupSdk leaves the splash in place.
        assertEquals(1, act.mUnityPlayer.getChildCount());
        act.callNativeMethod("{\"action\":\"setupSdk\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, act.mUnityPlayer.getChildCount());
        // setupSdk removes the splash after the looper runs and clears the field.
        assertNull(act.splash);
    }

    @Test
    public void badJsonAnsweredEmptyAndDropsSplash() {
        // Malformed JSON is answered with "" rather than an exception.
        assertEquals("", act.callNativeWithReturn("{oops"));
        act.callNativeMethod("{oops");
        shadowOf(Looper.getMainLooper()).idle();
        // A malformed request to callNativeMethod also removes the splash.
        assertEquals(0, act.mUnityPlayer.getChildCount());
    }

    @Test
    public void screenAndEventsGoToPlayer() {
        // Under Robolectric the safe area is four zeros.
        assertArrayEquals(new int[4], act.getSafeArea());
        act.hideNavigationBar();
        assertTrue((act.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertEquals(Process.is64Bit(), act.isUsing64Bit());
        long t = SystemClock.uptimeMillis();
        act.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        act.onConfigurationChanged(new Configuration());
        String u = unity();
        // Each event is forwarded to the player, e.g. the touch is logged as "injectEvent motion
        // 0", 0 being ACTION_DOWN.
        assertTrue(u.contains("injectEvent motion 0"));
        assertTrue(u.contains("injectEvent key " + KeyEvent.KEYCODE_A));
        assertTrue(u.contains("injectEvent key " + KeyEvent.KEYCODE_BACK));
        // A critical memory trim reaches the player as lowMemory.
        assertTrue(u.contains("lowMemory"));
        assertTrue(u.contains("configurationChanged"));
    }
}

/*
 * Hosts the Unity player as the activity's whole content and wires native services around it.
 * onCreate builds the player with a splash view on top, initialises FileUtils, DeviceUtils,
 * ChannelManager and NativePluginHelper with one AndroidBridge, and registers the SDK from getSDK.
 * Unity calls the public methods to reach native code, and lifecycle, focus and network changes go
 * back to Unity through the bridge's callUnity, which needs an earlier "init" request. The splash
 * stays until Unity sends a "setupSdk" action. Network listening uses a connectivity callback from
 * API 24 and a broadcast receiver below that; onPause removes it and onResume does not add it
 * back.
 */
package com.pelterex.core;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.pelterex.nativeplugins.base.NativePluginHelper;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    protected IBaseSDK sdk;
    private AndroidBridge bridge;
    protected AssetManager assetManager;
    private String ssid;
    private long exitTime = 0;
    SplashView splash;
    /**
     * mNetworkType starts at 0, which matches neither code, so the first cellular or wifi report
     * always notifies Unity.
     */
    private int NETWORK_MOBILE = 1;
    private int NETWORK_WIFI = 2;
    private int mNetworkType = 0;
    /**
     * One array, in the order left, top, right, bottom, is reused and returned by getSafeArea, so
     * every caller holds the same instance.
     */
    private int rect[] = {0, 0, 0, 0};
    /**
     * Guards against registering twice and against unregistering something that was never
     * registered.
     */
    private boolean hasRegisterNetworkListener = false;
    /**
     * Cellular is reported once until the transport changes. Wifi and VPN both count as WIFI and
     * report again only when the SSID differs. Any other transport is ignored and leaves
     * mNetworkType unchanged.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            //检测到Cellular网络连接
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if (mNetworkType == NETWORK_MOBILE) return;
                mNetworkType = NETWORK_MOBILE;
                networkChanged(networkCapabilities);
            }//检测到Wifi连接
            else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                if (mNetworkType != NETWORK_WIFI) {
                    mNetworkType = NETWORK_WIFI;
                    // The SSID is stored on the switch to wifi so later callbacks on the same
                    // transport can detect a change of network.
                    WifiManager manager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo info = manager.getConnectionInfo();
                    ssid = info.getSSID();
                    networkChanged(networkCapabilities);
                } else { //检测 WIFI 切换
                    WifiManager manager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo info = manager.getConnectionInfo();
                    // TextUtils.equals treats two nulls as equal, so a repeated null SSID does not
                    // notify again.
                    if (TextUtils.equals(ssid, info.getSSID())) {
                        return;
                    } else {
                        ssid = info.getSSID();
                        networkChanged(networkCapabilities);
                    }
                }
            }
        }
    };
    /**
     * Created only below API 24, on first registration, and reused afterwards.
     */
    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    protected void onCreate(Bundle arg0) {
        // The window feature is requested before any content is set, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        splash = new SplashView(this);
        // The splash is added as a child of the player so it covers the game view until
        // removeSplash takes it away.
        mUnityPlayer.addView(splash);

        mUnityPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The single bridge is shared by ChannelManager and NativePluginHelper, so anything they
        // send to Unity uses the target stored by "init".
        FileUtils.init(getAssets());
        DeviceUtils.init(this);
        bridge = new AndroidBridge();
        ChannelManager.init(this, bridge);
        // Subclasses override getSDK to supply their own IBaseSDK. It is called only after
        // ChannelManager.init, so ChannelManager is ready when the SDK is registered.
        sdk = getSDK();
        ChannelManager.registerChannelSdk(sdk);
        NativePluginHelper.init(bridge, this);
    }

    protected IBaseSDK getSDK() {
        return new BaseSDK();
    }

    public String getFileText(String fileName) {
        return FileUtils.getFileText(fileName, this.getApplicationContext());
    }

    /**
     * Builds "<obbDir>/main.<versionCode>.<packageName>.obb"; e.g. dir /x/obb, version 12, package
     * a.b gives /x/obb/main.12.a.b.obb. Returns "" if any step throws.
     */
    public String getObbPath() {
        String fileFullPath = "";
        try {
            String parentPath = getApplicationContext().getObbDir().getPath();
            int versionCode = FileUtils.getVersionCode(getApplicationContext());
            String packageName = FileUtils.getAppPackageName(getApplicationContext());
            fileFullPath = parentPath + "/main." + versionCode + "." + packageName + ".obb";
        } catch (Exception e) {
            Log.e("obb路径获取失败,exception:", e.getMessage());
        }
        return fileFullPath;
    }

    public void registerNetworkListener() {
        try {
            // The flag is set only after registration succeeds, so a failed attempt can be retried
            // by a later call.
            if (hasRegisterNetworkListener) return;
            Log.d("unityActivity", "registerNetworkListener");
            // registerDefaultNetworkCallback needs API 24 (N); older devices use the
            // CONNECTIVITY_ACTION broadcast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                registerNetworkStatus();
            } else {
                if (netWorkStateReceiver == null) {
                    netWorkStateReceiver = new NetWorkStateReceiver(bridge);
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(netWorkStateReceiver, filter);
            }
            hasRegisterNetworkListener = true;
        } catch (Exception e) {
            Log.e("注册网络监听器失败,exception:", e.getMessage());
        }
    }

    public void unRegisterNetworkListener() {
        // Without this check, unregisterReceiver on a receiver that was never registered would
        // throw.
        if (!hasRegisterNetworkListener) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            unRegisterNetworkStatus();
        } else {
            unregisterReceiver(netWorkStateReceiver);
        }
        hasRegisterNetworkListener = false;
    }

    public boolean isUsing64Bit() {
        boolean using64Bit = true;
        // API 23 and above asks the process directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            using64Bit = android.os.Process.is64Bit();
        } else {
            try {
                Context context = getApplicationContext();
                ClassLoader cl = context.getClassLoader();
                java.lang.reflect.Method findLibrary = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
                findLibrary.setAccessible(true);
                // 通过 art 库所在路径判断是否为64位
                Object artInfo = findLibrary.invoke(cl, "art");
                // On older versions the class loader's hidden findLibrary("art") returns the
                // runtime library path, and a path containing "lib64" means 64-bit. A null path
                // counts as 32-bit.
                using64Bit=artInfo!=null?((String)artInfo).contains("lib64"):false;
            } catch (Exception e) {
                // If reflection fails, an ABI containing "64" (arm64-v8a, x86_64) counts as 64-bit.
                using64Bit = Build.CPU_ABI != null && Build.CPU_ABI.contains("64");
            }
        }
        return using64Bit;
    }

    public byte[] getFileContent(String fileName) {
        return FileUtils.getFileContent(fileName, this.getApplicationContext());
    }

    public boolean isFileExists(String fileName) {
        return FileUtils.isFileExists(fileName, this.getApplicationContext());
    }

    /**
     * 调用 native 方法
     */
    public void callNativeMethod(String jsonStr) {
        // The bridge handles the request first; the splash check below parses the same JSON again
        // only while the splash is still shown.
        bridge.callNative(jsonStr);

        // 在unity首次初始话完成之后回调, 移除splash
        if (splash != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String action = jsonObject.getString("action");
                if ("setupSdk".equalsIgnoreCase(action)) removeSplash();
            } catch (JSONException e) {
                Log.w("Unity", String.format("json解析失败, jsonStr:%s, error:%s", jsonStr, e.getMessage()));
                // Malformed JSON also removes the splash, so a bad request does not leave it
                // covering the game.
                removeSplash();
            }
        }
    }

    /**
     * View changes must run on the UI thread. The second null check inside the runnable makes a
     * second posted removal do nothing.
     */
    private void removeSplash() {
        if (splash != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (splash != null) {
                        mUnityPlayer.removeView(splash);
                        splash = null;
                    }
                }
            });
        }
    }

    /**
     * 调用 natvie 方法, 并返回
     */
    public String callNativeWithReturn(String jsonstr) {
        // Same result as callNativeMethodWithReturn; both delegate to the bridge.
        return bridge.callNativeWithReturn(jsonstr);
    }

    public String callNativeMethodWithReturn(String jsonstr) {
        return bridge.callNativeWithReturn(jsonstr);
    }

    public String getDeviceId_2() {
        Log.i("查看getDeviceId", "2222222222");
        return DeviceUtils.getDeviceId();
    }

    public String getAstId() {
        return DeviceUtils.getAstId();
    }

    public String getGaId() {
        return DeviceUtils.getGaId();
    }

    public String getAndroidId() {
        return DeviceUtils.getAndroidId();
    }

    public String getAstAndroidId() {
        return DeviceUtils.getAstAndroidId();
    }

    public String getDeviceSSID() {
        return DeviceUtils.getDeviceSSID();
    }

    public String getNetworkName() {
        return DeviceUtils.getNetworkName();
    }

    public void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //隐藏navbar
        // IMMERSIVE_STICKY lets the bars show briefly after a swipe and then hide again without
        // clearing these flags.
        option |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;   //粘性
        option |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        option |= View.SYSTEM_UI_FLAG_FULLSCREEN;        //全屏, 隐藏statusbar
        option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
    }

    public String getDeviceInfo() {
        Map<String, String> map = DeviceUtils.getDeviceInfo();
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // An entry that fails to convert is skipped, and the rest are still returned.
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
        return json.toString();
    }

    public int[] getSafeArea() {
        View decorView = this.getWindow().getDecorView();
        // On API 28+ the cutout's safe insets are read. If insets or cutout are null, the array
        // keeps its earlier values, which are zero at first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = decorView.getRootWindowInsets();
            if (null != insets) {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (null != displayCutout) {
                    rect[0] = displayCutout.getSafeInsetLeft();
                    rect[1] = displayCutout.getSafeInsetTop();
                    rect[2] = displayCutout.getSafeInsetRight();
                    rect[3] = displayCutout.getSafeInsetBottom();
                }
            }
        } else {
            rect[0] = 0;
            rect[1] = 0;
            rect[2] = 0;
            rect[3] = 0;
        }
        return rect;
    }

    @Override
    protected void onDestroy() {
        // Unity is told about the quit before the player shuts down, while it can still receive
        // the message.
        bridge.callUnity("onQuit", null);
        Log.d("unityActivity", "onDestroy");
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        bridge.callUnity("onPause", null);
        Log.d("unityActivity", "onPause");
        // The network listener is removed on every pause. Nothing in onResume registers it again,
        // so Unity must call registerNetworkListener.
        unRegisterNetworkListener();
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("unityActivity", "onResume");
        mUnityPlayer.resume();
        // Unity is notified only after the player has resumed.
        bridge.callUnity("onResume", null);
    }

    private void registerNetworkStatus() {
        Context context = getApplicationContext();
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The callback follows the system's default network, so it fires when the default
            // network switches between cellular and wifi.
            cm.registerDefaultNetworkCallback(networkCallback);
        }
    }

    private void unRegisterNetworkStatus() {
        Context context = getApplicationContext();
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(networkCallback);
        }
    }


    private void networkChanged(NetworkCapabilities networkCapabilities) {
        Log.i("Unity", "网络状态发生变化" + networkCapabilities.toString());
        Log.i("Unity", "API Level" + Build.VERSION.SDK_INT);
        // Only the action is sent, with no network type, so Unity has to query the type itself,
        // e.g. with the "getNetworkType" action.
        bridge.callUnity("networkChanged", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("unityActivity", "onStart");
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.d("unityActivity", "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("unityActivity", "onRestart");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is passed to the player; other trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive flags are applied again each time focus returns, because the system can
            // clear them while the window is not focused.
            hideNavigationBar();
        }
        Map<String, String> data = new HashMap<>();
        // Unity receives {"hasFocus":"true"} or {"hasFocus":"false"} with action "focusChanged".
        data.put("hasFocus", String.valueOf(hasFocus));
        bridge.callUnity("focusChanged", data);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events are injected here. Other events take the normal path, which
        // calls onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up goes to Unity, but among key-downs only Back does; other key-downs get
        // default handling.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mUnityPlayer.injectEvent(event);
        } else {
            Log.d("unitPlayer", keyCode + "");
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch and generic motion events go to the player, and the player's result is
        // returned as handled or not.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}

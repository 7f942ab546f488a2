/*
 * Static helpers that read device identity, network, battery and build data and drive the
 * vibrator. All of them use the context stored by init, so init must run before any other call.
 * getAstId and getAstAndroidId return the same values as getDeviceId and getAndroidId. The network
 * helpers share getActiveNetwork, which treats a network that is not connected as no network.
 */
package com.pelterex.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息、网络、电池和震动
 */
public class DeviceUtils {
    private static Context context;

    public static void init(Activity activity) {
        // Stores the application context rather than the activity, so this static field does not
        // keep the activity alive.
        context = activity.getApplicationContext();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 安装后第一次调用时生成, 保存在 SharedPreferences */
    public static String getDeviceId() {
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        // A null default marks the first call after installation; any later call finds the stored
        // id and returns it unchanged.
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but the new id is returned at once and the same id
            // is read on the next call.
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static String getAstId() {
        return getDeviceId();
    }

    public static String getAstAndroidId() {
        return getAndroidId();
    }

    /** 广告 id, 取不到时返回 "" */
    public static String getGaId() {
        try {
            // Any exception from the Play services lookup is logged and turned into "", so callers
            // never receive an exception here.
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Log.w("DeviceUtils", "getGaId failed: " + e.getMessage());
            return "";
        }
    }

    public static String getDeviceSSID() {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getSSID();
    }

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected is returned as null, so the callers report it
        // the same way as no network.
        return info != null && info.isConnected() ? info : null;
    }

    /** 0 无网络, 1 移动网络, 2 wifi */
    public static int getNetWorkType() {
        NetworkInfo info = getActiveNetwork();
        if (info == null) return 0;
        // Every connected type that is not wifi, including ethernet, is reported as 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static String getNetworkName() {
        NetworkInfo info = getActiveNetwork();
        // Returns the platform's type name, e.g. "WIFI" for a wifi connection, or "" when there is
        // no connected network.
        return info == null ? "" : info.getTypeName();
    }

    public static Map<String, String> getNetworkAndBatteryInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("networkType", String.valueOf(getNetWorkType()));
        // 电量来自粘性广播 ACTION_BATTERY_CHANGED
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // The level is scaled to a percent with integer division, e.g. level 40 at scale 80
            // gives 40*100/80 = 50. A missing level (-1) at the default scale of 100 gives -1.
            map.put("batteryLevel", String.valueOf(level * 100 / scale));
            // A full battery on the charger counts as charging, just like an actual charging
            // status.
            map.put("isCharging", String.valueOf(status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL));
        }
        // When no battery intent is available, the map holds only networkType.
        return map;
    }

    public static Map<String, String> getDeviceInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        return map;
    }

    private static Vibrator getVibrator() {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrate(int ms) {
        getVibrator().vibrate(ms);
    }

    /** repeat 时从头循环 */
    public static void vibrate(int[] pattern, boolean repeat) {
        // Widens each int duration to the long type that the platform's vibrate call takes.
        long[] timings = new long[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            timings[i] = pattern[i];
        }
        // The timings alternate between waiting and vibrating, e.g. [0,100,50] means no wait, 100
        // ms on and 50 ms off. A repeat index of 0 loops from the first entry, while -1 plays the
        // pattern once.
        getVibrator().vibrate(timings, repeat ? 0 : -1);
    }
}

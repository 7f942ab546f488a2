/*
 * Entry points for a Unity host: Lua-state setup for the SDK, asset copying, and a shared SDK
 * initialisation per activity. init runs under a class-level lock with a three-state machine.
 * Handlers that arrive while initialisation runs are queued, and each receives the SDK's events.
 * Callers that arrive after success get events 100 and 101 replayed at once with result true. A
 * failed initialisation returns the state to IDLE, so the next init starts over, and a different
 * activity after success also forces a fresh start.
 */
package com.torbenix.unitysdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.torbenix.ejoysdk.EjoySDK;
import com.torbenix.ejoysdk.export.SDKEventHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnityCall {
    private static final String TAG = "UnityCall";

    /**
     * IDLE lets the next init start SDK initialisation, INIT_ING queues handlers, and INIT_SUCC
     * replays success to new handlers.
     */
    private enum State {
        IDLE,
        INIT_ING,
        INIT_SUCC,
    }

    private static Activity _currActivity;
    private static State _initState = State.IDLE;
    /**
     * A concurrent queue, because the SDK callback reads and clears it without taking the class
     * lock.
     */
    private static final ConcurrentLinkedQueue<SDKEventHandler> _initHandleQueue = new ConcurrentLinkedQueue<>();

    /**
     * String variant: lua_state is parsed as a decimal long, and a non-numeric value throws
     * NumberFormatException. Only "1" enables extensions. The JNI library is not loaded on this
     * path, and the return value is always an empty string.
     */
    public static String luaInit(String lua_state, String enableExtensions) {
        long state = Long.valueOf(lua_state);
        boolean enableLuaExt = "1".equals(enableExtensions);
        luaInit(state, enableLuaExt, false);
        return "";
    }

    /**
     * Returns an empty string whatever the copy does.
     */
    public static String copyAssetsToPath(String assetsPath, String localPath) {
        FileUtils.copyAssets(EjoySDK.getInstance().getCtx(), assetsPath, localPath);
        return "";
    }

    /**
     * Loads the JNI library first when it is packaged, then returns whether Lua setup succeeded.
     */
    public static boolean luaInit(long lua_state, boolean enableLuaExt) {
        return luaInit(lua_state, enableLuaExt, true);
    }

    private static boolean luaInit(long lua_state, boolean enableLuaExt, boolean loadlibrary) {
        // A zero handle is rejected before anything is loaded.
        if (lua_state == 0) {
            return false;
        }

        if (loadlibrary) {
            if (hasJniLibrary(EjoySDK.getInstance().getCtx())) {
                try {
                    System.loadLibrary("ejoysdk_jni");
                } catch (Throwable t) {
                    // A failed load returns false without trying the Lua init.
                    return false;
                }
            } else {
                // A missing library skips loading, but the Lua init below still runs.
                Log.d(TAG, "ejoysdk library not exists");
            }
        }

        try {
            EjoySDK.getInstance().luaInit(lua_state, enableLuaExt);
            return true;
        } catch (Throwable throwable) {
            Log.e(TAG, "ejoysdk luainit failed");
            return false;
        }
    }

    public synchronized static void init(Activity activity, SDKEventHandler handler) {
        if (activity == null) {
            Log.e(TAG, "activity null");
            return;
        }

        // Example: after success on activity A, init(B) drops to IDLE and initialises again, while
        // init(A) only replays. A new activity during INIT_ING is not reset and simply joins the
        // queue.
        if (_currActivity != null && _currActivity != activity) {
            // activity 已被重新拉起，需要重新初始化
            if (_initState == State.INIT_SUCC) {
                _initState = State.IDLE;
            }
        }

        switch (_initState) {
            case INIT_ING:
                if (handler != null) {
                    _initHandleQueue.add(handler);
                }
                break;
            case INIT_SUCC:
                if (handler != null) {
                    Log.d(TAG, "has init finished: true");
                    Map<String, Object> params = new HashMap<>(1);
                    params.put("result", true);
                    // Replays 100 and then 101, both with the same {result: true} map.
                    handler.onEvent(100, params);
                    handler.onEvent(101, params);
                }
                break;
            default:
                // The state is set before the SDK is called, so any init call made meanwhile
                // queues its handler.
                _initState = State.INIT_ING;
                if (handler != null) {
                    _initHandleQueue.add(handler);
                }
                EjoySDK.getInstance().init(activity, null, new SDKEventHandler() {
                    @Override
                    public void onEvent(int eventId, Map<String, Object> params) {
                        switch (eventId) {
                            case 100:
                                Log.d(TAG, "has past privancy, result: " + params.get("result"));
                                break;
                            case 101:
                                Log.d(TAG, "init finished: " + params.get("result"));
                                // The value is unboxed to boolean, so the SDK has to supply a
                                // non-null Boolean here.
                                if ((boolean)params.get("result")) {
                                    // _currActivity is set only on success, which lets the
                                    // activity-change check above detect a new activity.
                                    _currActivity = activity;
                                    _initState = State.INIT_SUCC;
                                } else {
                                    _currActivity = null;
                                    _initState = State.IDLE;
                                }
                                break;
                        }
                        // Each event, 100 included, goes to every queued handler. The queue is
                        // emptied only after 101, which ends the wait.
                        for (SDKEventHandler handler : _initHandleQueue) {
                            handler.onEvent(eventId, params);
                        }
                        if (eventId == 101) {
                            _initHandleQueue.clear();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Looks for libejoysdk_jni.so in the app's nativeLibraryDir. It returns false for a null
     * context, a lookup exception, or a missing directory or file.
     */
    private static boolean hasJniLibrary(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
            File nativeLibrary = new File(ai.nativeLibraryDir);
            if (nativeLibrary.exists()) {
                File sdkJniLibrary = new File(nativeLibrary, "libejoysdk_jni.so");
                return sdkJniLibrary.exists();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}

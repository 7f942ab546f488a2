/*
 * A Unity player activity that passes its lifecycle callbacks to the SDK singleton and receives
 * SDK events by implementing the handler interface. A launch carrying
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT counts as a repeat: the activity finishes at once, and
 * mRepeatCreate then makes onStart, onRestart, onDestroy, onConfigurationChanged and
 * onSaveInstanceState skip the SDK. The other callbacks still forward to the SDK and add a log
 * line. Subclasses override onSDKEventHandler to act on events.
 */
package com.torbenix.unitysdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.torbenix.ejoysdk.EjoySDK;
import com.torbenix.ejoysdk.export.SDKEventHandler;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Map;

public class UnitySdkActivity extends UnityPlayerActivity implements SDKEventHandler {
    private static final String TAG = "UnitySdkActivity";

    /**
     * Set only in onCreate for a brought-to-front launch and never cleared, so it marks the whole
     * life of this instance.
     */
    public boolean mRepeatCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            // A repeat instance skips both UnityCall.init and the SDK's onCreate.
            finish();
        } else {
            // Init runs before the SDK's onCreate; its events reach onSDKEventHandler.
            UnityCall.init(this, this);
            // Runs only for a non-repeat instance, after init has registered this activity as a
            // handler.
            EjoySDK.getInstance().onCreate(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mRepeatCreate) {
            Log.i(TAG, "onStart is repeat activity!");
        } else {
            EjoySDK.getInstance().onStart(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded even for a repeat instance, unlike onStart.
        EjoySDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
        if (mRepeatCreate) {
            Log.i(TAG, "onActivityResult is repeat activity!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRepeatCreate) {
            Log.i(TAG, "onDestroy is repeat activity!");
        } else {
            EjoySDK.getInstance().onDestroy(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mRepeatCreate) {
            Log.i(TAG, "onStart is repeat activity!");
        } else {
            EjoySDK.getInstance().onRestart(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded whether or not this is a repeat instance.
        EjoySDK.getInstance().onPause(this);
        if (mRepeatCreate) {
            Log.i(TAG, "AppActivity:onPause is repeat activity!");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwarded whether or not this is a repeat instance.
        EjoySDK.getInstance().onStop(this);
        if (mRepeatCreate) {
            Log.i(TAG, "onStop is repeat activity!");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded whether or not this is a repeat instance.
        EjoySDK.getInstance().onNewIntent(this, intent);
        if (mRepeatCreate) {
            Log.i(TAG, "onNewIntent is repeat activity!");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Calls the window-focus handler with true on each resume, before the SDK's onResume.
        onWindowFocusChanged(true);
        EjoySDK.getInstance().onResume(this);
        if (mRepeatCreate) {
            Log.i("onResume", "is repeat activity!");
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRepeatCreate) {
            Log.i(TAG, "onConfigurationChanged is repeat activity!");
        } else {
            EjoySDK.getInstance().onConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRepeatCreate) {
            Log.i(TAG, "onSaveInstanceState is repeat activity!");
            // Returns early, so a repeat instance never passes state to the SDK.
            return;
        }
        EjoySDK.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onEvent(int eventId, Map<String, Object> params) {
        // Receives the events that UnityCall.init delivers to this activity and hands them to the
        // overridable hook.
        onSDKEventHandler(eventId, params);
    }

    /**
     * Does nothing by default; override it to handle events such as 100 and 101.
     */
    protected void onSDKEventHandler(int eventId, Map<String, Object> params) {}
}

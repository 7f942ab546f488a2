/*
 * Stand-in for the aggregation framework's channel adapter (cn.dallevan.base.adapter.BaseChannelAdapter),
 * the base of a channel plug-in. init runs only from NO_INIT (the plug-in resets the state when init
 * fails): it registers the plug-in's BaseReceiver fields with the publisher and calls doInit, which
 * publishes event 10001 with the activity and params. detach unregisters those receivers again.
 */
package cn.dallevan.base.adapter;

import android.app.Activity;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.param.SDKParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannelAdapter {
    private static final String TAG = "BaseChannelAdapter";
    protected InitState mInitState = InitState.NO_INIT;
    protected ISdk mFTAdapter;
    protected SDKParams mRoleParams;
    private final IEventPublisher mPublisher;
    private final List<BaseReceiver> mReceivers = new ArrayList<>();

    public BaseChannelAdapter(ISdk sdk, IEventPublisher publisher) {
        mFTAdapter = sdk;
        mPublisher = publisher;
    }

    public void init(Activity activity, SDKParams params) {
        if (mInitState != InitState.NO_INIT) {
            LogHelper.i(TAG, "init skipped, state " + mInitState);
            return;
        }
        mInitState = InitState.INITING;
        try {
            for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (BaseReceiver.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        BaseReceiver receiver = (BaseReceiver) f.get(this);
                        if (receiver != null && !mReceivers.contains(receiver)) {
                            mReceivers.add(receiver);
                            mPublisher.register(receiver);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        doInit(activity, params);
    }

    /** The framework's own init is done here; the channel's init follows event 10001. */
    protected void doInit(Activity activity, SDKParams params) {
        publish(10001, activity, params);
    }

    public void setRoleData(Activity activity, SDKParams params) {
        mRoleParams = params;
    }

    protected void publish(int event, Object... args) {
        mPublisher.publish(event, args);
    }

    protected void detach() {
        for (BaseReceiver receiver : mReceivers) {
            mPublisher.unregister(receiver);
        }
        mReceivers.clear();
    }

    public abstract void login(Activity activity, SDKParams params);

    public abstract void logout(Activity activity, SDKParams params);

    public abstract void exit(Activity activity, SDKParams params);

    public abstract void call(String api, Activity activity, SDKParams params);

    public abstract void checkProtocol() throws IllegalArgumentException;

    public abstract IActivityLifeCycle lifeCycle();
}

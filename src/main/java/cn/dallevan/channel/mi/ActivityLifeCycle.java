/*
 * Forwards each Android activity lifecycle callback, with the same arguments, to the
 * IActivityLifeCycle given at construction, adding no behaviour of its own. Callers drive it as
 * they would the wrapped object, and any ordering rules or state belong to that delegate.
 */
package cn.dallevan.channel.mi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dallevan.base.adapter.IActivityLifeCycle;

public class ActivityLifeCycle implements IActivityLifeCycle {
	/**
	 * Receives every forwarded call; it is never null-checked, so constructing with null makes the
	 * first callback throw NullPointerException.
	 */
	private IActivityLifeCycle mParent;

	public ActivityLifeCycle(IActivityLifeCycle mParent) {
		this.mParent = mParent;
	}

	@Override
	public void onCreate(Activity activity) {
		mParent.onCreate(activity);
	}

	@Override
	public void onStart(Activity activity) {
		mParent.onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		mParent.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		mParent.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		mParent.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		mParent.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		mParent.onDestroy(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		mParent.onNewIntent(activity, intent);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		mParent.onConfigurationChanged(activity, newConfig);
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		mParent.onSaveInstanceState(activity, outState);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Request and result codes pass through untouched; interpreting them is left to the
		// delegate.
		mParent.onActivityResult(activity, requestCode, resultCode, data);
	}
}

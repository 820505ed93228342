/*
 * Lifecycle and init contract that each ad network adapter implements, so AdsLifecycler and the
 * mediator can drive it.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

/**
 * An ad network as the framework sees it: activity lifecycle hooks and one-time init.
 */
public interface AdAdapter {

	void onCreate(Activity act);

	void onStart(Activity act);

	void onResume(Activity act);

	void onPause(Activity act);

	void onStop(Activity act);

	void onDestroy(Activity act);

	/** Returns true if the adapter consumed the back press. */
	boolean handleOnBackPressed(Activity act);

	/**
	 * The mediator calls this at most once per adapter.
	 */
	void init(Activity act);
}

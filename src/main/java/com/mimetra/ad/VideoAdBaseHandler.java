/*
 * Base for a video ad network handler. Subclasses implement the init, resume and pause hooks, the
 * cache check and playback, and report through the listener stored here.
 */
package com.mimetra.ad;

import android.app.Activity;

/**
 * A video ad network (Vungle): init once, follow the activity lifecycle, play a cached ad and
 * report to the event listener.
 */
public abstract class VideoAdBaseHandler {

	/**
	 * Null until setEventListener is called, so subclasses must check it before calling.
	 */
	protected VideoAdEventListener mEventListener;

	public abstract void init(Activity activity, String appId);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract boolean isCachedAdAvailable(Activity activity);

	public abstract void playAd(Activity activity);

	public void setEventListener(VideoAdEventListener listener) {
		mEventListener = listener;
	}
}

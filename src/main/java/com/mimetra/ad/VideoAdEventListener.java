/*
 * Receives a video ad handler's reports on playback, cache readiness and watched time in
 * milliseconds.
 */
package com.mimetra.ad;

public interface VideoAdEventListener {

	void onAdStart();

	void onAdEnd(boolean wasCallToActionClicked);

	void onCachedAdAvailable();

	void onAdUnavailable(String reason);

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}

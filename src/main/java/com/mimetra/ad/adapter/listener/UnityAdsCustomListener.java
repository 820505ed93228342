/*
 * Receives video completion, with the item key and a skip flag, and the hide event from Unity Ads.
 */
package com.mimetra.ad.adapter.listener;

public interface UnityAdsCustomListener {

	/** The video ended; skipped tells whether the user skipped it. */
	void onVideoCompleted(String itemKey, boolean skipped);

	/** The video view was closed (after onVideoCompleted, if it completed). */
	void onHide();
}

/*
 * Gives both Unity Ads callbacks empty bodies, so ignoring onHide or onVideoCompleted takes no
 * code.
 */
package com.mimetra.ad.adapter.listener;

/** Empty listener; subclasses override what they need. */
public abstract class UnityAdsCustomListenerBase implements UnityAdsCustomListener {

	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
	}

	@Override
	public void onHide() {
	}
}

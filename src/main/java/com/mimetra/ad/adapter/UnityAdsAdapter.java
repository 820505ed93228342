/*
 * Unity Ads adapter: callers set a listener and check canShow or canShowAds, then call show, which
 * reports through that listener.
 */
package com.mimetra.ad.adapter;

import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;

/**
 * Rewarded video through Unity Ads: show() plays it and reports to the listener set before.
 */
public interface UnityAdsAdapter extends AdAdapter {

	boolean canShow();

	boolean canShowAds();

	void setListener(UnityAdsCustomListener listener);

	void show();
}

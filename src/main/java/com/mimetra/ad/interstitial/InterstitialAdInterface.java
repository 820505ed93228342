/*
 * Contract between the mediator and one network's interstitial: request the ad, poll its state and
 * show it, with failures and opens reported to a single listener.
 */
package com.mimetra.ad.interstitial;

import android.app.Activity;

/**
 * One interstitial ad instance of an ad network, as the mediator drives it.
 */
public interface InterstitialAdInterface {

	/** Starts loading the ad; with AutoShow.Yes it is shown as soon as it has loaded. */
	void requestAd(Activity activity, BaseInterstitialAd.AutoShow autoShow);

	boolean isLoaded();

	boolean isLoading();

	/** Shows the ad if it is loaded. Returns false when there is nothing to show. */
	boolean showAd(Activity activity);

	String getTag();

	/**
	 * In BaseInterstitialAd a second call replaces the first listener; only the last one set hears
	 * events.
	 */
	void setAdEventListener(AdEventListener listener);

	/** Told about a load failure (so the next instance can be tried) and about a real show. */
	interface AdEventListener {
		void onAdFailedToLoad(InterstitialAdInterface ad, BaseInterstitialAd.AdFailType failType, String message);

		void onAdOpened(InterstitialAdInterface ad);
	}
}

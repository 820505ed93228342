// Stand-in for the Appodeal SDK (not rebuilt): the interstitial callback interface that
// AppodealInterstitialAd implements.
package com.appodeal.ads;

public interface InterstitialCallbacks {

	void onInterstitialLoaded(boolean isPrecache);

	void onInterstitialFailedToLoad();

	void onInterstitialShown();

	void onInterstitialClicked();

	void onInterstitialClosed();
}

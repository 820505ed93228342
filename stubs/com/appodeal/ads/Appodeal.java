// Stand-in for the Appodeal SDK (not rebuilt): answers the calls of AppodealAdapterImpl and
// AppodealInterstitialAd without any network. Caching never fills: it reports
// onInterstitialFailedToLoad() to the registered callbacks; nothing is ever loaded or shown.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

public final class Appodeal {

	private static InterstitialCallbacks sInterstitialCallbacks;

	private Appodeal() {
	}

	public static void disableNetwork(Context context, String network) {
	}

	public static void setLogging(boolean logging) {
	}

	public static void setAutoCache(int adTypes, boolean autoCache) {
	}

	public static void setOnLoadedTriggerBoth(int adTypes, boolean triggerBoth) {
	}

	public static void disableLocationPermissionCheck() {
	}

	public static void initialize(Activity activity, String appKey, int adTypes) {
	}

	public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
		sInterstitialCallbacks = callbacks;
	}

	/** No fill: the registered callbacks hear onInterstitialFailedToLoad(). */
	public static void cache(Activity activity, int adTypes) {
		InterstitialCallbacks callbacks = sInterstitialCallbacks;
		if (callbacks != null) {
			// The failure fires at once inside cache(), while the real SDK reports load results
			// later, after a network request.
			callbacks.onInterstitialFailedToLoad();
		}
	}

	public static boolean isLoaded(int adTypes) {
		// This is always false, while the real SDK answers true once an ad of that type is cached.
		return false;
	}

	public static boolean show(Activity activity, int adTypes) {
		return false;
	}
}

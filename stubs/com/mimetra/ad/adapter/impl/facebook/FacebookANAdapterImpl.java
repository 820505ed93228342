// Stand-in for the Facebook Audience Network adapter (the FAN SDK is not rebuilt): no SDK, no
// network. Its interstitials never have an ad: a request reports FailedNoFill through
// BaseInterstitialAd.
package com.mimetra.ad.adapter.impl.facebook;

import android.app.Activity;
import android.content.Context;

import com.mimetra.ad.adapter.FacebookANAdapter;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.ad.interstitial.InterstitialAdInterface;

public class FacebookANAdapterImpl implements FacebookANAdapter {

	private static FacebookANAdapterImpl instance = null;

	private FacebookANAdapterImpl() {
	}

	public static synchronized FacebookANAdapterImpl getInstance(Context context) {
		if (instance == null) {
			instance = new FacebookANAdapterImpl();
		}
		return instance;
	}

	@Override
	public void onCreate(Activity act) {
	}

	@Override
	public void onStart(Activity act) {
	}

	@Override
	public void onResume(Activity act) {
	}

	@Override
	public void onPause(Activity act) {
	}

	@Override
	public void onStop(Activity act) {
	}

	@Override
	public void onDestroy(Activity act) {
	}

	@Override
	public boolean handleOnBackPressed(Activity act) {
		return false;
	}

	@Override
	public void init(Activity act) {
	}

	@Override
	public InterstitialAdInterface createFacebookANInterstitialAd(Activity activity, String tag, String adId) {
		return new FacebookANInterstitialAd(activity, tag, adId);
	}

	/** A Facebook Audience Network interstitial that never fills. */
	private static class FacebookANInterstitialAd extends BaseInterstitialAd {

		FacebookANInterstitialAd(Activity activity, String tag, String adId) {
			super(activity, tag, adId);
		}

		@Override
		protected void createConcreteNewAd(Activity activity, String adId) {
		}

		@Override
		protected void requestConcreteAd(Activity activity, AutoShow autoShow) {
			onAdFailedToLoad(AdFailType.FailedNoFill, "Facebook Audience Network stand-in has no ad");
		}

		@Override
		protected void showConcreteAd(Activity activity) {
		}
	}
}

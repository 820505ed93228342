// Stand-in for the AdMob adapter (the Google Mobile Ads SDK is not rebuilt): no SDK, no network.
// Its interstitials never have an ad: a request reports FailedNoFill through BaseInterstitialAd.
package com.mimetra.ad.adapter.impl.admob;

import android.app.Activity;

import com.mimetra.ad.adapter.AdmobAdapter;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.ad.interstitial.InterstitialAdInterface;

public class AdmobAdapterImpl implements AdmobAdapter {

	private static AdmobAdapterImpl instance = null;

	private AdmobAdapterImpl() {
	}

	public static synchronized AdmobAdapterImpl getInstance() {
		if (instance == null) {
			instance = new AdmobAdapterImpl();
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
	public InterstitialAdInterface createAdmobInterstitialAd(Activity activity, String tag, String adId) {
		return new AdmobInterstitialAd(activity, tag, adId);
	}

	/** An AdMob interstitial that never fills. */
	private static class AdmobInterstitialAd extends BaseInterstitialAd {

		AdmobInterstitialAd(Activity activity, String tag, String adId) {
			super(activity, tag, adId);
		}

		@Override
		protected void createConcreteNewAd(Activity activity, String adId) {
		}

		@Override
		protected void requestConcreteAd(Activity activity, AutoShow autoShow) {
			onAdFailedToLoad(AdFailType.FailedNoFill, "AdMob stand-in has no ad");
		}

		@Override
		protected void showConcreteAd(Activity activity) {
		}
	}
}

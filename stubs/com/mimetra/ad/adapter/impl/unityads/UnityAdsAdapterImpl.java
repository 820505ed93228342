// Stand-in for the Unity Ads adapter (the Unity Ads SDK is not rebuilt): no SDK, no network.
// It never has a video: canShow()/canShowAds() answer false and show() does nothing.
package com.mimetra.ad.adapter.impl.unityads;

import android.app.Activity;

import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;

public class UnityAdsAdapterImpl implements UnityAdsAdapter {

	private static UnityAdsAdapterImpl instance = null;

	private UnityAdsCustomListener mListener;

	private UnityAdsAdapterImpl() {
	}

	public static synchronized UnityAdsAdapterImpl getInstance() {
		if (instance == null) {
			instance = new UnityAdsAdapterImpl();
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
	public boolean canShow() {
		return false;
	}

	@Override
	public boolean canShowAds() {
		return false;
	}

	@Override
	public void setListener(UnityAdsCustomListener listener) {
		mListener = listener;
	}

	@Override
	public void show() {
	}
}

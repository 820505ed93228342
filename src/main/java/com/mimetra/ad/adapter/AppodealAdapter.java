/*
 * An Appodeal adapter that reports which SDK version it wraps and builds Appodeal interstitial
 * objects for a tag and ad id.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAdInterface;

public interface AppodealAdapter extends AdAdapter {

	enum AppodealVersion { V1_14_14 }

	AppodealVersion getVersion();

	InterstitialAdInterface createAppodealInterstitialAd(Activity activity, String tag, String adId);
}

/*
 * An Admob adapter that can also build an Admob interstitial object for a given tag and ad id.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAdInterface;

public interface AdmobAdapter extends AdAdapter {

	InterstitialAdInterface createAdmobInterstitialAd(Activity activity, String tag, String adId);
}

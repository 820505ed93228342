/*
 * Adds one call that builds a Facebook Audience Network interstitial for a tag and ad id.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAdInterface;

/** Facebook Audience Network. */
public interface FacebookANAdapter extends AdAdapter {

	InterstitialAdInterface createFacebookANInterstitialAd(Activity activity, String tag, String adId);
}

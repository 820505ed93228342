/*
 * Declares the adapter method that builds an Ogury-backed interstitial ad for an activity.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAdInterface;

public interface OguryAdapter extends AdAdapter {

    InterstitialAdInterface createOguryInterstitialAd(
            Activity activity, String adType, String adId);
}

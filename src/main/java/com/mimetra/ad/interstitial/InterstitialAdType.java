/*
 * Interstitial source kinds; AdConfig maps two app flags onto them and compares stored names
 * against them.
 */
package com.mimetra.ad.interstitial;

/**
 * Kind of interstitial: our own house ad, a third-party (monetization) ad, both, or none.
 * The name is persisted by AdConfig, so toString() stays the enum name.
 */
public enum InterstitialAdType {
	HouseAd, Monetization, All, None
}

/*
 * Describes one interstitial ad unit and builds its ad object through the matching network
 * adapter. The factory takes the network from the tag text before the first underscore and looks
 * the ad id up as a string resource. The mediator sets the eCPM afterwards and uses instances as
 * map keys by identity, since equals is not overridden.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;
import android.content.Context;

import com.mimetra.ad.adapter.AdAdapter;
import com.mimetra.ad.adapter.AdmobAdapter;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.FacebookANAdapter;
import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.app.BaseApplication;
import com.mimetra.util.ALog;

/**
 * One interstitial ad unit: its tag (e.g. "admob_1"), its network (the tag prefix), its ad id
 * (string resource ad_interstitial_&lt;tag&gt;_id) and its eCPM rank.
 */
public class AdInstanceDefinition {
	static final String TAG = "AdInstanceDefinition";

	/**
	 * Tag prefixes that getAdAdapter recognizes; any other prefix yields no adapter.
	 */
	public static final String NETWORK_ADMOB = "admob";
	public static final String NETWORK_APPODEAL = "appodeal";
	public static final String NETWORK_FAN = "fan";

	private String mTag;
	private String mNetwork;
	private String mAdId;
	/**
	 * Stays 0 until setEcpm is called; the mediator sorts and ranks by it.
	 */
	private int mEcpm;

	private AdInstanceDefinition(String tag, String network, String adId) {
		mTag = tag;
		mNetwork = network;
		mAdId = adId;
	}

	public static AdInstanceDefinition getAdInstanceByInstanceTag(Context context, String tag) {
		// "admob_1" gives network admob and resource ad_interstitial_admob_1_id. "fan" has no
		// underscore and is its own network. "_x" has the separator at 0, so the whole tag is
		// used.
		int sep = tag.indexOf('_');
		String network = sep > 0 ? tag.substring(0, sep) : tag;
		int resId = context.getResources().getIdentifier(
				"ad_interstitial_" + tag + "_id", "string", context.getPackageName());
		// getIdentifier returns 0 when no such resource exists; the ad id is then null and is
		// still passed to the adapter.
		String adId = resId == 0 ? null : context.getString(resId);
		return new AdInstanceDefinition(tag, network, adId);
	}

	/**
	 * Returns this so the call can be chained onto getAdInstanceByInstanceTag.
	 */
	public AdInstanceDefinition setEcpm(int ecpm) {
		mEcpm = ecpm;
		return this;
	}

	public String getTag() {
		return mTag;
	}

	public String getAdId() {
		return mAdId;
	}

	public int getEcpm() {
		return mEcpm;
	}

	//--------------------------------------------------------------------------------------------//
	/** The app's adapter for this network, or null if the app has none. */
	public AdAdapter getAdAdapter(BaseApplication app) {
		if (NETWORK_ADMOB.equals(mNetwork)) {
			return app.getAdmobAdapter();
		} else if (NETWORK_APPODEAL.equals(mNetwork)) {
			return app.getAppodealAdapter();
		} else if (NETWORK_FAN.equals(mNetwork)) {
			return app.getFacebookANAdapter();
		}
		ALog.w(TAG, "unknown ad network [" + mNetwork + "] of [" + mTag + "]");
		return null;
	}

	/** A new ad object through the network's adapter, or null if the app has no such adapter. */
	public InterstitialAdInterface createInterstitialAd(Activity activity) {
		// Casts the activity's application to BaseApplication.
		AdAdapter adapter = getAdAdapter((BaseApplication) activity.getApplication());
		if (adapter == null) {
			return null;
		}
		if (NETWORK_ADMOB.equals(mNetwork)) {
			return ((AdmobAdapter) adapter).createAdmobInterstitialAd(activity, mTag, mAdId);
		} else if (NETWORK_APPODEAL.equals(mNetwork)) {
			return ((AppodealAdapter) adapter).createAppodealInterstitialAd(activity, mTag, mAdId);
		} else {
			return ((FacebookANAdapter) adapter).createFacebookANInterstitialAd(activity, mTag, mAdId);
		}
	}
}

/*
 * Stores interstitial bookkeeping in one private SharedPreferences file and works out the allowed
 * interstitial kind from app metadata. Callers record each shown ad: its type, its time, the total
 * count and the house-ad count per package. The last type drives alternation. After
 * initForAppLaunch clears it, toShowHouseInterstitial sees null and returns false; once a
 * monetization ad has been stored, it returns true. Every write uses commit(), so the value is on
 * disk before the call returns.
 */
package com.mimetra.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.R;
import com.mimetra.ad.interstitial.InterstitialAdType;
import com.mimetra.app.BaseApplication;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;

/**
 * Interstitial settings and show records, kept in SharedPreferences: which ad kinds the app
 * allows, the last shown type and time, show counts, and the house ad count per package.
 */
public class AdConfig {
	static final String TAG = "AdConfig";

	/**
	 * Name of the preferences file; every key below lives in it.
	 */
	static final String AD_SETTINGS = "ad_config_settings";
	static final String KEY_LAST_SHOW_INTERSTITIAL_TYPE = "last_show_interstitial_type";
	static final String KEY_LAST_SHOW_INTERSTITIAL_TIME = "last_show_interstitial_time";
	static final String KEY_SHOW_INTERSTITIAL_COUNT = "show_interstitial_count";
	/**
	 * Read by isShowInterstitialHouseAdIfShowedTooMuch, which falls back to true when the key was
	 * never written.
	 */
	static final String KEY_SHOW_HOUSE_AD_IF_SHOWED_TOO_MUCH = "show_interstitial_house_ad_if_showed_too_much";
	/**
	 * A package name is appended to this prefix, giving one independent counter per promoted app.
	 */
	static final String KEY_PREFIX_SHOW_HOUSE_AD_COUNT = "show_house_ad_count_";

	private static SharedPreferences getSettings(Context context) {
		return context.getSharedPreferences(AD_SETTINGS, Context.MODE_PRIVATE);
	}

	//--------------------------------------------------------------------------------------------//
	/** Per-launch reset: no interstitial has been shown yet in this launch. */
	public static void initForAppLaunch(Context context) {
		// commit() writes synchronously, so the cleared type is gone before any ad decision in the
		// new launch reads it.
		getSettings(context).edit().remove(KEY_LAST_SHOW_INTERSTITIAL_TYPE).commit();
	}

	/**
	 * Both flags on gives All, only the house flag gives HouseAd, only the monetization flag gives
	 * Monetization, and neither gives None. The application context must be a BaseApplication, or
	 * the cast throws ClassCastException.
	 */
	public static InterstitialAdType getInterstitialAdTypeBasedOnAllowAdType(Context context) {
		boolean monetization = ApplicationMetaInfo.isAdInterstitialEnable(context);
		boolean house = ((BaseApplication) context.getApplicationContext())
				.getAppMetaData().mIsHousePopupAdEnable;
		InterstitialAdType type;
		if (monetization && house) {
			type = InterstitialAdType.All;
		} else if (house) {
			type = InterstitialAdType.HouseAd;
		} else if (monetization) {
			type = InterstitialAdType.Monetization;
		} else {
			type = InterstitialAdType.None;
		}
		if (ALog.D) {
			ALog.d(TAG, "getInterstitialAdTypeBasedOnAllowAdType() - " + type);
		}
		return type;
	}

	//--------------------------------------------------------------------------------------------//
	/** The type last shown in this launch, or null if none was shown yet. */
	public static String getLastShowInterstitialType(Context context) {
		return getSettings(context).getString(KEY_LAST_SHOW_INTERSTITIAL_TYPE, null);
	}

	/**
	 * Pass an InterstitialAdType name. The mediator stores Monetization here on every opened ad,
	 * and toShowHouseInterstitial compares against it ignoring case.
	 */
	public static void setLastShowInterstitialType(Context context, String adType) {
		getSettings(context).edit().putString(KEY_LAST_SHOW_INTERSTITIAL_TYPE, adType).commit();
	}

	/** House and monetization ads alternate: a monetization ad is followed by a house ad. */
	public static boolean toShowHouseInterstitial(Context context, String lastShowAdType) {
		// equalsIgnoreCase(null) is false, so a null last type (nothing shown yet this launch)
		// gives false, and so does HouseAd; only a stored Monetization, in any letter case, gives
		// true.
		return InterstitialAdType.Monetization.toString().equalsIgnoreCase(lastShowAdType);
	}

	/** Whether house-ad lookups skip apps whose house ad was already shown too often. */
	public static boolean isShowInterstitialHouseAdIfShowedTooMuch(Context context) {
		return getSettings(context).getBoolean(KEY_SHOW_HOUSE_AD_IF_SHOWED_TOO_MUCH, true);
	}

	//--------------------------------------------------------------------------------------------//
	/** Epoch ms of the last interstitial shown, 0 if none ever was. */
	public static long getLastShowInterstitialTime(Context context) {
		return getSettings(context).getLong(KEY_LAST_SHOW_INTERSTITIAL_TIME, 0L);
	}

	/**
	 * Stamps the current wall-clock time; callerTag only appears in the log line.
	 */
	public static void recordLastShowInterstitialTime(Context context, String callerTag) {
		long now = System.currentTimeMillis();
		getSettings(context).edit().putLong(KEY_LAST_SHOW_INTERSTITIAL_TIME, now).commit();
		ALog.i(TAG, "recordLastShowInterstitialTime() [" + now + "] by " + callerTag);
	}

	public static void recordShowInterstitialCount(Context context) {
		SharedPreferences settings = getSettings(context);
		// A missing key reads as 0, so the first recorded show stores 1.
		int count = settings.getInt(KEY_SHOW_INTERSTITIAL_COUNT, 0) + 1;
		settings.edit().putInt(KEY_SHOW_INTERSTITIAL_COUNT, count).commit();
	}

	//--------------------------------------------------------------------------------------------//
	public static void recordShowHouseAdCount(Context context, String packageName) {
		SharedPreferences settings = getSettings(context);
		String key = KEY_PREFIX_SHOW_HOUSE_AD_COUNT + packageName;
		// Each package counts on its own: showing package A twice and package B once leaves A at 2
		// and B at 1.
		int count = settings.getInt(key, 0) + 1;
		settings.edit().putInt(key, count).commit();
		if (ALog.D) {
			ALog.d(TAG, "recordShowHouseAdCount() " + packageName + " - " + count);
		}
	}

	/** How many times the house ad of this package has been shown. */
	public static int getShowHouseAdCount(Context context, String packageName) {
		return getSettings(context).getInt(KEY_PREFIX_SHOW_HOUSE_AD_COUNT + packageName, 0);
	}

	//--------------------------------------------------------------------------------------------//
	public static String getAppodealAppKey(Context context) {
		// Read from a string resource, not from the preferences file.
		return context.getString(R.string.ad_appodeal_app_key);
	}
}

/*
 * State lives in one private SharedPreferences file with two key families per package. A to-award
 * entry holds the app name; tryToMarkToAward writes it when the user opens an app that is not yet
 * installed. An awarded flag is set once that app has been paid. awardInstalledApps, run from
 * every screen's onStart, turns to-award entries whose package is now installed into awards and
 * removes them. An app marked again after it was awarded gets a repeat award, not a first-time
 * one.
 */
package com.mimetra.app.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.app.config.model.PromoAppConfig;
import com.mimetra.util.ALog;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps the promoted apps the user opened to install, and awards them once they are installed:
 * the first install of a package is a first-time award, any later one is not.
 */
public class PromoAppInstallationTracker {
	static final String TAG = "PromoAppInstallationTracker";

	static final String SETTINGS_NAME = "promo_app_installation";
	/** key prefix + package = app name, for apps opened to install and not yet found installed. */
	static final String KEY_PREFIX_TO_AWARD = "to_award_";
	/** key prefix + package = true, for apps awarded at least once. */
	static final String KEY_PREFIX_AWARDED = "awarded_";

	/** Told about each marked app found installed. */
	public interface InstalledAppAwarder {
		void awardInstalledApp(boolean installFirstTime, String appName, boolean importantApp);
	}

	private static SharedPreferences getSettings(Context context) {
		return context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Marks the app as opened to install, so it is awarded once it is found installed; an app
	 * already installed is not marked, as no install follows.
	 */
	public static void tryToMarkToAward(Activity activity, String packageName, String appName) {
		// Skipping an installed package keeps awardInstalledApps from paying at once for an app
		// that was already on the device.
		if (PromoAppLoader.isAppInstalled(activity, packageName)) {
			return;
		}
		getSettings(activity).edit().putString(KEY_PREFIX_TO_AWARD + packageName, appName).commit();
		ALog.i(TAG, "tryToMarkToAward() " + packageName + " (" + appName + ")");
	}

	/**
	 * For every marked app now installed: clears its mark and tells the awarder, when the app
	 * awards promoted installs with coins.
	 */
	public static void awardInstalledApps(Activity act, InstalledAppAwarder awarder) {
		BaseApplication app = (BaseApplication) act.getApplication();
		// Under any award type but Award_Coins, marks stay stored and are neither checked nor
		// cleared.
		if (app.getPromoAppConfig().mAwardType != PromoAppConfig.PromoAppAwardType.Award_Coins) {
			return;
		}
		SharedPreferences settings = getSettings(act);
		// Installed packages are gathered here first, and the stored entries are edited only after
		// the scan over getAll has ended.
		ArrayList<String> installed = new ArrayList<String>();
		for (Map.Entry<String, ?> entry : settings.getAll().entrySet()) {
			String key = entry.getKey();
			if (key.startsWith(KEY_PREFIX_TO_AWARD)) {
				String packageName = key.substring(KEY_PREFIX_TO_AWARD.length());
				if (PromoAppLoader.isAppInstalled(act, packageName)) {
					installed.add(packageName);
				}
			}
		}
		for (String packageName : installed) {
			String appName = settings.getString(KEY_PREFIX_TO_AWARD + packageName, packageName);
			boolean firstTime = !settings.getBoolean(KEY_PREFIX_AWARDED + packageName, false);
			// The mark is removed and committed before the awarder runs, so neither a later
			// onStart nor an awarder that throws can pay the same install twice.
			settings.edit()
					.remove(KEY_PREFIX_TO_AWARD + packageName)
					.putBoolean(KEY_PREFIX_AWARDED + packageName, true)
					.commit();
			PromoApp pa = PromoAppLoader.getPromoAppByPackage(act, packageName);
			// An installed package that is missing from the bundled promo list is paid as not
			// important.
			boolean important = pa != null && pa.isImportantHouseAd();
			ALog.i(TAG, "awardInstalledApps() " + packageName + ", first time [" + firstTime
					+ "], important [" + important + "]");
			awarder.awardInstalledApp(firstTime, appName, important);
		}
	}
}

/*
 * The promo list is parsed from a JSON asset on first use and kept in a static field for the whole
 * process. getPlanPromoAppData rotates through the apps of one promo way, using a per-way counter
 * that callers advance with add1ToSpecificPromoWay. getTopPriorityPromoAppData picks the lowest
 * mPriority value instead. Both run every candidate through fits, and class-level synchronization
 * guards the lazily built list and the counter map.
 */
package com.mimetra.app.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mimetra.ad.AdConfig;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.util.ALog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The promoted apps, read once from the bundled list in assets. Lookups skip installed apps and
 * apps whose house ad was shown too often when asked, and filter by the interstitial flag.
 */
public class PromoAppLoader {
	static final String TAG = "PromoAppLoader";

	static final String PROMO_APPS_ASSET = "promo/promo_apps.json";
	/** An app whose house ad was shown this many times counts as shown too much. */
	static final int MAX_SHOW_HOUSE_AD_COUNT = 3;

	/**
	 * Null until first loaded; after a failed read it holds whatever was parsed, and the asset is
	 * not read again in this process.
	 */
	private static ArrayList<PromoApp> mPromoApps = null;
	/** Per promo way, where the next plan lookup starts in the way's list. */
	private static final HashMap<String, Integer> mPromoWayCounts = new HashMap<String, Integer>();

	/**
	 * The promo way's next app: the way's apps in list order, starting at the way's counter
	 * (see add1ToSpecificPromoWay). Null when none fits.
	 */
	public static synchronized PromoApp getPlanPromoAppData(BaseApplication app, String promoWay,
			boolean skipInstalled, boolean checkIfShowedTooMuch, PromoApp.CheckInterstitial ci) {
		ArrayList<PromoApp> wayApps = new ArrayList<PromoApp>();
		for (PromoApp pa : getPromoApps(app)) {
			if (pa.mPromoWays.contains(promoWay)) {
				wayApps.add(pa);
			}
		}
		int size = wayApps.size();
		Integer count = mPromoWayCounts.get(promoWay);
		// Example: a way with 3 apps and counter 4 starts at index 1, then tries 2 and 0; with no
		// counter yet it starts at 0. Testing size 0 keeps the modulo from dividing by zero.
		int start = (count == null || size == 0) ? 0 : count % size;
		// Each app is tried at most once, and the counter is not moved here, so repeated calls
		// return the same app until add1ToSpecificPromoWay is called.
		for (int i = 0; i < size; i++) {
			PromoApp pa = wayApps.get((start + i) % size);
			if (fits(app, pa, skipInstalled, checkIfShowedTooMuch, ci)) {
				if (ALog.D) {
					ALog.d(TAG, "getPlanPromoAppData() " + promoWay + " - " + pa.mPackage);
				}
				return pa;
			}
		}
		ALog.i(TAG, "getPlanPromoAppData() " + promoWay + " - no app to promote");
		return null;
	}

	/** The fitting app with the lowest mPriority (the first in list order on a tie), or null. */
	public static synchronized PromoApp getTopPriorityPromoAppData(BaseApplication app,
			boolean skipInstalled, boolean checkIfShowedTooMuch, PromoApp.CheckInterstitial ci) {
		PromoApp top = null;
		for (PromoApp pa : getPromoApps(app)) {
			// The strict less-than keeps the earlier app on equal priority; fits is checked only
			// for an app that would win, which saves installed-package lookups.
			if ((top == null || pa.mPriority < top.mPriority)
					&& fits(app, pa, skipInstalled, checkIfShowedTooMuch, ci)) {
				top = pa;
			}
		}
		if (ALog.D) {
			ALog.d(TAG, "getTopPriorityPromoAppData() - " + (top == null ? null : top.mPackage));
		}
		return top;
	}

	/** Moves the promo way's plan on to its next app. */
	public static synchronized void add1ToSpecificPromoWay(String promoWay) {
		Integer count = mPromoWayCounts.get(promoWay);
		// Kept as a raw count; getPlanPromoAppData reduces it modulo the way's current app count.
		mPromoWayCounts.put(promoWay, count == null ? 1 : count + 1);
	}

	/** The promoted app with this package, or null when it is not in the list. */
	public static synchronized PromoApp getPromoAppByPackage(Context context, String packageName) {
		for (PromoApp pa : getPromoApps(context)) {
			if (pa.mPackage.equals(packageName)) {
				return pa;
			}
		}
		return null;
	}

	/** Whether the package is installed on this device. */
	public static boolean isAppInstalled(Context context, String packageName) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, which
		// is the false case.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	//--------------------------------------------------------------------------------------------//
	private static boolean fits(Context context, PromoApp pa, boolean skipInstalled,
			boolean checkIfShowedTooMuch, PromoApp.CheckInterstitial ci) {
		// Dont_Care passes both of these checks.
		if (ci == PromoApp.CheckInterstitial.Check_True && !pa.mInterstitial) {
			return false;
		}
		if (ci == PromoApp.CheckInterstitial.Check_False && pa.mInterstitial) {
			return false;
		}
		// Example: with MAX_SHOW_HOUSE_AD_COUNT at 3, an app shown 3 times is rejected and an app
		// shown twice passes.
		if (checkIfShowedTooMuch
				&& AdConfig.getShowHouseAdCount(context, pa.mPackage) >= MAX_SHOW_HOUSE_AD_COUNT) {
			return false;
		}
		if (skipInstalled && isAppInstalled(context, pa.mPackage)) {
			return false;
		}
		return true;
	}

	private static ArrayList<PromoApp> getPromoApps(Context context) {
		if (mPromoApps == null) {
			mPromoApps = loadPromoApps(context);
		}
		return mPromoApps;
	}

	private static ArrayList<PromoApp> loadPromoApps(Context context) {
		ArrayList<PromoApp> apps = new ArrayList<PromoApp>();
		try {
			// The asset must be an object with an "apps" array, and every field read below is
			// required. A missing one makes the getter throw JSONException, which ends the loop
			// with the apps read so far.
			JSONArray array = new JSONObject(readAsset(context, PROMO_APPS_ASSET)).getJSONArray("apps");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				PromoApp pa = new PromoApp();
				pa.mName = o.getString("name");
				pa.mPackage = o.getString("package");
				pa.mPriority = o.getInt("priority");
				pa.mWords = o.getString("pitch");
				pa.mIconLocalName = o.getString("icon_local_name");
				pa.mIconUrl = o.getString("icon_url");
				pa.mImportant = o.getBoolean("important");
				pa.mInterstitial = o.getBoolean("interstitial");
				JSONArray ways = o.getJSONArray("promo_ways");
				for (int j = 0; j < ways.length(); j++) {
					pa.mPromoWays.add(ways.getString(j));
				}
				apps.add(pa);
			}
		} catch (IOException e) {
			ALog.e(TAG, "cannot read " + PROMO_APPS_ASSET + ": " + e);
		} catch (JSONException e) {
			ALog.e(TAG, "bad " + PROMO_APPS_ASSET + ": " + e);
		}
		ALog.i(TAG, "loaded " + apps.size() + " promo apps");
		return apps;
	}

	private static String readAsset(Context context, String name) throws IOException {
		InputStream in = context.getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The bytes are collected first and decoded once as UTF-8, so a multi-byte character
			// split across two 4096-byte reads stays whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

/*
 * Reads and writes app-wide flags, counters and a day string in the private settings_common
 * preferences file. Setters write with commit, which finishes writing before it returns.
 * isFirstLaunchForApp keeps its answer in static fields, so the answer stays the same for every
 * call in one process even after the launch has been marked in the file.
 */
package com.mimetra.util;

import android.content.Context;
import android.content.SharedPreferences;

/** App-wide persistent flags (rating, +1, daily award day, caller-keyed ints), in one file. */
public class SettingsCommonUtil {
	static final String TAG = "SettingsCommonUtil";
	static final String PREFS_NAME = "settings_common";

	static final String KEY_APP_RATED = "app_rated";
	static final String KEY_AWARDED_RATE_APP = "awarded_rate_app";
	static final String KEY_APP_PLUS_ONE = "app_plus_one";
	static final String KEY_APP_RATED_COUNT = "app_rated_count";
	static final String KEY_LAST_AWARD_DAY = "add_award_day";
	static final String KEY_LAUNCHED_BEFORE = "launched_before";

	/** First-launch answer for this process, fixed by the first call. */
	private static Boolean mFirstLaunch = null;
	/** The application the first-launch answer was read for: one answer per process. */
	private static Context mFirstLaunchApp = null;

	private static SharedPreferences getSettings(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isAppRated(Context ctx) {
		return getSettings(ctx).getBoolean(KEY_APP_RATED, false);
	}

	public static void setAppRated(Context ctx, boolean rated) {
		getSettings(ctx).edit().putBoolean(KEY_APP_RATED, rated).commit();
	}

	public static boolean isAwardedRateApp(Context ctx) {
		return getSettings(ctx).getBoolean(KEY_AWARDED_RATE_APP, false);
	}

	public static void setAwardedRateApp(Context ctx, boolean awarded) {
		getSettings(ctx).edit().putBoolean(KEY_AWARDED_RATE_APP, awarded).commit();
	}

	public static boolean isAppPlusOne(Context ctx) {
		return getSettings(ctx).getBoolean(KEY_APP_PLUS_ONE, false);
	}

	public static void setAppPlusOne(Context ctx, boolean plusOne) {
		getSettings(ctx).edit().putBoolean(KEY_APP_PLUS_ONE, plusOne).commit();
	}

	public static int getAppRatedCount(Context ctx) {
		return getSettings(ctx).getInt(KEY_APP_RATED_COUNT, 0);
	}

	/**
	 * The read and the write happen inside one synchronized method, so two concurrent calls each
	 * add one; e.g. 3 becomes 5.
	 */
	public static synchronized void addAppRatedCount(Context ctx) {
		getSettings(ctx).edit().putInt(KEY_APP_RATED_COUNT, getAppRatedCount(ctx) + 1).commit();
	}

	/** The last daily-award day in DateUtil's format, "" when never awarded. */
	public static String getLastAwardDay(Context ctx) {
		return getSettings(ctx).getString(KEY_LAST_AWARD_DAY, "");
	}

	public static void setLastAwardDay(Context ctx, String day) {
		getSettings(ctx).edit().putString(KEY_LAST_AWARD_DAY, day).commit();
	}

	/**
	 * Caller keys share this file with the fixed keys above, and a missing key reads as 0.
	 */
	public static int getIntValue(Context ctx, String key) {
		return getSettings(ctx).getInt(key, 0);
	}

	public static void setIntValue(Context ctx, String key, int value) {
		getSettings(ctx).edit().putInt(key, value).commit();
	}

	/**
	 * True for the whole first process run of the app, false from the second run on. The answer
	 * is cached on the first call, then the launch is persisted.
	 */
	public static synchronized boolean isFirstLaunchForApp(Context ctx) {
		// Recomputed when nothing is cached or when the call comes from a different application
		// object; otherwise the cached answer is returned without reading the file.
		if (mFirstLaunch == null || mFirstLaunchApp != ctx.getApplicationContext()) {
			mFirstLaunchApp = ctx.getApplicationContext();
			SharedPreferences settings = getSettings(ctx);
			mFirstLaunch = !settings.getBoolean(KEY_LAUNCHED_BEFORE, false);
			// The flag is written only on the first run, and the cached true answer still holds
			// for the rest of this process even though the file now records a launch.
			if (mFirstLaunch) {
				settings.edit().putBoolean(KEY_LAUNCHED_BEFORE, true).commit();
			}
		}
		return mFirstLaunch;
	}
}

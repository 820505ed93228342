/*
 * Thin static wrappers over one private preferences file; each write commits synchronously, and a
 * read returns defValue when the key is absent.
 */
package com.mimetra.content;

import android.content.Context;
import android.content.SharedPreferences;

/** Framework-wide settings (e.g. ad load intervals), in one SharedPreferences file. */
public class GlobalSettings {
	static final String TAG = "GlobalSettings";
	static final String PREFS_NAME = "global_settings";

	private static SharedPreferences getSettings(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putLongSetting(Context ctx, String key, long value) {
		getSettings(ctx).edit().putLong(key, value).commit();
	}

	public static long getLongSetting(Context ctx, String key, long defValue) {
		// A key stored with a type other than long makes getLong throw ClassCastException.
		return getSettings(ctx).getLong(key, defValue);
	}
}

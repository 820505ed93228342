/*
 * Gives access to a private SharedPreferences file named transient_settings; every call asks the
 * Context for it, so all callers share the same file.
 */
package com.mimetra.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences file for short-lived UI state (e.g. the currently selected logo). */
public class PreferencesUtil {
	static final String TAG = "PreferencesUtil";
	static final String TRANSIENT_SETTINGS_NAME = "transient_settings";

	public static SharedPreferences getTransientSettings(Context ctx) {
		return ctx.getSharedPreferences(TRANSIENT_SETTINGS_NAME, Context.MODE_PRIVATE);
	}
}

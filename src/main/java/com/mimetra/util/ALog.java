/*
 * Each method logs unconditionally through android.util.Log at its level; D and F filter nothing
 * here, so the check is left to callers.
 */
package com.mimetra.util;

import android.util.Log;

/**
 * Log wrapper. D and F are set at init from the app's meta data; a null message is logged as
 * "null" instead of making android.util.Log throw.
 */
public final class ALog {
	/** Debug logs wanted; callers check it before building debug messages. */
	public static boolean D = false;
	/** Info logs wanted; callers check it before building info messages. */
	public static boolean F = false;

	/**
	 * No instances; everything is static.
	 */
	private ALog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	/**
	 * Gives the same info-level output as i, under a different name.
	 */
	public static void iTemp(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}

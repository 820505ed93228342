/*
 * Stores four values per reminder slot in a private preferences file, under keys built as a prefix
 * plus the slot number, and reads them back. A slot counts as set up when its title key exists.
 */
package com.mimetra.tasks.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reminder notifications' content, kept per slot so that a later process (alarm or boot) can
 * post them.
 */
public class NotificationSettings {
	static final String TAG = "NotificationSettings";
	static final String PREFS_NAME = "notification_settings";

	static final String KEY_SMALL_ICON = "small_icon_";
	static final String KEY_LARGE_ICON = "large_icon_";
	static final String KEY_TITLE = "title_";
	static final String KEY_TEXT = "text_";

	/** One slot's notification content. */
	public static class NotificationInfo {
		public int mSmallIcon;
		public int mLargeIcon;
		public String mTitle;
		public String mText;
	}

	private static SharedPreferences getSettings(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setupNotificationInfo(int slot, Context ctx, int smallIcon, int largeIcon,
			String title, String text) {
		// commit writes before returning, so a process started right after finds the values;
		// storing a null title removes that key, so the slot then reads as never set up.
		getSettings(ctx).edit()
				.putInt(KEY_SMALL_ICON + slot, smallIcon)
				.putInt(KEY_LARGE_ICON + slot, largeIcon)
				.putString(KEY_TITLE + slot, title)
				.putString(KEY_TEXT + slot, text)
				.commit();
	}

	/** The content kept for the slot, or null when the slot was never set up. */
	public static NotificationInfo getNotificationInfo(int slot, Context ctx) {
		SharedPreferences settings = getSettings(ctx);
		// Slot 2 is found under title_2; the icon defaults of 0 show only when those keys are
		// missing.
		if (!settings.contains(KEY_TITLE + slot)) {
			return null;
		}
		NotificationInfo info = new NotificationInfo();
		info.mSmallIcon = settings.getInt(KEY_SMALL_ICON + slot, 0);
		info.mLargeIcon = settings.getInt(KEY_LARGE_ICON + slot, 0);
		info.mTitle = settings.getString(KEY_TITLE + slot, null);
		info.mText = settings.getString(KEY_TEXT + slot, null);
		return info;
	}
}

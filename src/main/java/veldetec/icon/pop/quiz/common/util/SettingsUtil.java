/*
 * Stores pairs of flags for social free-coin tasks in the private quiz_settings file: one flag
 * records that the task was done, the other that its reward was given. Every read defaults to
 * false when the key is absent, and every write goes through putBoolean. Facebook likes are kept
 * per page number, so each page has its own pair of keys.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Free-coins action and award flags (Facebook, Twitter, Google+, YouTube), kept in one
 * SharedPreferences file. An action flag is set when its row is tapped, the award flag when its
 * coins are paid.
 */
public class SettingsUtil {
	static final String TAG = "SettingsUtil";

	private static final String PREFS_NAME = "quiz_settings";

	/**
	 * Ends with an underscore because a page number is appended to it; e.g. page 2 gives
	 * fb_liked_2.
	 */
	private static final String KEY_FB_LIKED = "fb_liked_";
	private static final String KEY_FB_LIKE_AWARDED = "fb_like_awarded_";
	private static final String KEY_FB_SHARED = "fb_shared";
	private static final String KEY_FB_SHARE_AWARDED = "fb_share_awarded";
	private static final String KEY_TWITTER_SHARED = "twitter_shared";
	private static final String KEY_TWITTER_SHARED_AWARDED = "twitter_shared_awarded";
	private static final String KEY_TWITTER_FOLLOWED = "twitter_followed";
	private static final String KEY_TWITTER_FOLLOWED_AWARDED = "twitter_followed_awarded";
	private static final String KEY_GPLUS_ONE_AWARDED = "gplus_one_awarded";
	private static final String KEY_YOUTUBE_SUBSCRIBED = "youtube_subscribed";
	private static final String KEY_YOUTUBE_SUBSCRIBED_AWARDED = "youtube_subscribed_awarded";
	private static final String KEY_GUESSED_LOGO_COUNT = "guessed_logo_count";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static boolean getBoolean(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}

	private static void putBoolean(Context context, String key, boolean value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right afterwards sees the new value, but a process kill before the write may lose
		// it.
		getPrefs(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * Any int page is accepted, and a page that was never set reads false.
	 */
	public static boolean isFbLiked(Context context, int page) {
		return getBoolean(context, KEY_FB_LIKED + page);
	}

	public static void setFbLiked(Context context, boolean liked, int page) {
		putBoolean(context, KEY_FB_LIKED + page, liked);
	}

	public static boolean isFbLikeAwarded(Context context, int page) {
		return getBoolean(context, KEY_FB_LIKE_AWARDED + page);
	}

	/**
	 * Writes to the same page-suffixed key that isFbLikeAwarded reads, so both calls must use the
	 * same page number.
	 */
	public static void setFbLikedAwarded(Context context, boolean awarded, int page) {
		putBoolean(context, KEY_FB_LIKE_AWARDED + page, awarded);
	}

	public static boolean isFbShared(Context context) {
		return getBoolean(context, KEY_FB_SHARED);
	}

	public static boolean isFbShareAwarded(Context context) {
		return getBoolean(context, KEY_FB_SHARE_AWARDED);
	}

	/**
	 * Nothing here ties an awarded flag to its done flag, so callers must check the done flag
	 * before paying out.
	 */
	public static void setFbShareAwarded(Context context, boolean awarded) {
		putBoolean(context, KEY_FB_SHARE_AWARDED, awarded);
	}

	/**
	 * Sharing and following on Twitter each have separate done and awarded keys, so awarding one
	 * never marks the other.
	 */
	public static boolean isTwitterShared(Context context) {
		return getBoolean(context, KEY_TWITTER_SHARED);
	}

	public static void setTwitterShared(Context context, boolean shared) {
		putBoolean(context, KEY_TWITTER_SHARED, shared);
	}

	public static boolean isTwitterSharedAwarded(Context context) {
		return getBoolean(context, KEY_TWITTER_SHARED_AWARDED);
	}

	public static void setTwitterSharedAwarded(Context context, boolean awarded) {
		putBoolean(context, KEY_TWITTER_SHARED_AWARDED, awarded);
	}

	public static boolean isTwitterFollowed(Context context) {
		return getBoolean(context, KEY_TWITTER_FOLLOWED);
	}

	public static void setTwitterFollowed(Context context, boolean followed) {
		putBoolean(context, KEY_TWITTER_FOLLOWED, followed);
	}

	public static boolean isTwitterFollowedAwarded(Context context) {
		return getBoolean(context, KEY_TWITTER_FOLLOWED_AWARDED);
	}

	public static void setTwitterFollowedAwarded(Context context, boolean awarded) {
		putBoolean(context, KEY_TWITTER_FOLLOWED_AWARDED, awarded);
	}

	/**
	 * Google +1 has only an awarded key; no done flag is stored for it.
	 */
	public static boolean isGooglePlusOneAwarded(Context context) {
		return getBoolean(context, KEY_GPLUS_ONE_AWARDED);
	}

	public static void setGooglePlusOneAwarded(Context context, boolean awarded) {
		putBoolean(context, KEY_GPLUS_ONE_AWARDED, awarded);
	}

	public static boolean isYoutubeSubscribed(Context context) {
		return getBoolean(context, KEY_YOUTUBE_SUBSCRIBED);
	}

	public static void setYoutubeSubscribed(Context context, boolean subscribed) {
		putBoolean(context, KEY_YOUTUBE_SUBSCRIBED, subscribed);
	}

	public static boolean isYoutubeSubscribedAwarded(Context context) {
		return getBoolean(context, KEY_YOUTUBE_SUBSCRIBED_AWARDED);
	}

	public static void setYoutubeSubscribedAwarded(Context context, boolean awarded) {
		putBoolean(context, KEY_YOUTUBE_SUBSCRIBED_AWARDED, awarded);
	}

	/**
	 * Nothing writes this count, so it stays 0.
	 */
	public static int getGuessedLogoCount(Context context) {
		// Read as an int with a default of 0, from the same file as the flags.
		return getPrefs(context).getInt(KEY_GUESSED_LOGO_COUNT, 0);
	}
}

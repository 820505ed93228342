/*
 * Every isX method compares the build's tag, read through ApplicationMetaInfo.getTagRealProject,
 * with one TAG_ constant. At most one of them is true, and none is when the tag matches no
 * constant. Strings come from resources. recordAppLaunchTime writes the first and last launch
 * times into the app_config preferences file.
 */
package com.mimetra.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mimetra.R;

/**
 * App-level config: which quiz flavor this build is (AppMetaDataBase.mTagRealProject compared
 * with the TAG_ constants), page and mail addresses, and the recorded launch times.
 */
public class AppConfig {
	static final String TAG = "AppConfig";
	static final String PREFS_NAME = "app_config";
	static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
	static final String KEY_LAST_LAUNCH_TIME = "last_launch_time";

	/**
	 * Values 1 to 18, one per flavor; they must stay distinct and match the mTagRealProject that
	 * the app's AppMetaDataBase sets.
	 */
	public static final int TAG_GUESS_THE_BRAND_1 = 1;
	public static final int TAG_GUESS_THE_BRAND_2 = 2;
	public static final int TAG_GUESS_THE_BRAND_3 = 3;
	public static final int TAG_GUESS_THE_BRAND_4 = 4;
	public static final int TAG_GUESS_THE_BRAND_5 = 5;
	public static final int TAG_VELDE_TEC_1 = 6;
	public static final int TAG_VELDE_TEC_2 = 7;
	public static final int TAG_VELDE_TEC_3 = 8;
	public static final int TAG_VELDE_TEC_4 = 9;
	public static final int TAG_RIDDLE_1 = 10;
	public static final int TAG_RIDDLE_2 = 11;
	public static final int TAG_FOOTBALL_LOGO_QUIZ_3 = 12;
	public static final int TAG_MOVIE_QUIZ_1 = 13;
	public static final int TAG_LOGO_QUIZ_CAR_2 = 14;
	public static final int TAG_EMOJI_QUIZ_1 = 15;
	public static final int TAG_4PICS1WORD_4 = 16;
	public static final int TAG_4PICS1SONG_1 = 17;
	public static final int TAG_SHADOW_QUIZ_1 = 18;

	/**
	 * getTagRealProject initialises ApplicationMetaInfo from the application when init has not run
	 * yet, so these checks also work before BaseApplication.onCreate.
	 */
	private static boolean isTag(Context ctx, int tag) {
		return ApplicationMetaInfo.getTagRealProject(ctx) == tag;
	}

	public static boolean isGuessTheBrand_1(Context ctx) {
		return isTag(ctx, TAG_GUESS_THE_BRAND_1);
	}

	public static boolean isGuessTheBrand_2(Context ctx) {
		return isTag(ctx, TAG_GUESS_THE_BRAND_2);
	}

	public static boolean isGuessTheBrand_3(Context ctx) {
		return isTag(ctx, TAG_GUESS_THE_BRAND_3);
	}

	public static boolean isGuessTheBrand_4(Context ctx) {
		return isTag(ctx, TAG_GUESS_THE_BRAND_4);
	}

	public static boolean isGuessTheBrand_5(Context ctx) {
		return isTag(ctx, TAG_GUESS_THE_BRAND_5);
	}

	public static boolean isVeldeTec_1(Context ctx) {
		return isTag(ctx, TAG_VELDE_TEC_1);
	}

	public static boolean isVeldeTec_2(Context ctx) {
		return isTag(ctx, TAG_VELDE_TEC_2);
	}

	public static boolean isVeldeTec_3(Context ctx) {
		return isTag(ctx, TAG_VELDE_TEC_3);
	}

	public static boolean isVeldeTec_4(Context ctx) {
		return isTag(ctx, TAG_VELDE_TEC_4);
	}

	public static boolean isRiddle_1(Context ctx) {
		return isTag(ctx, TAG_RIDDLE_1);
	}

	public static boolean isRiddle_2(Context ctx) {
		return isTag(ctx, TAG_RIDDLE_2);
	}

	public static boolean isFootballLogoQuiz_3(Context ctx) {
		return isTag(ctx, TAG_FOOTBALL_LOGO_QUIZ_3);
	}

	public static boolean isMovieQuiz_1(Context ctx) {
		return isTag(ctx, TAG_MOVIE_QUIZ_1);
	}

	public static boolean isLogoQuizCar_2(Context ctx) {
		return isTag(ctx, TAG_LOGO_QUIZ_CAR_2);
	}

	public static boolean isEmojiQuiz_1(Context ctx) {
		return isTag(ctx, TAG_EMOJI_QUIZ_1);
	}

	public static boolean is4Pics1Word_4(Context ctx) {
		return isTag(ctx, TAG_4PICS1WORD_4);
	}

	public static boolean is4Pics1Song_1(Context ctx) {
		return isTag(ctx, TAG_4PICS1SONG_1);
	}

	public static boolean isShadowQuiz_1(Context ctx) {
		return isTag(ctx, TAG_SHADOW_QUIZ_1);
	}

	/** The second Facebook page to like, or null when the app has none. */
	public static String getFbPage2(Context ctx) {
		// An empty string resource means there is no page; TextUtils.isEmpty also treats null as
		// empty.
		String url = ctx.getString(R.string.like_facebook_url_2);
		return TextUtils.isEmpty(url) ? null : url;
	}

	public static String getFeedbackMailAddress(Context ctx) {
		// Reads the feed_back_mail string resource on every call; nothing is cached.
		return ctx.getString(R.string.feed_back_mail);
	}

	/** Stores this launch as the last launch time, and as the first one when none is stored. */
	public static void recordAppLaunchTime(Context ctx) {
		// On the very first launch both keys get this same timestamp.
		long now = System.currentTimeMillis();
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// contains, not a zero default, decides whether a first time is stored, so the first value
		// is written once and never overwritten.
		if (!settings.contains(KEY_FIRST_LAUNCH_TIME)) {
			editor.putLong(KEY_FIRST_LAUNCH_TIME, now);
		}
		// Both puts go through one editor and one commit, so the two values are saved together.
		editor.putLong(KEY_LAST_LAUNCH_TIME, now).commit();
	}
}

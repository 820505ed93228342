/*
 * init runs the app's initValue, copies a subset of its switches into private statics, sets the
 * ALog debug and info flags, reads the installed versionCode and sets mInited last. Getters that
 * take a Context call initIfNeeded, which runs init from the application when needed.
 * getDaemonTaskType takes no Context and returns 0 until init has run. The remaining methods
 * return fixed values or compare the platform's SDK level.
 */
package com.mimetra.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mimetra.app.BaseApplication;
import com.mimetra.util.ALog;

/**
 * Static copy of the app's AppMetaDataBase switches plus facts about the device and build.
 * BaseApplication.onCreate calls init; a getter that is given a Context initialises lazily from
 * the application when init has not run yet.
 */
public class ApplicationMetaInfo {
	static final String TAG = "ApplicationMetaInfo";

	/** A "white" build shows no shop, earn-coins, rating, leaderboard or promo features. */
	public static boolean IsWhiteApp = false;
	/** versionCode of the installed package, read at init. */
	public static int AppVersionCode;

	private static boolean mInited = false;

	private static boolean mIsDebug;
	private static int mDaemonTaskType;
	private static boolean mIsAdInterstitialEnable;
	private static boolean mIsHouseAdBubble2ndEnable;
	private static boolean mIsVideoAdEnable;
	private static boolean mIsUnityVideoAdsEnable;
	private static boolean mIsPollfishEnable;
	private static boolean mIsSurveyInAllPageEnable;
	private static boolean mQuizStageMode;
	private static int mTagRealProject;

	/**
	 * synchronized, so two concurrent inits do not interleave their copies; a second call re-runs
	 * initValue and overwrites every copied value.
	 */
	public static synchronized void init(Context ctx, BaseApplication app, AppMetaDataBase meta) {
		meta.initValue(ctx);

		mIsDebug = meta.mIsDebug;
		mDaemonTaskType = meta.mDaemonTaskType;
		mIsAdInterstitialEnable = meta.mIsAdInterstitialEnable;
		mIsHouseAdBubble2ndEnable = meta.mIsHouseAdBubble2ndEnable;
		mIsVideoAdEnable = meta.mIsVideoAdEnable;
		mIsUnityVideoAdsEnable = meta.mIsUnityVideoAdsEnable;
		mIsPollfishEnable = meta.mIsPollfishEnable;
		mIsSurveyInAllPageEnable = meta.mIsSurveyInAllPageEnable;
		mQuizStageMode = meta.mQuizStageMode;
		mTagRealProject = meta.mTagRealProject;

		// Set before the closing log line, which prints only when mShowInfoLog was true.
		ALog.D = meta.mShowDebugLog;
		ALog.F = meta.mShowInfoLog;

		try {
			AppVersionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			ALog.w(TAG, "init(), package not found: " + e.getMessage());
		}
		// Set only after every value has been copied.
		mInited = true;

		if (ALog.F) {
			ALog.i(TAG, "init(), tag:" + mTagRealProject + ", version:" + AppVersionCode);
		}
	}

	/**
	 * The application context must be the BaseApplication subclass, as the cast requires; init is
	 * reached only while mInited is false.
	 */
	private static void initIfNeeded(Context ctx) {
		if (!mInited) {
			BaseApplication app = (BaseApplication) ctx.getApplicationContext();
			init(app, app, app.getAppMetaData());
		}
	}

	public static int getTagRealProject(Context ctx) {
		initIfNeeded(ctx);
		return mTagRealProject;
	}

	public static boolean isDebug(Context ctx) {
		initIfNeeded(ctx);
		return mIsDebug;
	}

	public static boolean isQuizStageMode(Context ctx) {
		initIfNeeded(ctx);
		return mQuizStageMode;
	}

	public static boolean isVideoAdEnable(Context ctx) {
		initIfNeeded(ctx);
		return mIsVideoAdEnable;
	}

	public static boolean isUnityVideoAdsEnable(Context ctx) {
		initIfNeeded(ctx);
		return mIsUnityVideoAdsEnable;
	}

	public static boolean isPollfishEnable(Context ctx) {
		initIfNeeded(ctx);
		return mIsPollfishEnable;
	}

	public static boolean IsSurveyInAllPageEnable(Context ctx) {
		initIfNeeded(ctx);
		return mIsSurveyInAllPageEnable;
	}

	public static boolean isAdInterstitialEnable(Context ctx) {
		initIfNeeded(ctx);
		return mIsAdInterstitialEnable;
	}

	public static boolean isHouseAdBubble2ndEnable(Context ctx) {
		initIfNeeded(ctx);
		return mIsHouseAdBubble2ndEnable;
	}

	/** 0: no daemon task, 1: DaemonSimpleTask, 2: DaemonComplexTask. */
	public static int getDaemonTaskType() {
		return mDaemonTaskType;
	}

	/** The Facebook Audience Network SDK needs API 15 or later. */
	public static boolean isFbAdApiLevelOk(Context ctx) {
		// ICE_CREAM_SANDWICH_MR1 is API 15, so API 14 and earlier return false.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
	}

	public static boolean isAndroidLaterThanFroyo(Context ctx) {
		// The test is strictly later: FROYO (API 8) itself returns false.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
	}

	public static boolean isAndroidLaterThanGingerBread(Context ctx) {
		// Strictly later than GINGERBREAD_MR1 (API 10), so API 11 and up return true.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1;
	}

	/** This is the Google Play build. */
	public static boolean isAmazonApp() {
		return false;
	}

	public static boolean isAwardRateEnable() {
		return true;
	}

	/** Google Play services are not available to this build (its Play games wrapper is a stand-in). */
	public static boolean isSupportGooglePlayServices() {
		return false;
	}

	public static String getFeedbackTitle(String appName) {
		// Example: appName "Quiz" with versionCode 12 gives "Quiz Feedback (v12)"; before init it
		// shows v0.
		return appName + " Feedback (v" + AppVersionCode + ")";
	}
}

/*
 * Plain public fields with no logic. ApplicationMetaInfo.init calls initValue and then copies only
 * some of these fields into its statics; others, such as mIsHouseBannerAdEnable, are read from
 * this object directly.
 */
package com.mimetra.content;

import android.content.Context;

/**
 * The app's build switches. The app sets the fields in initValue, which ApplicationMetaInfo.init
 * calls; until then they hold Java defaults.
 */
public abstract class AppMetaDataBase {

	public boolean mIsDebug;
	public boolean mDisableRemoteConfig;
	public int mDaemonTaskType;
	public boolean mIsChildrenDirected;
	public boolean mIsAdBannerEnable;
	public boolean mIsHouseBannerAdEnable;
	public int mAutoShowInterstitialAd;
	public boolean mIsAdInterstitialEnable;

	public boolean mIsHousePopupAdEnable;
	public boolean mIsHouseAdBubble2ndEnable;

	public boolean mIsVideoAdEnable;
	public boolean mIsUnityVideoAdsEnable;
	public boolean mIsAppodealEnable;
	public boolean mIsFbAdEnable;
	public boolean mIsChartboostEnable;
	public boolean mIsPollfishEnable;
	public boolean mIsSurveyInAllPageEnable;

	public boolean mShowInfoLog;
	public boolean mShowDebugLog;
	public boolean mQuizStageMode;

	public int mTagRealProject;

	public AppMetaDataBase() {
	}

	/**
	 * Receives the Context passed to ApplicationMetaInfo.init, which is the Application.
	 */
	protected abstract void initValue(Context context);
}

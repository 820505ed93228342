package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.util;

import android.content.Context;

import com.mimetra.content.AppConfig;
import com.mimetra.content.AppMetaDataBase;

/**
 * Sets fixed values for the base class's configuration fields. It runs in release mode with remote
 * config on and content marked as child-directed. Banner, interstitial and house ads are on,
 * generic video ads are off, Unity, Appodeal and Facebook ads are on, and surveys and extra logs
 * are off.
 */
public class AppMetaData extends AppMetaDataBase {

	@Override
	protected void initValue(Context context) {
		
		// All values are constants, so the context argument is never read.
		mIsDebug = false;
		mDisableRemoteConfig = false;
		mDaemonTaskType = 0;
		mIsChildrenDirected = true;
		mIsAdBannerEnable = true;
		mIsHouseBannerAdEnable = true;
		mAutoShowInterstitialAd = 1;
		mIsAdInterstitialEnable = true;

		mIsHousePopupAdEnable = true;
		mIsHouseAdBubble2ndEnable = true;
		
		mIsVideoAdEnable = false;
		mIsUnityVideoAdsEnable = true;        // Unity
		mIsAppodealEnable = true;
		mIsFbAdEnable = true;
		mIsChartboostEnable = false;
		mIsPollfishEnable = false;
		mIsSurveyInAllPageEnable = false;

		mShowInfoLog = false;
		mShowDebugLog = false;
		mQuizStageMode = true;
		
		mTagRealProject = AppConfig.TAG_VELDE_TEC_1;
		
	}

}

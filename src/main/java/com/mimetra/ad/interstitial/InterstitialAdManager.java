/*
 * Decides whether an interstitial is shown and whether it is a house ad (a promo app dialog) or a
 * monetization ad handed to the application's InterstitialAdsMediator. All state is static and
 * shared across calls: the allowed ad type, the show interval, the chosen house app and the
 * launch-ad flag. init records launch data and loads the interval and allowed type. touchLaunchAd
 * and touchNormalAd prime the mediator, then tryToShowLaunchAd or showNormalAd pick a type and
 * either call mediator.showAd or pop the house dialog. Alternating between the two types depends
 * on the last shown type and time kept through AdConfig.
 */
package com.mimetra.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.mimetra.R;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.mediation.InterstitialAdsMediator;
import com.mimetra.ad.view.PromoAppDialog;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.AppConfig;
import com.mimetra.util.ALog;
import com.mimetra.util.FileUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.ThreadUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class InterstitialAdManager {
    public static final String TAG = "InterstitialAdManager";
	/**
	 * Cached allowed type; it stays null until loadConfig or the first getAllowAdType call fills
	 * it.
	 */
	private static InterstitialAdType mAllowAdType = null;
	/**
	 * init sets this to true when the app metadata is children-directed, and nothing here resets
	 * it to false.
	 */
	public static boolean mChildrenDirect = false; //For children-directed apps.

	private static boolean mInited = false;
	/**
	 * Compared in timePassEnoughToShowAd with the time since the last recorded interstitial. It is
	 * set by init, so it is 0 before init runs and every interval check passes.
	 */
	private static long mShowAdTimeInterval; //in ms.
	/**
	 * House app picked by decideAdType or decideAdTypeForLaunch and read by handleHouseAd. It
	 * persists between calls, so a later showNormalAd asking for HouseAd reuses an earlier pick.
	 */
	private static PromoApp mHouseApp = null;

    private static ScheduledThreadPoolExecutor mExec;

    /**
     * Volatile because init writes it without the class lock while tryToShowLaunchAd reads and
     * writes it under the lock.
     */
    public static volatile boolean mIsShowLaunchAdCalled = false;

	//--------------------------------------------------------------------------------------------//
	public static void init(Activity activity, BaseApplication application) {
		Context context = application.getApplicationContext();

		if (ALog.D) {
			ALog.i(TAG, "InterstitialAdManager init()");
		}

		AppConfig.recordAppLaunchTime(activity);
        AdConfig.initForAppLaunch(context);

		mShowAdTimeInterval = application.getShowInterstitialAdTimeInterval();

		// Replaces the cached allowed type, so a changed ad config takes effect on each init.
		loadConfig(application);

        if (application.getAppMetaData().mIsChildrenDirected) {
            mChildrenDirect = true;
        }

        // Reset so that after each init, tryToShowLaunchAd can act once more.
        mIsShowLaunchAdCalled = false;
        mInited = true;
	}

	/**
	 * Unlike getAllowAdType, this always reloads the allowed type, under the class lock.
	 */
	public static synchronized void loadConfig(BaseApplication application) {
		mAllowAdType = AdConfig.getInterstitialAdTypeBasedOnAllowAdType(application);
	}

	/**
	 * Runs under the class lock, so only one executor is ever created, on the first call.
	 */
	public static synchronized ScheduledThreadPoolExecutor getThreadExecutor() {
        if (mExec == null) {
            mExec = ThreadUtil.createScheduledThreadExecutor(1, 1, 120, TimeUnit.SECONDS, true);
        }
        return mExec;
    }

    //--------------------------------------------------------------------------------------------//
	//If this is not the class-wide interstitial setting, you may need to get Ad Type dynamically
	private static InterstitialAdType getAllowAdType(Context context) {
		// Falls back to a lookup through the given context when loadConfig has not run. Once
		// cached, the value is returned whatever context is passed.
		if (mAllowAdType == null) {
			mAllowAdType = AdConfig.getInterstitialAdTypeBasedOnAllowAdType(context);
		}
		return mAllowAdType;
	}

	//--------------------------------------------------------------------------------------------//
	/** Chooses between house ad and monetization ad based on the last shown interstitial type. */
	private static InterstitialAdType decideAdType(Activity activity) {
		InterstitialAdType adTypeToShow;
		BaseApplication application = (BaseApplication) activity.getApplication();
		//------------------------------------------------------------------------------------
		String lastShowAdType = AdConfig.getLastShowInterstitialType(activity);
		// No recorded type means no interstitial has been shown yet, so the launch priority rule
		// decides.
		if (lastShowAdType == null) {
			adTypeToShow = decideAdTypeForLaunch(activity);
		} else if (lastShowAdType.equalsIgnoreCase(InterstitialAdType.HouseAd.toString())) {
			adTypeToShow = InterstitialAdType.Monetization;
		} else {
			// After a monetization ad, AdConfig decides whether a house ad is due, and the app
			// comes from the "popup_1st" plan. If the lookup returns null, the retry below runs.
			if (AdConfig.toShowHouseInterstitial(application, lastShowAdType)) {
                mHouseApp = PromoAppLoader.getPlanPromoAppData(
                        application, "popup_1st", true,
                        AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(activity),
                        PromoApp.CheckInterstitial.Check_True);
                adTypeToShow = InterstitialAdType.HouseAd;
			} else {
				adTypeToShow = InterstitialAdType.Monetization;
			}
		}

		// If the house app lookup above returned null, it is retried once. If it is still null,
		// monetization is shown instead.
		if (adTypeToShow == InterstitialAdType.HouseAd && mHouseApp == null) {
            // Reached only from the toShowHouseInterstitial branch, because the launch path picks
            // HouseAd only with a non-null app.
            mHouseApp = PromoAppLoader.getPlanPromoAppData(
					application, "popup_1st", true,
                    AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(activity),
                    PromoApp.CheckInterstitial.Check_True);
			if (mHouseApp == null) {
				adTypeToShow = InterstitialAdType.Monetization;
			}
		}

		if (ALog.D) {
			ALog.i(TAG, "decideAdType(), adTypeToShow [" + adTypeToShow + "], lastShowAdType [" + lastShowAdType + "]");
		}

		return adTypeToShow;
	}

	/**
	 * Priority 3 or lower gives a house ad: priority 2 gives HouseAd and priority 5 gives
	 * Monetization, as does having no app. mHouseApp is overwritten even when monetization is
	 * returned.
	 */
	private static InterstitialAdType decideAdTypeForLaunch(Activity activity) {
		InterstitialAdType adType;
		BaseApplication application = (BaseApplication) activity.getApplication();
		mHouseApp = PromoAppLoader.getTopPriorityPromoAppData(
				application, true, AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(activity), PromoApp.CheckInterstitial.Check_True);
		if (mHouseApp != null) {
			if (ALog.D) {
				ALog.i(TAG, "decideAdTypeForLaunch(), the promo-house-app's priority is " + mHouseApp.mPriority);
			}
			if (mHouseApp.mPriority <= 3) {
				adType = InterstitialAdType.HouseAd;
			} else {
				adType = InterstitialAdType.Monetization;
			}
		} else {
				adType = InterstitialAdType.Monetization;
		}
		return adType;
	}

	//--------------------------------------------------------------------------------------------//
	/**
	 * This method should be called after {@link #init(Activity, BaseApplication)}, and in a context as early as possible.
	 * When an app launches the first time, this method does not touch any ad.
     */
	public static synchronized void touchLaunchAd(Activity activity) {
		// Only configs that allow monetization touch the mediator; house-only or None configs do
		// nothing here.
		if (   getAllowAdType(activity) != InterstitialAdType.HouseAd
                && getAllowAdType(activity) != InterstitialAdType.None) {
			//Show ad only after first launch.
			if (SettingsCommonUtil.isFirstLaunchForApp(activity)) {
				ALog.i(TAG, "touchLaunchAd(). ----------- First launch of this app, will not show any ad. ");
			} else {
                // Read only for the debug log below.
                boolean isChildrenDirected =
                        ((BaseApplication)activity.getApplication()).getAppMetaData().mIsChildrenDirected;
                InterstitialAdsMediator mediator = getBaseApplication(activity)
                        .getInterstitialAdsMediator();
                mediator.touchLaunchAd(activity);

				if (ALog.D) {
					ALog.i(TAG, "touchLaunchAd(). ----------- isChildrenDirected ["
                            + isChildrenDirected + "]");
				}
			}
		} else {
			ALog.i(TAG, "touchLaunchAd(). allowedAdType - [" + getAllowAdType(activity)
                    + "]. Do nothing, return.");
		}
	}

	/**
	 * Show ad when launching app, usually in the main screen.
	 */
	public static synchronized void tryToShowLaunchAd(Activity activity) {
		// Returns at once if a launch ad was already attempted since the last init.
		if (mIsShowLaunchAdCalled) {
			if (ALog.F) {
				ALog.i(TAG, "tryToShowLaunchAd(). ----------- mIsShowLaunchAdCalled already called, do nothing and return.");
			}
        } else {
			InterstitialAdType launchAdType;
			InterstitialAdType allowAdType = getAllowAdType(activity);
			BaseApplication ba = (BaseApplication)activity.getApplication();
			// Children-directed apps always get a house ad at launch, even when the allowed type
			// is None.
			if (ba.getAppMetaData().mIsChildrenDirected) {
                launchAdType = InterstitialAdType.HouseAd;
            } else if (allowAdType == InterstitialAdType.All) {
				launchAdType = decideAdTypeForLaunch(activity);
			} else {
				launchAdType = allowAdType;
			}

			if (ALog.F) {
				ALog.i(TAG, "tryToShowLaunchAd(). ----------- launchAdType [" + launchAdType
						+ "], isChildrenDirected [" + ba.getAppMetaData().mIsChildrenDirected + "]" );
			}

            // Set before any show, so the attempt is used up even when the type is None or the
            // show fails.
            mIsShowLaunchAdCalled = true;

			if (launchAdType == InterstitialAdType.Monetization) {
				InterstitialAdsMediator mediator = getBaseApplication(activity).getInterstitialAdsMediator();
				mediator.showAd(activity);
			} else if (launchAdType == InterstitialAdType.HouseAd) {
				handleHouseAd(activity);
			}
        }
	}

	/**
	 * Touches the normal (non-launch) interstitial ad, initializing this manager first if needed.
	 */
	public static synchronized void touchNormalAd(final Activity activity) {
		// Same gate as touchLaunchAd; init runs here first if needed so the interval and flags
		// exist before the mediator is touched.
		if (   getAllowAdType(activity) != InterstitialAdType.HouseAd
			&& getAllowAdType(activity) != InterstitialAdType.None) {
			if (! mInited) {
				init(activity, (BaseApplication)activity.getApplication());
			}

			ALog.i(TAG, "InterstitialAdManager---touchNormalAd()    -----------------------   BEGIN --------------------- ");
			InterstitialAdsMediator mediator = getBaseApplication(activity).getInterstitialAdsMediator();
			mediator.touchNormalAd(activity);
		} else {
			if (ALog.D) {
				ALog.i(TAG, "touchNormalAd(). allowedAdType - [" + getAllowAdType(activity) + "]. Do nothing, return.");
			}
		}
	}

	/**
	 * Checks run in order: allowed type None, then the interval when countTimeInterval is true,
	 * then the network, then a clash between the allowed and specified types. For example, with a
	 * 60000 ms interval and the last ad 30000 ms ago, it returns early.
	 */
	public static synchronized void showNormalAd(
            Activity activity, InterstitialAdType specifiedAdType, boolean countTimeInterval, String tag) {
		InterstitialAdType allowAdType = getAllowAdType(activity);
		if (allowAdType == InterstitialAdType.None) {
			ALog.i(TAG, "------ {{{ showNormalAd }}} -, allowed-Ad-Type [NONE]" + ", tag [" + tag + "]");
		} else {
			long timePassed = -1;
			if (countTimeInterval) {
				boolean timePassedEnough = timePassEnoughToShowAd(activity);
				timePassed = System.currentTimeMillis() - AdConfig.getLastShowInterstitialTime(activity);
				if (! timePassedEnough) {
					ALog.i(TAG, "------ {{{ showNormalAd }}} -, timePassedEnough - false, showAdInterval ["
							+ mShowAdTimeInterval + "], timePassed [" + timePassed + "], do nothing");
					return;
				}
            }

            if (! hasNetwork(activity)) {
                ALog.i(TAG, "------ {{{ showNormalAd }}} -, NO internet, do nothing" + ", tag [" + tag + "]");
            } else {
				int houseAppPriority;
				// A specified type the allowed type forbids shows nothing. A specified None also
				// falls through to neither show branch.
				if ((allowAdType == InterstitialAdType.HouseAd && specifiedAdType == InterstitialAdType.Monetization)
					|| (allowAdType == InterstitialAdType.Monetization && specifiedAdType == InterstitialAdType.HouseAd)) {
					//do nothing
				} else {
					String lastAdType = AdConfig.getLastShowInterstitialType(activity);
					// Read before decideAdType may replace mHouseApp, so the logged priority
					// belongs to the previous pick.
					houseAppPriority = (mHouseApp == null ? -1 : mHouseApp.mPriority);

					InterstitialAdType adTypeToShow;
					// All defers to the allowed type, and when that is All as well, to
					// decideAdType's alternation.
					if (specifiedAdType == InterstitialAdType.All) {
						if (allowAdType == InterstitialAdType.All) {
							adTypeToShow = decideAdType(activity);
						} else {
							adTypeToShow = allowAdType;
						}
					} else {
						adTypeToShow = specifiedAdType;
					}

					ALog.i(TAG, "------ {{{ showNormalAd }}} ===^@^===Show Interstitial Ad ===^@^===");
					ALog.i(TAG, "last ad type [" + lastAdType
							+ "], house ad priority [" + houseAppPriority
							+ "], timeInterval [" + countTimeInterval + "], showAdInterval ["
							+ mShowAdTimeInterval
							+ "], time passed since last ad [" + timePassed
							+ "], Specified-AdType [" + specifiedAdType
							+ "], AdType to show [" + adTypeToShow
							+ "], tag [" + tag + "]"
					);

					if (adTypeToShow == InterstitialAdType.Monetization) {
						InterstitialAdsMediator mediator = getBaseApplication(activity).getInterstitialAdsMediator();
						mediator.showAd(activity);
					} else if (adTypeToShow == InterstitialAdType.HouseAd) {
						handleHouseAd(activity);
					}
				}
			}
		}
	}

	/**
	 * Pops the given promo app. With none given, it looks one up by promoWay, skipping the
	 * showed-too-much check. Nothing happens offline or when no app is found.
	 */
	public static void requestHouseAdImmediately(Activity act, PromoApp promoApp,
                                                 boolean recordShowAdTime, String promoWay) {
		if (hasNetwork(act)) {
			if (ALog.D) {
				ALog.i(TAG, "requestHouseAdImmediately()");
			}
			PromoApp houseAppToPromo = promoApp;
			if (houseAppToPromo == null) {
                houseAppToPromo = PromoAppLoader.getPlanPromoAppData(
						(BaseApplication) act.getApplication(),
						promoWay,
                        true,
                        false, //checkIfShowedToMuch
                        PromoApp.CheckInterstitial.Check_True
				);
				if (houseAppToPromo == null) {
					return;
				}
			}
			popupHouseAdDialog(act, houseAppToPromo, recordShowAdTime);
		}
	}

	/**
	 * Uses the app from the latest decide call; popupHouseAdDialog falls back to the "popup_1st"
	 * plan when it is null.
	 */
	private static void handleHouseAd(Activity activity) {
		popupHouseAdDialog(activity, mHouseApp, true);
	}

	/**
	 * Any exception, including one from opening the icon file, is logged and swallowed, and
	 * records written before the throw remain.
	 */
	private static void popupHouseAdDialog(final Activity activity,
                                           PromoApp appToPromo, boolean recordShowAdTime) {
		try {
            if (appToPromo == null) {
                //sometimes app doesn't have house-ad to be promoted.
                ALog.w(TAG, "Passed-in appToPromo is null!");
                //try the 1st popup app.
                appToPromo = PromoAppLoader.getPlanPromoAppData(
                        (BaseApplication) activity.getApplication(),
                        "popup_1st",
                        true,
                        AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(activity),
                        PromoApp.CheckInterstitial.Check_True
                );
                if (appToPromo == null) {
                    ALog.w(TAG, "Passed-in appToPromo is null! " +
                            "Also there's no house ad to promo!");
                    return;
                }
            }
            if (ALog.F) {
                ALog.i(TAG, "show interstitial house ad for " + appToPromo.mName);
            }

            String iconFileName = appToPromo.mIconLocalName;
            final PromoAppDialog pad = new PromoAppDialog(1, activity, appToPromo, false, null);
            pad.getWindow().getAttributes().windowAnimations = R.style.LeftInRightOutDialogAnimation;

            //Show the dialog after a short delay.
            ThreadUtil.uiThreadHandler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    // The activity may finish during the 750 ms delay, and then the dialog is not
                    // shown.
                    if (!activity.isFinishing()) {
                        pad.show();
                    }
                }
            }, 750L);

            // Count, type and time are recorded at once, even if the delayed show is later
            // skipped. Recording HouseAd makes the next decideAdType pick monetization.
            AdConfig.recordShowInterstitialCount(activity);
            AdConfig.setLastShowInterstitialType(activity, InterstitialAdType.HouseAd.toString());
            if (recordShowAdTime) {
                AdConfig.recordLastShowInterstitialTime(activity,
                        "InterstitialAdManager.popupHouseAdDialog()");
            }

            AdConfig.recordShowHouseAdCount(activity, appToPromo.mPackage);
            // A missing or invalid icon file is deleted and downloaded in the background; the
            // dialog above is created without waiting for it.
            boolean iconDownloaded = FileUtil.isFileExistAndValid(activity, iconFileName);
            if (!iconDownloaded) {
                if (ALog.D) {
                    ALog.d(TAG, "iconFileName - " + iconFileName
                            + " has not been downloaded. Start downloading now.");
                }
                activity.deleteFile(iconFileName);
                NetworkUtil.asyncDownloadFile(appToPromo.mIconUrl,
                        activity.openFileOutput(iconFileName, Context.MODE_PRIVATE));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ALog.w(TAG, e.getMessage());
        }
    }

    //--------------------------------------------------------------------------------------------//
	static boolean timePassEnoughToShowAd(Context context) {
        // Equality passes: with an interval of 60000 ms, 60000 ms since the last ad gives true and
        // 45000 ms gives false.
        long timePassed = System.currentTimeMillis() - AdConfig.getLastShowInterstitialTime(context);
		return timePassed >= mShowAdTimeInterval;
	}

	private static boolean hasNetwork(Context context) {
		return NetworkUtil.haveInternet(context);
	}

	private static BaseApplication getBaseApplication(Activity activity) {
		return (BaseApplication) activity.getApplication();
	}
}

/*
 * At process start, onCreate hands the app's AppMetaDataBase to ApplicationMetaInfo.init, which
 * runs its initValue and copies its switches. Only after that does it have the app register its
 * notification texts, so those switches are already set when setupNotificationInfo runs. The
 * remaining abstract members are factory hooks that a concrete application fills in: ad adapters,
 * IAP items, promo-app config and five interstitial ad instance sets. The interstitial mediator is
 * the only shared state; it is built lazily under the instance lock and kept for the life of the
 * process.
 */
package com.mimetra.app;

import android.app.Activity;
import android.app.Application;

import com.mimetra.ad.VideoAdBaseHandler;
import com.mimetra.ad.adapter.AdmobAdapter;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.ChartboostAdapter;
import com.mimetra.ad.adapter.FacebookANAdapter;
import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.mediation.AdInstanceDefinition;
import com.mimetra.ad.mediation.InterstitialAdsMediator;
import com.mimetra.app.config.model.PromoAppConfig;
import com.mimetra.content.AppMetaDataBase;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.iap.IapItem;

import java.util.ArrayList;

/**
 * Base of the app's Application: sets up the meta info and the notification texts at start, and
 * asks the app for its ad adapters, ad instance sets, IAP items and promo-app config.
 */
public abstract class BaseApplication extends Application {
	static final String TAG = "BaseApplication";

	/**
	 * Null until getInterstitialAdsMediator first runs, and never reset afterwards.
	 */
	private InterstitialAdsMediator mInterstitialAdsMediator;

	@Override
	public void onCreate() {
		super.onCreate();
		// The Application is passed both as the Context and as the BaseApplication; init reads the
		// installed versionCode through the latter.
		ApplicationMetaInfo.init(this, this, getAppMetaData());
		setupNotificationInfo();
	}

	public abstract AppMetaDataBase getAppMetaData();

	public abstract VideoAdBaseHandler getVideoAdHandler();

	public abstract ChartboostAdapter getChartboostAdapter();

	public abstract UnityAdsAdapter getUnityAdsAdapter();

	public abstract UnityAdsCustomListener getUnityAdsCustomListener();

	public abstract FacebookANAdapter getFacebookANAdapter();

	public abstract AppodealAdapter getAppodealAdapter();

	public abstract AdmobAdapter getAdmobAdapter();

	/** Registers the reminder notification texts (NotificationSettings) for the daemon task. */
	protected abstract void setupNotificationInfo();

	/** Minimum time in ms between two interstitial ads. */
	public abstract long getShowInterstitialAdTimeInterval();

	/** Start-up tasks that need an Activity; run once per process from the main screen. */
	public abstract Runnable[] getProjectInitTasks(Activity activity);

	/** Creates the ad instance definitions that the createAdInstanceSetFor* methods read. */
	protected abstract void initAdInstanceDefinitions();

	protected abstract AdInstanceDefinition[] createAdInstanceSetForFirst();

	protected abstract AdInstanceDefinition[] createAdInstanceSetForSecond();

	protected abstract AdInstanceDefinition[] createAdInstanceSetForThird();

	protected abstract AdInstanceDefinition[] createAdInstanceSetForLaunchTop();

	protected abstract AdInstanceDefinition[] createAdInstanceSetForLaunchBottom();

	public abstract ArrayList<IapItem> getIapItems();

	public abstract PromoAppConfig getPromoAppConfig();

	/** The interstitial mediator of this process, built on first use from the app's ad sets. */
	public synchronized InterstitialAdsMediator getInterstitialAdsMediator() {
		// The method is synchronized on this instance, so two threads asking at once build only
		// one mediator and call initAdInstanceDefinitions only once.
		if (mInterstitialAdsMediator == null) {
			// This must come before the five create calls, which read the definitions it makes;
			// the sets go to the mediator in the order first, second, third, launch top, launch
			// bottom.
			initAdInstanceDefinitions();
			mInterstitialAdsMediator = new InterstitialAdsMediator(this,
					createAdInstanceSetForFirst(),
					createAdInstanceSetForSecond(),
					createAdInstanceSetForThird(),
					createAdInstanceSetForLaunchTop(),
					createAdInstanceSetForLaunchBottom());
		}
		return mInterstitialAdsMediator;
	}

	/** No Pollfish survey adapter unless the app provides one. */
	public PollfishAdapter getPollfishAdapter() {
		return null;
	}
}

/*
 * Every lifecycle callback first calls the superclass and then forwards to the process's
 * AdsLifecycler with this Activity. onStart then does three things in order: it pays install
 * awards through the subclass's awardInstalledApp, sets banner visibility, and touches the normal
 * interstitial when both switches allow it. Subclasses supply the layout ids, the house ad data
 * and the boolean switches that steer these steps. workOnInterstitialAd is the call they make to
 * show an interstitial at points of their own choosing.
 */
package com.mimetra.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.ad.interstitial.InterstitialAdType;
import com.mimetra.app.config.PromoAppInstallationTracker;

/**
 * Base of every screen: forwards the lifecycle to the ad adapters, shows or hides the banner
 * slots, touches and shows interstitials where the screen allows them, and pays the award for
 * promoted apps installed while the user was away.
 */
public abstract class SimpleBaseActivity extends Activity {

	static final String TAG = "SimpleBaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdsLifecycler.getInstance(this).onCreate(this);
	}

	/**
	 * The layout is set by now (subclasses call setContentView in onCreate), so the banner slots
	 * are filled here, and again on every return (e.g. after the remove-ad purchase). Installs
	 * made while away are paid here too, before the subclass's onStart draws the counts.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		AdsLifecycler.getInstance(this).onStart(this);

		// The anonymous awarder only forwards to this Activity's abstract awardInstalledApp;
		// nothing is paid when the app's promo config does not award coins.
		PromoAppInstallationTracker.awardInstalledApps(this,
				new PromoAppInstallationTracker.InstalledAppAwarder() {
					@Override
					public void awardInstalledApp(boolean installFirstTime, String appName,
							boolean importantApp) {
						SimpleBaseActivity.this.awardInstalledApp(installFirstTime, appName,
								importantApp);
					}
				});

		setupBanner();

		// Here the interstitial is only touched with touchNormalAd; showing happens only through
		// workOnInterstitialAd.
		if (handlePopupAdInSimpleBaseActivity() && shouldShowInterstitialAd()) {
			InterstitialAdManager.touchNormalAd(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsLifecycler.getInstance(this).onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdsLifecycler.getInstance(this).onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdsLifecycler.getInstance(this).onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdsLifecycler.getInstance(this).onDestroy(this);

		// Only screens whose runGcOnDestory returns true request a collection, and System.gc is a
		// hint the runtime may ignore.
		if (runGcOnDestory()) {
			System.gc();
		}
	}

	/**
	 * Both slots are optional (dialog layouts have neither). The third-party banner container is
	 * left empty: no banner SDK is linked.
	 */
	private void setupBanner() {
		// findViewById returns null when the layout lacks the id; each branch below checks for
		// null, or uses instanceof, which is false for null.
		View adView = findViewById(getAdViewId());
		View houseAdView = findViewById(getHouseAdViewId());

		// With ads off both slots are hidden; with ads on the third-party slot keeps whatever
		// visibility its layout gives it.
		if (!displayAd()) {
			if (adView != null) {
				adView.setVisibility(View.GONE);
			}
			if (houseAdView != null) {
				houseAdView.setVisibility(View.GONE);
			}
		} else if (houseAdView instanceof ImageView) {
			BaseApplication app = (BaseApplication) getApplication();
			// The house slot is shown only when it is an ImageView and the app's
			// mIsHouseBannerAdEnable switch is on; a missing or non-image view is left untouched.
			if (app.getAppMetaData().mIsHouseBannerAdEnable) {
				houseAdView.setVisibility(View.VISIBLE);
				HouseAdKeeper.instance(this, getHouseAdData()).showHouseAd((ImageView) houseAdView);
			} else {
				houseAdView.setVisibility(View.GONE);
			}
		}
	}

	/** Call where a new interstitial may fit (e.g. after moving to a new picture). */
	protected void workOnInterstitialAd() {
		if (shouldShowInterstitialAd()) {
			// The last argument is the screen's simple class name, so each subclass reports itself
			// under its own name.
			InterstitialAdManager.showNormalAd(this, InterstitialAdType.All, true,
					getClass().getSimpleName());
		}
	}

	/** Screens that must never get an interstitial (dialogs) return false. */
	protected boolean shouldShowInterstitialAd() {
		return true;
	}

	/** android:onClick of the house banner: opens the promoted app's store page. */
	public void promo(View view) {
		HouseAdKeeper.instance(this, getHouseAdData()).promoHouseAd(this);
	}

	/** Whether this screen shows banners. */
	protected abstract boolean displayAd();

	/** Whether onStart touches the normal interstitial; false where the screen does it itself. */
	protected abstract boolean handlePopupAdInSimpleBaseActivity();

	/** Pays the user for installing a promoted app; a repeat install is not the first time. */
	protected abstract void awardInstalledApp(boolean installFirstTime, String appName,
			boolean importantApp);

	protected abstract boolean runGcOnDestory();

	/** Id of the third-party banner container in the layout. */
	protected abstract int getAdViewId();

	/** Id of the house banner ImageView in the layout. */
	protected abstract int getHouseAdViewId();

	protected abstract HouseAdKeeper.HouseAdData getHouseAdData();
}

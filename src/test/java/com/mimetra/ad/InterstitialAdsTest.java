/*
 * Checks, under Robolectric, how InterstitialAdManager chooses between a house ad (a promo dialog
 * for an app that is not installed) and a monetization ad. Each test starts from a set-up activity
 * on which the manager is initialized. install marks a promo package as present, and launch
 * re-initializes the manager. show asks for a normal ad; newHouseAd then idles the main looper and
 * reads the newest dialog. AdConfig's last-shown type tells which kind went out.
 */
package com.mimetra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.ad.interstitial.InterstitialAdType;
import com.mimetra.app.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The interstitial decisions InterstitialAdManager makes for this app. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
	static final String TAG = "InterstitialAdsTest";

	Activity mAct;
	/**
	 * The last dialog already read, so a dialog still on screen from an earlier request is not
	 * counted again.
	 */
	Dialog mSeen;

	@Before
	public void setUp() {
		mAct = Robolectric.buildActivity(Activity.class).setup().get();
		launch();
	}

	void launch() {
		// Called again after each install below, so the next decision starts from a fresh init
		// with that package present.
		InterstitialAdManager.init(mAct, (BaseApplication) mAct.getApplication());
	}

	void show(boolean countInterval) {
		// true makes the request respect the interval since the last recorded show, as
		// noAdInsideTheIntervalOrWithoutNetwork shows. false lets a house ad through right after a
		// recorded time.
		InterstitialAdManager.showNormalAd(mAct, InterstitialAdType.All, countInterval, TAG);
	}

	/** The app named by the house ad dialog shown since the last call, or null if none was. */
	String newHouseAd() {
		// Advances 750 ms of main-looper time so that a dialog shown after a delay is up before it
		// is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || d == mSeen) {
			return null;
		}
		mSeen = d;
		// The promo app name label tells which app the house ad promotes.
		return ((TextView) d.findViewById(R.id.promo_app_name)).getText().toString();
	}

	void install(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		// Registers the package with the shadow package manager, so the manager sees it as
		// installed.
		shadowOf(mAct.getPackageManager()).installPackage(pi);
	}

	@Test
	public void launchRuleGivesAHouseAdUpToPriority3AndTheChildrensLaunchAdIsOneAlways() {
		// Each install drops the promoted app from the candidates. The normal path shows Word
		// Garden, then Flag Parade Quiz, and then nothing.
		show(false);
		assertEquals("Word Garden", newHouseAd());
		install("com.example.wordgarden");
		launch();
		show(false);
		assertEquals("Flag Parade Quiz", newHouseAd());
		install("com.example.flagparade");
		launch();
		show(false);
		// Top app has priority 6: monetization, and no network ad fills.
		assertNull(newHouseAd());
		assertNull(AdConfig.getLastShowInterstitialType(mAct));

		// The launch-ad path still shows a house ad (Color Drops) after the normal path showed
		// none.
		InterstitialAdManager.tryToShowLaunchAd(mAct);
		assertEquals("Color Drops", newHouseAd());
	}

	@Test
	public void afterAHouseAdComesMonetizationAndAfterThatAHouseAd() {
		show(false);
		assertNotNull(newHouseAd());
		show(false);
		// The request right after a house ad shows no house ad, and the recorded type stays
		// HouseAd because no network ad filled.
		assertNull(newHouseAd());
		assertEquals(InterstitialAdType.HouseAd.toString(), AdConfig.getLastShowInterstitialType(mAct));

		// As the mediator records a network ad it showed.
		AdConfig.setLastShowInterstitialType(mAct, InterstitialAdType.Monetization.toString());
		show(false);
		assertNotNull(newHouseAd());

		// With every promo app installed no house ad is left, so monetization comes again.
		for (String pkg : new String[] { "com.example.wordgarden", "com.example.flagparade", "com.example.colordrops" }) {
			install(pkg);
		}
		AdConfig.setLastShowInterstitialType(mAct, InterstitialAdType.Monetization.toString());
		// Clears the logs so the check below sees only this request's messages.
		ShadowLog.clear();
		show(false);
		assertNull(newHouseAd());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAdsMediator").toString().contains("no interstitial is loaded"));
	}

	@Test
	public void aHouseAdDueWhenTheScreenHasClosedIsNotShown() {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		mAct = c.get();
		show(false);
		mAct.finish();
		// The screen is destroyed before newHouseAd idles the looper, so any delayed show finds
		// the activity gone.
		c.pause().stop().destroy();
		assertNull(newHouseAd());
	}

	@Test
	public void noAdInsideTheIntervalOrWithoutNetwork() {
		AdConfig.setLastShowInterstitialType(mAct, InterstitialAdType.Monetization.toString());
		// A recent show time combined with Monetization as the last type means that only the
		// interval can stop the next house ad.
		AdConfig.recordLastShowInterstitialTime(mAct, TAG);
		show(true);
		assertNull(newHouseAd());

		ConnectivityManager cm = (ConnectivityManager) mAct.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		show(false);
		assertNull(newHouseAd());

		// With the network restored, a house ad appears. This shows that the two earlier nulls
		// came from the interval and from being offline.
		shadowOf(cm).setActiveNetworkInfo(online);
		show(false);
		assertNotNull(newHouseAd());
	}

	@Test
	public void appodealNoFillEndsTheMonetizationPathAndRecordsNothing() {
		// The waterfall reaches the Appodeal stand-in after both AdMob instances fail.
		InterstitialAdManager.touchNormalAd(mAct);
		InterstitialAdManager.showNormalAd(mAct, InterstitialAdType.Monetization, false, TAG);
		assertNull(newHouseAd());
		// Nothing is recorded when no ad fills: the type stays null and the show time stays 0.
		assertNull(AdConfig.getLastShowInterstitialType(mAct));
		assertEquals(0L, AdConfig.getLastShowInterstitialTime(mAct));
	}
}

/*
 * Interstitial ad built on the static Appodeal SDK calls and plugged into BaseInterstitialAd's
 * load-and-show flow. A request registers a callback listener and caches one interstitial, and
 * showing calls Appodeal.show. SDK events are translated into the base class's loaded, failed,
 * opened, left-application and closed handlers.
 */
package com.mimetra.ad.adapter.impl.appodeal;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.ad.interstitial.InterstitialAdInterface;

public class AppodealInterstitialAd extends BaseInterstitialAd {

    public AppodealInterstitialAd(Activity activity, String tag, String adId) {
        super(activity, tag, adId);
    }

    /**
     * Left empty because no per-instance ad object exists here; every call goes through Appodeal's
     * static methods.
     */
    @Override
    protected void createConcreteNewAd(Activity activity, String adId) {
    }

    @Override
    public synchronized boolean isLoading() {
        return mStatus == AdStatus.Loading;
    }

    /**
     * Asks the SDK rather than mStatus, so a cached interstitial counts as loaded no matter which
     * instance requested it.
     */
    @Override
    public synchronized boolean isLoaded() {
        return Appodeal.isLoaded(1);
    }

    @Override
    protected long getThresholdAdLoadingTimeOut() {
        return 100L;
    }

    /**
     * The listener is set before cache so the load result reaches this instance. The SDK holds one
     * callback setter, so the most recent requester's listener receives later events.
     */
    @Override
    protected void requestConcreteAd(Activity activity, AutoShow autoShow) {
        Appodeal.setInterstitialCallbacks(new AdListenerImpl());
        Appodeal.cache(activity, 1);
    }

    @Override
    protected void showConcreteAd(Activity activity) {
        Appodeal.show(activity, 1);
    }

    //---------------------------------------------------------------------------------------------
    /** Forwards Appodeal interstitial callbacks to the base ad. */
    private class AdListenerImpl implements InterstitialCallbacks {

        @Override
        public void onInterstitialLoaded(boolean isPrecache) {
            AppodealInterstitialAd.this.onAdLoaded();
        }

        @Override
        public void onInterstitialFailedToLoad() {
            // Every load failure is reported to the base class as no-fill.
            AppodealInterstitialAd.this.onAdFailedToLoad(
                    AdFailType.FailedNoFill, "onInterstitialFailedToLoad");
        }

        @Override
        public void onInterstitialShown() {
            AppodealInterstitialAd.this.onAdOpened();
        }

        @Override
        public void onInterstitialClicked() {
            // A click is reported as leaving the application.
            AppodealInterstitialAd.this.onAdLeftApplication();
        }

        @Override
        public void onInterstitialClosed() {
            AppodealInterstitialAd.this.onAdClosed();
        }
    } //End of private inner class.
}

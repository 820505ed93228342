/*
 * Singleton adapter that sets up the Appodeal SDK for interstitials and hands out
 * AppodealInterstitialAd objects. init sets SDK logging from the debug flag. When the app's
 * metadata enables interstitials, init also runs initInterstitial, which takes effect once: it
 * disables a fixed list of networks, turns off auto-caching and initializes the SDK with the app
 * key from AdConfig. The activity lifecycle callbacks do nothing, and back presses are never
 * consumed.
 */
package com.mimetra.ad.adapter.impl.appodeal;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.Appodeal;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;

public class AppodealAdapterImpl implements AppodealAdapter {
    static final String TAG = "AppodealAdapterImpl";

    private static AppodealAdapterImpl instance = null;

    Context mContext;
    /**
     * Guards initInterstitial so the SDK is configured at most once per instance.
     */
    boolean mInitedInterstitial = false;

    //--------------------------------------------------------------------------------------------//
    private AppodealAdapterImpl(Context context) {
        mContext = context;
    }

    /**
     * The instance is created on the first call and then kept, so the context passed by later
     * calls is ignored.
     */
    static public AppodealAdapterImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AppodealAdapterImpl(context);
        }
        return instance;
    }

    /**
     * Switches off each listed network through the SDK. It is called only from initInterstitial,
     * before Appodeal.initialize runs.
     */
    private void disableNetworks() {
        String[] nws = new String[]{
                "applovin",
                "chartboost",
                "unity_ads",
                "facebook",
                "adcolony",
                "vungle",
                "avocarrot",
                "flurry",
                "pubnative",
                "yandex",
                "mailru",
                "inmobi",
                "cheetah",
                "startapp",
        };

        for (String nw : nws) {
            Appodeal.disableNetwork(mContext, nw);
        }
    }

    //--------------------------------------------------------------------------------------------//
    @Override
    public void onCreate(Activity act) {
    }

    @Override
    public void onStart(Activity act) {
    }

    @Override
    public void onResume(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
    }

    @Override
    public void onStop(Activity act) {
    }

    @Override
    public void onDestroy(Activity act) {
    }

    @Override
    public boolean handleOnBackPressed(Activity act) {
        // Returns false, so the back press is left to the caller.
        return false;
    }

    @Override
    public void init(Activity act) {

        // SDK logging follows the ALog.D debug flag.
        Appodeal.setLogging(ALog.D);

        if (ApplicationMetaInfo.isAdInterstitialEnable(act)) {
            initInterstitial(act);
        }
    }

    //--------------------------------------------------------------------------------------------//
    @Override
    public AppodealVersion getVersion() {
        return AppodealVersion.V1_14_14;
    }

    public void initInterstitial(Activity act) {

        if (!mInitedInterstitial) {

            // Networks are disabled and caching options set before Appodeal.initialize, so the SDK
            // starts with this configuration.
            disableNetworks();
            // Ad type 1: interstitial
            Appodeal.setAutoCache(1, false);
            Appodeal.setOnLoadedTriggerBoth(1, true);
            Appodeal.disableLocationPermissionCheck();
            Appodeal.initialize(act, AdConfig.getAppodealAppKey(act), 1);
            // Set only after initialize returns, so if any step above throws, a later call runs
            // the whole setup again.
            mInitedInterstitial = true;

            if (ALog.D) {
                ALog.i(TAG, "appodeal initInterstitial(activity)");
            }
        }
    }

    //--------------------------------------------------------------------------------------------//
    @Override
    public InterstitialAdInterface createAppodealInterstitialAd(
            Activity activity, String tag, String adId) {
        // Each call returns a new ad object, and all of them drive the same static Appodeal
        // interstitial calls.
        return new AppodealInterstitialAd(activity, tag, adId);
    }
}

/*
 * Forwards each activity lifecycle callback and the Back key to the application's ad adapters. The
 * single instance is built from the BaseApplication adapter getters, skipping nulls. It is rebuilt
 * whenever an activity belonging to a different Application object asks for it. Adapters are
 * always called in the fixed order Admob, Appodeal, Facebook AN, Unity Ads, Chartboost, Pollfish.
 */
package com.mimetra.ad;

import android.app.Activity;
import android.app.Application;

import com.mimetra.ad.adapter.AdAdapter;
import com.mimetra.app.BaseApplication;

import java.util.ArrayList;

/**
 * Hands the activity lifecycle and the Back key to every ad adapter the application has.
 */
public class AdsLifecycler {
	static final String TAG = "AdsLifecycler";

	private static AdsLifecycler mInstance;

	private Application mApp;
	private ArrayList<AdAdapter> mAdapters = new ArrayList<AdAdapter>();

	/** One per application, i.e. per process. */
	public static synchronized AdsLifecycler getInstance(Activity act) {
		// Application objects are compared by identity; a different one replaces the instance
		// together with its adapter list.
		if (mInstance == null || mInstance.mApp != act.getApplication()) {
			// Requires the application to be a BaseApplication, or the cast throws.
			mInstance = new AdsLifecycler((BaseApplication) act.getApplication());
		}
		return mInstance;
	}

	/**
	 * The order of these calls sets the order in which every callback and the back press reach the
	 * adapters.
	 */
	private AdsLifecycler(BaseApplication app) {
		mApp = app;
		addAdapter(app.getAdmobAdapter());
		addAdapter(app.getAppodealAdapter());
		addAdapter(app.getFacebookANAdapter());
		addAdapter(app.getUnityAdsAdapter());
		addAdapter(app.getChartboostAdapter());
		addAdapter(app.getPollfishAdapter());
	}

	private void addAdapter(AdAdapter adapter) {
		// A getter returns null when the app lacks that network; such adapters are left out, so
		// the loops below never meet null.
		if (adapter != null) {
			mAdapters.add(adapter);
		}
	}

	public void onCreate(Activity act) {
		for (AdAdapter adapter : mAdapters) {
			adapter.onCreate(act);
		}
	}

	public void onStart(Activity act) {
		for (AdAdapter adapter : mAdapters) {
			adapter.onStart(act);
		}
	}

	public void onResume(Activity act) {
		for (AdAdapter adapter : mAdapters) {
			adapter.onResume(act);
		}
	}

	public void onPause(Activity act) {
		for (AdAdapter adapter : mAdapters) {
			adapter.onPause(act);
		}
	}

	public void onStop(Activity act) {
		for (AdAdapter adapter : mAdapters) {
			adapter.onStop(act);
		}
	}

	public void onDestroy(Activity act) {
		for (AdAdapter adapter : mAdapters) {
			adapter.onDestroy(act);
		}
	}

	/** True when an adapter consumed the press (e.g. closed its ad); the rest are not asked. */
	public boolean handleOnBackPressed(Activity act) {
		// Stops at the first adapter that returns true, so adapters earlier in list order get the
		// first chance at Back.
		for (AdAdapter adapter : mAdapters) {
			if (adapter.handleOnBackPressed(act)) {
				return true;
			}
		}
		return false;
	}
}

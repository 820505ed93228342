/*
 * Decides which interstitial to load and which to show across three normal tiers and two launch
 * tiers of ad units. A touch first initializes every adapter once, then builds a chain from the
 * tiers in order and requests one ad at a time. A load failure reported by the awaited ad advances
 * the chain; a success simply ends it. Ad objects are created lazily, one per definition, and
 * reused across both tier sets and later touches. showAd never loads anything: it shows the loaded
 * ad with the highest eCPM, and onAdOpened records the show in AdConfig.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;

import com.mimetra.ad.AdConfig;
import com.mimetra.ad.adapter.AdAdapter;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.ad.interstitial.InterstitialAdType;
import com.mimetra.app.BaseApplication;
import com.mimetra.util.ALog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Waterfall over the app's interstitial instances. A touch preloads the instances of its tiers
 * one after another (tier by tier, each tier in eCPM order) until one loads; showAd shows the
 * loaded instance with the highest eCPM.
 */
public class InterstitialAdsMediator implements InterstitialAdInterface.AdEventListener {
	static final String TAG = "InterstitialAdsMediator";

	private BaseApplication mApp;
	/**
	 * Each inner array is already sorted by descending eCPM.
	 */
	private AdInstanceDefinition[][] mNormalTiers;
	private AdInstanceDefinition[][] mLaunchTiers;
	/** One ad object per definition; definitions are shared between the sets. */
	private HashMap<AdInstanceDefinition, InterstitialAdInterface> mAds =
			new HashMap<AdInstanceDefinition, InterstitialAdInterface>();
	/**
	 * Becomes true on the first touch or show, so adapter init runs at most once per mediator.
	 */
	private boolean mAdaptersInited = false;

	/** The preload chain in progress and the ad it waits for. */
	private ArrayList<AdInstanceDefinition> mChain;
	/**
	 * Index of the next definition to try in mChain.
	 */
	private int mChainPos;
	/**
	 * Non-null only while a chain is running; failure callbacks are ignored while it is null.
	 */
	private Activity mChainActivity;
	/**
	 * The ad the chain is waiting on; cleared when the chain runs out.
	 */
	private InterstitialAdInterface mWaitingAd;

	public InterstitialAdsMediator(BaseApplication app,
			AdInstanceDefinition[] first, AdInstanceDefinition[] second, AdInstanceDefinition[] third,
			AdInstanceDefinition[] launchTop, AdInstanceDefinition[] launchBottom) {
		mApp = app;
		mNormalTiers = new AdInstanceDefinition[][] {
				sortByEcpm(first), sortByEcpm(second), sortByEcpm(third) };
		mLaunchTiers = new AdInstanceDefinition[][] { sortByEcpm(launchTop), sortByEcpm(launchBottom) };
	}

	private static AdInstanceDefinition[] sortByEcpm(AdInstanceDefinition[] set) {
		// Sorts a clone, so the caller's arrays keep their order.
		AdInstanceDefinition[] sorted = set.clone();
		Arrays.sort(sorted, new Comparator<AdInstanceDefinition>() {
			@Override
			public int compare(AdInstanceDefinition a, AdInstanceDefinition b) {
				// Descending order: eCPMs 120, 300, 50 sort to 300, 120, 50.
				return b.getEcpm() - a.getEcpm();
			}
		});
		return sorted;
	}

	//--------------------------------------------------------------------------------------------//
	public synchronized void touchLaunchAd(Activity activity) {
		touch(activity, mLaunchTiers, "launch");
	}

	public synchronized void touchNormalAd(Activity activity) {
		touch(activity, mNormalTiers, "normal");
	}

	public synchronized void showAd(Activity activity) {
		initAdapters(activity);
		InterstitialAdInterface best = getBestLoadedAd();
		// With nothing loaded the call only logs; it does not start a load.
		if (best == null) {
			ALog.i(TAG, "showAd(), no interstitial is loaded");
		} else {
			ALog.i(TAG, "showAd(), showing [" + best.getTag() + "]");
			best.showAd(activity);
		}
	}

	/** The loaded ad with the highest eCPM, or null. */
	private InterstitialAdInterface getBestLoadedAd() {
		InterstitialAdInterface best = null;
		// MIN_VALUE lets any eCPM win the first comparison. Because the test is strictly greater,
		// on equal eCPM the entry met first in HashMap order keeps the slot.
		int bestEcpm = Integer.MIN_VALUE;
		for (Map.Entry<AdInstanceDefinition, InterstitialAdInterface> entry : mAds.entrySet()) {
			InterstitialAdInterface ad = entry.getValue();
			int ecpm = entry.getKey().getEcpm();
			// Null values belong to definitions whose network has no adapter.
			if (ad != null && ecpm > bestEcpm && ad.isLoaded()) {
				best = ad;
				bestEcpm = ecpm;
			}
		}
		return best;
	}

	//--------------------------------------------------------------------------------------------//
	private void touch(Activity activity, AdInstanceDefinition[][] tiers, String name) {
		initAdapters(activity);
		// A loaded ad from either set, normal or launch, satisfies both kinds of touch.
		if (getBestLoadedAd() != null) {
			ALog.i(TAG, "touch " + name + ", an interstitial is already loaded");
			return;
		}
		if (mWaitingAd != null && mWaitingAd.isLoading()) {
			// Lets the ad re-issue a request that has been loading too long.
			mWaitingAd.requestAd(activity, BaseInterstitialAd.AutoShow.No);
			ALog.i(TAG, "touch " + name + ", [" + mWaitingAd.getTag() + "] is loading, keep waiting");
			return;
		}
		// Tiers [A 300, B 100], [C 200] and [A] give the chain A, B, C. Order follows tier first
		// and eCPM second, and a definition listed again keeps its first place, matched by
		// identity.
		ArrayList<AdInstanceDefinition> chain = new ArrayList<AdInstanceDefinition>();
		for (AdInstanceDefinition[] tier : tiers) {
			for (AdInstanceDefinition def : tier) {
				if (!chain.contains(def)) {
					chain.add(def);
				}
			}
		}
		ALog.i(TAG, "touch " + name + ", " + chain.size() + " instances");
		mChain = chain;
		mChainPos = 0;
		// Every later request in this chain uses this activity, including requests triggered from
		// failure callbacks.
		mChainActivity = activity;
		requestNext();
	}

	/** Requests the next instance of the chain, unless one of them is already loaded. */
	private void requestNext() {
		while (mChainPos < mChain.size()) {
			// mChainPos advances before the request, so a failure callback resumes at the
			// following entry.
			AdInstanceDefinition def = mChain.get(mChainPos++);
			InterstitialAdInterface ad = getAd(mChainActivity, def);
			// Definitions with no adapter are skipped without waiting.
			if (ad == null) {
				continue;
			}
			// Set before requestAd, so a failure reported synchronously inside it already matches
			// mWaitingAd.
			mWaitingAd = ad;
			ad.requestAd(mChainActivity, BaseInterstitialAd.AutoShow.No);
			return;
		}
		ALog.i(TAG, "requestNext(), no instance could be loaded");
		// Clearing the activity stops onAdFailedToLoad from restarting a chain that has run out.
		mWaitingAd = null;
		mChainActivity = null;
	}

	private InterstitialAdInterface getAd(Activity activity, AdInstanceDefinition def) {
		// Uses containsKey rather than get, so a cached null for a network without an adapter is
		// not rebuilt on every touch.
		if (mAds.containsKey(def)) {
			return mAds.get(def);
		}
		InterstitialAdInterface ad = def.createInterstitialAd(activity);
		mAds.put(def, ad);
		if (ad != null) {
			// Registers the mediator to hear the ad's failures and opens.
			ad.setAdEventListener(this);
		}
		return ad;
	}

	private void initAdapters(Activity activity) {
		if (mAdaptersInited) {
			return;
		}
		mAdaptersInited = true;
		ArrayList<AdAdapter> adapters = new ArrayList<AdAdapter>();
		for (AdInstanceDefinition[][] sets : new AdInstanceDefinition[][][] { mNormalTiers, mLaunchTiers }) {
			for (AdInstanceDefinition[] tier : sets) {
				for (AdInstanceDefinition def : tier) {
					AdAdapter adapter = def.getAdAdapter(mApp);
					// An adapter shared by several definitions, such as two admob units, is
					// initialized once.
					if (adapter != null && !adapters.contains(adapter)) {
						adapters.add(adapter);
						adapter.init(activity);
					}
				}
			}
		}
	}

	//--------------------------------------------------------------------------------------------//
	@Override
	public synchronized void onAdFailedToLoad(InterstitialAdInterface ad,
			BaseInterstitialAd.AdFailType failType, String message) {
		// Failures of any ad other than the one being waited on are ignored.
		if (ad == mWaitingAd && mChainActivity != null) {
			requestNext();
		}
	}

	@Override
	public synchronized void onAdOpened(InterstitialAdInterface ad) {
		// All three records reach disk through AdConfig's synchronous commits. The stored type
		// Monetization makes AdConfig.toShowHouseInterstitial return true next time.
		AdConfig.recordShowInterstitialCount(mApp);
		AdConfig.setLastShowInterstitialType(mApp, InterstitialAdType.Monetization.toString());
		AdConfig.recordLastShowInterstitialTime(mApp, "InterstitialAdsMediator [" + ad.getTag() + "]");
	}
}

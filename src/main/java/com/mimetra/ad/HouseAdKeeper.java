/*
 * Rotates a fixed list of house-banner images through an ImageView and lets a tap open the store
 * page of the one on screen. HouseAdData subclasses fill two parallel lists through addHouseAd.
 * One keeper per data object holds the rotation index, and the static currentHouseAdPkg links
 * showHouseAd to promoHouseAd. Until showHouseAd has run once, promoHouseAd has nothing to
 * promote.
 */
package com.mimetra.ad;

import android.app.Activity;
import android.widget.ImageView;

import com.mimetra.app.config.PromoAppInstallationTracker;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;

import java.util.ArrayList;

/**
 * The house banner: puts the app's house-ad entries into the banner view in turn, and promotes the
 * one last shown.
 */
public class HouseAdKeeper {
	static final String TAG = "HouseAdKeeper";

	/** Package of the house ad last put into a banner; null before any. */
	public static String currentHouseAdPkg = null;

	/**
	 * Replaced when a different data object is passed, which restarts the rotation at the first
	 * entry.
	 */
	private static HouseAdKeeper mInstance = null;

	private final HouseAdData mData;
	/**
	 * Kept between 1 and the entry count after each show, and reduced modulo the count when used.
	 */
	private int mNextIndex = 0;

	/** The app's house-banner entries: a banner image and the package it promotes. */
	public static abstract class HouseAdData {
		private final ArrayList<Integer> mImageResIds = new ArrayList<Integer>();
		private final ArrayList<String> mPackages = new ArrayList<String>();

		/**
		 * Appends to both lists together, so one index means the same entry in each.
		 */
		protected void addHouseAd(int imageResId, String packageName) {
			mImageResIds.add(imageResId);
			mPackages.add(packageName);
		}

		public int getCount() {
			return mPackages.size();
		}

		public int getImageResId(int index) {
			return mImageResIds.get(index);
		}

		public String getPackageName(int index) {
			return mPackages.get(index);
		}
	}

	private HouseAdKeeper(HouseAdData data) {
		mData = data;
	}

	/** The keeper of these entries; it keeps its place in the rotation across screens. */
	public static synchronized HouseAdKeeper instance(Activity activity, HouseAdData data) {
		// Data objects compare by identity; passing the same object from each screen keeps the
		// rotation going.
		if (mInstance == null || mInstance.mData != data) {
			mInstance = new HouseAdKeeper(data);
		}
		return mInstance;
	}

	/** Puts the next entry's image into the view and makes it the current house ad. */
	public synchronized void showHouseAd(ImageView view) {
		if (mData.getCount() == 0) {
			return;
		}
		// With 3 entries, successive calls show indices 0, 1, 2, 0. At mNextIndex 3, 3 % 3 gives 0
		// and mNextIndex becomes 1.
		int index = mNextIndex % mData.getCount();
		mNextIndex = index + 1;
		view.setImageResource(mData.getImageResId(index));
		// Static, so it is shared by every keeper and read later by promoHouseAd.
		currentHouseAdPkg = mData.getPackageName(index);
		if (ALog.D) {
			ALog.d(TAG, "showHouseAd() " + currentHouseAdPkg);
		}
	}

	/** Opens the store page of the current house ad and marks it for the install award. */
	public void promoHouseAd(Activity activity) {
		// Copied to a local so the null check and the uses below all see the same package.
		String packageName = currentHouseAdPkg;
		if (packageName == null) {
			return;
		}
		PromoApp pa = PromoAppLoader.getPromoAppByPackage(activity, packageName);
		// Falls back to the package name when the promo-app list has no entry for it.
		String appName = (pa == null) ? packageName : pa.mName;
		IntentUtil.go2MarketByPackageName(activity, packageName);
		PromoAppInstallationTracker.tryToMarkToAward(activity, packageName, appName);
	}
}

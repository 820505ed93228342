/*
 * A plain data holder that PromoAppLoader fills field by field from the bundled JSON; its fields
 * are public and mutable, and callers read them directly.
 */
package com.mimetra.app.config.model;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.mimetra.R;
import com.mimetra.util.FileUtil;

import java.util.ArrayList;

/**
 * One promoted app of the bundled promo list (see PromoAppLoader).
 */
public class PromoApp {
	static final String TAG = "PromoApp";

	/** Which apps a lookup accepts by their interstitial flag. */
	public enum CheckInterstitial {
		/** Only apps allowed as interstitial house ads. */
		Check_True,
		/** Only apps not allowed as interstitial house ads. */
		Check_False,
		/** Any app. */
		Dont_Care
	}

	public String mName;
	public String mPackage;
	/** Lower means a higher priority. */
	public int mPriority;
	/** File name of the downloaded icon in the app's private files. */
	public String mIconLocalName;
	public String mIconUrl;
	/** Short pitch text shown with the app. */
	public String mWords;
	/**
	 * Read through isImportantHouseAd; PromoAppInstallationTracker passes it on to the install
	 * awarder.
	 */
	public boolean mImportant;
	/** Whether the app may be shown as an interstitial house ad. */
	public boolean mInterstitial;
	/** The promo ways (popup_1st, bubble_1st, bubble_2nd) this app serves. */
	public ArrayList<String> mPromoWays = new ArrayList<String>();

	/** Important house ads earn a bigger install award. */
	public boolean isImportantHouseAd() {
		return mImportant;
	}

	/** The downloaded icon when it is stored and readable, else the placeholder game icon. */
	public Drawable getAvailableIconDrawable(Activity activity) {
		Drawable icon = null;
		// createFromPath returns null for a file that exists but does not decode, and that case
		// also falls back to the placeholder.
		if (FileUtil.isFileExistAndValid(activity, mIconLocalName)) {
			icon = Drawable.createFromPath(activity.getFileStreamPath(mIconLocalName).getAbsolutePath());
		}
		if (icon == null) {
			icon = activity.getDrawable(R.drawable.ic_play_game_icon);
		}
		return icon;
	}
}

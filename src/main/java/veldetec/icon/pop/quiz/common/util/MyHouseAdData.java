/*
 * Lazily builds one shared instance whose constructor registers three house-ad entries, each a
 * drawable paired with a package name.
 */
package veldetec.icon.pop.quiz.common.util;

import android.app.Activity;

import com.mimetra.ad.HouseAdKeeper;

import veldetec.icon.pop.quiz.common.R;

/**
 * The quiz's house-banner entries: one banner per promoted app of the bundled promo list.
 */
public class MyHouseAdData extends HouseAdKeeper.HouseAdData {
	static final String TAG = "MyHouseAdData";

	private static MyHouseAdData mInstance = null;

	private MyHouseAdData() {
		addHouseAd(R.drawable.house_ad_default, "com.example.wordgarden");
		addHouseAd(R.drawable.house_ad_default_1, "com.example.flagparade");
		addHouseAd(R.drawable.house_ad_default_2, "com.example.sudokulantern");
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the activity argument
	 * is never read.
	 */
	public static synchronized MyHouseAdData instance(Activity activity) {
		if (mInstance == null) {
			mInstance = new MyHouseAdData();
		}
		return mInstance;
	}
}

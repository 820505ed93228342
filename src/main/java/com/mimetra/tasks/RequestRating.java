/*
 * A static helper for the main screen. Every call stores the incremented open count first, then
 * shows a Yes/No dialog only on a matching open of an unrated app.
 */
package com.mimetra.tasks;

import android.app.Activity;
import android.content.DialogInterface;

import com.mimetra.R;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;

/**
 * Counts the opens of the main screen and asks for a rating on some of them, until rated.
 */
public class RequestRating {
	static final String TAG = "RequestRating";
	static final String KEY_OPEN_COUNT = "rate_request_open_count";

	/**
	 * Counts this open; asks at open firstAsk, then every everyN opens, at most maxAsks times
	 * (3, 3, 4: opens 3, 6, 9 and 12). Never asks once the app is rated.
	 */
	public static void countOpenTimesAndAskToRateIfMatchSomeOpenCounts(final Activity act,
			int firstAsk, int everyN, int maxAsks, int d, boolean b) {
		// d and b: no caller shows what they mean; unused.
		int openCount = SettingsCommonUtil.getIntValue(act, KEY_OPEN_COUNT) + 1;
		// Counted even when the app is already rated.
		SettingsCommonUtil.setIntValue(act, KEY_OPEN_COUNT, openCount);

		if (SettingsCommonUtil.isAppRated(act)) {
			return;
		}

		int sinceFirstAsk = openCount - firstAsk;
		// With 3, 3, 4, open 7 gives 4 % 3 ≠ 0, and open 15 gives 12 / 3 = 4, which reaches
		// maxAsks, so neither asks; opens before firstAsk give a negative value.
		if (sinceFirstAsk < 0 || sinceFirstAsk % everyN != 0 || sinceFirstAsk / everyN >= maxAsks) {
			return;
		}

		ALog.i(TAG, "asking to rate at open " + openCount);
		DialogUtil.showNormalConfirmDialog(act, null, act.getString(R.string.rate_content),
				act.getString(R.string.rate_app), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						IntentUtil.go2MarketByPackageName(act, act.getPackageName());
						// Only Yes marks the app rated; No just dismisses, so later matching opens
						// ask again.
						SettingsCommonUtil.setAppRated(act, true);
						SettingsCommonUtil.addAppRatedCount(act);
					}
				}, null).show();
	}
}

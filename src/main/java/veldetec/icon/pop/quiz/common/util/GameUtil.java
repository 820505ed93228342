/*
 * Opens the store page of the promoted app that is ranked first, or shows a short toast when none
 * is found. Each helper instance keeps only the Activity it was made with, which it uses to reach
 * the application, show the toast and start the store intent.
 */
package veldetec.icon.pop.quiz.common.util;

import android.app.Activity;
import android.widget.Toast;

import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;

import veldetec.icon.pop.quiz.common.R;

/**
 * "More games": opens the store page of the top promoted app.
 */
public class GameUtil {
	static final String TAG = "GameUtil";

	private final Activity mAct;

	private GameUtil(Activity act) {
		mAct = act;
	}

	/** A helper bound to this activity; a new one each call so no activity is kept. */
	public static GameUtil getInstance(Activity act, boolean flag) {
		return new GameUtil(act);
	}

	/** Opens the top promoted app's store page, or says there is no new game. */
	public void downloadFirstPriorityApp(boolean flag) {
		// The lookup goes through the BaseApplication, so the activity's application must be of
		// that type or the cast throws ClassCastException.
		PromoApp pa = PromoAppLoader.getTopPriorityPromoAppData(
				(BaseApplication) mAct.getApplication(), false, true,
				PromoApp.CheckInterstitial.Dont_Care);
		if (pa == null) {
			ALog.i(TAG, "downloadFirstPriorityApp() - no promo app");
			Toast.makeText(mAct, R.string.no_new_game_to_download, Toast.LENGTH_SHORT).show();
		} else {
			IntentUtil.go2MarketByPackageName(mAct, pa.mPackage);
		}
	}
}

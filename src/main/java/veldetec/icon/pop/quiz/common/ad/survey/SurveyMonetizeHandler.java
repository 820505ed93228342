/*
 * Attaches a survey listener to the application's Pollfish adapter for the given screen; when the
 * application has no adapter, it logs on debug builds and does nothing else.
 */
package veldetec.icon.pop.quiz.common.ad.survey;

import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.BaseActivity;

/**
 * Lets the Pollfish survey offer pop up on a screen: the application's Pollfish adapter gets a
 * listener that asks the user to take a survey for coins.
 */
public class SurveyMonetizeHandler {
	static final String TAG = "SurveyMonetizeHandler";

	public static void setupForSurvey(BaseActivity act) {
		PollfishAdapter adapter = act.getBaseApplication().getPollfishAdapter();
		// A missing adapter is treated as a normal case rather than an error, so setup simply
		// stops.
		if (adapter == null) {
			if (ALog.D) {
				ALog.d(TAG, "setupForSurvey(), no Pollfish adapter");
			}
			return;
		}
		adapter.setPollfishCustomListenerForIncentiveActivity(new PollfishListenerForAskToSurveyActivity(adapter));
	}
}

/*
 * Hosts the settings rows in an activity drawn as a dialog, with banner and interstitial ads
 * turned off. OptionRows binds the rows to this window's decor view and calls back into close when
 * the close button is tapped. Several steps in onCreate must stay in order. The title feature is
 * requested before content exists, the layout is set before the rows are looked up, and scaling
 * runs last so it covers every bound row.
 */
package veldetec.icon.pop.quiz.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

/**
 * The settings screen as a dialog-styled activity. The menu refreshes its stats in onStart when
 * this closes, so a reset needs no extra refresh here.
 */
public class OptionActivityDialog extends BaseActivity {

	final static String TAG = "OptionActivityDialog";

	@Override
	protected boolean displayAd() {
		return false;
	}

	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		// No activity-class getter is supplied for this screen.
		return null;
	}

	@Override
	protected boolean shouldShowInterstitialAd() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// shown as a dialog, without a title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// A transparent window background leaves only the layout's own panel visible, which gives
		// the dialog look.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(ProjectConstants.getOptionDialogLayout(this));

		// No reset callback is passed, so OptionRows skips it after a reset. The close callback
		// ends this activity through close.
		OptionRows.setup(this, getWindow().getDecorView(), mGameProc, null, new Runnable() {
			@Override
			public void run() {
				close();
			}
		});

		// Scaling runs over the whole decor view after binding, so every row of the inflated
		// layout is resized.
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
	}

	private void close() {
		Intent intent = getIntent();
		// Returns result code 1 with the intent that started this activity.
		setResult(1, intent);
		// The result is set before finish so that the caller receives it.
		finish();
	}

	/**
	 * Left empty because this screen has no title stats of its own to redraw.
	 */
	@Override
	protected void displayTitleGameStats() {
	}

}

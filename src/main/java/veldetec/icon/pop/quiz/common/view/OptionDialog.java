/*
 * Shows the settings rows in a plain Dialog owned by the main menu activity. The activity and game
 * processor are kept from construction and used in onCreate. OptionRows binds the rows, calls the
 * menu's displayTitleGameStats after a reset, and calls dismiss on close.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.os.Bundle;

import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.MainActivityBase;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

/**
 * The settings as a plain dialog over the main menu. A dialog does not restart the menu, so the
 * menu's stats are refreshed right after a reset.
 */
public class OptionDialog extends Dialog {
	static final String TAG = "OptionDialog";
	MainActivityBase mAct;
	GameProcessor mGameProc;

	public OptionDialog(MainActivityBase act, GameProcessor gp) {
		// Uses the shared R.style.Dialog theme, the same one ShowHintDialog uses.
		super(act, R.style.Dialog);
		mAct = act;
		mGameProc = gp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from ProjectConstants with the activity as context, the same source
		// OptionActivityDialog uses.
		setContentView(ProjectConstants.getOptionDialogLayout(mAct));

		OptionRows.setup(mAct, getWindow().getDecorView(), mGameProc, new Runnable() {
			@Override
			public void run() {
				mAct.displayTitleGameStats();
			}
		}, new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});

		// Scaling runs after the rows are bound, using the owning activity's LayoutAdjuster.
		LayoutAdjuster.getInstance(mAct).adjustAll(getWindow().getDecorView());
	}

}

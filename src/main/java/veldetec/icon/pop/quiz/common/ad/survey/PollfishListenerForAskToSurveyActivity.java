/*
 * Handles survey events from the Pollfish adapter for the activity the adapter is bound to. When a
 * survey arrives and no asking dialog is open, it offers the survey on the UI thread and keeps the
 * adapter's dialog-open flag in step with that dialog. The coin reward depends on whether the
 * survey is playful. Completing a survey credits the coins and shows an award dialog. Completion,
 * ineligibility and closing all record the survey time on the adapter.
 */
package veldetec.icon.pop.quiz.common.ad.survey;

import android.content.DialogInterface;

import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.listener.PollfishCustomListener;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;

import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.view.ToEarnCoinsDialog;

public class PollfishListenerForAskToSurveyActivity implements PollfishCustomListener{
	static final String TAG = "PollfishListenerForAskToSurveyActivity";
	
	PollfishAdapter mAdapter;
	
	public PollfishListenerForAskToSurveyActivity(PollfishAdapter adapter){
		mAdapter = adapter;
	}

	@Override
	public void onPollfishSurveyReceived(final boolean playfulSurveys, final int surveyPrice) {
		ALog.i(TAG, "onPollfishSurveyReceived(), Pollfish dialog isBeingOpened [" + mAdapter.isAskingDialogBeingOpened() + "]");
		// The flag keeps a second offer dialog from stacking on one already shown. It is set after
		// show and cleared on cancel or dismiss.
		if(!mAdapter.isAskingDialogBeingOpened()) {
			final BaseActivity baseAct = (BaseActivity)mAdapter.getBoundedActivity();
			final int awardSurveyCoins = playfulSurveys ? GameProcessor.AWARD_Take_Playful_Survey
				: GameProcessor.AWARD_Take_Basic_Survey;
			final String content = String.format(baseAct.getString(R.string.take_survey_for_xx_coins), awardSurveyCoins);
			
			baseAct.runOnUiThread(new Runnable(){
				public void run() {
					// The first runnable opens the survey; the second records the survey time
					// through the adapter.
					ToEarnCoinsDialog alert = new ToEarnCoinsDialog(baseAct, new Runnable() {								
						@Override
						public void run() {
							mAdapter.showSurvey();
						}
					}, new Runnable() {
						@Override
						public void run() {
							mAdapter.recordSurveyCompleteTime(baseAct);
						}
					}, 
					content,
					awardSurveyCoins, true);
					alert.setOnCancelListener(new DialogInterface.OnCancelListener(){
						@Override
						public void onCancel(DialogInterface dialog) {
							mAdapter.setAskingDialogBeingOpened(false);
						}
					});
					
					alert.setOnDismissListener(new DialogInterface.OnDismissListener(){
						@Override
						public void onDismiss(DialogInterface dialog) {
							mAdapter.setAskingDialogBeingOpened(false);
						}						
					});
					alert.show();
					mAdapter.setAskingDialogBeingOpened(true);
				}
			});
		} 
		
	}

	@Override
	public void onPollfishSurveyCompleted(final boolean playfulSurveys, final int surveyPrice) {
		final BaseActivity baseAct = (BaseActivity) mAdapter.getBoundedActivity();
		final int awardSurveyCoins = playfulSurveys ? GameProcessor.AWARD_Take_Playful_Survey
				: GameProcessor.AWARD_Take_Basic_Survey;
		// Coins are credited on the callback's own thread, before the switch to the UI thread for
		// the dialog.
		baseAct.mGameProc.addAwardCoins(awardSurveyCoins);
		baseAct.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				String content = String.format(baseAct.getString(R.string.award_some_coins_for_survey), awardSurveyCoins);
				DialogUtil.showNormalInfoDialog(baseAct, content, R.string.award_free_coins,-1).show();
				mAdapter.recordSurveyCompleteTime(baseAct);
			}
		});
	}
	

	@Override
	public void onUserNotEligible() {
		// Ineligibility and closing record the survey time just as completion does.
		mAdapter.recordSurveyCompleteTime(mAdapter.getBoundedActivity());
	}

	@Override
	public void onPollfishSurveyNotAvailable() {
		
	}

	@Override
	public void onPollfishClosed() {
		mAdapter.recordSurveyCompleteTime(mAdapter.getBoundedActivity());

	}
}

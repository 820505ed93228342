/*
 * Builds a dialog announcing that a stage is unlocked and how many coins were awarded, using
 * whichever layout the project constants pick. That layout decides which title view is used and
 * which title and body format strings fill it. The rate button opens the store page for this app's
 * package, records the app as rated and closes the dialog. When the app is already recorded as
 * rated, the rate prompt views are hidden before the dialog is shown.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;

public class UnlockLevelDialog extends Dialog{

	final static String TAG = "UnlockLevelDialog";
	WordQuizActivityBase mAct;
	TextView mTvContent;
	TextView mTvTitle;
	View mBtnClose;
	Button mBtnCancel;
	Button mBtnRate;
	
	public UnlockLevelDialog(WordQuizActivityBase act, int unlockStageId, int awardCount) {
		super(act, R.style.Dialog);
		mAct = act;
		// The layout id drives the rest of the constructor: dialog_unlock_level uses
		// unlock_level_title and its own strings, and any other layout uses promo_popup_title and
		// the alternate strings.
		int layoutId = ProjectConstants.getUnlockLevelDialogLayout(mAct);
		setContentView(layoutId);
		mAct.displayTitleGameStats();

		mBtnRate = (Button) findViewById(R.id.btnRate);
		mBtnClose = findViewById(R.id.btn_close);
		mTvContent = (TextView) findViewById(R.id.unlock_level_content);
		String toFormat = null;
		if(layoutId == R.layout.dialog_unlock_level){
			mTvTitle = (TextView) findViewById(R.id.unlock_level_title);
			toFormat = mAct.getText(R.string.unlock_level_title).toString();
		}
		else{
			mTvTitle = (TextView) findViewById(R.id.promo_popup_title);
			toFormat = mAct.getText(R.string.unlock_level_title_2).toString();
		}
		// A layout without the chosen title view leaves mTvTitle null, so the title is simply not
		// set.
		if(mTvTitle != null){
			mTvTitle.setText(Html.fromHtml(String.format(
					toFormat,
					unlockStageId)));
		}
		if(layoutId == R.layout.dialog_unlock_level)
			toFormat = mAct.getText(R.string.unlock_level_content_2).toString();
		else
			toFormat = mAct.getText(R.string.unlock_level_award_coins).toString();
		// Both content formats receive the same three arguments (stage id, award count, coin unit
		// text). Java's String.format ignores unused trailing arguments, so each string can use
		// only the values it refers to.
		mTvContent.setText(Html.fromHtml(String.format(
				toFormat,
				unlockStageId, 
				awardCount, 
				mAct.getText(R.string.coins_unit)
				)));

		mBtnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(mAct);
				IntentUtil.go2MarketByPackageName(mAct, mAct.getPackageName());
				SettingsCommonUtil.setAppRated(mAct, true);
				UnlockLevelDialog.this.dismiss();
			}
		});
		
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UnlockLevelDialog.this.cancel();
			}
		});
		
		// Any cancel, whether from the close button or the back key, ends in dismiss.
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				UnlockLevelDialog.this.dismiss();
			}
		}); 
		if(SettingsCommonUtil.isAppRated(mAct))
			hideRateRequestView();
		// Runs last so the adjuster sees the final view tree, with the rate views already hidden
		// where needed.
		LayoutAdjuster.getInstance(mAct).adjustAll(getWindow().getDecorView());
		
	}

	public void hideRateRequestView(){
		TextView tv = (TextView) findViewById(R.id.tv_rate_when_unlock_level);
		tv.setVisibility(View.GONE);
		View view = findViewById(R.id.view_btn_to_rate);
		view.setVisibility(View.GONE);
	}

	public void setOnlyShowRate(){
		View view = findViewById(R.id.unlock_level_title);
		view.setVisibility(View.GONE);
		view = findViewById(R.id.unlock_level_content);
		view.setVisibility(View.GONE);
	}

}

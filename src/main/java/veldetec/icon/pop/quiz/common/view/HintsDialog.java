/*
 * Lets the player buy up to three hints for the current word, one per button press, at a fixed
 * coin price each. initHintPanel first shows the hints already bought. Each press then reveals the
 * first unused hint: it checks coins, fills that hint's text view, deducts the price, marks the
 * hint used on the Word and in the word database, and refreshes the activity's title stats. When a
 * project flag allows only one hint, hints 2 and 3 are refused with a toast. After hint 3 the
 * button is hidden and its listener removed.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.util.DialogUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;

public class HintsDialog extends Dialog {
	static final String TAG = "HintsDialog";
	View mButtonShowHint;
	
	WordQuizActivityBase mQuizAct;
	GameProcessor mGameProc;
	/**
	 * The same Word object the caller passed in, so hint flags set here are visible to the caller.
	 */
	Word mCurrentWord;
	

	public HintsDialog(WordQuizActivityBase act, GameProcessor gp,  Word word){
		super(act, R.style.Dialog);
		mQuizAct = act;
		mGameProc = gp;
		mCurrentWord = word;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_show_hints_panel);
		
		TextView coins = (TextView)findViewById(R.id.tv_coins_to_show_hint);
		coins.setText(String.valueOf(GameProcessor.COINS_TO_SHOW_HINT));
		
		
		mButtonShowHint = findViewById(R.id.btn_show_hints_in_panel);
		mButtonShowHint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNextHint();
				SoundManager.playButtonSound(mQuizAct);
			}
		});
		
		View btnClose = findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		
		// Must run after mButtonShowHint is assigned, because it may hide the button.
		initHintPanel();
		LayoutAdjuster.getInstance(mQuizAct).adjustAll(getWindow().getDecorView());
		
	}

	private void initHintPanel(){
		// show the hints already used for this word
		if (mCurrentWord.mHint1Use){
			// Each flag is checked on its own, so every used hint is shown, whatever the state of
			// the others.
			addHintIntoPanel(1, mCurrentWord.mHint1);
		}
		if (mCurrentWord.mHint2Use){
			addHintIntoPanel(2, mCurrentWord.mHint2);
		}
		if (mCurrentWord.mHint3Use){
			addHintIntoPanel(3, mCurrentWord.mHint3);
			mButtonShowHint.setVisibility(View.INVISIBLE);
			mButtonShowHint.setOnClickListener(null);
		}
	}
	
	private void addHintIntoPanel(int hintSeq, String hint){
		String idStr = "tv_hint_" + hintSeq + "_in_panel";
		// The id is resolved by name, so the layout must define tv_hint_1_in_panel through
		// tv_hint_3_in_panel. A missing name gives id 0 and a null view.
		int id = mQuizAct.getResources().getIdentifier(idStr, "id", mQuizAct.getPackageName());
		TextView tv = (TextView)findViewById(id);
		// Example: hintSeq 2 with hint "red" gives the localized hint word followed by " 2: red".
		String text = mQuizAct.getText(R.string.hint) + " " + hintSeq + ": " + hint; 
		tv.setText(text);
		tv.setVisibility(View.VISIBLE);
	}
	
	private void showNextHint(){
		// Only the first unused hint is handled per press. Coins are deducted only after the check
		// passes and the hint is shown, and the flag is then saved both on the object and in the
		// database.
		if (!mCurrentWord.mHint1Use){
			if (checkIfEnoughCoinsToShowHint()){
				addHintIntoPanel(1, mCurrentWord.mHint1);
				mGameProc.mGdDb.reduceCoins(GameProcessor.COINS_TO_SHOW_HINT);
				mCurrentWord.mHint1Use = true;
				mGameProc.mWordDb.markWordHint1Showed(mCurrentWord.mId, true);
				
				mQuizAct.displayTitleGameStats();
			}
		}else if (!mCurrentWord.mHint2Use){
		
			// With this flag set, only hint 1 can ever be bought, so presses after the first hint
			// only show the toast.
			if (ProjectConstants.hmOnlyOneHintAndUseHintDialogToShowHint(mQuizAct)){
				Toast.makeText(mQuizAct, R.string.only_one_hints_this_game, Toast.LENGTH_SHORT).show();
			}else{
				if (checkIfEnoughCoinsToShowHint()){
					addHintIntoPanel(2, mCurrentWord.mHint2);
					mGameProc.mGdDb.reduceCoins(GameProcessor.COINS_TO_SHOW_HINT);
					mCurrentWord.mHint2Use = true;
					mGameProc.mWordDb.markWordHint2Showed(mCurrentWord.mId, true);
					
					mQuizAct.displayTitleGameStats();
				}
			}
		}else if (!mCurrentWord.mHint3Use){
			if (ProjectConstants.hmOnlyOneHintAndUseHintDialogToShowHint(mQuizAct)){
				Toast.makeText(mQuizAct, R.string.only_one_hints_this_game, Toast.LENGTH_SHORT).show();
			}else{
				if (checkIfEnoughCoinsToShowHint()){
					addHintIntoPanel(3, mCurrentWord.mHint3);
					mGameProc.mGdDb.reduceCoins(GameProcessor.COINS_TO_SHOW_HINT);
					mCurrentWord.mHint3Use = true;
					mGameProc.mWordDb.markWordHint3Showed(mCurrentWord.mId, true);
					// Hiding the button and removing its listener stops any further presses once
					// all three hints are used.
					mButtonShowHint.setVisibility(View.INVISIBLE);
					mButtonShowHint.setOnClickListener(null);
					
					mQuizAct.displayTitleGameStats();
				}
			}
		}		
	}
	
	/**
	 * Returns true when GameProcessor says the player can afford a hint. Otherwise it shows the
	 * not-enough-coins dialog and returns false, so the caller leaves the word and the coins
	 * unchanged.
	 */
	private boolean checkIfEnoughCoinsToShowHint(){
		
		if (mGameProc.isEnoughCoinsToShowHint()){
			return true;
		}else{
			DialogUtil.showNormalInfoDialog(
					mQuizAct, mQuizAct.getText(R.string.not_enough_coins).toString(),
					R.string.not_enough_coins_title, -1).show();
			return false;
		}
	}
}

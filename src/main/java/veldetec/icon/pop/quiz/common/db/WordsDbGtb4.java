/*
 * Reads rows for a logo-style quiz that adds a full-image flag to the three-hint layout of
 * WordsDbLogoQzCar2, producing WordLogoQzCar2 objects. Only the select list and createWord are
 * overridden, so clearGuessedAndGuessing is inherited and resets play state plus all three
 * hint-used flags for every row. There is no category column, so mCategory is not set here.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordLogoQzCar2;

public class WordsDbGtb4 extends WordsDbLogoQzCar2 {
	static final String TAG = "WordsDbGtb4";
	protected WordsDbGtb4(Activity act) {
		super(act);
	}
	
	protected String helperCreateAllFieldsString() {
		return new String("select _id, use_word, " +
				"full_img, hint1, hint1_use, hint2, hint2_use, hint3, hint3_use, " +
				"cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, guess, score from words");
	}

	@Override
	protected Word createWord(Cursor cursor) {
		int i=0;
		Word w = new WordLogoQzCar2();
		// refer to helperCreateAllFieldsString for column orders.
		w.mId = cursor.getInt(i++);
		w.mWord = cursor.getString(i++);
		
		// full_img sits at index 2, so each later column is one index past its place in
		// WordsDbLogoQzCar2; for example hint1 is 3 here but 2 there. Only a stored 1 marks a full
		// image.
		w.mHasFullImg = cursor.getInt(i++)==1;
		w.mHint1 = cursor.getString(i++);
		w.mHint1Use = cursor.getInt(i++)==1;
		w.mHint2 = cursor.getString(i++);
		w.mHint2Use = cursor.getInt(i++)==1;
		w.mHint3 = cursor.getString(i++);
		w.mHint3Use = cursor.getInt(i++)==1;
		
		// The play-state block runs from cand_lett at 9 to score at 18.
		w.mCandLetters = cursor.getString(i++);
		w.mLettStates = cursor.getString(i++);
		w.mCandLettPos = cursor.getString(i++);
		w.mInputPos = cursor.getString(i++);
		w.mGuessing = cursor.getInt(i++)==1;
		w.mLevel = cursor.getInt(i++);
		w.mStage = cursor.getInt(i++);
		w.mEnable = cursor.getInt(i++)==1;
		w.mGuess = cursor.getInt(i++) == 1;
		w.mScore = cursor.getInt(i++);
		
		// A NULL use_word is left null; any other answer is upper-cased.
		if (null!=w.mWord)
			w.mWord = w.mWord.toUpperCase();
		
		return w;
	}

}

/*
 * Loads and resets riddle rows that carry a question text, two hints and an image name, building
 * WordRiddle objects. helperCreateAllFieldsString selects 19 columns. createWord reads them by
 * index, upper-casing the answer. clearGuessedAndGuessing sets every row back to unplayed with
 * both hints unused. The select list and createWord share one column order, so editing either
 * alone shifts every later value into the wrong field.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordRiddle;

public class WordsDbRiddle1 extends WordsDb {
	static final String TAG = "WordsDbRiddle1";
	protected WordsDbRiddle1(Activity act) {
		super(act);
	}
	
	protected String helperCreateAllFieldsString() {
		return new String("select _id, use_word, " +
				"quest_1, hint1, hint1_use, hint2, hint2_use, " +
				"image_name, " +
				"cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words");
	}

	@Override
	public void clearGuessedAndGuessing() {
		openDb();
		try {
			// Clears progress and both hint-used flags on every row, since no WHERE clause limits
			// the update; closeDb runs in finally even if execSQL throws.
			String strSql = "update words set guess=0, guessing=0, skip=0, " +
					"hint1_use=0, hint2_use=0, " +
					"cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
			if (ALog.D)
				ALog.d(TAG, "update sql="+strSql);
			mDb.execSQL(strSql);
		} finally {
			closeDb();
		}
	}

	@Override
	protected Word createWord(Cursor cursor) {
		int i=0;
		// Indexes run 0 to 18: quest_1 at 2, hint1 at 3, image_name at 7, cand_lett at 8 and score
		// at 18.
		Word w = new WordRiddle();
		// refer to helperCreateAllFieldsString for column orders.
		w.mId = cursor.getInt(i++);
		w.mWord = cursor.getString(i++);
		
		w.mQuest1 = cursor.getString(i++);
		w.mHint1 = cursor.getString(i++);
		// Hint-used flags become true only for a stored 1.
		w.mHint1Use = cursor.getInt(i++)==1;
		w.mHint2 = cursor.getString(i++);
		w.mHint2Use = cursor.getInt(i++)==1;
		// The image name is taken as stored, with no case change.
		w.mImageName = cursor.getString(i++);
		
		w.mCandLetters = cursor.getString(i++);
		w.mLettStates = cursor.getString(i++);
		w.mCandLettPos = cursor.getString(i++);
		w.mInputPos = cursor.getString(i++);
		w.mGuessing = cursor.getInt(i++)==1;
		w.mLevel = cursor.getInt(i++);
		w.mStage = cursor.getInt(i++);
		w.mEnable = cursor.getInt(i++)==1;
		w.mCategory = cursor.getString(i++);
		w.mGuess = cursor.getInt(i++) == 1;
		w.mScore = cursor.getInt(i++);
		
		// Skipping a null answer avoids an exception; any other answer is upper-cased.
		if (null!=w.mWord)
			w.mWord = w.mWord.toUpperCase();
		
		return w;
	}

}

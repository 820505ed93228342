/*
 * Loads and resets rows for a three-hint logo quiz, building WordLogoQzCar2 objects.
 * helperCreateAllFieldsString selects 18 columns and createWord reads them in that exact order by
 * index. clearGuessedAndGuessing clears play state and hint-used flags for the whole table.
 * WordsDbGtb4 inherits this reset but replaces the select list and createWord with a layout that
 * inserts full_img, so a change to the hint columns here may need matching changes there.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordLogoQzCar2;

public class WordsDbLogoQzCar2 extends WordsDb {
	static final String TAG = "WordsDbLogoQzCar2";
	protected WordsDbLogoQzCar2(Activity act) {
		super(act);
	}
	
	protected String helperCreateAllFieldsString() {
		return new String("select _id, use_word, " +
				"hint1, hint1_use, hint2, hint2_use, hint3, hint3_use, " +
				"cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, guess, score from words");
	}

	@Override
	public void clearGuessedAndGuessing() {
		openDb();
		try {
			// No WHERE clause: every row gets guess, guessing, skip and the three hint-used flags
			// set to 0 and its saved input strings set to NULL; the database is closed in finally.
			String strSql = "update words set guess=0, guessing=0, skip=0, " +
					"hint1_use=0, hint2_use=0, hint3_use=0, " +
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
		// Indexes run 0 to 17: hint3_use at 7, cand_lett at 8, enable at 15 and score at 17; there
		// is no category column, so mCategory is not set here.
		Word w = new WordLogoQzCar2();
		// refer to helperCreateAllFieldsString for column orders.
		w.mId = cursor.getInt(i++);
		w.mWord = cursor.getString(i++);
		w.mHint1 = cursor.getString(i++);
		// A hint counts as used only when its column holds exactly 1.
		w.mHint1Use = cursor.getInt(i++)==1;
		w.mHint2 = cursor.getString(i++);
		w.mHint2Use = cursor.getInt(i++)==1;
		w.mHint3 = cursor.getString(i++);
		w.mHint3Use = cursor.getInt(i++)==1;
		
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
		// The answer is upper-cased after all reads, and only when not null.
		if (null!=w.mWord)
			w.mWord = w.mWord.toUpperCase();
		
		return w;
	}

}

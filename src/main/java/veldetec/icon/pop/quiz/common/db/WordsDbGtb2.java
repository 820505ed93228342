/*
 * Loads and resets rows for a quiz variant with three text hints and an image name, building
 * WordGtb1 objects. helperCreateAllFieldsString selects 20 columns. createWord reads them by
 * position, upper-casing the answer and lower-casing the image name. clearGuessedAndGuessing
 * clears play state and all three hint-used flags across the whole table. Keep the select list and
 * createWord in step; the third hint pair shifts image_name to index 8.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordGtb1;

public class WordsDbGtb2 extends WordsDb {
	static final String TAG = "WordsDbGtb2";
	protected WordsDbGtb2(Activity act) {
		super(act);
	}
	
	protected String helperCreateAllFieldsString() {
		return new String("select _id, use_word, " +
				"hint1, hint1_use, hint2, hint2_use, hint3, hint3_use, image_name, " +
				"cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words");
	}

	@Override
	public void clearGuessedAndGuessing() {
		openDb();
		try {
			// No WHERE clause, so every row is reset, including hint1_use through hint3_use;
			// closeDb runs in finally even on failure.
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
		// Indexes run 0 to 19: hint3 at 6, hint3_use at 7, image_name at 8, cand_lett at 9 and
		// score at 19.
		Word w = new WordGtb1();
		
		// refer to helperCreateAllFieldsString for column orders.
		w.mId = cursor.getInt(i++);
		w.mWord = cursor.getString(i++);
		
		w.mHint1 = cursor.getString(i++);
		w.mHint1Use = cursor.getInt(i++)==1;
		w.mHint2 = cursor.getString(i++);
		w.mHint2Use = cursor.getInt(i++)==1;
		w.mHint3 = cursor.getString(i++);
		w.mHint3Use = cursor.getInt(i++)==1;
		
		// The image name is stored in lower case whatever the column holds, for example "Cat.PNG"
		// becomes "cat.png".
		w.mImageName = cursor.getString(i++).toLowerCase();
		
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
		
		// Only a non-null answer is upper-cased.
		if (null!=w.mWord)
			w.mWord = w.mWord.toUpperCase();
		
		return w;
	}
}

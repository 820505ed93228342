/*
 * Reads and resets emoji-quiz rows from the words table, overriding the select list, the row
 * mapping and the reset inherited from WordsDbShdwQz1. helperCreateAllFieldsString lists 14
 * columns, createWord reads them by position into a WordEmojiQz1, and clearGuessedAndGuessing
 * clears progress on every row. Any change to the select list needs the same change in createWord,
 * because each read relies on its index.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordEmojiQz1;

public class WordsDbEmojiQz1 extends WordsDbShdwQz1 {
	static final String TAG = "WordsDbEmojiQz1";
	protected WordsDbEmojiQz1(Activity act) {
		super(act);
	}
	
	protected String helperCreateAllFieldsString() {
		return new String("select _id, use_word, images_name, " +
				"cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words");
	}

	@Override
	public void clearGuessedAndGuessing() {
		// Resets all rows, since the update has no WHERE clause; the database is closed in finally
		// even if execSQL throws.
		openDb();
		try {
			String strSql = "update words set guess=0, guessing=0, skip=0, " +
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
		// Indexes run 0 to 13: images_name is read at 2 into mImageName, and score is last at 13.
		int i=0;
		Word w = new WordEmojiQz1();
		// refer to helperCreateAllFieldsString for column orders.
		w.mId = cursor.getInt(i++);
		w.mWord = cursor.getString(i++);
		
		w.mImageName = cursor.getString(i++);
		w.mCandLetters = cursor.getString(i++);
		w.mLettStates = cursor.getString(i++);
		w.mCandLettPos = cursor.getString(i++);
		w.mInputPos = cursor.getString(i++);
		w.mGuessing = cursor.getInt(i++)==1;
		w.mLevel = cursor.getInt(i++);
		w.mStage = cursor.getInt(i++);
		w.mEnable = cursor.getInt(i++) == 1;
		w.mCategory = cursor.getString(i++);
		w.mGuess = cursor.getInt(i++) == 1;
		w.mScore = cursor.getInt(i++);
		
		// Upper-cases the answer only when it is present, so a NULL use_word stays null instead of
		// throwing.
		if (null!=w.mWord)
			w.mWord = w.mWord.toUpperCase();
		
		return w;
	}
}

/*
 * Loads and resets riddle rows with a question text and a single hint, building WordRiddle objects
 * without an image name. helperCreateAllFieldsString selects 16 columns, and createWord reads them
 * by index in the same order. clearGuessedAndGuessing returns every row to unplayed with its one
 * hint unused. Any column edit must be mirrored in both methods, because createWord has no column
 * names to fall back on.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordRiddle;

public class WordsDbRiddle2 extends WordsDb {
	static final String TAG = "WordsDbRiddle2";
	protected WordsDbRiddle2(Activity act) {
		super(act);
	}
	
	protected String helperCreateAllFieldsString() {
		return new String("select _id, use_word, " +
				"quest_1, hint1, hint1_use, " +
				"cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words");
	}

	@Override
	public void clearGuessedAndGuessing() {
		openDb();
		try {
			// Only hint1_use is cleared, since this layout has one hint; with no WHERE clause,
			// every row is reset and the database is closed in finally.
			String strSql = "update words set guess=0, guessing=0, skip=0, " +
					"hint1_use=0, " +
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
		// Indexes run 0 to 15: quest_1 at 2, hint1_use at 4, cand_lett at 5, category at 13 and
		// score at 15.
		Word w = new WordRiddle();
		// refer to helperCreateAllFieldsString for column orders.
		w.mId = cursor.getInt(i++);
		w.mWord = cursor.getString(i++);
		
		w.mQuest1 = cursor.getString(i++);
		w.mHint1 = cursor.getString(i++);
		w.mHint1Use = cursor.getInt(i++)==1;
		
		w.mCandLetters = cursor.getString(i++);
		w.mLettStates = cursor.getString(i++);
		w.mCandLettPos = cursor.getString(i++);
		w.mInputPos = cursor.getString(i++);
		w.mGuessing = cursor.getInt(i++)==1;
		w.mLevel = cursor.getInt(i++);
		w.mStage = cursor.getInt(i++);
		// enable, like the other flags, is true only when the stored value is exactly 1.
		w.mEnable = cursor.getInt(i++)==1;
		w.mCategory = cursor.getString(i++);
		w.mGuess = cursor.getInt(i++) == 1;
		w.mScore = cursor.getInt(i++);
		
		// The answer is upper-cased only when present, so a NULL use_word stays null.
		if (null!=w.mWord)
			w.mWord = w.mWord.toUpperCase();
		
		return w;
	}

}

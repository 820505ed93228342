/*
 * Maps rows of the words table to Word4Pics1Word4 objects for a puzzle with five picture columns,
 * and resets saved play state. helperCreateAllFieldsString gives a 19-column select list.
 * createWord turns the current cursor row into a word by reading those columns strictly by
 * position. clearGuessedAndGuessing wipes guesses and in-progress input for every row. The select
 * list and createWord must always change together, since a column added, removed or moved in one
 * but not the other shifts every later read.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.Word4Pics1Word4;

public class WordsDb4Pics1Word4 extends WordsDb {
	static final String TAG = "WordsDb4Pics1Word4";
	protected WordsDb4Pics1Word4(Activity act) {
		super(act);
	}
	
	protected String helperCreateAllFieldsString() {
		return new String("select _id, the_word, pic_1, pic_2, pic_3, pic_4, pic_5, " +
				"cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, group_id, stage, enable, category, guess, score from words");
	}

	@Override
	public void clearGuessedAndGuessing() {
		// The update has no WHERE clause, so every row loses its guess, guessing and skip flags
		// and its four saved input strings; closeDb runs in finally even when execSQL throws.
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
		// i walks indexes 0 to 18; for example pic_5 is read at 6, guessing at 11 and score at 18.
		int i=0;
		Word w = new Word4Pics1Word4();
		// refer to helperCreateAllFieldsString for column orders.
		w.mId = cursor.getInt(i++);
		
		w.mWord = cursor.getString(i++);
		w.mPic1 = cursor.getString(i++);
		w.mPic2 = cursor.getString(i++);
		w.mPic3 = cursor.getString(i++);
		w.mPic4 = cursor.getString(i++);
		w.mPic5 = cursor.getString(i++);
		w.mCandLetters = cursor.getString(i++);
		w.mLettStates = cursor.getString(i++);
		w.mCandLettPos = cursor.getString(i++);
		w.mInputPos = cursor.getString(i++);
		// A flag is true only when the stored integer is exactly 1, so 0 or 2 both read as false.
		w.mGuessing = cursor.getInt(i++)==1;
		w.mLevel = cursor.getInt(i++);
		w.mGroup = cursor.getInt(i++);
		w.mStage = cursor.getInt(i++);
		w.mEnable = cursor.getInt(i++) == 1;
		w.mCategory = cursor.getString(i++);
		w.mGuess = cursor.getInt(i++) == 1;
		w.mScore = cursor.getInt(i++);
		// The word is returned as stored, with no case change applied here.
		return w;
	}

}

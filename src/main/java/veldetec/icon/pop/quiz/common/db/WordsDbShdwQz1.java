/*
 * Reads and resets per-word play state in a words table whose single hint sits in a column named
 * hint. helperCreateAllFieldsString supplies the select, and createWord reads its columns by a
 * running index, so the two must change together. clearGuessedAndGuessing wipes progress for every
 * row between openDb and closeDb.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordShdwQz1;

public class WordsDbShdwQz1 extends WordsDb {
    static final String TAG = "WordsDbShdwQz1";

    protected WordsDbShdwQz1(Activity context) {
        super(context);
    }

    @Override
    protected String helperCreateAllFieldsString() {
        // Fifteen columns, in the order createWord consumes them: _id at index 0, guessing at 8,
        // score at 14.
        return "select _id, use_word, hint, hint1_use, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
    }

    @Override
    public void clearGuessedAndGuessing() {
        openDb();
        try {
            // With no where clause this resets every row. The NULLs drop any saved letter layout
            // and input positions, so a word starts fresh.
            String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
            if (ALog.D) {
                ALog.d(TAG, "update sql=" + sql);
            }
            mDb.execSQL(sql);
        } finally {
            closeDb();
        }
    }

    @Override
    protected Word createWord(Cursor cursor) {
        // Flag columns become true only when they hold exactly 1, so 0, NULL or any other number
        // reads as false.
        Word wd = new WordShdwQz1();
        int index = 0;
        wd.mId = cursor.getInt(index++);
        wd.mWord = cursor.getString(index++);
        wd.mHint1 = cursor.getString(index++);
        wd.mHint1Use = (cursor.getInt(index++) == 1);
        wd.mCandLetters = cursor.getString(index++);
        wd.mLettStates = cursor.getString(index++);
        wd.mCandLettPos = cursor.getString(index++);
        wd.mInputPos = cursor.getString(index++);
        wd.mGuessing = (cursor.getInt(index++) == 1);
        wd.mLevel = cursor.getInt(index++);
        wd.mStage = cursor.getInt(index++);
        wd.mEnable = (cursor.getInt(index++) == 1);
        wd.mCategory = cursor.getString(index++);
        wd.mGuess = (cursor.getInt(index++) == 1);
        wd.mScore = cursor.getInt(index++);

        // use_word may be NULL. Only non-null answers are uppercased, e.g. "Cat" becomes "CAT".
        if (wd.mWord != null) {
            wd.mWord = wd.mWord.toUpperCase();
        }
        return wd;
    }
}

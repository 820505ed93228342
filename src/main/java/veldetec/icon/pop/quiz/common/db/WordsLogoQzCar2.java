/*
 * Reads and resets per-word play state for a words layout with three hints, each with its own use
 * flag. The select built in helperCreateAllFieldsString fixes the column positions that createWord
 * walks with a running index. clearGuessedAndGuessing clears progress and all three hint flags on
 * every row, wrapped in openDb and closeDb.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordLogoQzCar2;

public class WordsLogoQzCar2 extends WordsDb {
    static final String TAG = "WordsLogoQzCar2";

    protected WordsLogoQzCar2(Activity context) {
        super(context);
    }

    @Override
    protected String helperCreateAllFieldsString() {
        // Nineteen columns. The three hint/flag pairs occupy indexes 2 to 7, which shifts
        // cand_lett to 8 and score to 18. Any change here must be mirrored in createWord.
        return "select _id, use_word, hint1, hint1_use, hint2, hint2_use, hint3, hint3_use, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
    }

    @Override
    public void clearGuessedAndGuessing() {
        openDb();
        try {
            // All three hint flags are cleared along with guess, guessing and skip, so every hint
            // counts as unused after the reset.
            String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, hint2_use=0, hint3_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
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
        // Each hint text is read just before its flag, e.g. hint2 at index 4 and hint2_use at 5. A
        // flag is true only when the stored value is exactly 1.
        Word wd = new WordLogoQzCar2();
        int index = 0;
        wd.mId = cursor.getInt(index++);
        wd.mWord = cursor.getString(index++);
        wd.mHint1 = cursor.getString(index++);
        wd.mHint1Use = (cursor.getInt(index++) == 1);
        wd.mHint2 = cursor.getString(index++);
        wd.mHint2Use = (cursor.getInt(index++) == 1);
        wd.mHint3 = cursor.getString(index++);
        wd.mHint3Use = (cursor.getInt(index++) == 1);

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

        // Only non-null answers are uppercased, so a NULL use_word stays NULL.
        if (wd.mWord != null) {
            wd.mWord = wd.mWord.toUpperCase();
        }
        return wd;
    }
}

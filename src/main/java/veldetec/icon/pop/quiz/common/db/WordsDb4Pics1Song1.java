/*
 * Adapts WordsDb to a words table that has picture, metadata and group columns. It overrides the
 * select list and createWord together so that column positions line up, and its reset leaves
 * hint1_use unchanged.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;

import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.Word4Pics1Song1;

public class WordsDb4Pics1Song1 extends WordsDb{
	static final String TAG = "WordsDb4Pics1Song1";

	protected WordsDb4Pics1Song1(Activity context) {
		super(context);
	}

	@Override
	protected String helperCreateAllFieldsString(){
		return "select _id, the_word, pic_1, pic_2, pic_3, pic_4, pic_5, word_meta_1, cand_lett, lett_states, " +
				"cand_lett_pos, input_pos, guessing, diff_level, group_id, stage, enable, category, guess, score from words";
	}
	
	@Override
	public void clearGuessedAndGuessing(){
		openDb();
		try{
			String sql = "update words set guess=0, guessing=0, skip=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
			if(ALog.D) ALog.d(TAG, "update sql="+ sql);
			mDb.execSQL(sql);
		}finally{
			closeDb();
		}
	}
	
	
	@Override
	protected Word createWord(Cursor c){
		Word w = new Word4Pics1Song1();
		int i = 0;
		w.mId = c.getInt(i++);
		w.mWord = c.getString(i++);
		w.mPic1 = c.getString(i++);
		w.mPic2 = c.getString(i++);
		w.mPic3 = c.getString(i++);
		w.mPic4 = c.getString(i++);
		w.mPic5 = c.getString(i++);
		w.mWordMeta1 = c.getString(i++);
		w.mCandLetters = c.getString(i++);
		w.mLettStates = c.getString(i++);
		w.mCandLettPos = c.getString(i++);
		w.mInputPos = c.getString(i++);
		w.mGuessing = c.getInt(i++)==1;
		w.mLevel = c.getInt(i++);
		w.mGroup = c.getInt(i++);
		w.mStage = c.getInt(i++);
		w.mEnable = c.getInt(i++)==1;
		w.mCategory = c.getString(i++);
		w.mGuess = c.getInt(i++)==1;
		w.mScore = c.getInt(i++);
		return w;
	}
	
}

/*
 * Reads and updates the SQLite "words" table for a word-guessing game. A factory picks a subclass
 * according to which project the app is configured as. Query methods return words, per-stage
 * totals and progress counts, and update methods write guess and guessing flags, hint flags and
 * saved letter layouts. Each method opens the database, works through mDb, and closes its cursor
 * and the database in a finally block. Subclasses override helperCreateAllFieldsString and
 * createWord as a pair, because createWord reads columns by position in the order of that select
 * list.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.mimetra.content.AppConfig;
import com.mimetra.database.BaseDb;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;

import java.util.ArrayList;

public class WordsDb extends BaseDb{
	static final String TAG = "WordsDb";
	public static final String TABLE = "words";
	
	protected WordsDb(Activity context){
		super(context);
	}
	
	/**
	 * Tests the project flags in a fixed order, and the first flag that matches decides the
	 * subclass. Several projects share one subclass; for example, three different flags all
	 * produce WordsDbLogoQzCar2. If no flag matches, a plain WordsDb is built, so the result is
	 * never null.
	 */
	public static WordsDb getInstance(Activity context){
		WordsDb db = null;
		if(AppConfig.isGuessTheBrand_1(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDbGtb1 for project guessthebrand_1");
			}
			db = new WordsDbGtb1(context);
		}else if(AppConfig.is4Pics1Word_4(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDb4Pics1Word4 for project 4pics1word_4");
			}
			db = new WordsDb4Pics1Word4(context);
		}else if(AppConfig.isRiddle_1(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDbRiddle1 for project riddle_1");
			}
			db = new WordsDbRiddle1(context);
		}else if(AppConfig.isRiddle_2(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDbRiddle2 for project riddle_2");
			}
			db = new WordsDbRiddle2(context);
		}else if(AppConfig.isGuessTheBrand_2(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDbGtb2 for project guessthebrand_2");
			}
			db = new WordsDbGtb2(context);
		}else if(AppConfig.is4Pics1Song_1(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDb4Pics1Song1 for project 4pics1song_1");
			}
			db = new WordsDb4Pics1Song1(context);
		}else if(AppConfig.isLogoQuizCar_2(context) || AppConfig.isGuessTheBrand_3(context) || AppConfig.isFootballLogoQuiz_3(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDbLogoQzCar2 for project LogoQuizCar_2 or GTB_3 or FbLQ_3");
			}
			db = new WordsDbLogoQzCar2(context);
		}else if(AppConfig.isShadowQuiz_1(context) || AppConfig.isVeldeTec_3(context) || AppConfig.isVeldeTec_4(context) || AppConfig.isMovieQuiz_1(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDbShdwQz1 for project ShadowQuiz_1, Veldetec_3, Veldetec_4, MovieQuiz_1");
			}
			db = new WordsDbShdwQz1(context);
		}else if(AppConfig.isGuessTheBrand_4(context) || AppConfig.isGuessTheBrand_5(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDbGtb4 for project GTB_4, GTB_5");
			}
			db = new WordsDbGtb4(context);
		}else if(AppConfig.isEmojiQuiz_1(context)){
			if(ALog.D){
				ALog.d(TAG, "create WordsDbEmojiQz1 for project EmojiQ_1");
			}
			db = new WordsDbEmojiQz1(context);
		}else{
			db = new WordsDb(context);
		}
		return db;
	}

	@Override
	protected SQLiteOpenHelper getSQLiteOpenHelper(Activity context) {
		return DBHelper.getInstance(context, DBHelper.getDbVersion(context));
	}
	
	/**
	 * Returns the ids of unguessed enabled words in the lowest group_id that still has any. For
	 * example, if group 1 is fully guessed and group 2 has ids 7 and 9 unguessed, the result is
	 * [7, 9]. When every enabled word is guessed, the subquery yields NULL, the comparison matches
	 * no row, and an empty list (not null) comes back.
	 */
	public ArrayList<Integer> getCurrentGroupWordIds(){
		ArrayList<Integer> wIds = new ArrayList<Integer>();
		String sql = "select _id from words where guess=0 and enable=1 and group_id = (select min(group_id) from words where enable=1 and guess=0) ";
		if(ALog.D){
			ALog.d(TAG, "getCurrentGroupWordIds(), sql - "+ sql);
		}
		Cursor c = null;
		openDb();
		try {
			c = mDb.rawQuery(sql, null);
			int cc = c.getCount();
			if(c!=null && cc>0){
				c.moveToFirst();
				while(!c.isAfterLast()){
					int wId = c.getInt(0);
					wIds.add(wId);
					c.moveToNext();
				}
			}
		} finally {
			closeCursor(c);
			closeDb();
		}
		return wIds;
	}
	
	/**
	 * Builds one Stage per stage value from two grouped queries: enabled words per stage, then
	 * guessed enabled words per stage. The guessed counts are also summed and copied into every
	 * Stage as mAllGuessedLogos. Only one project variant also reads the category column.
	 */
	public ArrayList<Stage> getStages(){
		int iStage = 0;
		int allGuessedLogos = 0;
		String sql = "select count(*), stage from words where enable=1 group by stage order by stage";
		if(AppConfig.isGuessTheBrand_2(mContext)){
			sql = "select count(*), stage, category from words where enable=1 group by stage order by stage";
		}
		if(ALog.D){
			ALog.d(TAG, "query sql: "+sql);
		}
		Cursor c = null;
		SparseArray<Stage> stages = new SparseArray<Stage>();
		ArrayList<Stage> ret = null;
		openDb();
		try {
			c = mDb.rawQuery(sql, null);
			int cc = c.getCount();
			if(c!=null && cc>0){
				c.moveToFirst();
				while(!c.isAfterLast()){
					// iStage ends as the number of distinct stages, which sizes the output list.
					iStage++;
					Stage stage = new Stage(mContext);
					stage.mLogos=c.getInt(0);
					stage.mStage=c.getInt(1);
					if(AppConfig.isGuessTheBrand_2(mContext)){
						stage.mCategory=c.getString(2);
					}
					// Keyed by stage number so that the second query can find each Stage from its
					// stage column.
					stages.put(stage.mStage, stage);
					c.moveToNext();
				}
			}
			c.close();
			
			sql = "select count(*), stage from words where enable=1 and guess=1 group by stage order by stage";
			if(ALog.D){
				ALog.d(TAG, "query sql: "+sql);
			}
			c = mDb.rawQuery(sql, null);
			cc = c.getCount();
			if(c!=null && cc>0){
				c.moveToFirst();
				while(!c.isAfterLast()){
					int guessedLogos=c.getInt(0);
					int index=c.getInt(1);
					// Guessed rows are a subset of the enabled rows counted in the first query, so
					// each stage value seen here already has a Stage.
					Stage stage = stages.get(index);
					stage.mGuessedLogos=guessedLogos;
					allGuessedLogos += stage.mGuessedLogos;
					c.moveToNext();
				}
			}
			c.close();
			
			ret = new ArrayList<Stage>(iStage);
			// Walks keys 1..iStage, so the list relies on stage numbers running from 1 without
			// gaps; stages 1, 2 and 3 give iStage 3 and three entries.
			for(int i=1; i<=iStage; i++){
				Stage stage = stages.get(i);
				stage.mAllGuessedLogos=allGuessedLogos;
				ret.add(stage);
			}
		} finally {
			closeCursor(c);
			closeDb();
		}
		return ret;
	}
	
	/**
	 * Scans the enabled words of stage sId in one pass, counting the guessed ones and summing
	 * their scores, while mLogos is the total row count. For example, three words with two guessed
	 * at scores 100 and 80 give mGuessedLogos 2, mWinScore 180 and mLogos 3.
	 */
	public Stage getStageBy(int sId){
		Stage sOut = new Stage(mContext);
		String sql = "select diff_level, guess, score, _id from words where enable=1 and stage="+sId;
		if(ALog.D){
			ALog.d(TAG, "query sql: "+sql);
		}
		Cursor c = null;
		openDb();
		try {
			c = mDb.rawQuery(sql, null);
			int cc = c.getCount();
			int stageGuessLogo=0;
			int stageWinScore=0;
			if(c!=null && cc>0){
				c.moveToFirst();
				while(!c.isAfterLast()){
					int guess=c.getInt(1);
					int score=c.getInt(2);
					if(guess==1){
						stageGuessLogo++;
						stageWinScore += score;
					}
					c.moveToNext();
				}
			}
			sOut.mStage=sId;
			sOut.mWinScore=stageWinScore;
			sOut.mGuessedLogos=stageGuessLogo;
			sOut.mLogos=cc;
		} finally {
			closeCursor(c);
			closeDb();
		}
		return sOut;
	}
	
	public ArrayList<Word> queryAllEnableWords(){
		// A stage of -1 drops the stage condition, leaving only enable=1.
		return queryAllEnableWordsByStage(-1);
	}
	
	/**
	 * Returns null, not an empty list, when nothing matches. The rows are mapped by createWord,
	 * whose column positions must follow helperCreateAllFieldsString.
	 */
	public ArrayList<Word> queryAllEnableWordsByStage(int stage){
		Cursor c = null;
		ArrayList<Word> words = null;
		String querySql = helperCreateAllFieldsString();
		String criteria = helperCreateCriteriaString(1, stage, -1, -1, -1);
		querySql = querySql + " where " + criteria;
		if(ALog.D){
			ALog.d(TAG, "queryAllEnableWordsByStage, query sql: "+querySql);
		}
		openDb();
		try {
			c = mDb.rawQuery(querySql, null);
			int cc = c.getCount();
			if(c!=null && cc>0){
				words = new ArrayList<Word>(cc);
				c.moveToFirst();
				while(!c.isAfterLast()){
					Word w = createWord(c);
					words.add(w);
					c.moveToNext();
				}
				if(ALog.D){
					ALog.d(TAG, "query result count: "+words.size());
				}
			}else{
				if(ALog.D){
					ALog.d(TAG, "query result "+words);
				}
			}
		} finally {
			closeCursor(c);
			closeDb();
		}
		return words;
	}
	
	
	/**
	 * Marks every row whose id is below wordId as guessed, whether or not it is enabled.
	 */
	public void setWordGuessedForDebug(int wordId){
		openDb();
		try{
			String sql = "update "+TABLE+" set guess=1 where _id<"+wordId;
			if(ALog.D) ALog.d(TAG, "setWordGuessedForDebug() sql: "+sql);
			mDb.execSQL(sql);
		}finally{
			closeDb();
		}
	}
	
	/**
	 * Sets the guessing flag on this word only and leaves other rows' flags as they are.
	 */
	public void setWordGuessing(Word w){
		openDb();
		try{
			String sql = "update "+TABLE+" set guessing=1 where _id="+w.mId;
			if(ALog.D) ALog.d(TAG, "setWordGuessing() sql: "+sql);
			mDb.execSQL(sql);
		}finally{
			closeDb();
		}
	}
	
	/**
	 * Returns the first row flagged as guessing, or null if there is none. Because it uses select
	 * *, createWord maps columns in the table's declared order.
	 */
	public Word queryGuessingWord(){
		Word w = null;
		Cursor c = null;
		openDb();
		try{
			String sql = "select * from words where guessing=1";
			if(ALog.D){
				ALog.d(TAG, "query sql: "+sql);
			}
			c = mDb.rawQuery(sql, null);
			int cc = c.getCount();
			if(c!=null && cc>0){
				c.moveToFirst();
				if(!c.isAfterLast()){
					w = createWord(c);
				}
			}
		}finally{
			closeCursor(c);
			closeDb();
		}
		return w;
	}
	
	/**
	 * Counts guessed rows including disabled ones, whereas getUnlockWordCount counts only enabled
	 * ones.
	 */
	public int queryGuessedWordCount(){
		int guessedWordCount = 0;
		Cursor c = null;
		openDb();
		try{
			String sql = "select count(*) from words where guess=1";
			if(ALog.D){
				ALog.d(TAG, "query sql: "+sql);
			}
			c = mDb.rawQuery(sql, null);
			int cc = c.getCount();
			if(c!=null && cc>0){
				c.moveToFirst();
				if(!c.isAfterLast()){
					guessedWordCount = c.getInt(0);
				}
			}
		}finally{
			closeCursor(c);
			closeDb();
		}
		return guessedWordCount;
	}
	
	public Word queryWordById(int wordId){
		Cursor c = null;
		openDb();
		Word w = null;
		try{
			String querySql = helperCreateAllFieldsString();
			String criteria = helperCreateCriteriaString(1, -1, wordId, -1, -1);
			querySql = querySql + " where " + criteria;
			if(ALog.D){
				ALog.d(TAG, "query sql: "+querySql);
			}
			c = mDb.rawQuery(querySql, null);
			int cc = c.getCount();
			if(c!=null && cc>0){
				c.moveToFirst();
				if(!c.isAfterLast()){
					w = createWord(c);
				}
			}
			if(ALog.D){
				ALog.d(TAG, "query result  "+w);
			}
		}finally{
			closeCursor(c);
			closeDb();
		}
		return w;
	}
	
	/**
	 * Steps to the word before or after currentWordId within the stage. For ids [4, 7, 9] with
	 * current 9, going forward wraps to index 0 and returns word 4; going back from 4 returns 9. A
	 * stage with one word returns that word whatever the current id is, and an empty stage returns
	 * null. If currentWordId is not in the stage, indexOf gives -1, so going forward lands on
	 * index 0.
	 */
	public Word queryPreviousOrNextWordToGuess(boolean previous, int currentWordId, int stageId, boolean onlyGetUnlockWord){
		Word w = null;
		Cursor c = null;
		openDb();
		try{
			ArrayList<Integer> idsToGuess = new ArrayList<Integer>();
			// ids of all enabled words in the stage; stepping wraps around at both ends
			String querySql = "select _id from words where enable=1 and stage="+stageId;
			if(ALog.D){
				ALog.d(TAG, "queryNextWordToGuess, query sql: "+querySql);
			}
			c = mDb.rawQuery(querySql, null);
			int cc = c.getCount();
			if(c!=null && cc>0){
				c.moveToFirst();
				while(!c.isAfterLast()){
					int id = c.getInt(0);
					idsToGuess.add(id);
					c.moveToNext();
				}
			}
			
			int wordId = -1;
			int currentWordIndex = -1;
			int toGetWordIndex = 0;
			if(idsToGuess.size()==1){
				toGetWordIndex = 0;
			}else if(idsToGuess.size()>1){
				currentWordIndex = idsToGuess.indexOf(currentWordId);
				if(previous){
					if(currentWordIndex == 0){
						toGetWordIndex = idsToGuess.size()-1;
					}else{
						toGetWordIndex = currentWordIndex-1;
					}
				}else{
					if(currentWordIndex == idsToGuess.size()-1){
						toGetWordIndex = 0;
					}else{
						toGetWordIndex = currentWordIndex+1;
					}
				}
			}
			if(!idsToGuess.isEmpty()){
				wordId = idsToGuess.get(toGetWordIndex);
			}
			if(ALog.D){
				ALog.d(TAG, "query result, wordId -  "+wordId+", currentWordIndex - "+currentWordIndex+", toGetWordIndex - "+toGetWordIndex);
			}
			
			if(wordId==-1){
				// Returning here still runs the finally block, so the cursor and the database are
				// closed.
				return null;
			}
			w = queryWordById(wordId);
			// The index is the position in the query's row order, which has no ORDER BY.
			w.mWordIndexInStage = toGetWordIndex;
		}finally{
			closeCursor(c);
			closeDb();
		}
		return w;
	}
	
	public int getUnlockWordCount(){
		int unlockWordCount = 0;
		Cursor c = null;
		openDb();
		try{
			String sql = "select count(*) from words where guess=1 and enable=1";
			if(ALog.D){
				ALog.d(TAG, "query sql: "+sql);
			}
			c = mDb.rawQuery(sql, null);
			int cc = c.getCount();
			if(c!=null && cc>0){
				c.moveToFirst();
				if(!c.isAfterLast()){
					unlockWordCount = c.getInt(0);
				}
			}
			if(ALog.D){
				ALog.d(TAG, "getUnlockWordCount(), query unlock word count = "+unlockWordCount);
			}
		}finally{
			closeCursor(c);
			closeDb();
		}
		return unlockWordCount;
	}
	/**
	 * 
	 * @param guess
	 * @param stage
	 * @param groupId
	 * @return int[3], int[0] is stage curr score, int[1] is already guess logo count, int[2] is stage logo count
	 */
	public int[] getWordCount(int guess, int stage, int groupId){
		// A guess or groupId of -1 removes that filter. The score sum and the guessed sum honour
		// both filters, while the third count covers every enabled word in the stage. A null from
		// getFirstRowAsInt becomes 0. For example, stage 2 with guess 1 and three guessed words
		// scored 100, 80 and 60 gives [240, 3, total].
		int[] result = null;
		openDb();
		try{
			String sql = "select sum(score) from words where "+ helperCreateCriteriaString(1, stage, -1, guess, groupId);
			Integer si = getFirstRowAsInt(sql, mDb);
			int i1 = si==null ? 0 : si.intValue();
			sql = "select sum(guess) from words where "+ helperCreateCriteriaString(1, stage, -1, guess, groupId);
			si = getFirstRowAsInt(sql, mDb);
			int i2 = si==null ? 0 : si.intValue();
			sql = "select count(_id) from words where "+ helperCreateCriteriaString(1, stage, -1, -1, -1);
			si = getFirstRowAsInt(sql, mDb);
			int i3= si==null ? 0 : si.intValue();
			result = new int[]{i1,i2, i3};
		}finally{
			closeDb();
		}
		return result;
	}
	
	/**
	 * Positions here define the indexes that createWord reads (0 is _id, 14 is score).
	 */
	protected String helperCreateAllFieldsString(){
		return "select _id, use_word, hint, hint1_use, cand_lett, lett_states, " +
				"cand_lett_pos, input_pos, guessing, diff_level, stage, enable, category, guess, score from words";
	}
	
	/**
	 * Each argument equal to -1 leaves its condition out, and the rest are joined with " and " and
	 * prefixed by the table name. For example, (1, 3, -1, 1, -1) gives "words.enable=1 and
	 * words.stage=3 and words.guess=1". Every caller here passes enable 1, so the clause is never
	 * empty after " where ".
	 */
	private String helperCreateCriteriaString(int enable, int stage, int wordId, int guess, int groupId){
		String whereClause = "";
		if(enable!=-1){
			if(!whereClause.equals("")){
				whereClause += " and ";
			}
			whereClause += TABLE+".enable="+enable;
		}
		if(stage!=-1){
			if(!whereClause.equals("")){
				whereClause += " and ";
			}
			whereClause += TABLE+".stage="+stage;
		}
		if(wordId!=-1){
			if(!whereClause.equals("")){
				whereClause += " and ";
			}
			whereClause += TABLE+"._id="+wordId;
		}
		if(guess!=-1){
			if(!whereClause.equals("")){
				whereClause += " and ";
			}
			whereClause += TABLE+".guess="+guess;
		}
		if(groupId!=-1){
			if(!whereClause.equals("")){
				whereClause += " and ";
			}
			whereClause += TABLE+".group_id="+groupId;
		}
		return whereClause;
	}
	
	/**
	 * Stores the four string forms of the word's letter state through bound parameters, keyed by
	 * mId, and leaves the other columns unchanged.
	 */
	public void saveLetterStatesAndPosistions(Word word){
		openDb();
		try{
			String candLetters = word.getCandLettersAsString();
			String lettStates = word.getLettStatsAsString();
			String candLettersPos = word.getCandLettPosAsString();
			String inputPos = word.getInputPosAsString();
			String sql = "update "+TABLE+" set cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? where _id=?";
			mDb.execSQL(sql, new Object[]{candLetters, lettStates, candLettersPos, inputPos, word.mId});
		}finally{
			closeDb();
		}
	}
	
	/**
	 * Writes guess as 0 or 1, clears the guessing flag, and sets the four saved layout columns to
	 * null through bound parameters, so the word no longer carries a saved board.
	 */
	public void markWordGuessedAndClearGameState(int wordId,boolean markAsGuessed){
		openDb();
		int markGuessedAs = 0;
		if(markAsGuessed){
			markGuessedAs = 1;
		}
		try{
			String sql = "update "+TABLE+" set guess="+markGuessedAs+", guessing=0, cand_lett=?, lett_states=?," +
					"cand_lett_pos=?, input_pos=? where _id="+wordId;
			if(ALog.D) ALog.d(TAG, "update sql="+ sql);
			mDb.execSQL(sql,
					new Object[]{null, null, null, null});
		}finally{
			closeDb();
		}
	}
	
	/**
	 * Stores the flag as 1 or 0 in hint1_use; the next two methods do the same for hint2_use and
	 * hint3_use.
	 */
	public void markWordHint1Showed(int wordId, boolean showHint1){
		openDb();
		int markAsValue = 0;
		if(showHint1){
			markAsValue = 1;
		}
		try{
			String markSql = "update "+TABLE+" set hint1_use=? where _id=?";
			if(ALog.D) ALog.d(TAG, "update sql="+ markSql);
			mDb.execSQL(markSql, new Object[]{markAsValue, wordId});
		}finally{
			closeDb();
		}
	}
	
	public void markWordHint2Showed(int wordId, boolean showHint){
		openDb();
		int markAsValue = 0;
		if(showHint){
			markAsValue = 1;
		}
		try{
			String markSql = "update "+TABLE+" set hint2_use=? where _id=?";
			if(ALog.D) ALog.d(TAG, "update sql="+ markSql);
			mDb.execSQL(markSql, new Object[]{markAsValue, wordId});
		}finally{
			closeDb();
		}
	}
	
	public void markWordHint3Showed(int wordId, boolean showHint){
		openDb();
		int markAsValue = 0;
		if(showHint){
			markAsValue = 1;
		}
		try{
			String markSql = "update "+TABLE+" set hint3_use=? where _id=?";
			if(ALog.D) ALog.d(TAG, "update sql="+ markSql);
			mDb.execSQL(markSql, new Object[]{markAsValue, wordId});
		}finally{
			closeDb();
		}
	}
	
	/**
	 * Reads from the logos table, not words, and the Integer result is unboxed to int on return.
	 */
	public int getScoreByLogoId(int logoId){
		String sql = "select score from logos where _id="+logoId;
		openDb();
		try{
			return getFirstRowAsInt(sql, mDb);
		}finally{
			closeDb();
		}
	}
	
	/**
	 * Resets every row of the logos table to guess 0 and score 100.
	 */
	public void clearScore(){
		openDb();
		try{
			String sql = "update logos set guess=0, score=100";
			if(ALog.D) ALog.d(TAG, "update sql="+ sql);
			mDb.execSQL(sql);
		}finally{
			closeDb();
		}
	}
	
	/**
	 * Resets progress on every row of words, including skip and hint1_use, but leaves hint2_use
	 * and hint3_use unchanged.
	 */
	public void clearGuessedAndGuessing(){
		openDb();
		try{
			String sql = "update words set guess=0, guessing=0, skip=0, hint1_use=0, cand_lett=NULL, cand_lett_pos=NULL, lett_states=NULL, input_pos=NULL";
			if(ALog.D) ALog.d(TAG, "update sql="+ sql);
			mDb.execSQL(sql);
		}finally{
			closeDb();
		}
	}
	
	
	/**
	 * Reads fields by incrementing position, so the order must match helperCreateAllFieldsString
	 * exactly. Flags are true only when the stored value is 1, and the answer text is upper-cased
	 * when it is present.
	 */
	protected Word createWord(Cursor c){
		Word w = new Word();
		int i = 0;
		w.mId = c.getInt(i++);
		w.mWord = c.getString(i++);
		w.mHint1 = c.getString(i++);
		w.mHint1Use = c.getInt(i++)==1;
		w.mCandLetters = c.getString(i++);
		w.mLettStates = c.getString(i++);
		w.mCandLettPos = c.getString(i++);
		w.mInputPos = c.getString(i++);
		w.mGuessing = c.getInt(i++)==1;
		w.mLevel = c.getInt(i++);
		w.mStage = c.getInt(i++);
		w.mEnable = c.getInt(i++)==1;
		w.mCategory = c.getString(i++);
		w.mGuess = c.getInt(i++)==1;
		w.mScore = c.getInt(i++);
		
		if(w.mWord!=null){
			w.mWord = w.mWord.toUpperCase();
		}
		return w;
	}
	
}

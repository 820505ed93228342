/*
 * Defines a single-hint words table with a question column and passes it to the DBHelper base
 * through overrides, along with a backup_words table that keeps only play progress and hint1_use
 * and the insert that fills it from words. restoreWordsPlayData copies each backed-up row's
 * progress back onto the words row with the same _id, so progress carries over only for word ids
 * that still exist. The column lists in the backup DDL, the insert and the restore must stay in
 * step.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBHelperRiddle2 extends DBHelper {

    static final String TAG = "DBHelperRiddle2";

    private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, use_word TEXT, word_1 TEXT, " +
    		"quest_1 TEXT, hint1 TEXT, hint1_use INTEGER, " +
    		"category TEXT, diff_level INTEGER, enable INTEGER, stage INTEGER, " +
    		"guess INTEGER, guessing INTEGER, score INTEGER,skip INTEGER, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT,  input_pos TEXT);";
    
    private static final String CREATE_TABLE_BACKUP_WORDS_DATA = "CREATE TABLE IF NOT EXISTS backup_words " +
    		"(word_id INTEGER PRIMARY KEY, guess INTEGER, guessing INTEGER, score INTEGER, cand_lett TEXT, " +
    		"lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT, hint1_use INTEGER);";
    
    
    /**
     * Columns are matched by position, so this select list follows the backup_words column order
     * exactly.
     */
    private final static String BACKUP_WORDS_PLAY_STATUS = "insert into backup_words "
    	+ "select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos,"
    	+ "hint1_use from words";

    
    protected DBHelperRiddle2(Activity context, int dbVersion) {
		super(context, dbVersion);
	}

	@Override
	protected String getCreateTblWordDDL() {
		return CREATE_TABLE_WORDS;
	}

	@Override
	protected String getCreateBackupWordDDL() {
		return CREATE_TABLE_BACKUP_WORDS_DATA;
	}
	
	@Override
	protected String getBackupWordDML() {
		return BACKUP_WORDS_PLAY_STATUS;
	}

	@Override
	protected void restoreWordsPlayData(SQLiteDatabase db) {

		String sql;
		sql = "select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, hint1_use from backup_words";
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			int count = c.getCount();
			// With zero backup rows the loop is skipped and words is left as it is.
			if(c != null && count > 0) {
				c.moveToFirst();
				while(!c.isAfterLast()) {
					int nId = c.getInt(0);
					int guess = c.getInt(1);
					int score = c.getInt(2);
					String candLett = c.getString(3);
					String lettStates = c.getString(4);
					String cLettPos = c.getString(5);
					String inputPos = c.getString(6);
					int guessing = c.getInt(7);
					int hint1_use = c.getInt(8);
					sql = "update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? , hint1_use=? where _id=?";
					// The array binds placeholders left to right, so its order must match the SET
					// list, with nId last for the where clause.
					db.execSQL(sql, new Object[] {guess, guessing, score, candLett, lettStates, cLettPos, inputPos, hint1_use, nId});
					c.moveToNext();
				}
			}
		}
		finally {
			// Runs even if an update throws, so the cursor is closed on every path.
			closeCursor(c);
		}
		
	}
	

}

/*
 * Defines the SQLite schema for a words table with three hints and passes it to the DBHelper base
 * through overrides, along with a backup_words table and an insert that copies each word's play
 * progress into it. restoreWordsPlayData goes the other way: it reads every backup_words row and
 * writes the progress and hint flags back onto the words row with the same _id. The backup DDL,
 * the insert and the restore all name the same saved columns, so a new saved column must be added
 * to all three.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBHelperLogoQzCar2 extends DBHelper {

    static final String TAG = "DBHelperLogoQzCar2";

    private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, use_word TEXT, word_1 TEXT, " +
    		"hint1 TEXT, hint1_use INTEGER, hint2 TEXT, hint2_use INTEGER, hint3 TEXT, hint3_use INTEGER, diff_level INTEGER, enable INTEGER, stage INTEGER, " +
    		"guess INTEGER, guessing integer, score INTEGER,skip integer, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT,  input_pos TEXT);";

    private static final String CREATE_TABLE_BACKUP_WORDS_DATA = "CREATE TABLE IF NOT EXISTS backup_words " +
    		"(word_id INTEGER PRIMARY KEY, guess INTEGER, guessing INTEGER, score INTEGER, cand_lett TEXT, " +
    		"lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT, hint1_use INTEGER, hint2_use INTEGER, hint3_use INTEGER);";
    
    
    /**
     * Columns are matched by position, so this select list must follow the backup_words column
     * order, putting _id into word_id and guessing third.
     */
    private final static String BACKUP_WORDS_PLAY_STATUS = "insert into backup_words "
    	+ "select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos,"
    	+ "hint1_use, hint2_use, hint3_use from words";

    
    
    protected DBHelperLogoQzCar2(Activity context, int dbVersion) {
		super(context, dbVersion);
	}

	@Override
	protected void restoreWordsPlayData(SQLiteDatabase db) {

		String sql;
		// guessing comes after input_pos here, at index 7, so the getInt indices below follow this
		// select list, not the table order.
		sql = "select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, hint1_use, hint2_use, hint3_use from backup_words";
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			int count = c.getCount();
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
					int hint2_use = c.getInt(9);
					int hint3_use = c.getInt(10);
					
					// Only the words row whose _id equals the backed-up word_id changes; a backup
					// row with no match updates nothing.
					sql = "update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? , hint1_use=?, hint2_use=? , hint3_use=? where _id=?";
					db.execSQL(sql, new Object[] {guess, guessing, score, candLett, lettStates, cLettPos, inputPos, hint1_use, hint2_use, hint3_use, nId});
					c.moveToNext();
				}
			}
		}
		finally {
			// Runs even if an update throws, so the cursor is closed on every path.
			closeCursor(c);
		}
		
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



}

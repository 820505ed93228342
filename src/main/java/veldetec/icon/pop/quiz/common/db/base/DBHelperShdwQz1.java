/*
 * Defines a words table with one hint column and a category and passes it to the DBHelper base,
 * along with a backup_words table holding only each word's play progress and hint1_use, and the
 * insert that fills it. restoreWordsPlayData reads every backup row and updates the words row with
 * the matching _id; an empty backup leaves words unchanged. The hint flag is saved as hint1_use
 * even though the hint text column is named hint, so backup and restore use that name.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBHelperShdwQz1 extends DBHelper {

    static final String TAG = "DBHelperShdwQz1";

    private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, use_word TEXT, word_1 TEXT, " +
    		"hint TEXT, hint1_use INTEGER, " +
    		"category TEXT, diff_level INTEGER, enable INTEGER, stage INTEGER, " +
    		"guess INTEGER, guessing INTEGER, score INTEGER,skip integer, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT,  input_pos TEXT);";
    
    private static final String CREATE_TABLE_BACKUP_WORDS_DATA = "CREATE TABLE IF NOT EXISTS backup_words " +
    		"(word_id INTEGER PRIMARY KEY, guess INTEGER, guessing INTEGER, score INTEGER, cand_lett TEXT, " +
    		"lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT, hint1_use INTEGER);";
    
    
    private final static String BACKUP_WORDS_PLAY_STATUS = "insert into backup_words "
    	+ "select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos,"
    	+ "hint1_use from words";

    
    protected DBHelperShdwQz1(Activity context, int dbVersion) {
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
		// guessing comes eighth here, at index 7, so the getInt indices below follow this select
		// list, not the table's column order.
		sql = "select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, hint1_use from backup_words";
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
					sql = "update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? , hint1_use=? where _id=?";
					// Bind order follows the SET list, with nId last for the where clause;
					// swapping two entries writes values into the wrong columns.
					db.execSQL(sql, new Object[] {guess, guessing, score, candLett, lettStates, cLettPos, inputPos, hint1_use, nId});
					c.moveToNext();
				}
			}
		}
		finally {
			closeCursor(c);
		}
		
	}

	
	

}

/*
 * Defines the SQLite layout and progress carry-over for a words table holding a target word, up to
 * five picture names and letter-entry state. The getter overrides hand DBHelper the CREATE TABLE
 * text for words and backup_words, plus an INSERT…SELECT that snapshots each word's progress
 * columns; restoreWordsPlayData copies those columns back onto words rows by id.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * <pre>
 * 4画像・1単語・クイズのためのDBヘルパー
 * </pre>
 */
public class DBHelper4Pics1Word4 extends DBHelper {

	static final String TAG = "DBHelper4Pics1Word4";

	/** ゲーム用単語マスター */

	private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, the_word TEXT, pic_1 TEXT, pic_2 TEXT, pic_3 TEXT, pic_4 TEXT, pic_5 TEXT, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT, " +
			"input_pos TEXT," +
			" guessing INTEGER," +
			" skip INTEGER," +
			" diff_level INTEGER," +
			" group_id INTEGER," +
			" stage INTEGER," +
			" enable INTEGER," +
			" category TEXT," +
			" guess INTEGER," +
			" score INTEGER," +
			" word_group TEXT" +
			");";


	/** ゲーム進行ステータス保存用の単語のバックアップ */
	private static final String CREATE_TABLE_BACKUP_WORDS_DATA = "CREATE TABLE IF NOT EXISTS backup_words (word_id INTEGER PRIMARY KEY, guess INTEGER, guessing INTEGER, score INTEGER, " +
			"cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT);";

	/** ゲーム進行ステータス保存用の単語のバックアップ用のdml */
	private static final String BACKUP_WORDS_PLAY_STATUS = "insert into backup_words select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos from words";



	/**
	 * コンストラクタです。
	 *
	 * @param context コンテキスト
	 * @param dbVersion DBバージョン
	 */
	protected DBHelper4Pics1Word4(Activity context, int dbVersion) {
		super(context, dbVersion);
	}


	/**
	 * Writes each backup_words row back onto the words row whose _id equals its word_id; a word_id
	 * with no matching words row changes nothing.
	 */
	@Override
	protected void restoreWordsPlayData (SQLiteDatabase db) {

		// Here score comes third and guessing last, unlike the table's column order, so the cursor
		// indices below follow this list.
		final String sql = "select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing from backup_words";

		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			int count = c.getCount();

			if(c != null && count > 0) {

				c.moveToFirst();
				while (!c.isAfterLast()) {

					int nId = c.getInt(0);
					int guess = c.getInt(1);
					int score = c.getInt(2);
					String candLett = c.getString(3);
					String lettStates = c.getString(4);
					String cLettPos = c.getString(5);
					String inputPos = c.getString(6);
					int guessing = c.getInt(7);

					String sql2 = "update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? where _id=?";

					// Binding is positional, so guessing (read at index 7) is passed second:
					// backup row 7 with guess 1, score 30, guessing 0 sets words row 7 to exactly
					// those values.
					db.execSQL(sql2, new Object[] {guess, guessing, score, candLett, lettStates, cLettPos, inputPos, nId});

					c.moveToNext();
				}
			}

		} finally {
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
		// With no column list the columns map by position and must match backup_words' declared
		// order; a second run while old rows remain collides on the word_id primary key.
		return BACKUP_WORDS_PLAY_STATUS;
	}

}

/*
 * Holds the SQLite schema for an emoji word quiz, whose words rows carry the answer, an image-name
 * field, a category and letter-entry progress. Progress is saved by copying guess, guessing, score
 * and the four letter-state columns into backup_words through the INSERT…SELECT returned here.
 * restoreWordsPlayData then writes them back onto words by id.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * <pre>
 * Emojiクイズのためのアプリのデータベースヘルパークラスです。
 * </pre>
 */
public class DBHelperEmojiQz1 extends DBHelper {


	static final String TAG = "DBHelperEmojiQz1";


	/** ゲーム用単語マスター */

	private static final String CREATE_TABLE_WORDS =
			"CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, use_word TEXT, word_1 TEXT, images_name TEXT, category TEXT, diff_level INTEGER, " +
					"enable INTEGER, stage INTEGER, guess INTEGER, guessing INTEGER, score INTEGER,skip integer, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT,  " +
					"input_pos TEXT);";


	/** ゲーム進行ステータス保存用の単語のバックアップ */
	private static final String CREATE_TABLE_BACKUP_WORDS_DATA = "CREATE TABLE IF NOT EXISTS backup_words (word_id INTEGER PRIMARY KEY, guess INTEGER, guessing INTEGER, score INTEGER, " +
			"cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT INTEGER);";

	/** ゲーム進行ステータス保存用の単語のバックアップ用のdml */
	private static final String BACKUP_WORDS_PLAY_STATUS = "insert into backup_words select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos from words";




	/**
	 * コンストラクタです。
	 *
	 * @param context コンテキスト
	 * @param dbVersion DBバージョン
	 */
	protected DBHelperEmojiQz1(Activity context, int dbVersion) {
		super(context, dbVersion);
	}


	/**
	 * Iterates backup_words from the first row until the cursor passes the last, issuing one
	 * UPDATE per saved word.
	 */
	@Override
	protected void restoreWordsPlayData (SQLiteDatabase db) {

		final String sql0 = "select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing from backup_words";

		Cursor c = null;
		try {
			c = db.rawQuery(sql0, null);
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

					String sqlX = "update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=?  where _id=?";

					// The Object[] order must follow the ? order in sqlX, not the select order:
					// guessing, read last at index 7, is bound second, and nId goes last for the
					// where clause.
					db.execSQL(sqlX, new Object[] {guess, guessing, score, candLett, lettStates, cLettPos, inputPos, nId});

					c.moveToNext();
				}
			}

		} finally {
			// Runs in finally so the cursor reaches closeCursor even if a row's UPDATE throws.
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
		// Selected columns map by position onto backup_words, so a new progress column needs the
		// same slot here, in the backup DDL and in the restore query.
		return BACKUP_WORDS_PLAY_STATUS;
	}
}

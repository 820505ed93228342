/*
 * Provides the schema for a character quiz whose words rows add image, hint and wiki fields to the
 * common letter-entry progress columns. Besides guess, guessing, score and letter state, the
 * backup also keeps hint1_use and hint2_use, so revealed hints are carried over too. The
 * INSERT…SELECT fills backup_words, and restoreWordsPlayData pushes the ten saved values back onto
 * the matching words rows.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 *  ＜p＞ガチャ文字のためのDBヘルパー ＜／p＞
 */
public class DBHelperGtb1 extends DBHelper {

	static final String TAG = "DBHelperGtb1";

	/** ゲーム用単語マスター */

	private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, " +
			"old_id INTERGER, " +
			"use_word TEXT, "+ // 本来は単語だが、スペースあり
			"to_use INTEGER, " + // 今使うか使わないか
			"word_length INTEGER, " + // 単語の文字の長さ
			"word_1 TEXT, "+ // 文字の単語
			"image_name TEXT, " +
			"image_full TEXT, " +	//全身の写真
			"hint1 TEXT, " + // ヒントの写真の名前
			"hint1_use INTEGER, " + 	// ヒント１イメージできたかどうか
			"hint2 TEXT, " + // ヒントの文字（URLなどの情報) ヒントスポット情報
			"hint2_use INTEGER, " + 	// ヒント２のイメージが使用できたかに使う
			"category TEXT, "+ // カテゴリー
			"diff_level INTEGER, " +
			"enable INTEGER, " +
			"stage INTEGER, " +
			"fapp TEXT, "+
			"guess INTEGER," +
			" guessing integer, " +
			"score INTEGER," +
			"skip integer, " +
			"cand_lett TEXT, " +
			"lett_states TEXT, " +
			"cand_lett_pos TEXT, " +
			" input_pos TEXT, " +
			"wiki_url TEXT" +
			");";


	/** ゲーム進行ステータス保存用の単語のバックアップ */
	private static final String CREATE_TABLE_BACKUP_WORDS_DATA = "CREATE TABLE IF NOT EXISTS backup_words (word_id INTEGER PRIMARY KEY," +
			" guess INTEGER," +
			" guessing INTEGER," +
			" score INTEGER," +
			" cand_lett TEXT," +
			" lett_states TEXT," +
			" cand_lett_pos TEXT," +
			" input_pos TEXT," +
			" hint1_use INTEGER," +
			" hint2_use INTEGER" +
			");";

	/** ゲーム進行ステータス保存用の単語のバックアップ用のdml */
	private static final String BACKUP_WORDS_PLAY_STATUS = "insert into backup_words select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos,hint1_use, hint2_use " +
			"from words";



	/**
	 * コンストラクタです。
	 *
	 * @param context コンテキスト
	 * @param dbVersion DBバージョン
	 */
	protected DBHelperGtb1(Activity context, int dbVersion) {
		super(context, dbVersion);
	}
	

	/**
	 * Same walk as the plain helpers, but each UPDATE also restores the two hint-use flags; backup
	 * rows whose id no longer exists in words update nothing.
	 */
	@Override
	protected void restoreWordsPlayData (SQLiteDatabase db) {

		// Ten columns: the hint flags sit at indices 8 and 9, after guessing at 7, and the reads
		// below depend on that placement.
		final String sql = "select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, hint1_use, hint2_use from backup_words";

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
					int hint1_use = c.getInt(8);
					int hint2_use = c.getInt(9);

					String sql2 = "update words set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? , hint1_use=?, hint2_use=? where _id=?";

					// Ten bind values for ten ? marks; a backup row with word_id 12, hint1_use 1
					// and hint2_use 0 marks hint 1 used and hint 2 unused on words row 12.
					db.execSQL(sql2, new Object[] {guess, guessing, score, candLett, lettStates, cLettPos, inputPos, hint1_use, hint2_use, nId});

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
		// The ten selected columns line up by position with backup_words' ten declared columns,
		// from _id into word_id through to hint2_use.
		return BACKUP_WORDS_PLAY_STATUS;
	}
}

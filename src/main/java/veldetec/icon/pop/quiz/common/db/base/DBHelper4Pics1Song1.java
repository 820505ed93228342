/*
 * Variant helper whose words table keeps the answer in the_word, with five picture columns and
 * group fields. Only the words DDL is replaced, so an upgrade still backs up and restores through
 * the base backup table and select, whose columns this layout also has.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;

public class DBHelper4Pics1Song1 extends DBHelper {
	static final String TAG = "DBHelper4Pics1Song1";

	/**
	 * Includes every column the base backup and restore read: guess, guessing, score, hint1_use
	 * and the four letter-layout columns.
	 */
	private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, the_word TEXT, pic_1 TEXT, pic_2 TEXT, pic_3 TEXT, pic_4 TEXT, pic_5 TEXT, word_meta_1 TEXT, hint1_use INTEGER, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT, guessing INTEGER, skip INTEGER, diff_level INTEGER, group_id INTEGER, adjst_stage INTEGER, stage INTEGER, enable INTEGER, category TEXT, guess INTEGER, score INTEGER, word_group TEXT);";

	protected DBHelper4Pics1Song1(Activity context, int dbVersion) {
		super(context, dbVersion);
	}

	@Override
	protected String getCreateTblWordDDL() {
		return CREATE_TABLE_WORDS;
	}
}

/*
 * Gives the riddle variant its own words table, with image, question, category and wiki_url
 * columns and two hints, by overriding only the words DDL; everything else comes from
 * DBHelperGtb1.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;

public class DBHelperRiddle1 extends DBHelperGtb1 {

    static final String TAG = "DBHelperRiddle1";

    /**
     * IF NOT EXISTS makes this a no-op when a words table already exists, whatever its columns.
     */
    private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, old_id INTERGER, use_word TEXT, to_use INTEGER, word_length INTEGER, word_1 TEXT, image_name TEXT, image_full TEXT, quest_1 TEXT, " +
    		"hint1 TEXT, hint1_use INTEGER, hint2 TEXT, hint2_use INTEGER, category TEXT, " +
    		"diff_level INTEGER, enable INTEGER, stage INTEGER, fapp TEXT, guess INTEGER, guessing integer, " +
    		"score INTEGER,skip integer, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT,  input_pos TEXT, wiki_url TEXT);";
    
    protected DBHelperRiddle1(Activity context, int dbVersion) {
		super(context, dbVersion);
	}

	@Override
	protected String getCreateTblWordDDL() {
		return CREATE_TABLE_WORDS;
	}


}

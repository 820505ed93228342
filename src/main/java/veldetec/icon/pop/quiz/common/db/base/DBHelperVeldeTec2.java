/*
 * Supplies DBHelper with a words-table DDL that adds a stage id, a quest_1 text column, two hints
 * with use flags and a wiki URL to the letter-entry progress columns.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;

public class DBHelperVeldeTec2 extends DBHelper {

    static final String TAG = "DBHelperIcoMania2";

	private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, " +
			"stg_id INTERGER, " +
			"use_word TEXT, "+ // 本来は単語だが、スペースあり
			"to_use INTEGER, " + // 今使うか使わないか
			"word_length INTEGER, " + // 単語の文字の長さ
			"word_1 TEXT, "+ // 文字の単語
			"image_name TEXT, " +
			"image_full TEXT, " +	//全身の写真
			"quest_1 TEXT, "+	// word_1のための問題文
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

	/**
	 * コンストラクタです。
	 *
	 * @param context コンテキスト
	 * @param dbVersion DBバージョン
	 */
	protected DBHelperVeldeTec2(Activity context, int dbVersion) {
		super(context, dbVersion);
	}


	/**
	 * Only the words DDL is overridden here; no backup DDL, backup DML or restore logic is
	 * declared in this class, so whatever DBHelper provides for them applies.
	 */
	@Override
	protected String getCreateTblWordDDL() {
		return CREATE_TABLE_WORDS;
	}


}

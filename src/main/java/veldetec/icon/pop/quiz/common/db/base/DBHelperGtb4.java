/*
 * Reuses everything in DBHelperLogoQzCar2 except the words DDL. The replacement layout has a
 * full_img integer field, three hints with use flags and the letter-entry progress columns, and no
 * category, fapp or wiki fields.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;

public class DBHelperGtb4 extends DBHelperLogoQzCar2 {

    static final String TAG = "DBHelperGtb4";

	private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, " +
			"use_word TEXT, "+ // 本来は単語だが、スペースあり
			"word_1 TEXT, "+ // 文字の単語
			"full_img INTEGER, " +	//全身の写真
			"hint1 TEXT, " + // ヒントの写真の名前
			"hint1_use INTEGER, " + 	// ヒント１イメージできたかどうか
			"hint2 TEXT, " + // ヒントの文字（URLなどの情報) ヒントスポット情報
			"hint2_use INTEGER, " + 	// ヒント２のイメージが使用できたかに使う
			"hint3 TEXT, " + // ヒントの文字（URLなどの情報) ヒントスポット情報
			"hint3_use INTEGER, " + 	// ヒント３のイメージが使用できたかに使う
			"diff_level INTEGER, " +
			"enable INTEGER, " +
			"stage INTEGER, " +
			"guess INTEGER," +
			" guessing integer, " +
			"score INTEGER," +
			"skip integer, " +
			"cand_lett TEXT, " +
			"lett_states TEXT, " +
			"cand_lett_pos TEXT, " +
			" input_pos TEXT" +
			");";

	/**
	 * コンストラクタです。
	 *
	 * @param context コンテキスト
	 * @param dbVersion DBバージョン
	 */
	protected DBHelperGtb4(Activity context, int dbVersion) {
		super(context, dbVersion);
	}


	/**
	 * The only override here; any backup or restore statements in use come from
	 * DBHelperLogoQzCar2, not this class.
	 */
	@Override
	protected String getCreateTblWordDDL() {
		return CREATE_TABLE_WORDS;
	}


}

/*
 * Reads and updates the single player record in the game_play table, which holds coins split into
 * awarded and bought coins, plus an account name and a working word id. The query and update
 * methods each open the database through BaseDb and close it in a finally block. Each coin update
 * first calls getGameData, which opens and closes the database on its own, so the read and the
 * write run in two separate open/close cycles. Updates target the _id of the row that was read,
 * except clearAwardCoins, which touches every row.
 */
package veldetec.icon.pop.quiz.common.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.database.BaseDb;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.pojo.GameData;

public class GameDataDb extends BaseDb {
	static final String TABLE_NAME = "game_play";
	static final String TAG = "GameDataDb";	
	/**
	 * The column order here must match the positional reads in createGameData.
	 */
	static final String select_cols = "select _id, fb_name, working_word_id, award_coins, buy_coins from " + TABLE_NAME;
	
	public GameDataDb(Activity context) {
		super(context);
	}

	@Override
	protected SQLiteOpenHelper getSQLiteOpenHelper(Activity context) {
		return DBHelper.getInstance(context, DBHelper.getDbVersion(context));
	}	
	
	/**
	 * Only the first row is turned into a GameData; when the table is empty the result stays null.
	 */
	public GameData getGameData() {
		openDb();
		GameData gd = null;
		Cursor c = null;
		String sql = select_cols;
		try {
			if (ALog.D) ALog.d(TAG, sql);
			c = mDb.rawQuery(sql, null);
			int count = c.getCount();
			if (ALog.D) ALog.d(TAG, "query result:" + count);
			if (c != null && count > 0) {
				c.moveToFirst();
				
				if (!c.isAfterLast()) {
					gd = createGameData(c);
				}
			}
		} finally {
			closeCursor(c);
			closeDb();
		}
		return gd;
	}
	
	/**
	 * Spending takes awarded coins first and covers any shortfall from bought coins. For example,
	 * with 30 awarded, 50 bought and 45 spent, leftCoins is -15, so award_coins becomes 0 and
	 * buy_coins becomes 35.
	 */
	public void reduceCoins(int coins) {
		GameData gd = getGameData();
		int awCoins = gd.mAwardedCoins;
		int buyCoins = gd.mBuyCoins;
		
		String sql = "";
		int leftCoins = awCoins - coins;
		if (leftCoins >= 0) {
			sql = "update " + TABLE_NAME + " set award_coins=" + leftCoins + " where _id=" + gd.mId;
		} else {
			buyCoins = buyCoins + leftCoins;
			sql = "update " + TABLE_NAME + " set award_coins=0, buy_coins=" + buyCoins + " where _id=" + gd.mId;
		}
		if (ALog.D) ALog.d(TAG, "reduceCoins(), sql: " + sql);
		
		openDb();
		try {
			mDb.execSQL(sql);
		} finally {
			closeDb();
		}
	}
	
	public void reduceBuyCoins(int coins) {
		GameData gd = getGameData();
		int buyCoins = gd.mBuyCoins;
		int leftCoins = buyCoins - coins;
		// Bought coins are clamped at zero, so with 10 bought and 25 spent the column is set to 0.
		if (leftCoins < 0)
			leftCoins = 0;
		String sql = "update " + TABLE_NAME + " set buy_coins=" 
					+ leftCoins + " where _id=" + gd.mId;
		openDb();
		try {
			mDb.execSQL(sql);
			if (ALog.D) ALog.d(TAG, "reduceCoins(), sql: " + sql);
		} finally {
			closeDb();
		}		
	}
	
	public void clearAwardCoins() {
		// With no where clause, every row in the table is reset.
		String sql = "update " + TABLE_NAME + " set award_coins=0";
		openDb();
		try {
			if (ALog.D) ALog.d(TAG, "clearAwardCoins(), sql: " + sql);
			mDb.execSQL(sql);
		} finally {
			closeDb();
		}
	}
	
	public void addAwardCoins(int coins) {
		GameData gd = getGameData();
		int awardCoins = gd.mAwardedCoins;
		awardCoins += coins;
		String sql = "update " + TABLE_NAME + " set award_coins=" 
				+ awardCoins + " where _id=" + gd.mId;
		openDb();
		try {
			if (ALog.D) ALog.d(TAG, "addAwardCoins(), sql: " + sql);
			mDb.execSQL(sql);
		} finally {
			closeDb();
		}		
	}
	
	public int addBuyCoins(int coins) {
		GameData gd = getGameData();
		int buyCoins = gd.mBuyCoins;
		buyCoins += coins;
		String sql = "update " + TABLE_NAME + " set buy_coins=" 
					+ buyCoins + " where _id=" + gd.mId;
		openDb();
		try {
			if (ALog.D) ALog.d(TAG, "addBuyCoins(), sql: " + sql);
			mDb.execSQL(sql);
		} finally {
			closeDb();
		}
		
		// The total uses the awarded count read before the update together with the new bought
		// count. For example, 20 awarded and 5 bought plus 100 added writes 105 and returns 125.
		return gd.mAwardedCoins + buyCoins;
	}
	
	public GameData createGameData(Cursor c) {
		GameData gameData = new GameData();
		int col = 0;
		gameData.mId = c.getInt(col++);
		gameData.mFbAccountName = c.getString(col++);
		gameData.mWorkingWordId = c.getInt(col++);
		gameData.mAwardedCoins = c.getInt(col++);
		gameData.mBuyCoins = c.getInt(col++);
	
		return gameData;
	}	
}

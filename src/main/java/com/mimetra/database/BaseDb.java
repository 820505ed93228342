/*
 * Shares one writable database between a table class's methods. The helper is created on the first
 * openDb ever and then reused, and mDb is usable only while the open count is above zero.
 * getFirstRowAsInt reads from whatever database it is given.
 */
package com.mimetra.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's table classes. openDb/closeDb calls nest: the database is opened on the
 * first open and closed when the last matching close comes.
 */
public abstract class BaseDb {
	static final String TAG = "BaseDb";

	protected Activity mContext;
	protected SQLiteDatabase mDb;
	private SQLiteOpenHelper mHelper;
	/**
	 * The openDb calls not yet matched by closeDb; an extra closeDb is ignored, so the count never
	 * goes negative.
	 */
	private int mOpenCount = 0;

	public BaseDb(Activity context) {
		mContext = context;
	}

	/** Called once per instance, on the first openDb(). */
	protected abstract SQLiteOpenHelper getSQLiteOpenHelper(Activity context);

	protected synchronized void openDb() {
		if (mOpenCount == 0) {
			if (mHelper == null) {
				mHelper = getSQLiteOpenHelper(mContext);
			}
			mDb = mHelper.getWritableDatabase();
		}
		mOpenCount++;
	}

	protected synchronized void closeDb() {
		if (mOpenCount == 0) {
			return;
		}
		mOpenCount--;
		if (mOpenCount == 0) {
			mHelper.close();
			mDb = null;
		}
	}

	protected void closeCursor(Cursor c) {
		if (c != null && !c.isClosed()) {
			c.close();
		}
	}

	/** The first column of the first row, or null when there is no row or it is NULL. */
	protected Integer getFirstRowAsInt(String sql, SQLiteDatabase db) {
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			// isNull is checked first, so a NULL cell returns null, not a number.
			if (c.moveToFirst() && !c.isNull(0)) {
				return c.getInt(0);
			}
			return null;
		} finally {
			// closeCursor also accepts the null that is left when rawQuery throws.
			closeCursor(c);
		}
	}
}

/*
 * Builds and maintains the app's SQLite database from SQL statement files stored in assets.
 * getInstance picks a subclass by app variant, and subclasses can override the words DDL, the
 * backup DDL and the backup select to fit their own words layout. On first creation, onCreate
 * makes the tables, imports the pictures and words lines in one transaction, then seeds game_play.
 * When the version rises, onUpgrade copies play progress into backup_words, drops and rebuilds the
 * version, pictures and words tables from assets, then writes the saved progress back by _id.
 */
package veldetec.icon.pop.quiz.common.db.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.content.AppConfig;
import com.mimetra.encrypt.StringEncrypter;
import com.mimetra.util.ALog;
import com.mimetra.util.MiscUtil;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.Constants;
import veldetec.icon.pop.quiz.common.util.InitTask;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DBHelper extends SQLiteOpenHelper {
	static final String TAG = "DBHelper";
	public static final String TABLE_WORDS = "words";
	public static final String TABLE_PICTURES = "pictures";
	public static final String TABLE_VERSION = "version";
	public static final String TABLE_GAME_DATA = "game_play";
	/*
	 * This table is for backup words data when upgrading. So it's not as same
	 * as TABLE_WORDS, with remove some backuped words play data. It's only
	 * backed up with the columns which is needed
	 */
	public static final String TABLE_BACKUP_WORDS_DATA = "backup_words";
	/**
	 * SQL lines that are not allowed in the data files
	 **/
	private static final String OBMIT_LINE_1 = "COMMIT;";
	private static final String OBMIT_LINE_2 = "BEGIN TRANSACTION;";
	/**
	 * A line equal to any of these, ignoring case, aborts the import with IllegalStateException.
	 * importData manages its own transaction around all the lines, and a bare ";" would be an
	 * empty statement.
	 */
	private static final String OBMIT_LINE_3 = ";";
	private static final String CREATE_TABLE_VERSION = "CREATE TABLE IF NOT EXISTS version (number INTEGER);";
	private static final String CREATE_TABLE_PICTURES = "CREATE TABLE IF NOT EXISTS pictures(_id INTEGER PRIMARY KEY, pic_name TEXT, author TEXT, from_site TEXT, level INTEGER, pos TEXT, tag TEXT, word_group TEXT, url TEXT);";
	private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS words(_id INTEGER PRIMARY KEY, stg_id INTEGER, use_word TEXT, to_use INTEGER, word_length INTEGER, word_1 TEXT, image_name TEXT, current_file_name TEXT, hint1_old TEXT, hint TEXT, hint1_use TEXT, category TEXT, diff_level INTEGER, diff_level_original INTEGER, enable INTEGER, stage INTEGER, fapp TEXT, guess INTEGER, guessing integer, score INTEGER,skip integer, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT,  input_pos TEXT);";
	private static final String CREATE_TABLE_GAME_DATA = "CREATE TABLE IF NOT EXISTS game_play(_id INTEGER PRIMARY KEY, fb_name TEXT, working_word_id INTEGER, award_coins INTEGER, buy_coins INTEGER);";
	private static final String CREATE_TABLE_BACKUP_WORDS_DATA = "CREATE TABLE IF NOT EXISTS backup_words (word_id INTEGER PRIMARY KEY, guess INTEGER, guessing INTEGER, score INTEGER, cand_lett TEXT, lett_states TEXT, cand_lett_pos TEXT, input_pos TEXT, hint1_use INTEGER);";

	/**
	 * The insert has no column list, so the select order must match the backup_words DDL by
	 * position: _id lands in word_id and hint1_use comes last.
	 */
	private static final String BACKUP_WORDS_PLAY_STATUS = "insert into backup_words select _id, guess, guessing, score, cand_lett, lett_states, cand_lett_pos, input_pos,hint1_use from words";
	/**
	 * The encrypted words of the Pics file path if SQLData file is encrypted
	 */
	private static final String ENC_PICTURES_DATA_FILE_PATH = "dsin/pc.sc.en";
	/**
	 * The file path of the encrypted SQL DATA of the words.
	 */
	private static final String ENC_WORDS_DATA_FILE_PATH = "dsin/wd.sc.en";
	private static final String PICTURES_DATA_FILE_PATH = "data/pics.sql";
	/**
	 * The file path of the SQL DATA of the words.
	 */
	private static final String WORDS_DATA_FILE_PATH = "data/words.sql";
	/**
	 * Seeds row 1 of game_play with fb_name 'NA', working_word_id 0, award_coins 160 and buy_coins
	 * 0.
	 */
	private static final String INIT_GAME_DATA = "insert into game_play values(1,'NA', 0, 160, 0)";

	public static final String DB_NAME = "lib.sod";
	/**
	 * DB version is from strings.xml defined. Do not assign/change it in code
	 */
	private static int DB_VERSION = -1;
	private Activity mContext;

	/**
	 * SQLiteOpenHelper compares dbVersion with the stored version to choose between onCreate and
	 * onUpgrade. The null check has to follow super because super must come first.
	 */
	protected DBHelper(Activity context, int dbVersion) {
		super(context, DB_NAME, null, dbVersion);
		if (context == null) {
			throw new IllegalArgumentException(
					"context passed in can NOT be NULL.");
		}
		this.mContext = context;
	}

	/**
	 * Variant flags are tested in order and the first match wins, so a context matching several
	 * flags gets the earlier helper. An unmatched context gets the base layout.
	 */
	public static DBHelper getInstance(Activity context, int dbVersion) {
		if (AppConfig.isGuessTheBrand_1(context)) {
			return new DBHelperGtb1(context, dbVersion);
		} else if (AppConfig.is4Pics1Word_4(context)) {
			return new DBHelper4Pics1Word4(context, dbVersion);
		} else if (AppConfig.isRiddle_1(context)) {
			return new DBHelperRiddle1(context, dbVersion);
		} else if (AppConfig.isRiddle_2(context)) {
			return new DBHelperRiddle2(context, dbVersion);
		} else if (AppConfig.isGuessTheBrand_2(context)) {
			return new DBHelperGtb2(context, dbVersion);
		} else if (AppConfig.is4Pics1Song_1(context)) {
			return new DBHelper4Pics1Song1(context, dbVersion);
		} else if (AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isFootballLogoQuiz_3(context)) {
			return new DBHelperLogoQzCar2(context, dbVersion);
		} else if (AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isMovieQuiz_1(context)) {
			return new DBHelperShdwQz1(context, dbVersion);
		} else if (AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)) {
			return new DBHelperGtb4(context, dbVersion);
		} else if (AppConfig.isEmojiQuiz_1(context)) {
			return new DBHelperEmojiQz1(context, dbVersion);
		} else {
			/* Default helper */
			return new DBHelper(context, dbVersion);
		}
	}

	/**
	 * Parses project_db_version from resources and caches it in DB_VERSION. A value of 0 or less
	 * throws IllegalStateException, and a non-numeric string makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public static int getDbVersion(Context context) {
		DB_VERSION = Integer.valueOf(context
				.getString(R.string.project_db_version));
		if (DB_VERSION <= 0) {
			throw new IllegalStateException("Error: ProjectDbVersion is "
					+ DB_VERSION
					+ ". You must have not set it in strings.xml.");
		}
		return DB_VERSION;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
		specialInit(db);
	}

	private void createTables(SQLiteDatabase db) {
		// A SQLException from any statement is logged and creation carries on. The
		// IllegalStateException thrown by importData is not a SQLException, so it propagates to
		// the caller.
		try {
			/* Create version table */
			db.execSQL(CREATE_TABLE_VERSION);
			/* Create pictures table */
			if (ProjectConstants.hmIs4PicsGame(mContext)) {
				// The pictures table is created only for four-picture variants, and importData
				// uses the same check before reading the pictures file.
				db.execSQL(CREATE_TABLE_PICTURES);
			}
			/* Create words table */
			db.execSQL(getCreateTblWordDDL());
			/* Create game play table */
			db.execSQL(CREATE_TABLE_GAME_DATA);
			/* Create backup_words table */
			db.execSQL(getCreateBackupWordDDL());
			// Runs after all the DDL so that the data lines find their tables.
			importData(db);
		} catch (SQLException e) {
			ALog.e(TAG, e.getLocalizedMessage());
		}
	}

	/**
	 * Do some initialization like init the game data table etc.
	 * 
	 * @param db
	 */
	private void specialInit(SQLiteDatabase db) {
		try {
			// Called only from onCreate. onUpgrade never drops game_play, so the seeded row and
			// its coin values survive upgrades.
			db.execSQL(INIT_GAME_DATA);
		} catch (SQLException e) {
			ALog.e(TAG, e.getLocalizedMessage());
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An equal or lower version does nothing, so a downgrade leaves the tables as they are.
		if (newVersion > oldVersion) {
			if (ALog.D) {
				ALog.d(TAG, "start upgrading database");
			}
			// Dropping first means the insert below fills an empty table, avoiding primary-key
			// clashes on word_id left over from an earlier upgrade.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_BACKUP_WORDS_DATA);
			/*
			 * Create the backup_words table for saving current played words
			 * data.
			 */
			db.execSQL(getCreateBackupWordDDL());
			String sql = null;
			try {
				// The DML must fit the backup DDL of the same subclass, which is why both come
				// from overridable getters.
				sql = getBackupWordDML();
				db.execSQL(sql);
			} catch (SQLiteException se) {
				throw se;
			}

			db.execSQL("DROP TABLE IF EXISTS " + TABLE_VERSION);

			/** Drop pics table **/
			if (ProjectConstants.hmIs4PicsGame(mContext)) {
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_PICTURES);
			}

			/** drop words table **/
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);

			/** Recreate tables **/
			createTables(db);
			// Runs after createTables has reimported the words, so each update by _id hits a fresh
			// row. Backed-up ids missing from the new data update nothing.
			restoreWordsPlayData(db);
		}
	}

	private void importData(SQLiteDatabase db) {
		AssetManager assetManager = mContext.getAssets();
		InputStream inPics = null;
		try {
			/** The file path of the SQLData of the pictures **/
			String PicsFilePath = PICTURES_DATA_FILE_PATH;
			/** The file path of the SQLData of the words **/
			String WordsFilePath = WORDS_DATA_FILE_PATH;
			// Get passcode
			String passcode = MiscUtil.getEncode1(1) + Constants.getEncode2(2)
					+ InitTask.getEncode3(3);
			// The passcode is built by joining three pieces. If the result contains "nocode", the
			// import stops before any file is opened.
			if (passcode.contains("nocode")) {
				throw new IllegalStateException(
						"The passcode for decrypt sql file is not correct!");
			}
			StringEncrypter encrypter = null;
			// When the SQL is encrypted, both paths switch to the encrypted files and every
			// non-blank line is decrypted before it runs.
			if (ProjectConstants.hmIsSqlEnced(mContext)) {
				encrypter = new StringEncrypter(passcode);
				/** Read from new encrypted path **/
				PicsFilePath = ENC_PICTURES_DATA_FILE_PATH;
				WordsFilePath = ENC_WORDS_DATA_FILE_PATH;
			}

			{
				// One transaction covers both files. setTransactionSuccessful is reached only
				// after the last words line, so a failure in either file rolls back everything
				// imported.
				db.beginTransaction();
				String line = null;
				if (ALog.D) {
					ALog.d("DBHelper", "Start importing data to database");
				}
				if (ProjectConstants.hmIs4PicsGame(mContext)) {
					inPics = assetManager.open(PicsFilePath);
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(inPics));
					while ((line = reader.readLine()) != null) {
						// Blank lines are skipped before decryption, so they are never passed to
						// the decrypter.
						if (line.trim().equals("")) {
							continue;
						}
						/** decrypt the line **/
						if (ProjectConstants.hmIsSqlEnced(mContext)) {
							line = encrypter.decrypt(line);
						}
						// The check runs after decryption, so it applies to the plain SQL text.
						if (line.equalsIgnoreCase(OBMIT_LINE_1)
								|| line.equalsIgnoreCase(OBMIT_LINE_2)
								|| line.equalsIgnoreCase(OBMIT_LINE_3)) {
							ALog.w(TAG, "The sql line is - " + line);
							throw new IllegalStateException(
									"Error SQL line in " + PicsFilePath);
						}
						db.execSQL(line);
					}
					inPics.close();
				}

				/** Import Data of words **/
				inPics = assetManager.open(WordsFilePath);
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						inPics));
				while ((line = reader.readLine()) != null) {
					if (line.trim().equals("")) {
						continue;
					}
					/** decrypt the line **/
					if (ProjectConstants.hmIsSqlEnced(mContext)) {
						line = encrypter.decrypt(line);
					}
					if (line.equalsIgnoreCase(OBMIT_LINE_1)
							|| line.equalsIgnoreCase(OBMIT_LINE_2)
							|| line.equalsIgnoreCase(OBMIT_LINE_3)) {
						ALog.w(TAG, "The sql line is - " + line);
						throw new IllegalStateException("Error SQL line in "
								+ WordsFilePath);
					}
					db.execSQL(line);
				}

				if (ALog.D) {
					ALog.d(TAG, "Finish importing data to database");
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			ALog.e(TAG, e.getLocalizedMessage());
			e.printStackTrace();
			// Any failure, including IO and decryption errors, is rethrown as
			// IllegalStateException. That is the type createTables does not catch.
			throw new IllegalStateException(e);
		} finally {
			if (inPics != null) {
				try {
					inPics.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			db.endTransaction();
		}
	}

	/**
	 * Verify if data has imported.
	 * 
	 * @return true, if is has imported.
	 */
	public boolean verifyIfDataImported() {
		boolean result = false;
		// Getting a writable database may run onCreate or onUpgrade first. The connection is
		// closed before returning, so callers must reopen it.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT number FROM " + TABLE_VERSION, null);
			/** Suppose there is data in the table version */
			if (c != null && c.getCount() > 0) {
				result = true;
			}
		} finally {
			closeCursor(c);
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	protected void restoreWordsPlayData(SQLiteDatabase db) {
		String sql = "select word_id, guess, score, cand_lett, lett_states, cand_lett_pos, input_pos, guessing, hint1_use from "
				+ TABLE_BACKUP_WORDS_DATA;
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			int count = c.getCount();
			if (c != null && count > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					// This select orders its columns differently from the backup table: guessing
					// is read at index 7 and hint1_use at 8, and each value is then bound to the
					// placeholder of the same name.
					int nId = c.getInt(0);
					int guess = c.getInt(1);
					int score = c.getInt(2);
					String candLett = c.getString(3);
					String lettStates = c.getString(4);
					String cLettPos = c.getString(5);
					String inputPos = c.getString(6);
					int guessing = c.getInt(7);
					int hint1_use = c.getInt(8);
					sql = "update "
							+ TABLE_WORDS
							+ " set guess=?, guessing=?, score=?, cand_lett=?, lett_states=?, cand_lett_pos=?, input_pos=? "
							+ ", hint1_use=? where _id=?";
					// Bind order follows the placeholders, e.g. hint1_use fills the eighth "?" and
					// nId the ninth, in the where clause.
					db.execSQL(sql, new Object[] { guess, guessing, score,
							candLett, lettStates, cLettPos, inputPos,
							hint1_use, nId });
					c.moveToNext();
				}
			}
		} finally {
			closeCursor(c);
		}
	}

	/**
	 * Subclasses override this to create their own words layout. Their layout must still hold the
	 * columns the backup select and restore touch.
	 */
	protected String getCreateTblWordDDL() {
		return CREATE_TABLE_WORDS;
	}

	protected String getCreateBackupWordDDL() {
		return CREATE_TABLE_BACKUP_WORDS_DATA;
	}

	protected String getBackupWordDML() {
		return BACKUP_WORDS_PLAY_STATUS;
	}

	/**
	 * Skips null or already-closed cursors, so calling it twice is harmless.
	 */
	protected void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}

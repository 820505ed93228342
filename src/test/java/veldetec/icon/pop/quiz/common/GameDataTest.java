/*
 * Checks GameProcessor's game data on the database built for a fresh activity. It covers word
 * import into stages, coin awards and prices, spending of awarded coins before bought ones, the
 * daily award, reset, and a database version upgrade. Persistence is checked by building a second
 * GameProcessor on the same activity and reading back what the first one stored.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mimetra.util.SettingsCommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;

/** The game data under the app's own start: words, stages, coins and their rules. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
	Activity mAct;
	GameProcessor mGp;

	@Before
	public void setUp() {
		mAct = Robolectric.buildActivity(Activity.class).setup().get();
		mGp = new GameProcessor(mAct);
	}

	int coins() {
		// The available total counts both kinds of coins. For example, 160 awarded plus 100 bought
		// gives 260.
		return mGp.getGameData().getAvailableCoins();
	}

	@Test
	public void wordsAreImportedIntoOpenAndLockedStages() {
		ArrayList<Stage> stages = mGp.getStages();
		assertEquals(4, stages.size());
		int words = 0;
		for (Stage s : stages) {
			// Stages hold 10 words each, so the stage number is the count of earlier words /10 +
			// 1. After the first 10 words, that gives stage 2.
			assertEquals(words / 10 + 1, s.mStage);
			words += s.mLogos;
		}
		assertEquals(40, words);
		assertEquals(40, mGp.mWordDb.queryAllEnableWords().size());
		assertFalse(stages.get(0).isLocked());
		assertTrue(stages.get(1).isLocked());
		// A new game starts with 160 coins.
		assertEquals(160, coins());
	}

	@Test
	public void solvingAWordGivesTenCoinsAndIsKept() {
		Word word = mGp.mWordDb.queryAllEnableWordsByStage(1).get(0);
		mGp.unlockWordQuiz(word);

		GameProcessor again = new GameProcessor(mAct);
		// 160 + 10 for the one solved word gives 170, read through a new processor.
		assertEquals(170, again.getGameData().getAvailableCoins());
		assertEquals(1, again.getGameData().mUnlockWordsCount);
		assertTrue(again.getWordById(word.mId).mGuess);
		assertEquals(1, again.getStages().get(0).mGuessedLogos);
	}

	@Test
	public void helpsCostTheirPriceAndNeedEnoughCoins() {
		mGp.consumeRemoveCoins();
		mGp.consumeRemoveCoins();
		mGp.consumeRemoveCoins();
		// Three removes at 40 each take 120, so 160 - 120 = 40 is left, which is still enough for
		// another remove.
		assertEquals(40, coins());
		assertTrue(mGp.isEnoughCoinsToRemove());
		mGp.consumeRevealCoins();
		assertEquals(20, coins());
		// The 20 left after a 20-coin reveal is below remove's 40 and below the hint's price. It
		// still covers reveal, so that check allows an equal amount.
		assertFalse(mGp.isEnoughCoinsToRemove());
		assertFalse(mGp.isEnoughCoinsToShowHint());
		assertTrue(mGp.isEnoughCoinsToReveal());
	}

	@Test
	public void awardCoinsAreSpentBeforeBoughtOnes() {
		// 160 awarded + 100 bought = 260 is the returned total.
		assertEquals(260, mGp.addBuyCoins(100));
		for (int i = 0; i < 4; i++) {
			// Four removes cost 160, exactly the awarded coins, so bought coins are untouched.
			mGp.consumeRemoveCoins();
		}
		GameData gd = mGp.getGameData();
		assertEquals(0, gd.mAwardedCoins);
		assertEquals(100, gd.mBuyCoins);
		mGp.consumeRevealCoins();
		// Once awarded coins are 0, the 20-coin reveal comes out of bought coins: 100 - 20 = 80.
		assertEquals(80, mGp.getGameData().mBuyCoins);
	}

	@Test
	public void dailyAwardComesOnceADay() {
		// The daily award adds 60 (160 to 220). It returns false and adds nothing on a second call
		// the same day.
		assertTrue(mGp.addAwardForEveryday(mAct));
		assertEquals(220, coins());
		assertFalse(mGp.addAwardForEveryday(mAct));
		assertEquals(220, coins());

		// Backdating the stored last-award day makes the next call a new day, so another 60 is
		// added (220 to 280).
		SettingsCommonUtil.setLastAwardDay(mAct, "2000-01-01");
		assertTrue(mGp.addAwardForEveryday(mAct));
		assertEquals(280, coins());
	}

	@Test
	public void resetClearsProgressAndAwardCoinsButKeepsBoughtOnes() {
		mGp.unlockWordQuiz(mGp.mWordDb.queryAllEnableWordsByStage(1).get(0));
		mGp.addBuyCoins(50);
		mGp.resetGameProgress();
		GameData gd = mGp.getGameData();
		assertEquals(0, gd.mUnlockWordsCount);
		assertEquals(0, gd.mAwardedCoins);
		// Reset zeroes solved words and awarded coins but leaves the 50 bought coins.
		assertEquals(50, gd.mBuyCoins);
	}

	@Test
	public void higherDbVersionRebuildsWordsAndKeepsProgress() {
		Word word = mGp.mWordDb.queryAllEnableWordsByStage(2).get(3);
		mGp.unlockWordQuiz(word);
		int version = DBHelper.getDbVersion(mAct);

		// Opening the helper with a version one higher triggers the upgrade path on the existing
		// database.
		SQLiteDatabase db = DBHelper.getInstance(mAct, version + 1).getWritableDatabase();
		try {
			// After the upgrade, that word is still guessed, it is the only guessed one, all 40
			// words are enabled, and the 170 awarded coins remain.
			assertEquals(1, count(db, "select count(*) from words where guess=1 and _id=" + word.mId));
			assertEquals(1, count(db, "select count(*) from words where guess=1"));
			assertEquals(40, count(db, "select count(*) from words where enable=1"));
			assertEquals(170, count(db, "select award_coins from game_play"));
		} finally {
			db.close();
		}
	}

	private static int count(SQLiteDatabase db, String sql) {
		// Reads the first column of the first row, so each query must return at least one row.
		Cursor c = db.rawQuery(sql, null);
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}
}

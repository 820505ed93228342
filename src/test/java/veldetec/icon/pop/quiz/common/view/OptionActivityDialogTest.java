/*
 * Tests the settings page as the main menu opens it: sound toggling, reset, and links to outside
 * pages. Each call to open builds a fresh menu, clicks its settings button, and builds the
 * settings page from the started intent. Both the menu controller and the started request are kept
 * so the reset test can return the page's result to the menu. The sound setting is checked again
 * after reopening, and through the tones played by later clicks.
 */
package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.MainActivityBase;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.util.SoundManager;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.MainActivity;

/** Settings, opened by the menu's settings button. */
@RunWith(RobolectricTestRunner.class)
public class OptionActivityDialogTest {
	/**
	 * Holds the menu built by the latest open(); each call replaces it.
	 */
	ActivityController<MainActivity> mMain;
	/**
	 * Holds the request the menu started, whose intent is reused later to deliver the settings
	 * result back to the menu.
	 */
	ShadowActivity.IntentForResult mOpened;

	OptionActivityDialog open() {
		mMain = Robolectric.buildActivity(MainActivity.class).setup();
		mMain.get().findViewById(R.id.settings_btn).performClick();
		mOpened = shadowOf(mMain.get()).getNextStartedActivityForResult();
		assertEquals(OptionActivityDialog.class.getName(), mOpened.intent.getComponent().getClassName());
		assertEquals(MainActivityBase.SHOW_OPTION_DIALOG, mOpened.requestCode);
		return Robolectric.buildActivity(OptionActivityDialog.class, mOpened.intent).setup().get();
	}

	static int tick(OptionActivityDialog act) {
		return act.findViewById(R.id.sound_tick).getVisibility();
	}

	static void press(Dialog d, int which) {
		((AlertDialog) d).getButton(which).performClick();
		// Running the main looper lets work posted by the button click finish before the test
		// asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String menuText(int id) {
		return ((TextView) mMain.get().findViewById(id)).getText().toString();
	}

	@Test
	public void soundOffIsKeptForTheNextStartAndSilencesTheButtons() {
		OptionActivityDialog act = open();
		assertEquals(View.VISIBLE, tick(act));
		act.findViewById(R.id.layout_sound_setting).performClick();
		assertEquals(View.INVISIBLE, tick(act));

		// Reopening shows that sound off was saved: the tick stays hidden and the sound check
		// reports off.
		act = open();
		assertFalse(SoundManager.isSoundOn(act));
		assertEquals(View.INVISIBLE, tick(act));
		// Clearing recorded tones means only those played after this point are counted.
		ShadowToneGenerator.reset();
		mMain.get().findViewById(R.id.play_btn_main).performClick();
		// With sound off, a menu button click plays no tone. Turning sound back on then plays
		// exactly one tone.
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

		act.findViewById(R.id.layout_sound_setting).performClick();
		assertTrue(SoundManager.isSoundOn(act));
		assertEquals(View.VISIBLE, tick(act));
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void resetAsksFirstAndOnYesClearsProgressAndAwardCoinsButKeepsBoughtOnes() {
		// A separate GameProcessor sets up progress: one unlocked word and 50 bought coins. The
		// menu label shows this as "1" when opened.
		GameProcessor gp = new GameProcessor(Robolectric.buildActivity(Activity.class).setup().get());
		gp.unlockWordQuiz(gp.mWordDb.queryAllEnableWordsByStage(1).get(0));
		gp.addBuyCoins(50);
		OptionActivityDialog act = open();
		assertEquals("1", menuText(R.id.unlock_word_text));
		// the settings screen covers the menu: the menu is stopped below it
		mMain.pause().stop();

		act.findViewById(R.id.layout_reset).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(act.getString(R.string.reset_dialog_content),
				((TextView) ask.findViewById(com.mimetra.R.id.normal_dialog_text)).getText().toString());
		// Answering no leaves the progress and the 280 available coins unchanged.
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, gp.getGameData().mUnlockWordsCount);
		assertEquals(280, gp.getGameData().getAvailableCoins());

		act.findViewById(R.id.layout_reset).performClick();
		// Answering yes clears the unlocked words and the award coins but keeps the 50 bought
		// coins.
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		GameData gd = gp.getGameData();
		assertEquals(0, gd.mUnlockWordsCount);
		assertEquals(0, gd.mAwardedCoins);
		assertEquals(50, gd.mBuyCoins);

		act.findViewById(R.id.btn_close).performClick();
		// The menu is restarted, then given the settings result, then resumed. After that its
		// labels show 0 unlocked and 50 coins.
		mMain.restart();
		shadowOf(mMain.get()).receiveResult(mOpened.intent, shadowOf(act).getResultCode(),
				shadowOf(act).getResultIntent());
		mMain.resume();
		assertEquals("0", menuText(R.id.unlock_word_text));
		assertEquals("50", menuText(R.id.coins_text));
	}

	@Test
	public void feedbackRateAndPrivacyOpenTheirPagesAndCloseFinishes() {
		OptionActivityDialog act = open();
		act.findViewById(R.id.layout_send_feedback).performClick();
		Intent mail = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + act.getString(R.string.feed_back_mail), mail.getDataString());

		act.findViewById(R.id.layout_to_rate_app).performClick();
		Intent rate = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=" + act.getPackageName(), rate.getDataString());

		act.findViewById(R.id.layout_privacypolicy).performClick();
		Intent policy = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals(act.getString(R.string.privacy_policy_url), policy.getDataString());

		act.findViewById(R.id.btn_close).performClick();
		assertTrue(act.isFinishing());
		// Closing finishes the page with result code 1.
		assertEquals(1, shadowOf(act).getResultCode());
	}
}

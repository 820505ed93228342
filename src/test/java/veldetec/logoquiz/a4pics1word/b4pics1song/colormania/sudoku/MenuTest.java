/*
 * Tests the launcher menu, each case through a fresh MainActivity from start(), which runs the
 * full Robolectric setup. Dialogs are identified by the text of their normal_dialog_text view. A
 * dialog button click is followed by idling the main looper, because the click reaches its
 * listener only through that looper. Starting twice within one test is how the once-only init
 * tasks and the once-a-day award are checked.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mimetra.content.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The launcher menu: start, daily award, its buttons and Back. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The message of a DialogUtil dialog. */
	static String message(Dialog d) {
		// The id comes from the library's R class, not the app's, and is looked up in the dialog
		// window's decor view.
		return text(d.getWindow().getDecorView(), com.mimetra.R.id.normal_dialog_text);
	}

	/**
	 * Clicks the first view whose text matches the string resource; if none is showing, get(0)
	 * throws.
	 */
	static void click(MainActivity act, int textRes) {
		ArrayList<View> found = new ArrayList<View>();
		act.getWindow().getDecorView().findViewsWithText(found, act.getString(textRes),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Presses a dialog button as a user would; the click is delivered through the main looper. */
	static void press(Dialog d, int which) {
		((AlertDialog) d).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsSolvedCountAndCoinsAndRunsInitTasksOnce() {
		MainActivity act = start();
		assertEquals("0", text(act.getWindow().getDecorView(), R.id.unlock_word_text));
		assertEquals("220", text(act.getWindow().getDecorView(), R.id.coins_text));
		assertEquals(168000L, GlobalSettings.getLongSetting(act, "tag_interval_load_house_ad", 0));

		// Overwrites the stored interval with 0 and starts again. If the init tasks ran again they
		// would write 168000 back, so reading 0 shows they ran only once.
		GlobalSettings.putLongSetting(act, "tag_interval_load_house_ad", 0);
		start();
		assertEquals(0L, GlobalSettings.getLongSetting(act, "tag_interval_load_house_ad", 0));
	}

	@Test
	public void dailyAwardIsGivenAndToldOnlyOnTheFirstStartOfADay() {
		MainActivity act = start();
		Dialog award = ShadowDialog.getLatestDialog();
		assertEquals(String.format(act.getString(R.string.award_hint_day_logon), 60), message(award));
		assertEquals(act.getString(R.string.award_coins_everyday), shadowOf(award).getTitle());

		// A second start on the same day must add no dialog and leave the coins at 220.
		int shown = ShadowDialog.getShownDialogs().size();
		MainActivity second = start();
		assertEquals("220", text(second.getWindow().getDecorView(), R.id.coins_text));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void menuButtonsShareRateAndShowLeaderboardAndInfoAlerts() {
		MainActivity act = start();
		act.findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(act.getPackageName()));

		act.findViewById(R.id.rate_btn).performClick();
		Intent rate = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=" + act.getPackageName(), rate.getDataString());

		act.findViewById(R.id.ldb_btn).performClick();
		// Under the test runner the leaderboard button only shows the not-supported message.
		assertEquals(act.getString(R.string.not_support_google_play_service),
				message(ShadowDialog.getLatestDialog()));

		click(act, R.string.about_info);
		assertEquals(act.getString(R.string.info_content), message(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void backAsksBeforeLeavingAndLeavesOnlyOnYes() {
		MainActivity act = start();
		// The award dialog is already showing from the start, so the confirm dialog is told apart
		// by identity.
		Dialog award = ShadowDialog.getLatestDialog();
		act.onBackPressed();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertNotSame(award, confirm);
		assertEquals(act.getString(R.string.r_u_sure_exit), message(confirm));
		assertFalse(act.isFinishing());

		// No keeps the menu open; only Yes finishes it.
		press(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(act.isFinishing());

		act.onBackPressed();
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(act.isFinishing());
	}
}

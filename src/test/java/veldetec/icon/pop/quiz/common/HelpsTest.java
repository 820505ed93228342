/*
 * Checks the quiz screen's help buttons on stage 1's first icon, whose answer is HEART.
 * WordQuizTest's helpers open the screen and read the boxes and the 14 candidate letters. Each
 * priced help asks for confirmation first. help taps the button, answers the newest AlertDialog,
 * and idles the looper. Coins start at 160; reveal costs 20, remove 40, and the hint 25 once.
 * Short coins lead to a promo offer or the store.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static veldetec.icon.pop.quiz.common.WordQuizTest.background;
import static veldetec.icon.pop.quiz.common.WordQuizTest.boxes;
import static veldetec.icon.pop.quiz.common.WordQuizTest.cands;
import static veldetec.icon.pop.quiz.common.WordQuizTest.idle;
import static veldetec.icon.pop.quiz.common.WordQuizTest.open;
import static veldetec.icon.pop.quiz.common.WordQuizTest.shown;
import static veldetec.icon.pop.quiz.common.WordQuizTest.text;
import static veldetec.icon.pop.quiz.common.WordQuizTest.type;
import static veldetec.icon.pop.quiz.common.WordQuizTest.visible;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.ad.view.PromoAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import veldetec.icon.pop.quiz.common.view.FreeCoinsActivityDialog;
import veldetec.icon.pop.quiz.common.view.HelperDialog;
import veldetec.icon.pop.quiz.common.view.ShowHintDialog;
import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.WordQuizActivity;

/** The quiz screen's helps and their prices, on HEART, the first icon of stage 1. */
@RunWith(RobolectricTestRunner.class)
public class HelpsTest {

	/** Taps the help button and answers its confirmation. */
	static void help(WordQuizActivity act, int buttonId, int answer) {
		act.findViewById(buttonId).performClick();
		// The tap must have opened a confirmation; it is taken as the newest AlertDialog.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(answer).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String visibleLetters(WordQuizActivity act) {
		ArrayList<String> letters = new ArrayList<String>();
		for (Button b : cands(act)) {
			if (b.getVisibility() == View.VISIBLE) {
				letters.add(b.getText().toString());
			}
		}
		// Sorting makes the result independent of button order. HEART's letters left alone read
		// "AEHRT".
		Collections.sort(letters);
		return String.join("", letters);
	}

	@Test
	public void revealAsksThenCostsTwentyAndFillsARightLetterForGood() {
		WordQuizActivity act = open(1, 0);
		// Declining the confirmation charges nothing and fills no box.
		help(act, R.id.revl_letter_btn, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("_____", shown(act));
		assertEquals("160", text(act, R.id.btn_coins_view));

		help(act, R.id.revl_letter_btn, DialogInterface.BUTTON_POSITIVE);
		assertEquals("140", text(act, R.id.btn_coins_view));
		// Reveal moves one right letter onto the board, so 14 - 1 = 13 candidates stay visible.
		assertEquals(13, visible(act));
		String board = shown(act);
		// Counts the underscores; 4 of the 5 boxes are still empty.
		assertEquals(4, board.length() - board.replace("_", "").length());
		// Masks every filled box with '#' so that indexOf finds the first filled position.
		int at = board.replaceAll("[^_]", "#").indexOf('#');
		assertEquals("HEART".charAt(at), board.charAt(at));
		Button revealed = boxes(act).get(at);
		assertEquals(R.drawable.input_box_reveal, background(revealed));

		// Tapping a revealed box does not send its letter back; the board stays the same.
		revealed.performClick();
		assertEquals(board, shown(act));
	}

	@Test
	public void revealOnAFullWrongBoardPutsTheRightLetterInAWrongBoxAndLosesNoLetter() {
		WordQuizActivity act = open(1, 0);
		type(act, "TRAEH");
		// Waits out the wrong-answer blink before asking for help, and again afterwards.
		idle(900);
		help(act, R.id.revl_letter_btn, DialogInterface.BUTTON_POSITIVE);
		idle(900);
		String board = shown(act);
		int at = -1;
		for (int i = 0; i < 5; i++) {
			if (background(boxes(act).get(i)) == R.drawable.input_box_reveal) {
				assertEquals(-1, at);
				at = i;
			}
		}
		// TRAEH already has the right A in position 2, so the reveal must land elsewhere and mark
		// exactly one box.
		assertTrue(at != 2 && at != -1);
		assertEquals("HEART".charAt(at), board.charAt(at));
		// Letters on the board plus visible candidates still total 14, so no letter was lost.
		assertEquals(14, visible(act) + board.replace("_", "").length());
		assertEquals("140", text(act, R.id.btn_coins_view));
	}

	@Test
	public void removeHidesHalfTheWrongLettersThenTheRestThenChargesNothing() {
		WordQuizActivity act = open(1, 0);
		help(act, R.id.remove_letter_btn, DialogInterface.BUTTON_POSITIVE);
		assertEquals("120", text(act, R.id.btn_coins_view));
		// The first remove hides 4 of the 9 wrong letters: 14 - 4 = 10 visible.
		assertEquals(10, visible(act));

		help(act, R.id.remove_letter_btn, DialogInterface.BUTTON_POSITIVE);
		assertEquals("80", text(act, R.id.btn_coins_view));
		// The second remove hides the other 5, leaving only HEART's letters, for a total charge of
		// 80.
		assertEquals("AEHRT", visibleLetters(act));

		help(act, R.id.remove_letter_btn, DialogInterface.BUTTON_POSITIVE);
		// With no wrong letter left, a third remove charges nothing and shows a toast.
		assertEquals("80", text(act, R.id.btn_coins_view));
		assertEquals("There's no more incorrect letters to remove.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hintIsChargedOnceAndShownFreeAfter() {
		WordQuizActivity act = open(1, 0);
		help(act, R.id.show_hint_btn, DialogInterface.BUTTON_POSITIVE);
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof ShowHintDialog);
		assertEquals("It beats inside your chest.", ((TextView) hint.findViewById(R.id.hint_content)).getText().toString());
		// The hint costs 25: 160 - 25 = 135. The button then shows its used background.
		assertEquals("135", text(act, R.id.btn_coins_view));
		assertEquals(R.drawable.btn_show_hint_used, background(act.findViewById(R.id.show_hint_btn)));
		hint.dismiss();

		// Remember the last confirmation, so the check below can tell whether a new one appeared.
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		WordQuizActivity again = open(1, 0);
		assertEquals(R.drawable.btn_show_hint_used, background(again.findViewById(R.id.show_hint_btn)));
		again.findViewById(R.id.show_hint_btn).performClick();
		// Reopening the used hint asks nothing, shows the hint dialog again, and keeps 135 coins.
		assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShowHintDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("135", text(again, R.id.btn_coins_view));
	}

	@Test
	public void tooFewCoinsLeadToTheOfferOrTheStoreAndChargeNothing() {
		WordQuizActivity act = open(1, 0);
		// Taking 150 leaves 10 coins, below every help's price.
		new GameProcessor(act).mGdDb.reduceCoins(150);

		act.findViewById(R.id.revl_letter_btn).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With coins short, reveal offers a promo app instead of asking.
		assertTrue(ShadowDialog.getLatestDialog() instanceof PromoAppDialog);

		// With every promo app installed, no offer remains, so remove and hint start the store for
		// result instead.
		installAllPromoApps(act);
		for (int id : new int[] { R.id.remove_letter_btn, R.id.show_hint_btn }) {
			act.findViewById(id).performClick();
			assertEquals(StoreWordActivityDialog.class.getName(),
					shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// All three taps together charged nothing: 10 coins, an empty board, and 14 candidates.
		assertEquals(10, new GameProcessor(act).getGameData().getAvailableCoins());
		assertEquals("_____", shown(act));
		assertEquals(14, visible(act));
		assertFalse(ShadowDialog.getLatestDialog() instanceof ShowHintDialog);
	}

	@Test
	public void theHelperButtonsDialogRevealsAndRemovesAtTheSamePricesAndLeadsToTheStoreWhenShort() {
		WordQuizActivity act = open(1, 0);
		HelperDialog helper = openHelper(act);
		assertEquals("20", ((TextView) helper.findViewById(R.id.tv_reveal_letters_coins)).getText().toString());
		assertEquals("40", ((TextView) helper.findViewById(R.id.tv_remove_letters_coins)).getText().toString());
		helper.findViewById(R.id.lyt_reveal_letter).performClick();
		// Choosing reveal in the helper dialog closes it and charges the same 20 (160 to 140).
		assertFalse(helper.isShowing());
		assertEquals("140", text(act, R.id.btn_coins_view));
		assertEquals(4, shown(act).length() - shown(act).replace("_", "").length());

		openHelper(act).findViewById(R.id.lyt_remove_letters).performClick();
		assertEquals("100", text(act, R.id.btn_coins_view));
		// Remove charges 40 (140 to 100). The 13 letters left after the reveal drop by 4 to 9.
		assertEquals(9, visible(act));

		helper = openHelper(act);
		helper.findViewById(R.id.layout_get_free_coins).performClick();
		assertEquals(FreeCoinsActivityDialog.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// 100 - 90 leaves 10 coins, below reveal's 20.
		new GameProcessor(act).mGdDb.reduceCoins(90);
		installAllPromoApps(act);
		// Clears the record of started activities so the check below sees only what the
		// short-coins path starts.
		shadowOf(act).clearNextStartedActivities();
		helper.findViewById(R.id.lyt_reveal_letter).performClick();
		// Short of coins, the helper stays open and a not-enough-coins alert appears. Its positive
		// button leads to the store.
		assertTrue(helper.isShowing());
		AlertDialog shortOfCoins = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(act.getString(R.string.not_enough_coins_title), shadowOf(shortOfCoins).getTitle());
		shortOfCoins.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(StoreWordActivityDialog.class.getName(),
				shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals("10", text(act, R.id.btn_coins_view));
	}

	static HelperDialog openHelper(WordQuizActivity act) {
		ArrayList<View> found = new ArrayList<View>();
		// The helper button is found by its text inside the bottom panel, and the first match is
		// tapped.
		act.findViewById(R.id.bottom_button_panel).findViewsWithText(found, act.getString(R.string.help),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		HelperDialog helper = (HelperDialog) ShadowDialog.getLatestDialog();
		assertTrue(helper.isShowing());
		return helper;
	}

	static void installAllPromoApps(WordQuizActivity act) {
		// The same three promo packages that InterstitialAdsTest installs.
		for (String pkg : new String[] { "com.example.wordgarden", "com.example.flagparade", "com.example.colordrops" }) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = pkg;
			shadowOf(act.getPackageManager()).installPackage(pi);
		}
	}
}

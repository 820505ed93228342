/*
 * Drives the quiz screen the way the app reaches it. tapIcon opens a stage's icon list, taps a
 * grid cell, and captures the intent started for result. quiz builds the quiz from a copy of that
 * intent. The static helpers turn the screen into plain values: the boxes as a string with '_' for
 * empty, the visible candidate count, and a view's background resource id. HelpsTest reuses these
 * helpers. idle advances the main looper so delayed panels and animations have run.
 */
package veldetec.icon.pop.quiz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import veldetec.icon.pop.quiz.common.db.base.DBHelper;
import veldetec.icon.pop.quiz.common.view.UnlockLevelDialog;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.GuessOverActivity;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.IconListActivity;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.WordQuizActivity;

/** The quiz screen opened from the icon list: letters, result panel, previous/next, zoom, unlock, asking. */
@RunWith(RobolectricTestRunner.class)
public class WordQuizTest {
	/**
	 * Kept so a test can feed the quiz's result back to the list and inspect its grid.
	 */
	IconListActivity mList;

	/** Opens the stage's icon list as the stage list does, taps a cell and returns the intent it started for result. */
	Intent tapIcon(int stage, int position) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), IconListActivity.class).putExtra("stage", stage);
		mList = Robolectric.buildActivity(IconListActivity.class, i).setup().get();
		((GridView) mList.findViewById(R.id.logo_list_grid)).performItemClick(null, position, 0);
		return shadowOf(mList).getNextStartedActivityForResult().intent;
	}

	static ActivityController<WordQuizActivity> quiz(Intent intent) {
		// Copies the intent so the captured one can open the same word again.
		return Robolectric.buildActivity(WordQuizActivity.class, new Intent(intent)).setup();
	}

	static WordQuizActivity open(int stage, int position) {
		// A throwaway instance is used because tapIcon stores the list in an instance field.
		return quiz(new WordQuizTest().tapIcon(stage, position)).get();
	}

	static ArrayList<Button> buttons(Activity act, int btnId, int... rowIds) {
		ArrayList<Button> list = new ArrayList<Button>();
		for (int rowId : rowIds) {
			ViewGroup row = act.findViewById(rowId);
			for (int i = 0; i < row.getChildCount(); i++) {
				// Searches each row child for the button, skipping children without one. The list
				// follows row order, so an index matches a board position.
				Button b = row.getChildAt(i).findViewById(btnId);
				if (b != null) {
					list.add(b);
				}
			}
		}
		return list;
	}

	static ArrayList<Button> cands(Activity act) {
		return buttons(act, R.id.btn_input_letter, R.id.letters_first_row_container, R.id.letters_second_row_container);
	}

	static ArrayList<Button> boxes(Activity act) {
		return buttons(act, R.id.btn_input_box, R.id.inputbox_container_1, R.id.inputbox_container_2);
	}

	/** Taps, for each letter, the first visible candidate button that shows it. */
	static void type(Activity act, String letters) {
		for (char c : letters.toCharArray()) {
			Button hit = null;
			for (Button b : cands(act)) {
				// Keeps the first visible match. If no visible candidate shows the letter, hit
				// stays null and the click throws.
				if (hit == null && b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c))) {
					hit = b;
				}
			}
			hit.performClick();
		}
	}

	/** How many candidate letters show. */
	static int visible(Activity act) {
		int n = 0;
		for (Button b : cands(act)) {
			n += b.getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	/** The answer boxes as one string, "_" for an empty box. */
	static String shown(Activity act) {
		StringBuilder sb = new StringBuilder();
		for (Button b : boxes(act)) {
			// An empty box is written as "_". For example, two filled boxes of four give "ST__".
			sb.append(b.getText().length() == 0 ? "_" : b.getText());
		}
		return sb.toString();
	}

	static int background(View v) {
		// The drawable resource the background was inflated from, to compare with R.drawable ids.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static int coins(Activity act) {
		// Reads the stored total through a fresh processor, not the on-screen text.
		return new GameProcessor(act).getGameData().getAvailableCoins();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void rightAnswerPaysShowsTheResultAndTicksTheIcon() {
		Intent intent = tapIcon(1, 0);
		assertEquals(WordQuizActivity.class.getName(), intent.getComponent().getClassName());
		WordQuizActivity act = quiz(intent).get();
		// HEART has 5 boxes and 14 candidate letters.
		assertEquals(5, boxes(act).size());
		assertEquals(14, cands(act).size());
		assertEquals("_____", shown(act));

		type(act, "HEART");
		// The result panel is up after 500 ms. The coin count reaches 170 (160 + 10) only after
		// another 700 ms.
		idle(500);
		assertEquals(View.VISIBLE, act.findViewById(R.id.guess_right_container).getVisibility());
		assertFalse(text(act, R.id.tv_good_work).isEmpty());
		assertEquals("HEART", text(act, R.id.text_answer_words));
		assertEquals("+10", text(act, R.id.text_count_award_coins));
		idle(700);
		assertEquals("170", text(act, R.id.btn_coins_view));
		assertEquals(170, coins(act));
		assertTrue(new GameProcessor(act).getWordById(1).mGuess);
		act.onBackPressed();
		// Back is ignored while the result panel shows.
		assertFalse(act.isFinishing());

		act.findViewById(R.id.btn_continue_to_guess).performClick();
		assertTrue(act.isFinishing());
		// Continuing finishes with result code 1. Fed back to the list, this ticks the first cell
		// only.
		assertEquals(1, shadowOf(act).getResultCode());
		shadowOf(mList).receiveResult(intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		GridView grid = mList.findViewById(R.id.logo_list_grid);
		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.logo_check_view).getVisibility());
		assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.logo_check_view).getVisibility());

		// the solved word opens again with its answer in boxes that take no tap
		WordQuizActivity again = quiz(intent).get();
		assertEquals("HEART", shown(again));
		assertFalse(boxes(again).get(0).isEnabled());
		HelpsTest.help(again, R.id.revl_letter_btn, DialogInterface.BUTTON_POSITIVE);
		assertEquals("There's no letters you need to reveal.", ShadowToast.getTextOfLatestToast());
		// Reveal on a solved word only shows a toast and charges nothing.
		assertEquals(170, coins(again));
	}

	@Test
	public void wrongFullAnswerBlinksAndKeepsCoinsAndAFilledBoxGivesItsLetterBack() {
		WordQuizActivity act = open(1, 0);
		type(act, "TRAEH");
		for (Button b : boxes(act)) {
			assertEquals(R.drawable.input_box_error, background(b));
			// A full wrong answer marks every box as an error and disables the boxes during the
			// blink.
			assertFalse(b.isEnabled());
		}
		Button spare = null;
		for (Button b : cands(act)) {
			if (b.getVisibility() == View.VISIBLE) {
				spare = b;
			}
		}
		spare.performClick();
		// A candidate tapped during the blink is not taken and stays visible.
		assertEquals(View.VISIBLE, spare.getVisibility());
		// After 900 ms the boxes are back to filled and enabled, and nothing was paid or marked
		// solved.
		idle(900);
		assertEquals(R.drawable.input_box_fill, background(boxes(act).get(0)));
		assertTrue(boxes(act).get(0).isEnabled());
		assertEquals(160, coins(act));
		assertFalse(new GameProcessor(act).getWordById(1).mGuess);
		assertEquals(View.GONE, act.findViewById(R.id.guess_right_container).getVisibility());

		boxes(act).get(0).performClick();
		assertEquals("_RAEH", shown(act));
		assertEquals(R.drawable.input_box, background(boxes(act).get(0)));
		// Tapping a filled box empties it and returns its letter: 9 + 1 = 10 candidates visible.
		assertEquals(10, visible(act));
	}

	@Test
	public void lettersInProgressAreKeptWhenLeavingAndComingBack() {
		Intent intent = tapIcon(1, 1);
		ActivityController<WordQuizActivity> ctl = quiz(intent);
		type(ctl.get(), "ST");
		ctl.get().onBackPressed();
		assertTrue(ctl.get().isFinishing());
		// Pausing and stopping the first screen saves the letters before the same word reopens.
		ctl.pause().stop();

		WordQuizActivity back = quiz(intent).get();
		assertEquals("ST__", shown(back));
		// Two letters are placed, so 14 - 2 = 12 candidates show.
		assertEquals(12, visible(back));
	}

	@Test
	public void previousAndNextWrapInTheStageAndKeepLettersInProgress() {
		WordQuizActivity act = open(1, 0);
		type(act, "HE");
		// Previous from the first icon wraps to the stage's last one, which has 4 boxes and still
		// 14 candidates.
		act.findViewById(R.id.move_previous_button).performClick();
		assertEquals("ANIMAL", text(act, R.id.icon_category_rec_iv));
		assertEquals("____", shown(act));
		assertEquals(14, cands(act).size());

		act.findViewById(R.id.move_next_button).performClick();
		assertEquals("SYMBOL", text(act, R.id.icon_category_rec_iv));
		// Returning to the first icon restores its unfinished HE. Next again shows the second
		// icon.
		assertEquals("HE___", shown(act));
		act.findViewById(R.id.move_next_button).performClick();
		assertEquals("NATURE", text(act, R.id.icon_category_rec_iv));
		assertEquals(4, boxes(act).size());
	}

	@Test
	public void pictureZoomsInAndOut() {
		WordQuizActivity act = open(1, 0);
		ViewGroup root = act.findViewById(R.id.root_view);
		View zoom = act.findViewById(R.id.zoom_pic_container);
		// Two rounds show that zooming works again after the first zoom view was detached.
		for (int round = 0; round < 2; round++) {
			act.findViewById(R.id.quiz_pic).performClick();
			assertEquals(View.VISIBLE, zoom.getVisibility());
			assertEquals(root, zoom.getParent());
			// The zoom view is added under the bottom ad view, at a lower child index.
			assertTrue(root.indexOfChild(zoom) < root.indexOfChild(act.findViewById(R.id.adsBottom)));
			zoom.performClick();
			// Waits 400 ms for the zoom-out to finish, after which the view is hidden and
			// detached.
			idle(400);
			assertEquals(View.GONE, zoom.getVisibility());
			assertNull(zoom.getParent());
		}
	}

	@Test
	public void solvingTheEighthWordOpensStageTwoOnce() {
		Intent intent = tapIcon(1, 0);
		GameProcessor gp = new GameProcessor(mList);
		gp.getStages(); // the stage list, shown before any icon list, stores the stage count
		// Seven stage-1 words are solved directly, so HEART makes the eighth.
		for (int id : new int[] { 2, 3, 4, 5, 6, 7, 10 }) {
			gp.unlockWordQuiz(gp.getWordById(id));
		}
		WordQuizActivity act = quiz(intent).get();
		type(act, "HEART");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof UnlockLevelDialog);
		assertTrue(d.isShowing());
		assertEquals("Stage 2 is open!", ((TextView) d.findViewById(R.id.unlock_level_title)).getText().toString());
		assertEquals("You opened stage 2 and got 100 coins!", ((TextView) d.findViewById(R.id.unlock_level_content)).getText().toString());
		// 160 + 8 words x 10 + 100 for opening stage 2 = 340.
		assertEquals(160 + 80 + 100, coins(act));

		WordQuizActivity ninth = open(1, 8);
		type(ninth, "TREE");
		int unlockDialogs = 0;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			unlockDialogs += shown instanceof UnlockLevelDialog ? 1 : 0;
		}
		// The ninth solve adds only 10 coins and shows no second unlock dialog.
		assertEquals(1, unlockDialogs);
		assertEquals(160 + 90 + 100, coins(ninth));
	}

	@Test
	public void askFriendsSharesTextWithThePictureAndTheFacebookPostShowsItsFailure() throws Exception {
		WordQuizActivity act = open(1, 0);
		act.findViewById(R.id.ask_friends_button).performClick();
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Formatted with an empty second argument, so only the fixed text has to appear in the
		// share text.
		String ask = String.format(act.getString(R.string.play_app_with_me), act.getString(R.string.app_title_agg), "");
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(ask));
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared picture is the icon's drawable resource URI, and it must be readable.
		assertEquals("android.resource://" + act.getPackageName() + "/drawable/_icon_1", picture.toString());
		assertTrue(act.getContentResolver().openInputStream(picture).read() >= 0);

		act.findViewById(R.id.fb_button).performClick();
		// The post button shows its failure as a toast in this environment.
		assertEquals("Posting to Facebook failed: Facebook sharing is not available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAnswerLongerThanTheCandidateRowsGetsALetterForEachOfItsLetters() {
		Intent intent = tapIcon(1, 0);
		String answer = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Writes a 26-letter answer straight into the database before the quiz opens.
		DBHelper.getInstance(mList, DBHelper.getDbVersion(mList)).getWritableDatabase()
				.execSQL("update words set use_word=? where _id=1", new Object[] { answer });
		WordQuizActivity act = quiz(intent).get();
		// Each answer letter gets its own candidate, so 26 appear even beyond the usual 14.
		assertEquals(26, cands(act).size());
		type(act, answer);
		assertTrue(new GameProcessor(act).getWordById(1).mGuess);
	}

	@Test
	public void aWordIdWithNoWordEndsAtTheGuessOverScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordQuizActivity.class).putExtra("stage", 1).putExtra("_id", 9999);
		// Only create runs. An _id with no word finishes the screen and starts GuessOverActivity.
		WordQuizActivity act = Robolectric.buildActivity(WordQuizActivity.class, intent).create().get();
		assertTrue(act.isFinishing());
		assertEquals(GuessOverActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}

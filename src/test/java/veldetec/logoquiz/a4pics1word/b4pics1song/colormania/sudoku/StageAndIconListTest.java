/*
 * Walks from the menu's Play to the stage list and then to a stage's icon list, unlocking words
 * directly through GameProcessor instead of playing them. Grid cells are read after idling the
 * main looper, so the adapter has laid out its children. After a solve, a full pause-to-resume
 * cycle on the controller, or a result delivered to the icon list, makes the screen show the new
 * state. Stage 1 holds ten words, and stage 2 opens once eight of them are solved.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.pojo.Word;

/** The stage list and a stage's icon list, reached from the menu's Play. */
@RunWith(RobolectricTestRunner.class)
public class StageAndIconListTest {

	/** Menu, Play: the controller of the stage list it starts. */
	static ActivityController<StageListActivity> openStageList() {
		// Reuses MenuTest's start, so the daily award dialog is already showing when the stage
		// list opens.
		MainActivity main = MenuTest.start();
		main.findViewById(R.id.play_btn_main).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(StageListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(StageListActivity.class, intent).setup();
	}

	static View cell(Activity act, int gridId, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts laid-out children, which match adapter positions only while the grid
		// shows its first row at the top.
		return ((GridView) act.findViewById(gridId)).getChildAt(position);
	}

	static String text(Activity act, int gridId, int position, int id) {
		return MenuTest.text(cell(act, gridId, position), id);
	}

	static void tap(Activity act, int gridId, int position) {
		GridView grid = act.findViewById(gridId);
		// The position is passed as the item id as well.
		grid.performItemClick(cell(act, gridId, position), position, position);
	}

	static void solve(Activity act, int stage, int... positions) {
		GameProcessor gp = new GameProcessor(act);
		// Positions index the stage's enabled words in query order. The icon list uses the same
		// order, as the quiz id check below shows for position 1.
		ArrayList<Word> words = gp.mWordDb.queryAllEnableWordsByStage(stage);
		for (int p : positions) {
			// Writes straight into the game data; open screens show it only after they reload.
			gp.unlockWordQuiz(words.get(p));
		}
	}

	@Test
	public void stageListShowsCountsAndLocksAndOpensOnlyOpenStages() {
		StageListActivity act = openStageList().get();
		int grid = R.id.logo_stage_grid;
		assertEquals(4, ((GridView) act.findViewById(grid)).getCount());
		assertEquals(act.getString(R.string.stage) + " 1", text(act, grid, 0, R.id.tv_stage));
		assertEquals("0/10", text(act, grid, 0, R.id.tv_icon_counts));
		assertEquals(View.GONE, cell(act, grid, 0).findViewById(R.id.stage_lock_icon).getVisibility());
		assertEquals(View.VISIBLE, cell(act, grid, 1).findViewById(R.id.stage_lock_icon).getVisibility());
		// Stage 2 asks for 8 solved words. Tapping its cell shows that condition and starts
		// nothing.
		assertEquals(String.format(act.getString(R.string.guess_n_to_unlock_stage), 8),
				text(act, grid, 1, R.id.text_unlock_info));

		// The latest dialog before the tap, so the check below proves the tap showed a new one.
		Dialog before = ShadowDialog.getLatestDialog();
		tap(act, grid, 1);
		Dialog locked = ShadowDialog.getLatestDialog();
		assertNotSame(before, locked);
		assertEquals(String.format(act.getString(R.string.stage_condition), 8), MenuTest.message(locked));
		assertNull(shadowOf(act).getNextStartedActivity());

		tap(act, grid, 0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(IconListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("stage", 0));
	}

	@Test
	public void nextStageOpensAtExactlyItsThresholdCount() {
		ActivityController<StageListActivity> ctl = openStageList();
		StageListActivity act = ctl.get();
		int grid = R.id.logo_stage_grid;
		// Seven of ten solved is one short of 8, so stage 2 stays closed.
		solve(act, 1, 0, 1, 2, 3, 4, 5, 6);
		ctl.pause().stop().restart().start().resume();
		assertEquals("7/10", text(act, grid, 0, R.id.tv_icon_counts));
		tap(act, grid, 1);
		assertNull(shadowOf(act).getNextStartedActivity());

		// The eighth solve opens stage 2 at exactly 8, while stage 3 stays locked.
		solve(act, 1, 7);
		ctl.pause().stop().restart().start().resume();
		assertEquals(View.GONE, cell(act, grid, 1).findViewById(R.id.stage_lock_icon).getVisibility());
		assertEquals(View.VISIBLE, cell(act, grid, 2).findViewById(R.id.stage_lock_icon).getVisibility());
		tap(act, grid, 1);
		assertEquals(2, shadowOf(act).getNextStartedActivity().getIntExtra("stage", 0));
	}

	@Test
	public void iconListTicksSolvedIconsOpensTheQuizAndRefreshesOnReturn() {
		StageListActivity stages = openStageList().get();
		solve(stages, 1, 0);
		tap(stages, R.id.logo_stage_grid, 0);
		IconListActivity act = Robolectric.buildActivity(IconListActivity.class,
				shadowOf(stages).getNextStartedActivity()).setup().get();
		int grid = R.id.logo_list_grid;
		assertEquals(10, ((GridView) act.findViewById(grid)).getCount());
		assertEquals(View.VISIBLE, cell(act, grid, 0).findViewById(R.id.logo_check_view).getVisibility());
		assertEquals(View.GONE, cell(act, grid, 1).findViewById(R.id.logo_check_view).getVisibility());

		tap(act, grid, 1);
		ShadowActivity.IntentForResult quiz = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(WordQuizActivity.class.getName(), quiz.intent.getComponent().getClassName());
		Word second = new GameProcessor(act).mWordDb.queryAllEnableWordsByStage(1).get(1);
		assertEquals(second.mId, quiz.intent.getIntExtra("_id", -1));
		// The icon position sent is one-based: grid position 1 sends 2.
		assertEquals(2, quiz.intent.getIntExtra("_icon_pos", -1));

		solve(act, 1, 1);
		// A cancelled result with no data is enough for the list to refresh and tick the icon
		// solved in the meantime.
		shadowOf(act).receiveResult(quiz.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, cell(act, grid, 1).findViewById(R.id.logo_check_view).getVisibility());
	}
}

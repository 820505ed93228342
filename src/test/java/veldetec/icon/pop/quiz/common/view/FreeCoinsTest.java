/*
 * Drives the free coins page through real activity lifecycles, starting from the main menu's
 * earn-coins button. Each opened page is built from the intent its opener started, and each one is
 * tracked so it can be closed after the test. Rows are tapped one at a time so each tap's started
 * intent can be checked on its own. The tests read coins before and after goAndReturn, because
 * rewards appear when the page comes back, not at the tap. Installed packages are faked through
 * the shadow package manager to switch which rows show and to trigger the install reward.
 */
package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.MainActivityBase;
import veldetec.icon.pop.quiz.common.NoNetwork;
import veldetec.icon.pop.quiz.common.R;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.MainActivity;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.WordQuizActivity;

/** The free coins page from the menu's earn-coins button: each row's page and reward. */
@RunWith(RobolectricTestRunner.class)
public class FreeCoinsTest {
	/**
	 * This prefix is the start of every store page the rows open; the part after it is the package
	 * id.
	 */
	static final String MARKET = "market://details?id=";

	ActivityController<MainActivity> mMainController;
	MainActivity mMain;
	/**
	 * Every controller built by open is recorded here so tearDown can close all of them, including
	 * pages opened in the middle of a test.
	 */
	ArrayList<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

	/**
	 * Runs once before any test in this class.
	 */
	@BeforeClass
	public static void noNetwork() {
		NoNetwork.install();
	}

	@Before
	public void setUp() {
		mMainController = open(MainActivity.class, null);
		mMain = mMainController.get();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : mOpened) {
			c.close();
		}
	}

	<T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		// setup() runs the activity through create, start and resume, so its views and click
		// handlers exist before any test taps them.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		mOpened.add(c);
		return c;
	}

	/**
	 * Checks the request code, then builds the activity class named in the started intent's
	 * component and passes that same intent, so any extras reach it. The unchecked cast holds only
	 * if the caller's T matches that class.
	 */
	@SuppressWarnings("unchecked")
	<T extends Activity> ActivityController<T> open(IntentForResult r, int requestCode) throws Exception {
		assertEquals(requestCode, r.requestCode);
		return open((Class<T>) Class.forName(r.intent.getComponent().getClassName()), r.intent);
	}

	/**
	 * The click records a started-for-result intent on the menu, and that record is taken to build
	 * the free coins page.
	 */
	ActivityController<FreeCoinsActivityDialog> openFreeCoins() throws Exception {
		mMain.findViewById(R.id.earn_coins_btn).performClick();
		return open(shadowOf(mMain).getNextStartedActivityForResult(),
				MainActivityBase.SHOW_FREE_COINS_DIALOG);
	}

	int coins() {
		// A new GameProcessor is built on each call, so the count is read fresh rather than held
		// from earlier in the test.
		return new GameProcessor(mMain).getGameData().getAvailableCoins();
	}

	/** Taps a shown row; the page it opened, or null. */
	static Intent tapRow(Activity a, int rowId) {
		View row = a.findViewById(rowId);
		// A hidden row fails here rather than being clicked silently.
		assertEquals(View.VISIBLE, row.getVisibility());
		// Clearing the queue first means the returned intent comes only from this click, and it is
		// null when the click started nothing.
		shadowOf(a).clearNextStartedActivities();
		row.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String latestDialogTitleAndText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Joins the title and body as "title: text", the form the tests compare against.
		return shadowOf(d).getTitle() + ": " + text(d.getWindow().getDecorView(), R.id.normal_dialog_text);
	}

	void install(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		// Registering the package with the shadow package manager makes it appear installed to the
		// app's package checks.
		shadowOf(mMain.getPackageManager()).installPackage(pi);
	}

	/** Leaves the screen for a page and comes back. */
	static void goAndReturn(ActivityController<?> c) {
		// Pausing, stopping, restarting, starting and resuming copies leaving for an outside page
		// and coming back; the rewards checked in these tests arrive on this return.
		c.pause().stop().restart().start().resume();
	}

	@Test
	public void eachRowOpensItsPage() throws Exception {
		FreeCoinsActivityDialog fc = openFreeCoins().get();
		// The rate row and, below, the google+ row both open the store page of this app's own
		// package.
		assertEquals(MARKET + fc.getPackageName(), tapRow(fc, R.id.layout_rate_coins).getDataString());
		assertEquals(fc.getString(R.string.like_facebook_url), tapRow(fc, R.id.layout_fb_coins).getDataString());
		assertEquals(fc.getString(R.string.follow_twitter_url), tapRow(fc, R.id.layout_twitter_coins).getDataString());
		assertEquals(fc.getString(R.string.subscribe_youtube_url),
				tapRow(fc, R.id.layout_subscribe_youtube_coins).getDataString());
		assertEquals(MARKET + fc.getPackageName(), tapRow(fc, R.id.layout_googleplus_coins).getDataString());

		View row = fc.findViewById(R.id.layout_download_game_coins);
		String page = tapRow(fc, R.id.layout_download_game_coins).getDataString();
		assertTrue(page, page.startsWith(MARKET));
		// The download row's promoted app is looked up by the package id after the prefix, and its
		// name must match the row's label.
		PromoApp promoted = PromoAppLoader.getPromoAppByPackage(fc, page.substring(MARKET.length()));
		assertEquals(promoted.mName, text(row, R.id.free_award_name_text));
		assertEquals(View.GONE, fc.findViewById(R.id.layout_twitter_share_coins).getVisibility());
	}

	@Test
	public void withNoAppToPromoTheTwitterShareAndVideoRowsShowAndWork() throws Exception {
		// With these three packages installed, the download row hides, and the twitter share row
		// and the video row show instead.
		install("com.example.wordgarden");
		install("com.example.flagparade");
		install("com.example.colordrops");
		ActivityController<FreeCoinsActivityDialog> c = openFreeCoins();
		FreeCoinsActivityDialog fc = c.get();
		assertEquals(View.GONE, fc.findViewById(R.id.layout_download_game_coins).getVisibility());
		int before = coins();

		Intent share = tapRow(fc, R.id.layout_twitter_share_coins);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.twitter.android", share.getPackage());

		// Tapping the video row starts no page; it shows a dialog saying no video ad is available.
		assertNull(tapRow(fc, R.id.layout_watch_video_coins));
		assertEquals(fc.getString(R.string.watch_video_ad) + ": " + fc.getString(R.string.no_video_ad_available),
				latestDialogTitleAndText());
		ConnectivityManager cm = (ConnectivityManager) fc.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the next video tap show the no-internet dialog
		// instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		tapRow(fc, R.id.layout_watch_video_coins);
		assertEquals(fc.getString(R.string.watch_video_ad) + ": " + fc.getString(R.string.no_internet),
				latestDialogTitleAndText());

		goAndReturn(c);
		// The one return pays 100 coins.
		assertEquals(before + 100, coins());
	}

	@Test
	public void socialRewardsComeOnReturnEachOnlyOnce() throws Exception {
		ActivityController<FreeCoinsActivityDialog> c = openFreeCoins();
		FreeCoinsActivityDialog fc = c.get();
		int before = coins();
		tapRow(fc, R.id.layout_fb_coins);
		tapRow(fc, R.id.layout_twitter_coins);
		tapRow(fc, R.id.layout_subscribe_youtube_coins);
		tapRow(fc, R.id.layout_googleplus_coins);
		// Tapping the social rows pays nothing right away.
		assertEquals(before, coins());

		goAndReturn(c);
		// The first return pays the four rows together: 4 × 100 = 400. A second return of the
		// page, and a return of the menu, add nothing more.
		assertEquals(before + 400, coins());
		assertTrue(latestDialogTitleAndText(), latestDialogTitleAndText().startsWith(
				fc.getString(R.string.award_free_coins) + ": You have been awarded 100 coins"));
		goAndReturn(c);
		goAndReturn(mMainController);
		assertEquals(before + 400, coins());

		View like = openFreeCoins().get().findViewById(R.id.layout_fb_coins);
		// A paid row shows its disabled line and no longer takes clicks when the page is reopened.
		assertEquals(View.VISIBLE, like.findViewById(R.id.disabled_line).getVisibility());
		assertFalse(like.isClickable());
	}

	@Test
	public void theRateRewardComesOnReturnToTheQuizOnlyOnce() throws Exception {
		GameProcessor gp = new GameProcessor(mMain);
		// The quiz opens on the first enabled word of stage 1, whose id is passed as "_id".
		Intent toQuiz = new Intent(mMain, WordQuizActivity.class)
				.putExtra("_id", gp.mWordDb.queryAllEnableWordsByStage(1).get(0).mId);
		WordQuizActivity quiz = open(WordQuizActivity.class, toQuiz).get();
		int before = coins();

		quiz.findViewById(R.id.btn_coins_view).performClick();
		IntentForResult toStore = shadowOf(quiz).getNextStartedActivityForResult();
		// The type argument is written out because T cannot be inferred through the chained get().
		// The quiz opens the store with request 1, and the store opens free coins with request 2.
		StoreWordActivityDialog store = this.<StoreWordActivityDialog>open(toStore, 1).get();
		store.findViewById(R.id.layout_get_free_coins).performClick();
		IntentForResult toFreeCoins = shadowOf(store).getNextStartedActivityForResult();
		FreeCoinsActivityDialog fc = this.<FreeCoinsActivityDialog>open(toFreeCoins, 2).get();
		assertEquals(MARKET + fc.getPackageName(), tapRow(fc, R.id.layout_rate_coins).getDataString());
		fc.findViewById(R.id.btn_close).performClick();
		// Results are handed back by hand, innermost first: free coins goes to the store, then the
		// store goes to the quiz. The 160-coin rating reward is paid on this return to the quiz.
		shadowOf(store).callOnActivityResult(2, shadowOf(fc).getResultCode(), shadowOf(fc).getResultIntent());
		store.findViewById(R.id.btn_close).performClick();
		shadowOf(quiz).callOnActivityResult(1, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());

		assertEquals(before + 160, coins());
		assertTrue(latestDialogTitleAndText().startsWith(
				fc.getString(R.string.award_free_coins) + ": You have been awarded 160 coins for rating"));

		quiz.findViewById(R.id.btn_coins_view).performClick();
		StoreWordActivityDialog again = this.<StoreWordActivityDialog>open(
				shadowOf(quiz).getNextStartedActivityForResult(), 1).get();
		// Once the rating is paid, the store's rate item is hidden, and another round trip through
		// it adds nothing.
		assertEquals(View.GONE, again.findViewById(R.id.coins_rate).getVisibility());
		again.findViewById(R.id.btn_close).performClick();
		shadowOf(quiz).callOnActivityResult(1, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
		assertEquals(before + 160, coins());
	}

	@Test
	public void theInstallRowPaysItsAwardOnceTheAppIsFoundInstalled() throws Exception {
		ActivityController<FreeCoinsActivityDialog> c = openFreeCoins();
		FreeCoinsActivityDialog fc = c.get();
		View row = fc.findViewById(R.id.layout_download_game_coins);
		// Everything after the label's first character must parse as the promised coin count.
		int promised = Integer.parseInt(text(row, R.id.free_award_coins_number).substring(1));
		String name = text(row, R.id.free_award_name_text);
		String pkg = tapRow(fc, R.id.layout_download_game_coins).getDataString().substring(MARKET.length());
		int before = coins();

		goAndReturn(c);
		// Returning before the package is installed pays nothing.
		assertEquals(before, coins());

		install(pkg);
		goAndReturn(c);
		// After the install, one return pays exactly the promised amount, and a further return
		// pays nothing again.
		assertEquals(before + promised, coins());
		assertTrue(latestDialogTitleAndText(), latestDialogTitleAndText().startsWith(fc.getString(R.string.award_coins)
				+ ": You have been awarded " + promised + " coins for installing " + name + "."));
		goAndReturn(c);
		assertEquals(before + promised, coins());
	}
}

/*
 * Drives the guess over screen and the house banner through Robolectric activity controllers. A
 * quiz opened on a word id with no word finishes and hands off to the guess over screen. The
 * menu's Play and then the first stage cell lead to the stage list and the icon list, the two
 * screens whose banners are checked. Every controller that open makes goes into mOpened so
 * tearDown closes it after each test, and the award test relies on that list keeping the opening
 * order. Store pages are checked through the data string of the next started intent, and coins
 * through GameProcessor's game data.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.ad.HouseAdKeeper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.NoNetwork;

/** The guess over screen's promoted app, the house banner and its install award. */
@RunWith(RobolectricTestRunner.class)
public class GuessOverAndAdsTest {
	/**
	 * Prefix of every store page the tests expect; the package name is appended to it.
	 */
	static final String MARKET = "market://details?id=";
	static final String WORD_GARDEN = "com.example.wordgarden";
	static final String WORD_GARDEN_ICON = "promo_icon_wordgarden.png";

	/**
	 * Kept in opening order: adScreens opens the menu first, so index 0 is always the menu's
	 * controller.
	 */
	ArrayList<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void noNetwork() {
		// Runs once, before any test of the class.
		NoNetwork.install();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : mOpened) {
			c.close();
		}
	}

	<T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start, post-create, resume and visible before
		// the controller is recorded for closing.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		mOpened.add(c);
		return c;
	}

	/** The quiz opened on a word id with no word goes on to the guess over screen. */
	GuessOverActivity guessOver() {
		// Only create() runs on the quiz. It must already be finishing after that, and its next
		// started intent becomes the guess over screen's intent.
		Intent noWord = new Intent().putExtra("_id", 100000).putExtra("_icon_pos", 1);
		WordQuizActivity quiz = Robolectric.buildActivity(WordQuizActivity.class, noWord).create().get();
		assertTrue(quiz.isFinishing());
		Intent next = shadowOf(quiz).getNextStartedActivity();
		assertEquals(GuessOverActivity.class.getName(), next.getComponent().getClassName());
		return open(GuessOverActivity.class, next).get();
	}

	/** The menu's play button, then the first stage: the stage list and icon list controllers. */
	ArrayList<ActivityController<? extends Activity>> adScreens() {
		MainActivity main = open(MainActivity.class, null).get();
		// The menu's own banner must stay hidden; only the two screens reached from it show one.
		assertEquals(View.GONE, main.findViewById(R.id.houseAdImgView).getVisibility());
		main.findViewById(R.id.play_btn_main).performClick();
		ActivityController<StageListActivity> stages =
				open(StageListActivity.class, shadowOf(main).getNextStartedActivity());
		GridView grid = stages.get().findViewById(R.id.logo_stage_grid);
		// Clicks position 0, the first stage, passing a freshly made cell view and id 0.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ActivityController<IconListActivity> icons =
				open(IconListActivity.class, shadowOf(stages.get()).getNextStartedActivity());
		return new ArrayList<ActivityController<? extends Activity>>(Arrays.asList(stages, icons));
	}

	static Intent tap(Activity a, View v) {
		// Clearing first means a tap that starts nothing returns null rather than an intent left
		// over from an earlier step.
		shadowOf(a).clearNextStartedActivities();
		v.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int coins(Activity a) {
		return new GameProcessor(a).getGameData().getAvailableCoins();
	}

	@Test
	public void guessOverShowsTheTopPromoAppWhoseIconIsStoredAndItsButtonOpensItsPage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Copies a drawable resource's bytes into app storage under the icon's file name, so the
		// screen finds the icon already stored when it opens.
		InputStream png = app.getResources().openRawResource(R.drawable.house_ad_default);
		OutputStream out = app.openFileOutput(WORD_GARDEN_ICON, Context.MODE_PRIVATE);
		out.write(png.readAllBytes());
		out.close();

		GuessOverActivity go = guessOver();
		assertEquals("Word Garden", text(go, R.id.tv_promo_app_name));
		assertNotNull(((ImageView) go.findViewById(R.id.image_promo_app_icon)).getDrawable());
		assertEquals(MARKET + WORD_GARDEN, tap(go, go.findViewById(R.id.btn_download_promo_app)).getDataString());
	}

	@Test
	public void withoutItsIconGuessOverStartsTheDownloadAndKeepsItsPanelEmpty() {
		GuessOverActivity go = guessOver();
		// With no stored icon, opening the screen has itself created the icon file. The name panel
		// shows the generic text, and the download button starts nothing.
		assertTrue(go.getFileStreamPath(WORD_GARDEN_ICON).exists());
		assertEquals(go.getString(R.string.play_new_free_game), text(go, R.id.tv_promo_app_name));
		assertNull(tap(go, go.findViewById(R.id.btn_download_promo_app)));

		ArrayList<View> update = new ArrayList<View>();
		// The update view is found by its text. Tapping it opens this app's own store page.
		go.getWindow().getDecorView().findViewsWithText(update, go.getString(R.string.update_title),
				View.FIND_VIEWS_WITH_TEXT);
		assertEquals(MARKET + go.getPackageName(), tap(go, update.get(0)).getDataString());
	}

	@Test
	public void theHouseBannerShowsOnTheAdScreensAndOpensItsAppsPage() {
		for (ActivityController<? extends Activity> c : adScreens()) {
			Activity screen = c.get();
			ImageView banner = screen.findViewById(R.id.houseAdImgView);
			assertEquals(View.VISIBLE, banner.getVisibility());
			assertNotNull(banner.getDrawable());
			// The banner's package is read from HouseAdKeeper's static field after the screen has
			// resumed.
			String pkg = HouseAdKeeper.currentHouseAdPkg;
			assertTrue(pkg, pkg.startsWith("com.example."));
			assertEquals(MARKET + pkg, tap(screen, banner).getDataString());
		}
	}

	@Test
	public void theBannerAppsInstallIsPaidOnceInstalledThenFiveAfterAReinstall() {
		ActivityController<? extends Activity> c = adScreens().get(0);
		// Index 0 is the menu, because adScreens opens it before the stage list.
		ActivityController<?> menu = mOpened.get(0);
		Activity stages = c.get();
		int coins = coins(stages);

		// A tap with no install pays nothing. Once the package is installed, returning to the menu
		// pays 400, shows the new total there and says so in a dialog.
		promoteFromBanner(c, WORD_GARDEN);
		goAndReturn(c);
		assertEquals(coins, coins(stages));
		install(stages, WORD_GARDEN);
		goAndReturn(menu);
		assertEquals(coins += 400, coins(stages));
		assertEquals(String.valueOf(coins), text(menu.get(), R.id.coins_text));
		assertTrue(message().startsWith("You have been awarded 400 coins for installing Word Garden."));
		// Returning to the stage list shows the same total, so its coin text is refreshed on
		// resume too.
		goAndReturn(c);
		assertEquals(String.valueOf(coins), text(stages, R.id.coins_text));

		// Tapping an app that is already installed marks nothing: no install follows.
		promoteFromBanner(c, WORD_GARDEN);
		goAndReturn(c);
		assertEquals(coins, coins(stages));

		// After a removal and a new install of an app already paid for, the award is 5, not 400.
		shadowOf(stages.getPackageManager()).removePackage(WORD_GARDEN);
		promoteFromBanner(c, WORD_GARDEN);
		install(stages, WORD_GARDEN);
		goAndReturn(c);
		assertEquals(coins += 5, coins(stages));
		assertTrue(message().startsWith("You have been awarded only 5 coins"));

		// A different app pays its own amount, 250, so the amount is set per app and not by how
		// many installs came before.
		promoteFromBanner(c, "com.example.flagparade");
		install(stages, "com.example.flagparade");
		goAndReturn(c);
		assertEquals(coins + 250, coins(stages));
	}

	/** Leaves the screen for another page and comes back. */
	static void goAndReturn(ActivityController<?> c) {
		// In this test, awards and coin text changes show only after such a full pause-to-resume
		// cycle.
		c.pause().stop().restart().start().resume();
	}

	/** Comes back to the screen until its banner shows the app, then taps the banner. */
	static void promoteFromBanner(ActivityController<? extends Activity> c, String pkg) {
		// At most three cycles are run, since the banner may show another app after each resume.
		// The assert below fails if the wanted app never came up.
		for (int i = 0; i < 3 && !pkg.equals(HouseAdKeeper.currentHouseAdPkg); i++) {
			c.pause().stop().restart().start().resume();
		}
		assertEquals(MARKET + pkg, tap(c.get(), c.get().findViewById(R.id.houseAdImgView)).getDataString());
	}

	static void install(Activity a, String pkg) {
		// A PackageInfo with only the package name set is enough for the shadow package manager to
		// report the package as installed.
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		shadowOf(a.getPackageManager()).installPackage(pi);
	}

	static String message() {
		// Reads the latest alert dialog, so it must be called right after the step that shows the
		// award.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) d.findViewById(R.id.normal_dialog_text)).getText().toString();
	}
}

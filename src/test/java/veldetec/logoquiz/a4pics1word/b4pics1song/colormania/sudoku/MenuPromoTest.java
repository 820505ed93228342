/*
 * Checks the promotions around the menu and the stage list on Robolectric's main looper, where
 * idle moves the clock forward by a given number of milliseconds. That lets the delayed launch
 * dialog and the self-closing offer bubble be timed. lastStarted finds store intents by draining
 * the started-activity queue and keeping the last one. Install awards are read from
 * PromoAppInstallationTracker through a callback, and the rate prompt is picked out of all shown
 * dialogs by its message text.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mimetra.ad.view.PromoAppDialog;
import com.mimetra.app.config.PromoAppInstallationTracker;
import com.mimetra.app.config.PromoAppLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The menu's and the stage list's house ads and offers, more games and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MenuPromoTest {

	MainActivity openMenu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns null when nothing was started. Any earlier intents in the queue are consumed and
	 * lost.
	 */
	static Intent lastStarted(Activity act) {
		Intent last = null;
		for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null; ) {
			last = i;
		}
		return last;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String text(View tv) {
		return ((TextView) tv).getText().toString();
	}

	@Test
	public void launchHouseAdShowsAPromotedAppWhoseButtonOpensItsStorePageAndMarksIt() {
		MainActivity menu = openMenu();
		assertNull(menu.findViewById(R.id.todays_offer));
		// After 750 ms on the clock the promo dialog is showing. On this first launch the menu has
		// no offer bubble.
		idle(750);
		PromoAppDialog dialog = (PromoAppDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String name = text(dialog.findViewById(R.id.promo_app_name));

		dialog.findViewById(R.id.btnDownloadPromoApp).performClick();
		assertFalse(dialog.isShowing());
		Uri store = lastStarted(menu).getData();
		// The package comes from the store URI's id parameter. The whole URI is then rebuilt to
		// show it holds nothing else.
		String pkg = store.getQueryParameter("id");
		assertEquals("market://details?id=" + pkg, store.toString());
		assertEquals(name, PromoAppLoader.getPromoAppByPackage(menu, pkg).mName);

		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		shadowOf(menu.getPackageManager()).installPackage(pi);
		List<String> awarded = new ArrayList<String>();
		// The callback receives firstTime, the app name and a flag. Exactly one call, with
		// firstTime true for the app just installed, is expected.
		PromoAppInstallationTracker.awardInstalledApps(menu,
				(firstTime, appName, important) -> awarded.add(appName + " " + firstTime));
		assertEquals(List.of(name + " true"), awarded);
	}

	@Test
	public void offerBubbleShowsOnTheMenuFromTheSecondLaunchAndCloses() {
		// The app ran before.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings_common", Context.MODE_PRIVATE)
				.edit().putBoolean("launched_before", true).commit();
		MainActivity menu = openMenu();
		View bubble = menu.findViewById(R.id.todays_offer);
		assertEquals("Word Garden", text(bubble.findViewById(R.id.todayOfferH1)));
		bubble.findViewById(R.id.todaysOfferClose).performClick();
		assertNull(menu.findViewById(R.id.todays_offer));
	}

	@Test
	public void playOpensTheStageListWhoseOfferBubbleClosesByItselfAfter3500ms() {
		MainActivity menu = openMenu();
		menu.findViewById(R.id.play_btn_main).performClick();
		Intent intent = lastStarted(menu);
		assertEquals(StageListActivity.class.getName(), intent.getComponent().getClassName());
		StageListActivity stages = Robolectric.buildActivity(StageListActivity.class, intent).setup().get();
		assertEquals("Word Garden", text(stages.findViewById(R.id.todayOfferH1)));
		// setup() itself moves the clock on a few ms after the bubble shows.
		idle(3400);
		assertNotNull(stages.findViewById(R.id.todays_offer));
		idle(100);
		assertNull(stages.findViewById(R.id.todays_offer));
	}

	@Test
	public void moreGamesOpensTheTopPromotedAppsStorePage() {
		MainActivity menu = openMenu();
		menu.findViewById(R.id.more_games_btn).performClick();
		// More games opens the store page of the same app the offer bubble names.
		assertEquals("market://details?id=com.example.wordgarden", lastStarted(menu).getDataString());
	}

	@Test
	public void ratePromptComesAtOpens3And6OnlyAndNeverOnceRated() {
		List<Integer> asked = new ArrayList<Integer>();
		// Every pass opens a new menu on the same application, so the open count carries over. The
		// prompt comes at 3 and 6, and accepting at 6 is what keeps open 9 from asking.
		for (int open = 1; open <= 9; open++) {
			// Shown dialogs pile up over the whole test, so a new prompt is detected by comparing
			// counts before and after.
			int before = rateDialogs().size();
			openMenu();
			List<Dialog> now = rateDialogs();
			if (now.size() > before) {
				asked.add(open);
				if (open == 6) {
					((AlertDialog) now.get(now.size() - 1))
							.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
			}
		}
		assertEquals(List.of(3, 6), asked);
	}

	List<Dialog> rateDialogs() {
		String rate = RuntimeEnvironment.getApplication().getString(R.string.rate_content);
		List<Dialog> found = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView tv = d.findViewById(R.id.normal_dialog_text);
			// Dialogs without that message view are skipped.
			if (tv != null && rate.equals(tv.getText().toString())) {
				found.add(d);
			}
		}
		return found;
	}
}

/*
 * Tests the store opened from the main menu's shop button: coin packs, the remove-ad item, and how
 * a purchase shows on other screens. Payment is faked with InAppBillingService.markPaid on one SKU
 * tag. The store then pays for that SKU's button only, and every other tap pays nothing. Each tap
 * idles the main looper so any purchase result posted by the click is handled before the coin
 * count is read. All opened activities are closed after each test.
 */
package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.MainActivityBase;
import veldetec.icon.pop.quiz.common.NoNetwork;
import veldetec.icon.pop.quiz.common.R;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.MainActivity;

/** The store reached from the menu's shop button: coin packs and the remove-ad item. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	MainActivity mMain;
	/**
	 * Every controller built by open is recorded here so tearDown can close it.
	 */
	ArrayList<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void noNetwork() {
		NoNetwork.install();
	}

	@Before
	public void setUp() {
		mMain = open(MainActivity.class, null);
	}

	@After
	public void tearDown() {
		// The billing service is reset before the activities are closed.
		InAppBillingService.reset();
		// MainActivity leaves the purchase observers in onDestroy.
		for (ActivityController<?> c : mOpened) {
			c.close();
		}
	}

	<T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		mOpened.add(c);
		return c.get();
	}

	@SuppressWarnings("unchecked")
	<T extends Activity> T open(Intent intent) throws Exception {
		// Builds the activity class named in the intent's component and passes that same intent to
		// it.
		return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	StoreWordActivityDialog openStore() throws Exception {
		mMain.findViewById(R.id.shop_btn).performClick();
		IntentForResult r = shadowOf(mMain).getNextStartedActivityForResult();
		assertEquals(MainActivityBase.SHOW_STORE_DIALOG, r.requestCode);
		return open(r.intent);
	}

	int coins() {
		return new GameProcessor(mMain).getGameData().getAvailableCoins();
	}

	/**
	 * Clicks the view, then idles the main looper so work posted by the click runs before the
	 * caller checks coins or dialogs.
	 */
	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aCoinPackAddsNothingUnpaidAndItsCoinsOncePaidShownOnTheMenu() throws Exception {
		int before = coins();
		StoreWordActivityDialog store = openStore();
		// The latest dialog is kept before tapping so a new dialog can be spotted by identity.
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();

		tap(store, R.id.btn_2_dollar);
		assertEquals(before, coins());
		// An unpaid tap shows no new dialog and leaves the store open.
		assertSame(latest, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(store.isFinishing());

		InAppBillingService.markPaid(store.getString(R.string.iap_l2_tag));
		tap(store, R.id.btn_2_dollar);
		// The paid 2-dollar pack adds 420 coins, shows the bought-coins dialog, and updates the
		// menu's coin label.
		assertEquals(before + 420, coins());
		AlertDialog bought = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(bought.isShowing());
		assertEquals(store.getString(R.string.buy_new_coins), shadowOf(bought).getTitle());
		assertTrue(message(bought).startsWith("You have bought 420 coins."));
		assertEquals(String.valueOf(before + 420),
				((TextView) mMain.findViewById(R.id.coins_text)).getText().toString());

		tap(store, R.id.btn_close);
		assertTrue(store.isFinishing());
		// Closing the store finishes it with RESULT_FIRST_USER.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(store).getResultCode());
	}

	@Test
	public void onlyTheSkuMarkedPaidIsPaidAndItAddsExactlyItsCoins() throws Exception {
		StoreWordActivityDialog store = openStore();
		int before = coins();
		InAppBillingService.markPaid(store.getString(R.string.iap_l5_tag));

		// the $1 pack is android.test.purchased: unpaid like any other
		tap(store, R.id.btn_1_dollar);
		// Taps on unpaid SKUs add nothing, and a newly opened store still shows the remove-ad
		// button.
		tap(store, R.id.btn_20_dollar);
		tap(store, R.id.btn_remove_ad);
		assertEquals(before, coins());
		assertEquals(View.VISIBLE, openStore().findViewById(R.id.btn_remove_ad).getVisibility());

		tap(store, R.id.btn_5_dollar);
		// The paid 5-dollar pack adds 1100 coins.
		assertEquals(before + 1100, coins());
	}

	@Test
	public void theRemoveAdItemBoughtHidesItsButtonAndTheAdsOfTheAdScreens() throws Exception {
		StoreWordActivityDialog store = openStore();
		int before = coins();
		InAppBillingService.markPaid(store.getString(R.string.iap_remove_ad_tag));
		tap(store, R.id.btn_remove_ad);
		// Buying remove-ad also adds 100 coins, and a store opened afterwards hides its button.
		assertEquals(before + 100, coins());
		tap(store, R.id.btn_close);

		assertEquals(View.GONE, openStore().findViewById(R.id.btn_remove_ad).getVisibility());

		mMain.findViewById(R.id.play_btn_main).performClick();
		Activity stages = open(shadowOf(mMain).getNextStartedActivity());
		assertNotEquals(View.VISIBLE, stages.findViewById(R.id.houseAdImgView).getVisibility());
		GridView grid = stages.findViewById(R.id.logo_stage_grid);
		// Clicking the grid's first item with its adapter view opens the first stage's screen. On
		// that screen, as on the stage screen, the house ad is not visible.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Activity icons = open(shadowOf(stages).getNextStartedActivity());
		assertNotEquals(View.VISIBLE, icons.findViewById(R.id.houseAdImgView).getVisibility());
	}

	static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(R.id.normal_dialog_text)).getText().toString();
	}
}

/*
 * Checks what the application object that the Robolectric runner creates holds once the app
 * starts. It covers the flavor and mode flags its config reports, the notifications set at start
 * and again by the boot receiver, the ad load intervals its project init tasks store, and the ad
 * instance sets built from its definitions in eCPM order. Every test gets the same application
 * through app(). The ad test must call initAdInstanceDefinitions before the create methods read
 * the definitions.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mimetra.ad.mediation.AdInstanceDefinition;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.content.GlobalSettings;
import com.mimetra.tasks.notification.NotificationSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.receiver.BootReceiver;

/** The manifest's MyApplication as it starts: flavor, init tasks, ad sets, reminders. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * The cast makes every test fail here if the manifest names some other application class.
	 */
	MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void startsAsVeldeTec1InStageMode() {
		MyApplication app = app();
		assertTrue(AppConfig.isVeldeTec_1(app));
		assertFalse(AppConfig.isVeldeTec_2(app));
		assertFalse(AppConfig.isGuessTheBrand_1(app));
		assertFalse(AppConfig.isShadowQuiz_1(app));
		assertTrue(ApplicationMetaInfo.isQuizStageMode(app));
		assertFalse(ApplicationMetaInfo.isVideoAdEnable(app));
	}

	@Test
	public void remindersAreSetUpAtStartAndAgainOnBoot() {
		MyApplication app = app();
		assertEquals(app.getString(R.string.notify_to_play_title),
				NotificationSettings.getNotificationInfo(1, app).mTitle);
		// Clearing the notification preferences lets the test tell what the boot receiver writes
		// apart from what the start wrote; after the clear, id 2 has no entry.
		app.getSharedPreferences("notification_settings", Context.MODE_PRIVATE).edit().clear().commit();
		assertNull(NotificationSettings.getNotificationInfo(2, app));

		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

		NotificationSettings.NotificationInfo award = NotificationSettings.getNotificationInfo(2, app);
		// The award title is the string resource formatted with the number 60.
		assertEquals(String.format(app.getString(R.string.notify_to_award_title), 60), award.mTitle);
		assertEquals(R.drawable.ic_launcher, award.mSmallIcon);
	}

	@Test
	public void projectInitTasksStoreTheReleaseAdLoadIntervals() {
		MyApplication app = app();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each task runs directly on the test thread, in list order. The bare activity from
		// setup() is only the argument the tasks are handed.
		for (Runnable task : app.getProjectInitTasks(activity)) {
			task.run();
		}
		// Both values are read with a default of 0, so a task that stored nothing fails here
		// instead of passing on the default.
		assertEquals(168000L, GlobalSettings.getLongSetting(app, "tag_interval_load_house_ad", 0));
		assertEquals(168000L, GlobalSettings.getLongSetting(app, "tag_interval_load_3rd_part_ad", 0));
	}

	@Test
	public void adSetsFollowEcpmOrder() {
		MyApplication app = app();
		app.initAdInstanceDefinitions();
		// Each expected entry is tag:eCPM. The launch sets reuse entries of the others: launch top
		// takes the first of the first and second sets (admob_1:10, appodeal_1:8), and launch
		// bottom takes the last of the second and third (fan_1:7, admob_6:2).
		assertSet(app.createAdInstanceSetForFirst(), "admob_1:10", "admob_2:9");
		assertSet(app.createAdInstanceSetForSecond(), "appodeal_1:8", "fan_1:7");
		assertSet(app.createAdInstanceSetForThird(), "admob_3:5", "admob_4:4", "admob_5:3", "admob_6:2");
		assertSet(app.createAdInstanceSetForLaunchTop(), "admob_1:10", "appodeal_1:8");
		assertSet(app.createAdInstanceSetForLaunchBottom(), "fan_1:7", "admob_6:2");
		assertEquals(app.getString(R.string.ad_interstitial_admob_1_id),
				app.createAdInstanceSetForFirst()[0].getAdId());
	}

	/**
	 * Lengths are compared first, so a missing or extra instance fails with both counts rather
	 * than an index error. Then each position's tag:eCPM is compared in order.
	 */
	private static void assertSet(AdInstanceDefinition[] set, String... expected) {
		assertEquals(expected.length, set.length);
		for (int i = 0; i < set.length; i++) {
			assertEquals(expected[i], set[i].getTag() + ":" + set[i].getEcpm());
		}
	}
}

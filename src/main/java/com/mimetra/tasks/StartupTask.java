/*
 * Guarded by the Application instance under the class lock, so later main-screen creations in the
 * same process skip everything.
 */
package com.mimetra.tasks;

import android.app.Activity;
import android.app.Application;

import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.app.BaseApplication;
import com.mimetra.util.ALog;

/**
 * Start-up work that needs an Activity, done once per process from the main screen: the app's
 * init tasks, then the interstitial manager and the launch ad preload.
 */
public class StartupTask {
	static final String TAG = "StartupTask";

	/** The application the start-up work ran for; there is one per process. */
	private static Application mInitedApp;

	public static synchronized void initInMainActivity(Activity act) {
		// The cast makes a BaseApplication a precondition.
		BaseApplication app = (BaseApplication) act.getApplication();
		if (mInitedApp == app) {
			return;
		}
		// Recorded before the tasks run, so a task that throws is not retried in this process.
		mInitedApp = app;

		ALog.i(TAG, "initInMainActivity(), running the project init tasks");
		// Run here on the UI thread: the screens use what they set up (sounds, daemon, facebook)
		// right after.
		for (Runnable task : app.getProjectInitTasks(act)) {
			task.run();
		}

		// Ad setup comes after every project task has returned.
		InterstitialAdManager.init(act, app);
		InterstitialAdManager.touchLaunchAd(act);
	}
}

/*
 * Only onCreate changes state: it stores the Play services availability code, which
 * beginUserInitiatedSignIn reads only to pick its log line. Every other call does nothing, logs,
 * or fails at once. Failure callbacks always go through the activity given to the constructor,
 * never the one passed to openLeaderboard.
 */
package com.mimetra.googleplayservices;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mimetra.util.ALog;

/**
 * Play games for the main screen: sign-in, score submission and the leaderboard. This build links
 * no Play games client, so no player is ever signed in: sign-in fails, scores are dropped and the
 * leaderboard does not open. It starts no activity, so it owns no activity result.
 */
public class GpsWrapper {
	static final String TAG = "GpsWrapper";

	private Activity mActivity;
	/**
	 * Stays SERVICE_MISSING until onCreate runs, so a sign-in before then logs the unavailable
	 * message.
	 */
	private int mServicesStatus = ConnectionResult.SERVICE_MISSING;

	public GpsWrapper(Activity activity) {
		mActivity = activity;
	}

	public void onCreate() {
		mServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
		if (ALog.D) ALog.d(TAG, "onCreate(), Play services status " + mServicesStatus);
	}

	/** A silent sign-in would start here; there is nothing to sign in with. */
	public void onStart() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns nothing, so a caller cannot tell from here that the result was ignored.
		if (ALog.D) ALog.d(TAG, "onActivityResult(" + requestCode + "), not ours, ignored");
	}

	public boolean isSignedIn() {
		// Constant false, whatever was called before.
		return false;
	}

	/**
	 * onSignedIn would run after a sign-in; here sign-in always fails, so only onFailed runs (on
	 * the UI thread), if it is not null.
	 */
	public void beginUserInitiatedSignIn(Runnable onSignedIn, Runnable onFailed) {
		if (mServicesStatus != ConnectionResult.SUCCESS) {
			ALog.i(TAG, "sign-in failed, Play services unavailable (status " + mServicesStatus + ")");
		} else {
			ALog.i(TAG, "sign-in failed, no Play games client in this build");
		}
		fail(onFailed);
	}

	/** Dropped while signed out; onDone runs only after a submission. */
	public void submitScore(String leaderboardId, long score, Runnable onDone) {
		// onDone never runs here, so a caller must not wait on it.
		if (ALog.D) ALog.d(TAG, "submitScore(" + leaderboardId + ", " + score + "), not signed in, dropped");
	}

	/**
	 * Only a signed-in player's leaderboard can open, so here it runs onFailed if it is not null;
	 * a sign-in asked for by signInIfNeeded would fail the same way.
	 */
	public void openLeaderboard(Activity activity, String leaderboardId, int requestCode,
			Runnable onFailed, boolean signInIfNeeded) {
		ALog.i(TAG, "openLeaderboard(" + leaderboardId + "), not signed in");
		fail(onFailed);
	}

	private void fail(Runnable onFailed) {
		if (onFailed != null) {
			// runOnUiThread runs the callback at once when already on the UI thread, and otherwise
			// posts it.
			mActivity.runOnUiThread(onFailed);
		}
	}
}

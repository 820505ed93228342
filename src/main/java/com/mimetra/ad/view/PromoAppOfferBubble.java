/*
 * Places an offer view for one promoted app over an activity's content and removes it on a tap, on
 * its close icon or after a delay. The app comes from PromoAppLoader for the promo way given to
 * the constructor. mBubbleView holds the one bubble on screen and mCloseTask is the single timed
 * close, so closeBubble can cancel the timer and remove the view together. Everything goes through
 * view calls and the UI thread handler, so callers must be on the main thread.
 */
package com.mimetra.ad.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppInstallationTracker;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.ThreadUtil;

/**
 * "Today's offer" bubble over an activity's content for the promo way's app. Tapping it opens the
 * app's store page and marks the app for the install award; its close icon closes it.
 */
public class PromoAppOfferBubble {
	static final String TAG = "PromoAppOfferBubble";

	private final String mPromoWay;
	private View mBubbleView = null;
	/**
	 * A single Runnable instance, so removeCallbacks in closeBubble cancels exactly the close
	 * posted by showBubbleAndCloseItLater.
	 */
	private final Runnable mCloseTask = new Runnable() {
		@Override
		public void run() {
			closeBubble();
		}
	};

	public PromoAppOfferBubble(Activity activity, String promoWay) {
		mPromoWay = promoWay;
	}

	/**
	 * Shows the bubble, replacing one already shown; nothing when the way has no app to promote.
	 * The int and boolean are the callers' look options; the bubble has one look.
	 */
	public void showBubble(final Activity activity, int style, boolean flag) {
		// Closing first removes any earlier bubble and cancels its pending timed close, so an old
		// timer never cuts a new bubble short.
		closeBubble();
		final PromoApp app = PromoAppLoader.getPlanPromoAppData(
				(BaseApplication) activity.getApplication(), mPromoWay, true, false,
				PromoApp.CheckInterstitial.Dont_Care);
		// With no app for the promo way nothing is added and mBubbleView stays null.
		if (app == null) {
			return;
		}
		// The bubble is added as the last child of the activity's content frame, so it draws over
		// what is already there.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content == null) {
			return;
		}
		// The content is passed as parent for layout params without attaching; addView below
		// attaches the view.
		View bubble = LayoutInflater.from(activity).inflate(R.layout.todays_offer, content, false);
		((ImageView) bubble.findViewById(R.id.todayOfferAppIcon)).setImageDrawable(app.getAvailableIconDrawable(activity));
		((TextView) bubble.findViewById(R.id.todayOfferH1)).setText(app.mName);
		((TextView) bubble.findViewById(R.id.todayOfferLabel1)).setText(app.mWords);
		((TextView) bubble.findViewById(R.id.todayOfferLabel2)).setText(R.string.today_offer_label2);
		bubble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2MarketByPackageName(activity, app.mPackage);
				PromoAppInstallationTracker.tryToMarkToAward(activity, app.mPackage, app.mName);
				closeBubble();
			}
		});
		bubble.findViewById(R.id.todaysOfferClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeBubble();
			}
		});
		content.addView(bubble);
		// Stored only after the view is attached, so closeBubble always finds the bubble in a
		// parent.
		mBubbleView = bubble;
		ALog.i(TAG, "showBubble() " + mPromoWay + " - " + app.mPackage);
	}

	/** Shows the bubble and closes it after delayMs. */
	public void showBubbleAndCloseItLater(Activity activity, int delayMs, int style, boolean flag) {
		showBubble(activity, style, flag);
		// Null here means showBubble found no app or no content view, and then no close is
		// scheduled.
		if (mBubbleView != null) {
			// delayMs is in milliseconds; a closeBubble or a new showBubble before then cancels
			// this post.
			ThreadUtil.uiThreadHandler.postDelayed(mCloseTask, delayMs);
		}
	}

	/** Removes the bubble if it is shown; safe at any time. */
	public void closeBubble() {
		// Cancels the timer even when no bubble is shown, so no stale close remains.
		ThreadUtil.uiThreadHandler.removeCallbacks(mCloseTask);
		if (mBubbleView != null) {
			ViewGroup parent = (ViewGroup) mBubbleView.getParent();
			// Skips removal when the view is no longer attached to a parent.
			if (parent != null) {
				parent.removeView(mBubbleView);
			}
			// Cleared whether or not a parent was found, so a second call does nothing.
			mBubbleView = null;
		}
	}
}

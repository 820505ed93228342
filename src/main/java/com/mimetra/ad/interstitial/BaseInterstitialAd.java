/*
 * Runs the load-and-show state machine shared by all network interstitials. requestAd sets the
 * status to Loading and hands off to requestConcreteAd. The subclass then reports through
 * onAdLoaded or onAdFailedToLoad, and later through onAdOpened and onAdClosed; these move the
 * status on and forward failures and opens to the listener. An AutoShow.Yes request, or a Yes that
 * arrives while a load is pending, is remembered and shows the ad as soon as it loads. Status
 * changes happen under the object's lock; listener calls happen outside it.
 */
package com.mimetra.ad.interstitial;

import android.app.Activity;

import com.mimetra.util.ALog;

/**
 * Template for a network interstitial: keeps the load status, the auto-show wish and the
 * listener; subclasses only talk to their SDK and report back through the onAdXxx() callbacks.
 */
public abstract class BaseInterstitialAd implements InterstitialAdInterface {
	static final String TAG = "BaseInterstitialAd";

	/**
	 * Only Loaded allows showAd. None, Failed and Closed let the next requestAd start a new load,
	 * and so does Showing, because it is neither Loaded nor Loading.
	 */
	public enum AdStatus { None, Loading, Loaded, Failed, Showing, Closed }

	public enum AutoShow { Yes, No }

	public enum AdFailType { FailedNoFill, FailedNetwork, FailedTimeout, FailedOther }

	protected AdStatus mStatus = AdStatus.None;
	protected Activity mActivity;
	protected String mTag;
	protected String mAdId;
	/**
	 * onAdLoaded and onAdFailedToLoad consume this and reset it to No, so a show wish never
	 * outlives the load it was made for.
	 */
	protected AutoShow mAutoShow = AutoShow.No;
	/**
	 * Wall-clock milliseconds of the last request actually sent to the SDK; requestAd compares it
	 * against the timeout.
	 */
	private long mRequestTime;
	private AdEventListener mListener;

	protected BaseInterstitialAd(Activity activity, String tag, String adId) {
		mActivity = activity;
		mTag = tag;
		mAdId = adId;
		// Runs before the subclass constructor body and its field initializers, so
		// createConcreteNewAd cannot rely on subclass fields set there.
		createConcreteNewAd(activity, adId);
	}

	protected abstract void createConcreteNewAd(Activity activity, String adId);

	protected abstract void requestConcreteAd(Activity activity, AutoShow autoShow);

	protected abstract void showConcreteAd(Activity activity);

	/** In seconds: a request still loading after this long may be issued again. */
	protected long getThresholdAdLoadingTimeOut() {
		// Returns 60 seconds; requestAd multiplies by 1000 to compare with millisecond times.
		return 60L;
	}

	//--------------------------------------------------------------------------------------------//
	@Override
	public synchronized void requestAd(Activity activity, AutoShow autoShow) {
		// Stored so that onAdLoaded shows the ad in the activity of the latest request.
		mActivity = activity;
		// A loaded ad is never reloaded: it is shown now if asked, otherwise kept for showAd.
		if (isLoaded()) {
			if (autoShow == AutoShow.Yes) {
				showAd(activity);
			}
			return;
		}
		// With the default 60 s, a second request 45 s after the first sees 45000 < 60000 and only
		// upgrades the show wish; a No never downgrades a pending Yes. A request at 70 s falls
		// through and sends a new request.
		if (isLoading()
				&& System.currentTimeMillis() - mRequestTime < getThresholdAdLoadingTimeOut() * 1000L) {
			if (autoShow == AutoShow.Yes) {
				mAutoShow = AutoShow.Yes;
			}
			ALog.i(TAG, "requestAd(), [" + mTag + "] is still loading");
			return;
		}
		ALog.i(TAG, "requestAd(), [" + mTag + "], autoShow [" + autoShow + "]");
		// The status is set before calling the SDK, so a callback that fires during
		// requestConcreteAd on this thread is not overwritten afterwards.
		mStatus = AdStatus.Loading;
		mAutoShow = autoShow;
		mRequestTime = System.currentTimeMillis();
		requestConcreteAd(activity, autoShow);
	}

	@Override
	public synchronized boolean isLoading() {
		return mStatus == AdStatus.Loading;
	}

	@Override
	public synchronized boolean isLoaded() {
		return mStatus == AdStatus.Loaded;
	}

	@Override
	public synchronized boolean showAd(Activity activity) {
		// The status stays Loaded until the subclass calls onAdOpened, so a second call before
		// then reaches showConcreteAd again.
		if (!isLoaded()) {
			ALog.i(TAG, "showAd(), [" + mTag + "] is not loaded");
			return false;
		}
		mActivity = activity;
		showConcreteAd(activity);
		return true;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public void setAdEventListener(AdEventListener listener) {
		mListener = listener;
	}

	//--------------------------------------------------------------------------------------------//
	protected void onAdLoaded() {
		AutoShow autoShow;
		// Reads and clears the wish in one locked step, so a concurrent requestAd cannot set Yes
		// between the read and the reset.
		synchronized (this) {
			mStatus = AdStatus.Loaded;
			autoShow = mAutoShow;
			mAutoShow = AutoShow.No;
		}
		ALog.i(TAG, "onAdLoaded(), [" + mTag + "], autoShow [" + autoShow + "]");
		if (autoShow == AutoShow.Yes) {
			// Called after the block ends; showAd takes the lock itself and checks the status
			// again.
			showAd(mActivity);
		}
	}

	protected void onAdFailedToLoad(AdFailType failType, String message) {
		synchronized (this) {
			mStatus = AdStatus.Failed;
			// A later successful load starts with No unless a new request asks for Yes.
			mAutoShow = AutoShow.No;
		}
		ALog.i(TAG, "onAdFailedToLoad(), [" + mTag + "], " + failType + ", " + message);
		// The mediator relies on this call to move on to the next instance in its chain.
		if (mListener != null) {
			mListener.onAdFailedToLoad(this, failType, message);
		}
	}

	protected void onAdOpened() {
		synchronized (this) {
			mStatus = AdStatus.Showing;
		}
		ALog.i(TAG, "onAdOpened(), [" + mTag + "]");
		if (mListener != null) {
			mListener.onAdOpened(this);
		}
	}

	protected void onAdLeftApplication() {
		// Only logged; the status and the listener are left as they are.
		ALog.i(TAG, "onAdLeftApplication(), [" + mTag + "]");
	}

	protected void onAdClosed() {
		synchronized (this) {
			// Only the status changes on close; the listener is not told.
			mStatus = AdStatus.Closed;
		}
		ALog.i(TAG, "onAdClosed(), [" + mTag + "]");
	}
}

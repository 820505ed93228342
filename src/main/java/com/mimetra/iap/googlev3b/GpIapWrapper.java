/*
 * Runs one purchase at a time. launchPurchaseFlow asks the billing service synchronously, stores
 * the sku, activity and request code as pending state, and posts the store's answer to the main
 * looper, where handleActivityResult checks it. A valid answer yields a purchase token, and
 * Consume items are consumed with it before the purchase is applied. startSetup must succeed
 * first.
 */
package com.mimetra.iap.googlev3b;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.mimetra.app.BaseApplication;
import com.mimetra.iap.IapActioner;
import com.mimetra.iap.IapItem;
import com.mimetra.iap.IapObservers;
import com.mimetra.util.ALog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play billing (v3) for the store screen. One purchase flow at a time; the store's answer
 * comes back through handleActivityResult on the main thread. A confirmed purchase is consumed
 * (coin packs), applied through the IapActioner and announced to the IapObservers. No signature
 * check: this class is given no public key.
 */
public class GpIapWrapper {
	static final String TAG = "GpIapWrapper";

	static final int API_VERSION = 3;

	private BaseApplication mApplication;
	private IapActioner mActioner;

	/**
	 * The answer is posted here rather than handled inline, so launchPurchaseFlow returns before
	 * any purchase callback runs, and those callbacks always run on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private InAppBillingService mService;
	/**
	 * True only after an OK answer from isBillingSupported; launchPurchaseFlow refuses every sku
	 * while it is false.
	 */
	private boolean mSetupOk = false;
	/**
	 * One-way: once set, startSetup and launchPurchaseFlow return at once.
	 */
	private boolean mDestroyed = false;

	/**
	 * The pending fields are set together in launchPurchaseFlow and cleared together in
	 * clearPending; mPendingRequestCode is read only while this is true.
	 */
	private boolean mPurchasePending = false;
	private int mPendingRequestCode;
	private String mPendingSku;
	private Activity mPendingActivity;
	private Runnable mPendingDelivery;

	public GpIapWrapper(Activity activity, BaseApplication application, IapActioner actioner) {
		mApplication = application;
		mActioner = actioner;
	}

	/**
	 * Connects to the store and asks whether billing is supported; purchases need a supported
	 * answer.
	 */
	public void startSetup() {
		if (mDestroyed) {
			return;
		}
		mService = new InAppBillingService();
		int response = mService.isBillingSupported(API_VERSION, mApplication.getPackageName(),
				InAppBillingService.ITEM_TYPE_INAPP);
		// Any other response leaves purchases disabled until startSetup is called again.
		mSetupOk = (response == InAppBillingService.BILLING_RESPONSE_RESULT_OK);
		if (!mSetupOk) {
			ALog.w(TAG, "startSetup(), billing not supported, response " + response);
		} else if (ALog.D) {
			ALog.d(TAG, "startSetup(), billing supported");
		}
	}

	/**
	 * Asks the store to buy sku. The answer arrives later as handleActivityResult(requestCode, ..).
	 * Without setup, or while another purchase is pending, the flow ends at once without a
	 * purchase.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, final int requestCode) {
		if (mDestroyed) {
			ALog.w(TAG, "launchPurchaseFlow(" + sku + ") after onDestroy, ignored");
			return;
		}
		// Started before the checks, so every early return below must end it again.
		mActioner.startWaitScreen();
		if (!mSetupOk) {
			ALog.w(TAG, "launchPurchaseFlow(" + sku + "), billing is not set up");
			mActioner.endWaitScreen();
			return;
		}
		if (mPurchasePending) {
			ALog.w(TAG, "launchPurchaseFlow(" + sku + "), " + mPendingSku + " is still pending");
			mActioner.endWaitScreen();
			return;
		}

		final InAppBillingService.BuyResult result = mService.buy(API_VERSION,
				activity.getPackageName(), sku, InAppBillingService.ITEM_TYPE_INAPP);
		mPurchasePending = true;
		mPendingRequestCode = requestCode;
		mPendingSku = sku;
		mPendingActivity = activity;
		mPendingDelivery = new Runnable() {
			@Override
			public void run() {
				// Cleared first, so the clearPending inside handleActivityResult finds no queued
				// delivery to remove.
				mPendingDelivery = null;
				handleActivityResult(requestCode, result.resultCode, result.data);
			}
		};
		// If clearPending or onDestroy removes this before it runs, the answer is dropped and
		// handleActivityResult never sees it.
		mHandler.post(mPendingDelivery);
	}

	/**
	 * Returns false unless requestCode is the pending purchase's; then ends that purchase, as
	 * bought when the store answered OK for the requested sku, else as failed or cancelled.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes belong to other flows, and false lets the caller route them
		// elsewhere; after onDestroy every code returns false.
		if (!mPurchasePending || requestCode != mPendingRequestCode) {
			return false;
		}
		Activity activity = mPendingActivity;
		String sku = mPendingSku;
		// Cleared before any actioner call, so a callback may launch the next purchase.
		clearPending();

		String token = getPurchaseToken(sku, resultCode, data);
		if (token == null) {
			mActioner.endWaitScreen();
			return true;
		}

		IapItem item = findItem(sku);
		// An unknown sku or a Subscription item is applied without consuming; a failed consume
		// applies nothing.
		if (item != null && item.mIapItemType == IapItem.IapItemType.Consume) {
			int response = mService.consumePurchase(API_VERSION, activity.getPackageName(), token);
			if (response != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
				ALog.w(TAG, "consume " + sku + " failed, response " + response);
				mActioner.endWaitScreen();
				return true;
			}
		}

		if (ALog.D) ALog.d(TAG, "purchase of " + sku + " succeeded");
		// The order is kept: the wait screen ends, the purchase is applied, the buying screen
		// updates, then every observer is told.
		mActioner.endWaitScreen();
		mActioner.applyPurchaseToApp(activity, mApplication, sku);
		mActioner.updateUIAfterPurchase(sku);
		IapObservers.getInstance().notifyAfterApplyPurchase();
		return true;
	}

	/**
	 * Drops a pending purchase and disconnects; no callback runs afterwards. Safe to call again.
	 */
	public void onDestroy() {
		if (mDestroyed) {
			return;
		}
		mDestroyed = true;
		mSetupOk = false;
		clearPending();
		if (mService != null) {
			mService.disconnect();
			mService = null;
		}
	}

	private void clearPending() {
		if (mPendingDelivery != null) {
			mHandler.removeCallbacks(mPendingDelivery);
			mPendingDelivery = null;
		}
		mPurchasePending = false;
		mPendingSku = null;
		mPendingActivity = null;
	}

	/**
	 * The purchase token of a successful purchase of sku, or null when the answer is anything
	 * else.
	 */
	private String getPurchaseToken(String sku, int resultCode, Intent data) {
		// A cancelled store screen gives RESULT_CANCELED and ends here, as does a missing intent.
		if (resultCode != Activity.RESULT_OK || data == null) {
			ALog.i(TAG, "purchase of " + sku + " not made, result " + resultCode);
			return null;
		}
		// A missing response code reads as an error, so the purchase fails.
		int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE,
				InAppBillingService.BILLING_RESPONSE_RESULT_ERROR);
		String purchaseData = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
		if (response != InAppBillingService.BILLING_RESPONSE_RESULT_OK || purchaseData == null) {
			ALog.w(TAG, "purchase of " + sku + " failed, response " + response);
			return null;
		}
		try {
			JSONObject purchase = new JSONObject(purchaseData);
			String token = purchase.optString("purchaseToken");
			// productId must equal the sku exactly, while findItem ignores case; a missing
			// purchaseToken comes back empty and fails the length test.
			if (!purchase.optString("productId").equals(sku) || token.length() == 0) {
				ALog.w(TAG, "purchase data does not match " + sku + ": " + purchaseData);
				return null;
			}
			return token;
		} catch (JSONException e) {
			ALog.w(TAG, "bad purchase data for " + sku + ": " + e.getMessage());
			return null;
		}
	}

	private IapItem findItem(String sku) {
		for (IapItem item : mApplication.getIapItems()) {
			if (item.mSku != null && item.mSku.equalsIgnoreCase(sku)) {
				return item;
			}
		}
		return null;
	}
}

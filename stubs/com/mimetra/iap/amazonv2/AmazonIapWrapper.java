// Stand-in for the Amazon Appstore billing wrapper (the Amazon IAP SDK is not part of this build,
// and this Google Play flavor never creates it): setup, user-data queries and deactivation do
// nothing; every purchase answers unpaid: the wait screen starts and ends, nothing is applied.
package com.mimetra.iap.amazonv2;

import android.app.Activity;

import com.mimetra.app.BaseApplication;
import com.mimetra.iap.IapActioner;
import com.mimetra.util.ALog;

public class AmazonIapWrapper {
	static final String TAG = "AmazonIapWrapper";

	private IapActioner mActioner;

	public AmazonIapWrapper(Activity activity, BaseApplication application, IapActioner actioner) {
		mActioner = actioner;
	}

	public void startSetup() {
	}

	public void queryUserDataAndPurchaseUpdates() {
	}

	public void deactivate() {
	}

	public void purchase(String sku) {
		mActioner.startWaitScreen();
		ALog.i(TAG, "purchase(" + sku + "): the Amazon store is not available, not bought");
		mActioner.endWaitScreen();
	}
}

/*
 * GpIapWrapper calls startWaitScreen as each purchase flow starts and endWaitScreen when it ends.
 * Then, only for a confirmed purchase, it calls applyPurchaseToApp followed by
 * updateUIAfterPurchase.
 */
package com.mimetra.iap;

import android.app.Activity;

import com.mimetra.app.BaseApplication;

/**
 * What the store wrappers call on the app: apply a confirmed purchase and frame the store call
 * with a wait screen.
 */
public interface IapActioner {

	void applyPurchaseToApp(Activity activity, BaseApplication application, String sku);

	void startWaitScreen();

	void endWaitScreen();

	void updateUIAfterPurchase(String sku);
}

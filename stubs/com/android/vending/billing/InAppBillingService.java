// Stand-in for Google Play's in-app billing v3 service (not rebuilt; no Play app, no network):
// billing is supported and consuming answers OK, but every purchase answers USER_CANCELED
// (RESULT_CANCELED, no purchase data), android.test.purchased included. Only a test's own call
// markPaid(sku) makes that sku's purchase answer OK with purchase data; reset() clears the marks.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import java.util.HashSet;

public class InAppBillingService {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	public static final String ITEM_TYPE_INAPP = "inapp";

	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

	private static final HashSet<String> sPaidSkus = new HashSet<String>();
	private static int sTokenCount = 0;

	/** What the Play purchase screen hands back: the activity result code and its data. */
	public static final class BuyResult {
		public final int resultCode;
		public final Intent data;

		BuyResult(int resultCode, Intent data) {
			this.resultCode = resultCode;
			this.data = data;
		}
	}

	/** Test hook: from now on a purchase of sku answers OK. */
	public static synchronized void markPaid(String sku) {
		sPaidSkus.add(sku);
	}

	/** Test hook: every purchase answers unpaid again. */
	public static synchronized void reset() {
		sPaidSkus.clear();
	}

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return BILLING_RESPONSE_RESULT_OK;
	}

	public BuyResult buy(int apiVersion, String packageName, String sku, String type) {
		Intent data = new Intent();
		int token;
		synchronized (InAppBillingService.class) {
			if (!sPaidSkus.contains(sku)) {
				data.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);
				return new BuyResult(Activity.RESULT_CANCELED, data);
			}
			token = ++sTokenCount;
		}
		data.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		data.putExtra(INAPP_PURCHASE_DATA, "{\"productId\":" + JSONObject.quote(sku)
				+ ",\"purchaseToken\":\"stand-in-token-" + token + "\"}");
		// The signature extra is always empty here, whereas Google Play returns a signature of the
		// purchase data.
		data.putExtra(INAPP_DATA_SIGNATURE, "");
		return new BuyResult(Activity.RESULT_OK, data);
	}

	/**
	 * The token is never checked, so any value answers OK, unlike Play, which answers an error
	 * code for a purchase it does not know.
	 */
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return BILLING_RESPONSE_RESULT_OK;
	}

	public void disconnect() {
	}
}

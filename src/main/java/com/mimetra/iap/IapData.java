/*
 * One static check over a sku-to-coins map.
 */
package com.mimetra.iap;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks an app's sku table before it is used.
 */
public class IapData {
	static final String TAG = "IapData";

	/**
	 * Throws IllegalStateException on a blank sku or a missing or non-positive coin count.
	 */
	public static void validateSkus(HashMap<String, Integer> skuToCoins) {
		// Stops at the first bad entry in HashMap order. An empty map passes; a sku of only spaces
		// counts as blank, and coins of 0 are rejected.
		for (Map.Entry<String, Integer> e : skuToCoins.entrySet()) {
			String sku = e.getKey();
			Integer coins = e.getValue();
			if (sku == null || sku.trim().equals("")) {
				throw new IllegalStateException("An IAP sku is blank.");
			}
			if (coins == null || coins <= 0) {
				throw new IllegalStateException("The coins of sku " + sku + " is " + coins);
			}
		}
	}
}

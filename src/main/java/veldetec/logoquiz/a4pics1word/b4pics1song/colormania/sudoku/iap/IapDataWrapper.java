/*
 * Maps each coin pack's in-app product id to the number of coins it grants, and exposes each id
 * through its own getter. The map is built the first time getIapMan is called and is then held in
 * a static field, so every instance shares one copy.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.iap;

import com.mimetra.iap.IapData;

import java.util.HashMap;

public class IapDataWrapper {
	
	public static final String IAP_HINTS_1_dollar = "android.test.purchased";
	public static final String IAP_HINTS_2_dollar = "veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.coins.420";
	public static final String IAP_HINTS_5_dollar = "veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.coins.1100";
	public static final String IAP_HINTS_10_dollar = "veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.coins.2250";
	public static final String IAP_HINTS_20_dollar = "veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.coins.4600";
	public static final String IAP_REMOVE_AD = "veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.removead";
	
	public static final int IAP_REMOVE_AD_COINS = 100;
	
	// SKU -> number of coins granted
	private static HashMap<String, Integer> skuMap;
	
	/**
	 * Fills the map from the id constants, then passes the finished map to IapData.validateSkus.
	 * The remove-ad id is never added, so looking it up returns null.
	 */
	private static void setupSkuMap() {
		skuMap = new HashMap<String, Integer>();
		skuMap.put(IAP_HINTS_1_dollar, 200);
		skuMap.put(IAP_HINTS_2_dollar, 420);
		skuMap.put(IAP_HINTS_5_dollar, 1100);
		skuMap.put(IAP_HINTS_10_dollar, 2250);
		skuMap.put(IAP_HINTS_20_dollar, 4600);
		
		IapData.validateSkus(skuMap);	
	}

	/**
	 * Only the first call builds the map. Later calls return that same static object, so any
	 * change a caller makes is seen everywhere.
	 */
	public HashMap<String, Integer> getIapMan() {
		if (null == skuMap) {
			setupSkuMap();
		}
		return skuMap;
	}
	
	public String getIapL1Tag() {
		return IAP_HINTS_1_dollar;
	}
	
	public String getIapL2Tag() {
		return IAP_HINTS_2_dollar;
	}
	
	public String getIapL5Tag() {
		return IAP_HINTS_5_dollar;
	}
	
	public String getIapL10Tag() {
		return IAP_HINTS_10_dollar;
	}
	
	public String getIapL20Tag() {
		return IAP_HINTS_20_dollar;
	}
	
	public String getIapRemoveAdTag() {
		return IAP_REMOVE_AD;
	}
	
	public String getIapPublicKey() {
		return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	}
}

/*
 * A plain data holder filled through chained setters; its public fields are read directly, as
 * GpIapWrapper does with mSku and mIapItemType.
 */
package com.mimetra.iap;

/**
 * One purchasable store item: its sku, the coins it grants, its price and its type. Setters
 * return this so an item is built in one chain.
 */
public class IapItem {
	static final String TAG = "IapItem";

	/**
	 * Consume items are coin packs, consumed after buying; Subscription items are kept.
	 */
	public static enum IapItemType {
		Consume, Subscription
	}

	public String mSku;
	/**
	 * An Integer, but set from an int, so it is null only before setCoins runs.
	 */
	public Integer mCoins;
	public int mPrice;
	/**
	 * Null until set; GpIapWrapper consumes only Consume items, so a null type skips the consume.
	 */
	public IapItemType mIapItemType;

	public IapItem() {
	}

	public IapItem setSku(String sku) {
		mSku = sku;
		return this;
	}

	public IapItem setCoins(int coins) {
		mCoins = coins;
		return this;
	}

	public IapItem setPrice(int price) {
		mPrice = price;
		return this;
	}

	public IapItem setIapItemType(IapItemType type) {
		mIapItemType = type;
		return this;
	}
}

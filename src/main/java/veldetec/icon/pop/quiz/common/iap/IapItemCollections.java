/*
 * Builds the catalogue of six purchasable items once: five consumable coin packs and one
 * subscription that adds 100 coins. Each sku comes from string resources, and lookups by sku serve
 * the purchase code. A single shared instance holds the list, and later getInstance calls only
 * replace the stored Context, so the skus stay the ones read the first time.
 */
package veldetec.icon.pop.quiz.common.iap;

import android.content.Context;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.iap.IapItem;

import veldetec.icon.pop.quiz.common.R;

import java.util.ArrayList;

public class IapItemCollections {

    public IapItem IAP_Coins_200_dollar_1;
    public IapItem IAP_Coins_420_dollar_2;
    public IapItem IAP_Coins_1100_dollar_5;
    public IapItem IAP_Coins_2250_dollar_10;
    public IapItem IAP_Coins_4600_dollar_20;
    public IapItem IAP_Remove_Ad_Plus_Coins_100;
    static IapItemCollections instance = null;
    ArrayList<IapItem> items;
    Context mContext;

    public static synchronized IapItemCollections getInstance(Context context) {
        if (instance == null)
            instance = new IapItemCollections(context);
        else
            instance.mContext = context;
        return instance;
    }

    private IapItemCollections(Context context) {
        mContext = context;
        items = new ArrayList<IapItem>();
        setupIapItems();
    }

    /**
     * Each entry pairs a sku with its coin grant, type and price; the second pack, for example,
     * gives 420 coins at price 2. The list keeps the order of the add calls.
     */
    private void setupIapItems() {
        IAP_Coins_200_dollar_1 = new IapItem()
                .setSku(mContext.getString(R.string.iap_l1_tag))
                .setCoins(200).setIapItemType(IapItem.IapItemType.Consume).setPrice(1);

        IAP_Coins_420_dollar_2 = new IapItem()
                .setSku(mContext.getString(R.string.iap_l2_tag))
                .setCoins(420).setIapItemType(IapItem.IapItemType.Consume).setPrice(2);

        IAP_Coins_1100_dollar_5 = new IapItem()
                .setSku(mContext.getString(R.string.iap_l5_tag))
                .setCoins(1100).setIapItemType(IapItem.IapItemType.Consume).setPrice(5);

        IAP_Coins_2250_dollar_10 = new IapItem()
                .setSku(mContext.getString(R.string.iap_l10_tag))
                .setCoins(2250).setIapItemType(IapItem.IapItemType.Consume).setPrice(10);

        IAP_Coins_4600_dollar_20 = new IapItem()
                .setSku(mContext.getString(R.string.iap_l20_tag))
                .setCoins(4600).setIapItemType(IapItem.IapItemType.Consume).setPrice(20);

        IAP_Remove_Ad_Plus_Coins_100 = new IapItem()
                .setSku(mContext.getString(R.string.iap_remove_ad_tag))
                .setCoins(100).setIapItemType(IapItem.IapItemType.Subscription).setPrice(5);

        items.add(IAP_Coins_200_dollar_1);
        items.add(IAP_Coins_420_dollar_2);
        items.add(IAP_Coins_1100_dollar_5);
        items.add(IAP_Coins_2250_dollar_10);
        items.add(IAP_Coins_4600_dollar_20);
        items.add(IAP_Remove_Ad_Plus_Coins_100);

        if (!ApplicationMetaInfo.isDebug(mContext)) {
        }
    }


    /**
     * Scans the list comparing skus ignoring case and returns the first match. It returns null for
     * an unknown or null sku, so callers must check the result before reading fields.
     */
    public IapItem getIapItemBySku(String sku) {
        for (IapItem iapItem : items) {
            if (iapItem.mSku.equalsIgnoreCase(sku)) {
                return iapItem;
            }
        }
        return null;
    }

    public boolean containIapItemBySku(String sku) {
        if (getIapItemBySku(sku) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the live list itself, so changes a caller makes affect every later lookup.
     */
    public ArrayList<IapItem> getIapItems() {
        return items;
    }
}

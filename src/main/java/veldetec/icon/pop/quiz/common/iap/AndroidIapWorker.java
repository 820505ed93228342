/*
 * Records in-app purchases and applies them to the game: coin packs add or remove coins through
 * GameProcessor, and the remove-ad item is kept as a per-sku boolean flag plus 100 bonus coins.
 * One shared instance holds the current Activity. The AMAZON_IAP_SETTINGS file stores the current
 * user id and request-id-to-sku pairs, while entitlement flags live in a per-store file chosen on
 * each call. doIapPerSku is the entry point, sending a sku and a purchase or refund state down the
 * matching grant or revoke path.
 */
package veldetec.icon.pop.quiz.common.iap;

import android.app.Activity;
import android.content.SharedPreferences;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;

public class AndroidIapWorker {

    public static final int State_Purchase = 1;
    public static final int State_Refund = 2;
    static final String TAG = "AndroidIapWorker";
    static final String AMAZON_IAP_SETTINGS = "amazon_iap_setting";
    static final String GooglePlay_IAP_SETTINGS = "google_play_iap_setting";
    static final String CURRENT_USER = "current_user_id";
    static AndroidIapWorker instance = null;
    private Activity mAct;
    public SharedPreferences mAmazonIapSettings;
    private GameProcessor mGameProc;
    private IapItemCollections mIapItemCollections;

    private AndroidIapWorker(Activity act) {
        mAct = act;
        mAmazonIapSettings = mAct.getSharedPreferences(AMAZON_IAP_SETTINGS,
                Activity.MODE_PRIVATE);
        mGameProc = new GameProcessor(mAct);
        mIapItemCollections = IapItemCollections.getInstance(mAct);
    }

    /**
     * The first call builds the instance. Later calls keep the stored preferences and item
     * catalogue but swap in the new Activity and a fresh GameProcessor bound to it, so dialogs and
     * coin changes go through the latest caller.
     */
    public static synchronized AndroidIapWorker getInstance(Activity act) {
        if (instance == null) {
            instance = new AndroidIapWorker(act);
        } else {
            instance.mAct = act;
            instance.mGameProc = new GameProcessor(act);
        }
        return instance;
    }

    /**
     * Null, empty or whitespace-only ids throw IllegalStateException. The id is saved
     * asynchronously with apply() and later names the Amazon entitlement file.
     */
    public void setCurrentUser(String userId) {
        if (ALog.D)
            ALog.d(TAG, String.format("Store current user: %s", userId));
        if (userId == null || userId.trim().equals("")) {
            throw new IllegalStateException("The current user is NULL!");
        } else {
            mAmazonIapSettings.edit().putString(CURRENT_USER, userId).apply();
        }
    }

    public String getCurrentUser() {
        if (ALog.D)
            ALog.d(TAG, String.format("get current user: %s", mAmazonIapSettings
                    .getString(CURRENT_USER, null)));
        return mAmazonIapSettings.getString(CURRENT_USER, null);
    }

    /**
     * Amazon builds keep entitlements per user in a file named after the current user id, so the
     * result is null until setCurrentUser has run. Other builds share one fixed file.
     */
    private SharedPreferences getIapSettingsByAppstore() {
        return ApplicationMetaInfo.isAmazonApp() ? getSettingsForAmazonCurrentUser()
                : getSettingsForGooglePlayIap();
    }

    public SharedPreferences getSettingsForAmazonCurrentUser() {
        String currentUser = getCurrentUser();
        if (currentUser == null) {
            ALog.w(TAG, "current user is NULL.");
            return null;
        } else {
            //using user id as the preference file name
            return mAct.getSharedPreferences(getCurrentUser(),
                    Activity.MODE_PRIVATE);
        }
    }

    private SharedPreferences getSettingsForGooglePlayIap() {
        return mAct.getSharedPreferences(
                GooglePlay_IAP_SETTINGS, Activity.MODE_PRIVATE);
    }

    /**
     * A pair stays stored until removeRequestId deletes it, and storing the same request id again
     * replaces its sku.
     */
    public void storeRequestIapItem(String requestId, String sku) {

        if (ALog.D) {
            ALog.d(TAG,
                    String.format("Store request id: %s, iap item: %s", requestId,
                            sku));
        }

        mAmazonIapSettings.edit().putString(requestId, sku).apply();

    }

    /**
     * Returns null for a request id that was never stored or was already removed.
     */
    public String getRequestIapItem(String requestId) {
        String sku = mAmazonIapSettings.getString(requestId, null);
        if (ALog.D) {
            ALog.d(TAG,
                    String.format("get request id: %s, iap item: %s", requestId,
                            sku));
        }
        return sku;
    }

    public void removeRequestId(String requestId) {
        mAmazonIapSettings.edit().remove(requestId).apply();
    }

    /**
     * Any state other than State_Purchase or State_Refund is ignored. For the remove-ad sku the
     * boolean entitlement is set or cleared. Any other sku is looked up in the catalogue: the
     * 1100-coin pack, for example, yields mCoins 1100, and that many coins are added on purchase
     * or removed on refund.
     */
    public void doIapPerSku(String sku, int state) {
        if (sku != null) {
            if (sku.equals(mIapItemCollections.IAP_Remove_Ad_Plus_Coins_100.mSku)) {
                if (state == State_Purchase)
                    entitleSku(sku);
                else if (state == State_Refund)
                    revokeSku(sku);
            } else {
                Integer coins = mIapItemCollections.getIapItemBySku(sku).mCoins;
                if (coins != null) {
                    if (state == State_Purchase)
                        addHintsForCurrentUser(coins);
                    else if (state == State_Refund)
                        removeHintsForCurrentUser(coins);
                }
            }
        } else {
            ALog.w(TAG, "when doIapPerSku, sku is NULL");
        }

    }

    /**
     * Returns 0 without touching coins when no entitlement file is available, which means an
     * Amazon build with no current user. Otherwise it returns the value addBuyCoins reports as the
     * new total and shows a dialog with the bought amount, that total and the count read before
     * adding.
     */
    private int addHintsForCurrentUser(int hintsCountPerItem) {
        SharedPreferences curUserSp = getIapSettingsByAppstore();
        if (curUserSp == null) {
            ALog.w(TAG, "no add hints, since current user is NULL.");
            return 0;
        }

        if (ALog.D) {
            ALog.d(TAG, "addHintsForCurrentUser - " + hintsCountPerItem);
        }
        int origHints = mGameProc.getGameData().getAvailableCoins();
        int allHints = mGameProc.addBuyCoins(hintsCountPerItem);
        DialogUtil.showNormalInfoDialog(mAct,
                "You have bought " + hintsCountPerItem
                        + " coins. Thank you! \n\nNow you have "
                        + allHints + " coins (originally " + origHints
                        + " coins).", R.string.buy_new_coins,
                R.string.close).show();
        return allHints;
    }

    public void removeHintsForCurrentUser(int hintsCountPerItem) {
        SharedPreferences curUserSp = getIapSettingsByAppstore();
        if (curUserSp == null) {
            ALog.w(TAG, "no remove hints, since current user is NULL.");
        }

        mGameProc.reduceBuyCoins(hintsCountPerItem);
        if (ALog.D) {
            ALog.d(TAG, " removeHintsForCurrentUser - " + hintsCountPerItem);
        }
    }

    /**
     * Returns true only when entitleSku set the flag for this exact sku string in the current
     * store's file and revokeSku has not cleared it. It returns false when there is no file.
     */
    public boolean isEntitleSku(String sku) {
        SharedPreferences curUserSp = getIapSettingsByAppstore();
        if (curUserSp == null) {
            ALog.w(TAG, String.format("no check if sku %s entitled, since current user is NULL.", sku));
            return false;
        }
        return curUserSp.getBoolean(sku, false);
    }

    /**
     * The remove-ad sku, matched ignoring case, also adds its 100 coins alongside the flag.
     * Nothing is written or granted when there is no entitlement file, and each repeated call
     * grants the coins again.
     */
    public void entitleSku(String sku) {
        SharedPreferences curUserSp = getIapSettingsByAppstore();
        if (curUserSp == null) {
            ALog.w(TAG, String.format("no entitle sku : %s, since current user is NULL.", sku));
        } else {
            curUserSp.edit().putBoolean(sku, true).apply();
            if (sku.equalsIgnoreCase(mIapItemCollections.IAP_Remove_Ad_Plus_Coins_100.mSku)) {
                mGameProc
                        .addBuyCoins(mIapItemCollections.IAP_Remove_Ad_Plus_Coins_100.mCoins);
            }
        }

    }

    /**
     * Mirrors entitleSku: it clears the flag and, for the remove-ad sku, takes back its 100 coins.
     * It does nothing when there is no entitlement file.
     */
    public void revokeSku(String sku) {
        SharedPreferences curUserSp = getIapSettingsByAppstore();
        if (curUserSp == null) {
            ALog.w(TAG, String.format("no revoke sku : %s, since current user is NULL.", sku));
        } else {
            curUserSp.edit().putBoolean(sku, false).apply();

            if (sku.equalsIgnoreCase(mIapItemCollections.IAP_Remove_Ad_Plus_Coins_100.mSku)) {
                mGameProc
                        .reduceBuyCoins(mIapItemCollections.IAP_Remove_Ad_Plus_Coins_100
                                .mCoins);
            }
        }

    }


}

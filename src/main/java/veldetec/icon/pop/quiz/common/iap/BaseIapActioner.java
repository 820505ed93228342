/*
 * Bridges the store library's IapActioner callbacks to AndroidIapWorker, applying a purchase only
 * when its sku matches one of the application's items, ignoring case. The wait-screen and UI
 * callbacks do nothing.
 */
package veldetec.icon.pop.quiz.common.iap;

import android.app.Activity;

import com.mimetra.app.BaseApplication;
import com.mimetra.iap.IapActioner;
import com.mimetra.iap.IapItem;

import java.util.ArrayList;

public class BaseIapActioner implements IapActioner {
    @Override
    public void applyPurchaseToApp(Activity activity, BaseApplication application, String sku) {
        ArrayList<IapItem> items = application.getIapItems();
        for (IapItem item : items) {
            if (sku.equalsIgnoreCase(item.mSku)) {
                AndroidIapWorker.getInstance(activity).doIapPerSku(sku, AndroidIapWorker.State_Purchase);
                // Stops after the first match, so a sku listed twice is still applied once.
                break;
            }
        }
    }

    @Override
    public void startWaitScreen() {

    }

    @Override
    public void endWaitScreen() {

    }

    @Override
    public void updateUIAfterPurchase(String sku) {
    }

}

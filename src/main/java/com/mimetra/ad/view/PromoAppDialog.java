/*
 * Shows a dialog promoting one app and lets the user go to its store page or cancel. The icon,
 * name and pitch come from the PromoApp, with a default pitch string as fallback. A coins line
 * appears only when the promo config awards coins. Download opens the store page, then marks the
 * app for the install award, then dismisses.
 */
package com.mimetra.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppInstallationTracker;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.app.config.model.PromoAppConfig;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;

/**
 * Promotes one app: its icon, name and pitch, and, when the app awards installs with coins, the
 * coins it earns. Download opens the store page and marks the app for the install award.
 */
public class PromoAppDialog extends Dialog {
	static final String TAG = "PromoAppDialog";

	/**
	 * @param kind where it is shown (1 interstitial house ad, 3 not enough coins); one look for all
	 * @param flag unused
	 * @param extra unused
	 */
	public PromoAppDialog(int kind, final Activity activity, final PromoApp app, boolean flag, Object extra) {
		super(activity, R.style.Dialog);
		setContentView(R.layout.dialog_promo_app);
		if (ALog.D) {
			// kind reaches nothing but this log line.
			ALog.d(TAG, "kind " + kind + ", app " + app.mPackage);
		}

		((ImageView) findViewById(R.id.promo_app_icon)).setImageDrawable(app.getAvailableIconDrawable(activity));
		((TextView) findViewById(R.id.promo_app_name)).setText(app.mName);
		TextView words = (TextView) findViewById(R.id.promo_app_words);
		// A null or empty pitch falls back to the promo_app_content string.
		if (app.mWords == null || app.mWords.length() == 0) {
			words.setText(R.string.promo_app_content);
		} else {
			words.setText(app.mWords);
		}

		TextView coins = (TextView) findViewById(R.id.tv_dl_app_coins);
		BaseApplication ba = (BaseApplication) activity.getApplication();
		if (ba.getPromoAppConfig().mAwardType == PromoAppConfig.PromoAppAwardType.Award_Coins) {
			// Important house ads show 400 coins and all others 250, formatted into
			// install_and_earn_xx.
			coins.setText(activity.getString(R.string.install_and_earn_xx,
					app.isImportantHouseAd() ? 400 : 250));
		} else {
			// GONE removes the line from the layout instead of leaving a blank gap.
			coins.setVisibility(View.GONE);
		}

		findViewById(R.id.btnDownloadPromoApp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2MarketByPackageName(activity, app.mPackage);
				// Marked after the store intent is started; the dialog then closes whatever the
				// tracker does.
				PromoAppInstallationTracker.tryToMarkToAward(activity, app.mPackage, app.mName);
				dismiss();
			}
		});
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}

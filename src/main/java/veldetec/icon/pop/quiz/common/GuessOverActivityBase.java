/*
 * Shows the end-of-game screen and leaves the rest of its behavior to subclasses. onCreate
 * inflates the layout, fills the promo area and then scales the whole view tree. The promo area
 * shows the top-priority promo app when its icon file is already stored. Otherwise it starts
 * downloading the icon for a later visit, or points the button at a fixed package when no promo
 * app exists. The check button opens this app's own store page.
 */
package veldetec.icon.pop.quiz.common;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.FileUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.db.GameDataDb;
import veldetec.icon.pop.quiz.common.util.FacebookUtil;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import java.io.File;

public abstract class GuessOverActivityBase extends BaseActivity {

	static final String TAG = "GuessOverActivityBase";
	TextView mStarTv, mCoinsTv;
	GameDataDb mGdDb;

	FacebookUtil mFbUtil;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guess_over);
		// Must follow setContentView, because it looks up views in the inflated layout.
		setupPromoAppInformation();
		// Runs last so that the promo views are included when the layout is scaled.
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
	}

	public void onClickCheckButton(View v) {
		SoundManager.playButtonSound(GuessOverActivityBase.this);
		IntentUtil.go2MarketByPackageName(GuessOverActivityBase.this,
				getPackageName());
	}

	/**
	 * Shows the top priority promo app; if its icon is not stored locally yet,
	 * starts downloading the icon instead.
	 */
	private void setupPromoAppInformation() {
		TextView promoAppNameTv = (TextView) findViewById(R.id.tv_promo_app_name);
		ImageView promoAppIconIv = (ImageView) findViewById(R.id.image_promo_app_icon);

		Button promoAppDownloadBtn = (Button) findViewById(R.id.btn_download_promo_app);

		// Only used in log messages here: 2 for Amazon builds, 1 otherwise.
		int target = ApplicationMetaInfo.isAmazonApp() ? 2 : 1;
		if (ALog.D) {
			ALog.d(TAG, "Promo app target for app store:" + target);
		}

		final PromoApp pa = PromoAppLoader.getTopPriorityPromoAppData(
				(BaseApplication) getApplication(), false, true,
				PromoApp.CheckInterstitial.Dont_Care);

		// With no promo app, the name and icon keep their layout defaults, and the button opens a
		// fixed package's store page.
		if (pa == null) {
			promoAppDownloadBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SoundManager.playButtonSound(GuessOverActivityBase.this);
					IntentUtil.go2MarketByPackageName(
							GuessOverActivityBase.this,
							"four.pics.one.word.whats.the.word.a4pics1word");
				}// onClick
			});
		} else {

			String post_pic_name = pa.mIconLocalName;
			if (FileUtil.isFileExistAndValid(this, post_pic_name)) {
				if (ALog.D)
					ALog.d(TAG, "Condition meet, start do popup promo for app"
							+ " store:" + target);
				promoAppNameTv.setText(pa.mName);

				// getFileStreamPath resolves to the app's private files directory, the same place
				// openFileOutput writes to.
				File f = getFileStreamPath(post_pic_name);
				Drawable iconBitmap = Drawable.createFromPath(f.getAbsolutePath());
				promoAppIconIv.setImageDrawable(iconBitmap);

				promoAppDownloadBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SoundManager
								.playButtonSound(GuessOverActivityBase.this);
						IntentUtil.go2MarketByPackageName(
								GuessOverActivityBase.this, pa.mPackage);

					}// onClick
				});
			} else {
				if (ALog.D) {
					ALog.d(TAG, post_pic_name
							+ " does NOT exist, can not do promo this time"
							+ " for " + pa.mName);
				}
				// Delete the stale icon file and download it again
				deleteFile(post_pic_name);
				// openFileOutput can throw; any error is logged and the screen carries on without
				// the promo.
				try {
					NetworkUtil.asyncDownloadFile(pa.mIconUrl,
							openFileOutput(post_pic_name, MODE_PRIVATE));
				} catch (Exception e) {
					if (e != null) {
						ALog.e(TAG, e.getMessage());
					}
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void displayTitleGameStats() {
		// don't show game statistics
	}

}

/*
 * Shows the help menu for the quiz screen, with options to remove letters, reveal a letter, get
 * free coins or close. Each paid option asks GameProcessor whether the player has enough coins. If
 * so, it calls the matching handler on WordQuizActivityBase and dismisses the dialog. If not, it
 * tries a promo app dialog and falls back to a not-enough-coins info dialog, which reports its
 * button press to the listener given at construction. The free-coins option opens either
 * FreeCoinsActivityDialog or FreeCoinsDialog, depending on a project flag.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mimetra.ad.AdConfig;
import com.mimetra.ad.view.PromoAppDialog;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.util.DialogUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.WordQuizActivityBase;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;

public class HelperDialog extends Dialog {
	static final String TAG = "HelperDialog";
	WordQuizActivityBase mAct;
	GameProcessor mGameProc;
	/**
	 * Used only by the not-enough-coins info dialogs; this dialog never calls it itself.
	 */
	DialogInterface.OnClickListener mListener;
	
	public HelperDialog(WordQuizActivityBase act, GameProcessor gp, DialogInterface.OnClickListener listener){
		super(act, R.style.Dialog);
		mAct = act;
		mGameProc = gp;
		mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(ProjectConstants.getHelperDialogLayout(mAct));
		
		TextView removeCoinTv = (TextView)findViewById(R.id.tv_remove_letters_coins);
		// The price labels come from GameProcessor's constants, while the affordability checks use
		// its isEnoughCoins methods.
		removeCoinTv.setText(String.valueOf(GameProcessor.COINS_TO_REMOVE));
		
		TextView revealCoinTv = (TextView)findViewById(R.id.tv_reveal_letters_coins);
		revealCoinTv.setText(String.valueOf(GameProcessor.COINS_TO_REVEAL));
		
		View lytRemoveL = findViewById(R.id.lyt_remove_letters);
		lytRemoveL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SoundManager.playButtonSound(mAct);
				
				if (mGameProc.isEnoughCoinsToRemove()){
					// The activity handler receives the clicked row view. Calling dismiss rather
					// than cancel means any OnCancelListener is not triggered after a successful
					// action.
					mAct.onClickRemoveButton(v);
					// hide this dialog
					dismiss();
				}else{
					// A null result means no promo app is planned, and then the plain info dialog
					// is shown instead.
					PromoApp promoApp = PromoAppLoader.getPlanPromoAppData(
							(BaseApplication)mAct.getApplication(), "popup_1st", true,
							AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(mAct), 
							PromoApp.CheckInterstitial.Dont_Care);
					if (promoApp != null){
						final PromoAppDialog pad = new PromoAppDialog(3, mAct, promoApp, false, null);
						// The animation is set on the window attributes before show, so it applies
						// when the promo dialog first appears.
						pad.getWindow().getAttributes().windowAnimations = R.style.LeftInDialogAnimation;
						
						// show promo app
						mAct.runOnUiThread(new Runnable() {
							public void run() {
								pad.show();
							}
						});
					}else{
					DialogUtil.showNormalInfoDialog(mAct, 
							mAct.getString(R.string.not_enough_coins), 
							R.string.not_enough_coins_title, 
							R.string.close, mListener).show();
					}
				}
			}
		});
		
		View lytRevealL = findViewById(R.id.lyt_reveal_letter);
		lytRevealL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SoundManager.playButtonSound(mAct);
				
				if (mGameProc.isEnoughCoinsToReveal()){
					// Same flow as removing letters: act and dismiss when affordable, otherwise
					// the promo dialog or the info dialog.
					mAct.onClickRevealButton(v);
					// hide this dialog
					dismiss();
				}else{
					PromoApp promoApp = PromoAppLoader.getPlanPromoAppData(
							(BaseApplication)mAct.getApplication(), "popup_1st", true,
							AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(mAct), PromoApp.CheckInterstitial.Dont_Care);
					if (promoApp != null){
						final PromoAppDialog pad = new PromoAppDialog(3, mAct, promoApp, false, null);
						pad.getWindow().getAttributes().windowAnimations = R.style.LeftInDialogAnimation;
						
						// show promo app
						mAct.runOnUiThread(new Runnable() {
							public void run() {
								pad.show();
							}
						});
					}else{
					DialogUtil.showNormalInfoDialog(mAct, 
							mAct.getString(R.string.not_enough_coins), 
							R.string.not_enough_coins_title, 
							R.string.close, mListener).show();
					}
				}
			}
		});
		
		View lytFreeCoins = findViewById(R.id.layout_get_free_coins);
		lytFreeCoins.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(mAct);
				// Either way this helper dialog stays open underneath, because it is not dismissed
				// here.
				if (ProjectConstants.hmShowFreeCoinsDialogAsActivity(mAct)){
					Intent intent = new Intent();
					intent.setClass(mAct, FreeCoinsActivityDialog.class);
					mAct.startActivity(intent);
				}else{
					FreeCoinsDialog fcd = new FreeCoinsDialog(mAct, mGameProc);
					fcd.show();
				}
			}
		});
		
		View btnClose = findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(mAct);
				cancel();
			}
		});
		
		// Runs after all views are bound, so it adjusts the finished layout.
		LayoutAdjuster.getInstance(mAct).adjustAll(getWindow().getDecorView());
		
	}

}

/*
 * Builds a dialog listing ways to earn free coins: rating the app, liking one or two Facebook
 * pages, sharing on Facebook or Twitter, following on Twitter, a Google Plus entry, subscribing on
 * YouTube and watching a Unity video ad. onCreate inflates the layout chosen by ProjectConstants.
 * For each row it either hides the row or hands setupCoinsRow an icon, a text, a coin count, a
 * click handler and an enabled flag, and setupCoinsRow fills the row's shared sub-views. Most
 * click handlers open an external page or intent and record the action as done in settings right
 * away. The enabled flags are read from those same settings, so a finished action shows as
 * disabled the next time the dialog is built. Within this class, only the video row calls
 * GameProcessor to award coins.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListenerBase;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.facebook.FacebookCommonUtilImpl;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SettingsUtil;
import veldetec.icon.pop.quiz.common.util.SoundManager;

public class FreeCoinsDialog extends Dialog {
	static final String TAG = "FreeCoinsDialog";
	/**
	 * Host activity, used as the context for sounds, settings and intents, and as the source of
	 * the UnityAdsAdapter.
	 */
	BaseActivity mAct;
	/**
	 * Supplies the Twitter share description and awards the video coins.
	 */
	GameProcessor mGameProc;
	
	public FreeCoinsDialog(BaseActivity act, GameProcessor gp){
		super(act, R.style.Dialog);
		mAct = act;
		mGameProc = gp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Every row id looked up below must exist in this layout, because each findViewById result
		// is used without a null check.
		setContentView(ProjectConstants.getFreeCoinsDialogLayout(mAct));
		
		// Final local referenced by the Facebook share click handler.
		final Activity activity = mAct;
		View view = findViewById(R.id.layout_rate_coins);	
		
		// When the rating award is turned off, the whole row is hidden. Otherwise the row stays
		// enabled until isAwardedRateApp reports the award was given, which is a separate setting
		// from the setAppRated flag the click writes.
		if (!ApplicationMetaInfo.isAwardRateEnable()){
			view.setVisibility(View.GONE);
		}else{
			setupCoinsRow(view, R.drawable.icon_rate_star, R.string.to_rate_game,  
				GameProcessor.AWARD_RATE_APP_COUNT, 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(mAct);
						IntentUtil.go2MarketByPackageName(mAct, 
								mAct.getPackageName());
						SettingsCommonUtil.setAppRated(mAct, true);
					}
				}, !SettingsCommonUtil.isAwardedRateApp(mAct), false);
		}
		
		view = findViewById(R.id.layout_fb_coins);
		// The trailing 1 selects the first Facebook page. Once that page is liked the row is
		// hidden, so a visible row is always enabled.
		if (SettingsUtil.isFbLiked(mAct, 1)){
			view.setVisibility(View.GONE);
		}else{
			setupCoinsRow(view, R.drawable.icon_fb_like_1, R.string.like_on_facebook_page_1,  
					GameProcessor.AWARD_LIKE_FB, 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SoundManager.playButtonSound(mAct);
							
							Intent intent = new Intent(Intent.ACTION_VIEW, 
									Uri.parse(mAct.getText(R.string.like_facebook_url).toString()));
							mAct.startActivity(intent);
							SettingsUtil.setFbLiked(mAct, true, 1);
						}
					}, !SettingsUtil.isFbLiked(mAct, 1), false);
		}
		
		// show the 2nd Facebook
		view = findViewById(R.id.layout_fb_2_coins);	
		// The second page row appears only when the project has a second page and it is not yet
		// liked. A null page URL then throws during onCreate, so AppConfig must have page 2 set
		// whenever hmHas2FbPageToLike is true.
		if (ProjectConstants.hmHas2FbPageToLike(mAct) && !SettingsUtil.isFbLiked(mAct, 2)){
			final String urlString = AppConfig.getFbPage2(mAct);
			if (urlString == null)
				throw new IllegalStateException("The FB Like Page 2 has not been set! ");
			setupCoinsRow(view, R.drawable.icon_fb_like_2, R.string.like_on_facebook_page_2,  
				GameProcessor.AWARD_LIKE_FB,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(mAct);
	
						Intent intent = new Intent(Intent.ACTION_VIEW, 
								Uri.parse(urlString));
						mAct.startActivity(intent);
						SettingsUtil.setFbLiked(mAct, true, 2);
					}
				},  !SettingsUtil.isFbLiked(mAct, 2), false);
		}else{
			view.setVisibility(View.GONE);
		}
		
		view = findViewById(R.id.layout_fb_share_coins);	
		// Enabled only if nothing has been shared yet and the Android version is later than
		// Gingerbread. A click shows an info dialog when the Facebook API level check fails, and
		// otherwise only plays the button sound.
		setupCoinsRow(view, R.drawable.facebook_icon, R.string.share_on_facebook_1,  
				GameProcessor.AWARD_SHARE_FB, 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!FacebookCommonUtilImpl.getInstance(mAct).isApiLevelOk()){
							DialogUtil.showNormalInfoDialog(activity, 
									activity.getString(R.string.android_api_low_not_match_facebook), 
									-1, -1).show();
						}else{
							SoundManager.playButtonSound(mAct);
						}
					}
				},
				!SettingsUtil.isFbShared(mAct) && ApplicationMetaInfo.isAndroidLaterThanGingerBread(mAct), false);
		
		view = findViewById(R.id.layout_twitter_share_coins);
		setupCoinsRow(view, R.drawable.icon_twitter_2, R.string.share_twitter_1,
				GameProcessor.AWARD_SHARE_TWITTER, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(mAct);

						// The share combines the app_share_string text with GameProcessor's short
						// description. The shared flag is set right after the attempt, without
						// waiting for any result.
						IntentUtil.tryToShareViaTwitter(mAct, mAct
								.getString(R.string.app_share_string),
								mGameProc.getAppShortDescForShare());
						SettingsUtil.setTwitterShared(mAct, true);	
					}
				}, !SettingsUtil.isTwitterShared(mAct), false);
		
		view = findViewById(R.id.layout_twitter_coins);	
		setupCoinsRow(view, R.drawable.twitter_icon, R.string.follow_twitter_1, GameProcessor.AWARD_FOLLOW_TWITTER,
			new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundManager.playButtonSound(mAct);
					
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(mAct.getText(R.string.follow_twitter_url).toString()));
					mAct.startActivity(intent);	
					SettingsUtil.setTwitterFollowed(mAct, true);
				}
			}, !SettingsUtil.isTwitterFollowed(mAct), false);
		
		view = findViewById(R.id.layout_googleplus_coins);	
		// Opens the market page just like the rating row. The final true means setupCoinsRow hides
		// this row whenever isAmazonApp is true.
		setupCoinsRow(view, R.drawable.gplus_2, R.string.gplus_add_1,  
				GameProcessor.AWARD_GOOGLE_PLUS_ADD_ONE,
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						SoundManager.playButtonSound(mAct);
						
						IntentUtil.go2MarketByPackageName(mAct, 
								mAct.getPackageName());
						SettingsCommonUtil.setAppPlusOne(mAct, true);
					}
				},  !SettingsCommonUtil.isAppPlusOne(mAct), true);
		
		view = findViewById(R.id.layout_subscribe_youtube_coins);	
		setupCoinsRow(view, R.drawable.icon_youtube, R.string.subscribe_youtube,  
				GameProcessor.AWARD_Subscribe_Youtube, 
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(mAct);
						
						Intent intent = new Intent(Intent.ACTION_VIEW, 
								Uri.parse(mAct.getText(R.string.subscribe_youtube_url).toString()));
						mAct.startActivity(intent);
						SettingsUtil.setYoutubeSubscribed(mAct, true);
					}
				}, !SettingsUtil.isYoutubeSubscribed(mAct), false);
		
		// Set up separately because its click behaviour depends on whether a Unity video ad can be
		// shown.
		setupWatchVideoUnityAds();
		
		View btnClose = findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		
		// Runs last so that the sizes are adjusted over the whole decor view after every row's
		// content and visibility are final.
		LayoutAdjuster.getInstance(mAct).adjustAll(getWindow().getDecorView());
		
	}
	
	
	/**
	 * Hides the video row when Unity video ads are disabled. Otherwise the row is always enabled
	 * and hidden for isAmazonApp builds. A click requires both canShow and canShowAds before it
	 * installs a listener and calls show; if either is false, it shows a no-video-available
	 * dialog.
	 */
	private void setupWatchVideoUnityAds(){
		View view = findViewById(R.id.layout_watch_video_coins);
		
		if (!ApplicationMetaInfo.isUnityVideoAdsEnable(mAct)){
			view.setVisibility(View.GONE);
		}else{
			// show video, then send back coins for watching video. 
			
			final UnityAdsAdapter unityAds = mAct.getUnityAdsAdapter();
			setupCoinsRow(view, R.drawable.icon_watch_video, R.string.watch_video_ad,  
					GameProcessor.AWARD_Watch_Video_Ad, 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SoundManager.playButtonSound(mAct);
							
							// check if ads available
							if (unityAds.canShow() && unityAds.canShowAds()){
								// A new listener is made on each click and replaces the adapter's
								// previous one through setListener, so the skipped state never
								// carries over between viewings.
								UnityAdsCustomListener listener = new UnityAdsCustomListenerBase() {

									@Override
									public void onVideoCompleted (String itemKey, boolean skipped) {
										mSkipped = skipped;
										ALog.i(FreeCoinsDialog.TAG, "onVideoCompleted() unityAds, skipped - " + mSkipped);
										
										
									}
									
									// Starts as true, so when onHide arrives without any
									// onVideoCompleted call, no coins are awarded.
									boolean mSkipped = true;
									@Override
									public void onHide() {
										// Posted to the UI thread because it shows dialogs and
										// changes game state.
										mAct.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												ALog.i(FreeCoinsDialog.TAG, "onHide() unityAds, mSkipped - " + mSkipped);
												// Example: onVideoCompleted(key, false) followed by
												// onHide calls awardWatchVideoAd and shows the award
												// message. onVideoCompleted(key, true), or no
												// completion call at all, shows the no-award message
												// instead.
												if (!mSkipped){
													// award coins
													mGameProc.awardWatchVideoAd();
										 			DialogUtil.showNormalInfoDialog(mAct, "\n" +
								 					"You have been awarded 10 coins for watching the video.\n", 
								 					R.string.award_free_coins, -1).show();
												}else{
													DialogUtil.showNormalInfoDialog(mAct, 
															R.string.video_complete_no_award, 
															R.string.watch_video_ad, -1).show();
												}
											}
										});
									}
								};
								unityAds.setListener(listener);
								unityAds.show();
							}else{
					 			DialogUtil.showNormalInfoDialog(mAct, 
					 					R.string.no_video_ad_available, 
					 					R.string.watch_video_ad, -1).show();
					 			
							}
						}
					}, 
					true,
					true);
		}
	}

		/**
		 * Fills the icon, text and coin count views of one row. When enable is false, the
		 * disabled_line overlay is shown and the row is made unclickable, and vc is not attached.
		 * When onlyForGooglePlay is true, visibility is set from isAmazonApp. When it is false,
		 * visibility is left as the caller set it.
		 */
		private void setupCoinsRow(View view, int iconResId, int freeItemTextResId, 
				int freeItemCoinsNumber, View.OnClickListener vc, boolean enable, boolean onlyForGooglePlay){
			ImageView iv = (ImageView)view.findViewById(R.id.free_award_icon);
			iv.setImageResource(iconResId);
	
			TextView tv = (TextView)view.findViewById(R.id.free_award_text);
			tv.setText(freeItemTextResId);
			
			TextView coinsTv = (TextView)view.findViewById(R.id.free_award_coins_number);
			// The coin count is shown as plain decimal text, for example the value of
			// AWARD_LIKE_FB.
			coinsTv.setText(String.valueOf(freeItemCoinsNumber));
			
			if (!enable){
				view.findViewById(R.id.disabled_line).setVisibility(View.VISIBLE);
				view.setClickable(false);
			}else{
				view.findViewById(R.id.disabled_line).setVisibility(View.GONE);
				view.setClickable(true);
				view.setOnClickListener(vc);
			}
			if (onlyForGooglePlay){
				if (ApplicationMetaInfo.isAmazonApp())
					view.setVisibility(View.GONE);
				else
					view.setVisibility(View.VISIBLE);
			}
		}


}

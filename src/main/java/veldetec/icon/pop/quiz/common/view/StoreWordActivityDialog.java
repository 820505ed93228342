/*
 * Runs a transparent, title-less store screen with two kinds of rows. Some buy coin packs or ad
 * removal through in-app billing. Others earn free coins by rating the app, taking a survey,
 * watching a video or installing a promoted game. onCreate builds every row and starts one billing
 * wrapper, Amazon or Google Play, chosen by ApplicationMetaInfo.isAmazonApp(). The lifecycle
 * methods then forward to that wrapper, and onDestroy releases the Google Play one. Survey and
 * video callbacks post their UI and coin changes through runOnUiThread and share the
 * surveyReceived and awardSurveyCoins fields with the survey row's click handler.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.PollfishCustomListener;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListenerBase;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppInstallationTracker;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.iap.amazonv2.AmazonIapWrapper;
import com.mimetra.iap.googlev3b.GpIapWrapper;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.iap.AndroidIapWorker;
import veldetec.icon.pop.quiz.common.iap.BaseIapActioner;
import veldetec.icon.pop.quiz.common.iap.IapItemCollections;
import veldetec.icon.pop.quiz.common.util.Gtb5Config;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import java.util.Random;

public class StoreWordActivityDialog extends BaseActivity  {
	
	static final String TAG = "StoreWordActivityDialog";
	
	/**
	 * Holds this same activity, so the anonymous listeners can reach it as a BaseActivity.
	 */
	BaseActivity mAct;
	
	/**
	 * Only one of mGpIap and mAmzIap is created in onCreate, depending on the store build, and the
	 * other stays null. Any code that touches one of them sits behind the same isAmazonApp()
	 * check.
	 */
	GpIapWrapper mGpIap;
	AmazonIapWrapper mAmzIap;
	
	/**
	 * Credits the survey and video awards. It is created in onCreate before the listeners that use
	 * it are installed.
	 */
	GameProcessor mGameProc;
	 
	/**
	 * Set when Pollfish reports a survey ready, and cleared when a survey completes or none is
	 * available. The survey row's click shows the survey only while this is true.
	 */
	boolean surveyReceived = false;
	
	/**
	 * The coin count shown on the survey row and credited on completion. It starts at the basic
	 * rate and switches to the playful rate when a playful survey is received.
	 */
	int awardSurveyCoins = GameProcessor.AWARD_Take_Basic_Survey;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature has to run before the window's content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		setContentView(ProjectConstants.getStoreDialogLayout(this));

		mAct = this;
		
		mGameProc = new GameProcessor(this);
		
		// The rate row is hidden when the rate award is off in the app's meta info, and also once
		// the rate award has already been given.
		View rate = this.findViewById(R.id.coins_rate);
		if (!ApplicationMetaInfo.isAwardRateEnable()) {
			rate.setVisibility(View.GONE); 
		} else {
			rate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundManager.playButtonSound(mAct);
					
					IntentUtil.go2MarketByPackageName(mAct, mAct.getPackageName());
					
					// Marks the app as rated as soon as the store page is opened; nothing here
					// checks that a rating was actually left.
					SettingsCommonUtil.setAppRated(mAct, true);
				}
				
				
			});
			
			if(SettingsCommonUtil.isAwardedRateApp(mAct)) {
				rate.setVisibility(View.GONE);
			}
		}
		
		// start with IAP
		doIapWorkOnCreate();
		// Each buy button launches the purchase for a fixed SKU from this shared collection. The
		// SKU is read inside the listener, at click time.
		IapItemCollections iapItemCollections = IapItemCollections.getInstance(this);
		View view;
		
		view = this.findViewById(R.id.btn_1_dollar);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doIap(iapItemCollections.IAP_Coins_200_dollar_1.mSku);
			}
		});
		
		view = this.findViewById(R.id.btn_2_dollar);
		view.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
						doIap(iapItemCollections.IAP_Coins_420_dollar_2.mSku);			
			}
		});
		
		// $5
		view = this.findViewById(R.id.btn_5_dollar);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doIap(iapItemCollections.IAP_Coins_1100_dollar_5.mSku);
			}
		});
		
		// $10
		view = this.findViewById(R.id.btn_10_dollar);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doIap(iapItemCollections.IAP_Coins_2250_dollar_10.mSku);
				
			}
		});
		
		// $20
		view = this.findViewById(R.id.btn_20_dollar);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doIap(iapItemCollections.IAP_Coins_4600_dollar_20.mSku);
				
			}
		});
		
		view = this.findViewById(R.id.btn_remove_ad);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doIap(iapItemCollections.IAP_Remove_Ad_Plus_Coins_100.mSku);
			}
		});
		
		view = this.findViewById(R.id.btn_close);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				close();
			}
		});
		
		// Hides the remove-ad button if that SKU is already owned.
		update();
		
		setupGetFreeCoinsButton();
		
		setupPollfishSurvey();
		
		setupWatchVideoUnityAds();
		
		setupDownloadFreeGame(mAct);
		
		LayoutAdjuster.getInstance(mAct).adjustAll(getWindow().getDecorView());
		
		// Calls startSurveySpinnerLoading only when video ads or Pollfish are enabled.
		showProgressDialog();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		doIapWorkOnStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// On Amazon builds, each resume refreshes user data and purchase updates. Google Play has
		// no resume work here.
		doIapWorkOnResume();
	}

	@Override
    protected void onPause() {
        super.onPause();
        
        // The Amazon wrapper is deactivated on every pause and queried again on the next resume.
        doIapWorkOnPause();
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	/**
	 * Creates and starts the billing wrapper for the current store, passing each a new
	 * BaseIapActioner to act on purchase results.
	 */
	private void doIapWorkOnCreate()
	{
		if(ApplicationMetaInfo.isAmazonApp()) {
			mAmzIap = new AmazonIapWrapper(this, getBaseApplication(), new BaseIapActioner());
			mAmzIap.startSetup();
		} else {
			mGpIap = new GpIapWrapper(this, getBaseApplication(), new BaseIapActioner());
			mGpIap.startSetup();
		}
	}
	
	private void doIapWorkOnStart()
	{
		if(ApplicationMetaInfo.isAmazonApp())
		{
			
		}
		else
		{
			
		}
	}
	
	/**
	 * Relies on mAmzIap having been created in onCreate on Amazon builds.
	 */
	private void doIapWorkOnResume()
	{
		if(ApplicationMetaInfo.isAmazonApp())
		{
			mAmzIap.queryUserDataAndPurchaseUpdates();
		}
		else
		{
			
		}
	}
	
	private void doIapWorkOnPause()
	{
		if(ApplicationMetaInfo.isAmazonApp())
		{
			mAmzIap.deactivate();
		}
		else
		{
			
		}
	}
	
	private void disposeIap() {
		if(ApplicationMetaInfo.isAmazonApp()) {
			//do nothing
		} else {
			disposeGooglePlayIAP();
		}
	}
	
	/**
	 * Nulling the wrapper after onDestroy makes a repeat call do nothing. It also sends later
	 * activity results straight to BaseActivity.
	 */
	private void disposeGooglePlayIAP() {
		if (mGpIap != null) {
			mGpIap.onDestroy();
			mGpIap = null;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		disposeIap();
	}
	
	/**
	 * Gives the Google Play wrapper the first chance at a result. If there is no wrapper, or it
	 * does not handle the request code, the result goes to BaseActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (ALog.D) ALog.i(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	    
	    // Pass on the activity result to the helper for handling
	    if (mGpIap == null || !mGpIap.handleActivityResult(requestCode, resultCode, data)) {
	        // not handled, so handle it ourselves (here's where you'd
	        // perform any handling of activity results not related to in-app
	        // billing...
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	    else if (mGpIap == null)
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	    else
		{
			if(ALog.D) ALog.i(TAG, "onActivityResult handled by IABUtil - GpIapWrapper");
		}
	}
	
	/**
	 * Starts a purchase through the active store wrapper. On Google Play the flow uses request
	 * code 10001, whose result comes back through onActivityResult.
	 */
	private void doIap(String sku)
	{
		if(ApplicationMetaInfo.isAmazonApp())
		{
			if(ALog.D) ALog.i(TAG, "doing Amazon V2 IAP");
			mAmzIap.purchase(sku);
		}
		else
		{
			mGpIap.launchPurchaseFlow(this, sku, 10001);
		}
	}
	
	private void showProgressDialog() {
		if (ApplicationMetaInfo.isVideoAdEnable(this) || ApplicationMetaInfo.isPollfishEnable(this)) {	
			startSurveySpinnerLoading();
		}		
	}
	
	/**
	 * Fills the download-game row with a promoted app picked for the "popup_1st" placement, or
	 * hides the row when no app is returned.
	 */
	private void setupDownloadFreeGame(Activity activity) {
		View view = findViewById(R.id.layout_download_game_coins);
		
		PromoApp appToPromo = PromoAppLoader.getPlanPromoAppData((BaseApplication) activity.getApplication(), "popup_1st", true, false, PromoApp.CheckInterstitial.Dont_Care);
		
		if (appToPromo == null) {
			view.setVisibility(View.GONE);
		} else {
			final PromoApp promoApp = appToPromo;
			TextView tv = (TextView) view.findViewById(R.id.free_award_name_text);
			tv.setText(promoApp.mName);
			
			// Important house ads pay the larger download award, and other promoted apps pay the
			// normal one.
			int awardCoins = GameProcessor.AWARD_DOWNLOAD_GAME_Normal;
			if (promoApp.isImportantHouseAd()) {
				awardCoins = GameProcessor.AWARD_DOWNLOAD_GAME_Important;
			}
			setupCoinsRow(view, promoApp.getAvailableIconDrawable(activity), R.string.install_open_app_2_lines, awardCoins, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundManager.playButtonSound(activity);
					
					// Opens the promoted app's store page and registers it with the tracker so the
					// install can be awarded later. No coins are credited here.
					IntentUtil.go2MarketByPackageName(activity, promoApp.mPackage);
					
					PromoAppInstallationTracker.tryToMarkToAward(activity, promoApp.mPackage, promoApp.mName);
				}
			}, true, false);
			
			// Whenever a promoted app is shown, the Facebook and Twitter share rows are hidden.
			// The null checks let this work with layouts that lack these rows.
			View toDisableView = findViewById(R.id.layout_fb_2_coins);
			if (toDisableView != null) {
				toDisableView.setVisibility(View.GONE);
			}
			
			toDisableView = findViewById(R.id.layout_twitter_share_coins);
			if (toDisableView != null) {
				toDisableView.setVisibility(View.GONE);
			}
			
			// important promoted house ad
			// 1 in 3
			// then remove fb_share, video free ads and take survey
			if (promoApp.isImportantHouseAd()) {
				Random random = new Random();
				// nextInt(3) returns 0, 1 or 2, so r == 1 holds about one time in three. For
				// example, r = 0 or r = 2 leaves the other rows as they were set up.
				int r = random.nextInt(3);
				
				if (r == 1) {			
					toDisableView = findViewById(R.id.layout_fb_share_coins);
					if (toDisableView != null) {
						toDisableView.setVisibility(View.GONE);
					}
					
					toDisableView = findViewById(R.id.layout_watch_video_coins);
					if (toDisableView != null) {
						toDisableView.setVisibility(View.GONE);
					}
					
					toDisableView = findViewById(R.id.layout_survey_coins);
					if (toDisableView != null) {
						toDisableView.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Builds the survey row, or hides it and returns when Pollfish is off. It also registers the
	 * listener that updates surveyReceived and the award amount.
	 */
	private void setupPollfishSurvey() {
		final View view = findViewById(R.id.btn_take_survey);
		
		if (!ApplicationMetaInfo.isPollfishEnable(mAct)) {
			if (view != null) {
				view.setVisibility(View.GONE);
			}
			return;
		}
		
		final PollfishAdapter pollfish = ((BaseApplication) this.getApplication()).getPollfishAdapter();
		
		final Activity dialog = this;
		// The row setup is kept in a Runnable so it can run now with the basic award, then run
		// again on the UI thread when a survey arrives with a possibly different award.
		Runnable setupCoinsRowForSurvey = new Runnable() {			
			@Override
			public void run() {
				setupCoinsRow(view, dialog.getResources().getDrawable(R.drawable.icon_form), 
						R.string.take_survey, awardSurveyCoins, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								SoundManager.playButtonSound(mAct);
								
								// Without a received survey, a click only shows an info dialog.
								if (surveyReceived) {
									pollfish.showSurvey();
								} else {
									DialogUtil.showNormalInfoDialog(mAct, R.string.no_survey_available, R.string.take_survey, -1).show();
								}
							}
						}, true, false);				
			}
		};
		setupCoinsRowForSurvey.run();
		
		pollfish.setPollfishCustomListenerForIncentiveActivity(
				new PollfishCustomListener() {
					@Override
					public void onUserNotEligible() {
						// Each outcome that ends the wait hides the header spinner.
						// stopSurveySpinnerLoading posts to the UI thread itself.
						stopSurveySpinnerLoading();
					}

					@Override
					public void onPollfishSurveyReceived(boolean playfulSurveys,
							int surveyPrice) {						
						stopSurveySpinnerLoading();
												
						surveyReceived = true;						

						// For example, a playful survey switches both the displayed number and the
						// later credit to AWARD_Take_Playful_Survey. The row is rebuilt below to
						// show it.
						awardSurveyCoins = playfulSurveys ? GameProcessor.AWARD_Take_Playful_Survey
								: GameProcessor.AWARD_Take_Basic_Survey;
						
						//set UI for the survey
						 mAct.runOnUiThread(setupCoinsRowForSurvey);
					}

					@Override
					public void onPollfishSurveyCompleted(boolean playfulSurveys,
							int surveyPrice) {						
						// The credit and dialog run on the UI thread and read awardSurveyCoins
						// there, so they use the amount set by the last received survey.
						mAct.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mGameProc.addAwardCoins(awardSurveyCoins);		

								// After a completion, a click shows the no-survey dialog until
								// Pollfish reports another survey.
								surveyReceived = false;
								 
								String content = String.format(mAct.getString(R.string.award_some_coins_for_survey), awardSurveyCoins);
								DialogUtil.showNormalInfoDialog(mAct, content, R.string.award_free_coins, -1).show();
							}
						});
					}

					@Override
					public void onPollfishSurveyNotAvailable() {
						surveyReceived = false;
						
						stopSurveySpinnerLoading();
					}

					@Override
					public void onPollfishClosed() {
						
					}
				}
			);
	}
	
	private void startSurveySpinnerLoading() {
	}
	
	/**
	 * Looks up the header progress bar, then hides it on the UI thread, so callers on any thread
	 * can use it.
	 */
	private void stopSurveySpinnerLoading()  {
		final ProgressBar pb = (ProgressBar) findViewById(R.id.pbHeaderProgress);
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				pb.setVisibility(View.GONE);							
			}
		});		
	}
	
	/**
	 * Returns the launching intent with RESULT_FIRST_USER. The caller thus receives that code
	 * rather than the default canceled result a back press would give.
	 */
	private void close()
	{
		Intent intent =getIntent();
		setResult(RESULT_FIRST_USER, intent);
		finish();
	}
	
	/**
	 * Wires the free-coins button to the screen that ProjectConstants selects, then applies the
	 * optional text color.
	 */
	private void setupGetFreeCoinsButton() {
		View view = findViewById(R.id.layout_get_free_coins);
		
		final Activity dialog = this;
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The activity variant reuses this activity's own intent, retargeted by setClass,
				// so its extras carry over; it uses request code 2. The old dialog gets a fresh
				// intent and request code 4.
				if (ProjectConstants.hmShowFreeCoinsDialogAsActivity(dialog)) {
					Intent intent = dialog.getIntent();
					
					intent.setClass(dialog, FreeCoinsActivityDialog.class);
					
					dialog.startActivityForResult(intent, 2);					
					
					if (ALog.D) ALog.i(TAG, "Open Free Coins Activity Dialog");
				} else {
					Intent intent = new Intent();
					intent.setClass(dialog, OldFreeCoinsDialog.class);
					dialog.startActivityForResult(intent, 4);					
				}
			}
		});	
		
		// A color of 0 means no override. A text color is applied only when
		// AppConfig.isGuessTheBrand_5 holds.
		int color = 0;
		if(AppConfig.isGuessTheBrand_5(this)) {
			color = getResources().getColor(Gtb5Config.textRes);
		}
		
		TextView tv = (TextView) findViewById(R.id.tv_get_free_coins);
		if(color != 0) {
			tv.setTextColor(color);
		}
	}
	
	/**
	 * Builds the video row, or hides it and returns when Unity video ads are off.
	 */
	private void setupWatchVideoUnityAds() {
		final View view = findViewById(R.id.layout_watch_video_coins);
		
		if (!ApplicationMetaInfo.isUnityVideoAdsEnable(mAct)) {
			if (view != null) {
				view.setVisibility(View.GONE);
			}
			return;
		}
		
		final UnityAdsAdapter unityAds = getUnityAdsAdapter();
		
		setupCoinsRow(view, getResources().getDrawable(R.drawable.icon_watch_video), 
				R.string.watch_video_ad, GameProcessor.AWARD_Watch_Video_Ad, new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(mAct);
						
						// Checks connectivity first, then whether the adapter can show an ad. Each
						// failure shows its own info dialog and awards nothing.
						if (!NetworkUtil.haveInternet(mAct)) {
							DialogUtil.showNormalInfoDialog(mAct, R.string.no_internet, R.string.watch_video_ad, -1).show();
							
							return;
						}
						
						if (unityAds.canShow() && unityAds.canShowAds()) {
							// A new listener is made for each click, so every video starts out
							// counted as skipped. The award is decided in onHide, after the video
							// closes.
							UnityAdsCustomListener listener = new UnityAdsCustomListenerBase() {

								// Defaults to true, so a video hidden without a completion
								// callback gives no award.
								boolean mSkipped = true;
								
								@Override
								public void onVideoCompleted(String itemKey,
										boolean skipped) {
									mSkipped = skipped;
									
									if (ALog.D) ALog.i(TAG, "onVideoCompleted() unityAds, skipped - " + mSkipped);
								}

								@Override
								public void onHide() {
									// The award and its dialog are posted to the UI thread from
									// the hide callback.
									mAct.runOnUiThread(new Runnable() {							
										@Override
										public void run() {
											if (ALog.D) ALog.i(TAG, "onHide() unityAds, mSkipped - " + mSkipped);
											
											if (!mSkipped) {
												// The coins are credited through awardWatchVideoAd,
												// while the row displays AWARD_Watch_Video_Ad.
												mGameProc.awardWatchVideoAd();			
												
												DialogUtil.showNormalInfoDialog(mAct, 
														"\nYou have been awarded 10 coins for watching the video.\n", R.string.award_free_coins, -1).show();
											} else {
												DialogUtil.showNormalInfoDialog(mAct, R.string.video_complete_no_award, R.string.watch_video_ad, -1).show();
											}
										}
									});
								}	
							};
							// The listener is set before show() so the completion and hide events
							// reach it.
							unityAds.setListener(listener);
							
							unityAds.show();
						} else {
							DialogUtil.showNormalInfoDialog(mAct, R.string.no_video_ad_available, R.string.watch_video_ad, -1).show();
						}
					}
				}, true, false);	
	}
	
	/**
	 * Fills a reward row with its icon, label, coin count and text color; for example, 10 is shown
	 * as "+10". The row must contain free_award_icon, free_award_text, free_award_coins_number and
	 * disabled_line, while free_award_name_text is optional. When enable is false, the disabled
	 * line shows and clicks are off, with vc never attached. onlyForGooglePlay hides the row on
	 * Amazon builds. All three callers here pass enable true and onlyForGooglePlay false.
	 */
	private void setupCoinsRow(View view, Drawable iconDrawable, int freeItemTextResId, int freeItemCoinsNumber, 
			View.OnClickListener vc, boolean enable, boolean onlyForGooglePlay) {
		ImageView iv = (ImageView) view.findViewById(R.id.free_award_icon);
		iv.setImageDrawable(iconDrawable);
		
		int color = 0;
		if(AppConfig.isGuessTheBrand_5(this)) {
			color = getResources().getColor(Gtb5Config.textRes);
		}
		
		TextView tv = (TextView) view.findViewById(R.id.free_award_text);
		tv.setText(freeItemTextResId);
		
		if(color != 0 && null != tv) {
			tv.setTextColor(color);
		}
		
		tv = (TextView) view.findViewById(R.id.free_award_name_text);
		if(color != 0 && null != tv) {
			tv.setTextColor(color);
		}
		
		tv = (TextView) view.findViewById(R.id.free_award_coins_number);
		tv.setText("+" + String.valueOf(freeItemCoinsNumber) );
		
		if(color != 0 && null != tv) {
			tv.setTextColor(color);
		}
		
		if (!enable) {
			view.findViewById(R.id.disabled_line).setVisibility(View.VISIBLE);
			view.setClickable(false);
		} else {
			view.findViewById(R.id.disabled_line).setVisibility(View.GONE);
			view.setClickable(true);
			view.setOnClickListener(vc);			
		}
		
		if (onlyForGooglePlay) {
			if (ApplicationMetaInfo.isAmazonApp()) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Hides the remove-ad button when AndroidIapWorker reports the remove-ad SKU as owned. It
	 * never shows the button again.
	 */
	public void update()
	{
		AndroidIapWorker iapWorker = AndroidIapWorker.getInstance(this);
		
		boolean isRemoved = iapWorker.isEntitleSku(IapItemCollections.getInstance(this).IAP_Remove_Ad_Plus_Coins_100.mSku);
		if (isRemoved) {
			findViewById(R.id.btn_remove_ad).setVisibility(View.GONE);
		}
	}

	/**
	 * This and the hooks below configure BaseActivity for this screen: no banner ad, no
	 * interstitial, no title stats, no activity getter, and Facebook enabled.
	 */
	@Override
	protected boolean displayAd() {
		return false;
	}

	@Override
	protected void displayTitleGameStats() {	
		// do nothing
	}

	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		return null;
	}

	@Override
	protected boolean useFacebook() {
		return true;
	}
	
	@Override
	protected boolean shouldShowInterstitialAd() {	
		return false;
	}
}

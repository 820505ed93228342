/*
 * Builds a dialog-styled screen of ways to earn coins, one row per action: rating, Facebook pages,
 * Twitter share and follow, a +1 row, YouTube, a rewarded video, a Pollfish survey and installing
 * a promoted app. onCreate finds each row in the layout and either hides it or hands it to
 * setupCoinsRow, which fills icon, text and coin count and either wires the click action or greys
 * the row out once that reward was claimed. Most click actions only set a settings flag as they
 * open a link; the survey and video rows instead add coins from SDK callbacks, routed back to the
 * UI thread. The survey listener and the survey row's click handler share surveyReceived and
 * awardSurveyCoins. setupDownloadFreeGame runs after the other rows because it may hide rows they
 * already filled.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimetra.ad.VideoAdEventListener;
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
import com.mimetra.googleplayservices.PlusOneHelper;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.view.LayoutAdjuster;
import com.google.android.gms.plus.PlusOneButton;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.Gtb5Config;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SettingsUtil;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import java.util.Random;

/**
 * Not declared here, mGameProc, mVideoAd and getUnityAdsAdapter come from the superclasses and are
 * used by the row handlers below.
 */
public class FreeCoinsActivityDialog extends BaseActivity {
    
	final static String TAG = "FreeCoinsActivityDialog";
    
	PlusOneButton mPlusOneButton;
	PlusOneHelper mPlusOneHelper;
	
	/**
	 * Becomes true only when Pollfish reports a survey ready and goes back to false after
	 * completion or when none is available; the survey row's click handler reads it to choose
	 * between opening the survey and an info dialog.
	 */
	boolean surveyReceived = false;
	/**
	 * Starts at the basic amount and switches to the playful amount when a playful survey arrives;
	 * both the row's displayed count and the completion award read it.
	 */
	int awardSurveyCoins = GameProcessor.AWARD_Take_Basic_Survey;
	
	/**
	 * Passed to PlusOneHelper by the real +1 setup.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	
	/**
	 * These four overrides set BaseActivity's options for this screen: no ad display, no
	 * interstitial, Facebook in use, and a null activity getter.
	 */
	@Override
	protected boolean displayAd() {
		return false;
	}

	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		return null;
	}

	@Override
	protected boolean shouldShowInterstitialAd() {
		return false;
	}

	@Override
	protected boolean useFacebook() {
		return true;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		// shown as a dialog, without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
        // The window feature is requested before this call because Android throws if features are
        // requested after content is added.
        super.onCreate(savedInstanceState);
        
        // A transparent window background leaves only the layout's own drawing visible around the
        // rows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
        // The layout comes from ProjectConstants, so which row ids exist depends on the project;
        // that is why some lookups below are null-checked.
        setContentView( ProjectConstants.getFreeCoinsDialogLayout(this));

        // Captured for the anonymous listeners, where this refers to the listener.
        final Activity thisActivity = this;
        
        View view = findViewById(R.id.layout_rate_coins);
        // When the layout has no rate row, view is null and both branches are skipped; otherwise
        // the row is hidden if rate awards are off, or enabled until isAwardedRateApp is set.
        if ( view != null && !ApplicationMetaInfo.isAwardRateEnable()) {
        	view.setVisibility(View.GONE);
        } else if ( view != null ) {
            setupCoinsRow( view, getResources().getDrawable(R.drawable.icon_rate_star), 
            	R.string.to_rate_game, GameProcessor.AWARD_RATE_APP_COUNT, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playButtonSound(thisActivity);
                    IntentUtil.go2MarketByPackageName(thisActivity, getPackageName());
                    // Sets the rated flag only; the row's enabled state comes from the separate
                    // isAwardedRateApp flag.
                    SettingsCommonUtil.setAppRated(thisActivity, true);
                }
            }, ! SettingsCommonUtil.isAwardedRateApp(this), false);
        }
        
        // Not null-checked, so the layout must contain layout_fb_coins.
        view = findViewById(R.id.layout_fb_coins);
        setupCoinsRow(view, getResources().getDrawable(R.drawable.icon_fb_like_1), 
        	R.string.like_on_facebook_page_1, GameProcessor.AWARD_LIKE_FB, new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(thisActivity);
                
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getText(R.string.like_facebook_url).toString()));
                startActivity(i);
                // The trailing argument picks page 1's flag, the same one the enable argument
                // below reads.
                SettingsUtil.setFbLiked(thisActivity, true, 1);
            }
        }, ! SettingsUtil.isFbLiked(this, 1), false);
        
        view = findViewById(R.id.layout_fb_2_coins);
        // The second page row is hidden once liked instead of greyed out, so the enable argument
        // passed below is always true in this branch.
        if (!ProjectConstants.hmHas2FbPageToLike(this)
        		|| SettingsUtil.isFbLiked(this, 2)) {
            view.setVisibility(View.GONE);
        } else {
        	final String urlString = AppConfig.getFbPage2(this);
        	// A project that declares a second page without configuring its URL fails here as the
        	// screen opens.
        	if (urlString == null)
        		throw new IllegalStateException("The FB Like Page 2 has not been set!");
        	
            setupCoinsRow(view, getResources().getDrawable(R.drawable.icon_fb_like_2), 
            	R.string.like_on_facebook_page_2, GameProcessor.AWARD_LIKE_FB, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playButtonSound(thisActivity);
                    
                    Intent i = new Intent(Intent.ACTION_VIEW, 
                    		Uri.parse( urlString ));
                    startActivity(i);
                    SettingsUtil.setFbLiked(thisActivity, true, 2);
                }
            }, ! SettingsUtil.isFbLiked(this, 2), false);
        }
        
        // The Facebook share row is always hidden on this screen when the layout has it.
        view = findViewById(R.id.layout_fb_share_coins);
        if (view != null)
        	view.setVisibility(View.GONE);
        
        view = findViewById(R.id.layout_twitter_share_coins);
        setupCoinsRow(view, getResources().getDrawable(R.drawable.icon_twitter_2), 
        	R.string.share_twitter_1, GameProcessor.AWARD_SHARE_TWITTER, new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(thisActivity);
                
                // The share text is the app_share_string resource plus the game's short
                // description; the shared flag is set right after the share attempt.
                IntentUtil.tryToShareViaTwitter(thisActivity, 
                	getString(R.string.app_share_string), mGameProc.getAppShortDescForShare());

                SettingsUtil.setTwitterShared(thisActivity, true);
            }
        }, ! SettingsUtil.isTwitterShared(this), false);
        
        view = findViewById(R.id.layout_twitter_coins);
        setupCoinsRow(view, getResources().getDrawable(R.drawable.twitter_icon), 
        	R.string.follow_twitter_1, GameProcessor.AWARD_FOLLOW_TWITTER, new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(thisActivity);
                
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getText(R.string.follow_twitter_url).toString()));
                startActivity(i);
                SettingsUtil.setTwitterFollowed(thisActivity, true);
            }
        }, ! SettingsUtil.isTwitterFollowed(this), false);

        // The +1 row opens the store page and is hidden on Amazon builds.
        setupPlusOneButtonForFakePlusOne();

    	view = findViewById(R.id.layout_subscribe_youtube_coins);
    	setupCoinsRow( view, getResources().getDrawable(R.drawable.icon_youtube), 
        	R.string.subscribe_youtube, GameProcessor.AWARD_Subscribe_Youtube, new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(thisActivity);
                
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getText(R.string.subscribe_youtube_url).toString()));
                startActivity(i);
                SettingsUtil.setYoutubeSubscribed(thisActivity, true);
            }
        }, ! SettingsUtil.isYoutubeSubscribed(this), false);
    	
    	// Both video setups fill the same layout_watch_video_coins row. The Unity setup runs
    	// second, so when it is enabled its click listener replaces this one. When it is disabled
    	// it hides the row only if the first setup did not fill it.
    	setupWatchVideo();
    	
    	setupWatchVideoUnityAds();
        
        // Fills or hides the survey row; the Pollfish listener may rebuild it later with a
        // different coin count.
        setupPollfishSurvey();
        
        // Runs after the other rows because it may hide the second Facebook, Twitter share,
        // Facebook share, video and survey rows they filled.
        setupDownloadFreeGame(this);

        View btn = findViewById(R.id.btn_close);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	close();
            }
        });
        
        // Applied to the whole decor view after every row has its content and visibility.
        LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
        
        // Video row clicks happen after onCreate returns, so they always run after this call.
        setupForVideoAd(true);
    }
    
	/**
	 * Asks PromoAppLoader for an app under the "popup_1st" way; with none, the install row is
	 * hidden, otherwise it shows the app's name and icon and the second Facebook and Twitter share
	 * rows are hidden. An important house ad pays more coins and, on a one-in-three draw, also
	 * hides the Facebook share, video and survey rows. Each shown promotion adds one to that way's
	 * counter.
	 */
	private void setupDownloadFreeGame(final Activity activity) {
        View view = findViewById(R.id.layout_download_game_coins);

        String promoWay = "popup_1st";
        final PromoApp appToPromo = PromoAppLoader.getPlanPromoAppData((BaseApplication) activity.getApplication(),
        		promoWay, true, false, PromoApp.CheckInterstitial.Dont_Care);
        
        if (appToPromo == null) {
            view.setVisibility(View.GONE);
        } else {
            // The app's name goes in free_award_name_text; setupCoinsRow below puts the install
            // prompt in free_award_text and only recolours this name view.
            TextView tv = (TextView) view.findViewById(R.id.free_award_name_text);
            	tv.setText(appToPromo.mName);
            
            // The coin amount depends only on whether the promoted app is an important house ad.
            int awardCoins = appToPromo.isImportantHouseAd() ? GameProcessor.AWARD_DOWNLOAD_GAME_Important
            		: GameProcessor.AWARD_DOWNLOAD_GAME_Normal;
            		
            setupCoinsRow(view, appToPromo.getAvailableIconDrawable(activity),
            	R.string.install_open_app_2_lines, awardCoins, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playButtonSound(activity);
                    IntentUtil.go2MarketByPackageName(activity, appToPromo.mPackage);
                    
                    // No coins are added in this handler; the tracker is given the package and
                    // name to mark for a later award.
                    PromoAppInstallationTracker.tryToMarkToAward(activity, appToPromo.mPackage, appToPromo.mName);
                }
            }, true, false);
            
            View toDisableView = findViewById(R.id.layout_fb_2_coins);
            if (toDisableView != null)
            	toDisableView.setVisibility(View.GONE);
            
            toDisableView = findViewById(R.id.layout_twitter_share_coins);
            if (toDisableView != null)
            	toDisableView.setVisibility(View.GONE);
            
            if (appToPromo.isImportantHouseAd()) {
            	// for an important house ad, hide some other rows one time in three
                int random = (new Random()).nextInt(3);
                
                // nextInt(3) returns 0, 1 or 2, so only a draw of 1 hides these rows.
                if (random == 1) {
                	toDisableView = findViewById(R.id.layout_fb_share_coins);
                    if (toDisableView != null)
                    	toDisableView.setVisibility(View.GONE);
                    
                    toDisableView = findViewById(R.id.layout_watch_video_coins);
                    if (toDisableView != null)
                    	toDisableView.setVisibility(View.GONE);
                    
                    toDisableView = findViewById(R.id.layout_survey_coins);
                    if (toDisableView != null)
                    	toDisableView.setVisibility(View.GONE);
                }
            }
            
            // Counted only when an app was actually promoted.
            PromoAppLoader.add1ToSpecificPromoWay(promoWay);
        }
	}
    
    /**
     * Hides the survey row when Pollfish is off. Otherwise the row is filled at once with the
     * basic coin amount, and a listener on the application's Pollfish adapter tracks survey
     * availability, stops the header spinner, rebuilds the row when a survey arrives and, on
     * completion, adds the coins and shows an info dialog.
     */
    private void setupPollfishSurvey() {
    	final View view = findViewById(R.id.layout_survey_coins);
    	
        if ( ! ApplicationMetaInfo.isPollfishEnable(this) ) {
        	if ( view != null )
        		view.setVisibility(View.GONE);
        } else {
            final Activity activity = this;
            final PollfishAdapter pollfish = ((BaseApplication) getApplication()).getPollfishAdapter();
            
            // Wrapped in a Runnable so the same row setup runs now and again from
            // onPollfishSurveyReceived, then picking up the updated awardSurveyCoins.
            final Runnable setupCoinsRowForSurvey = new Runnable() {
                @Override
                public void run() {
                    setupCoinsRow(view, 
                        getResources().getDrawable(R.drawable.icon_form),
                        R.string.take_survey, awardSurveyCoins, 
                        new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoundManager.playButtonSound(activity);
                            
                            // Before any survey arrives, or after one was completed or reported
                            // missing, a click shows the no-survey dialog instead.
                            if (surveyReceived) {
                                pollfish.showSurvey();
                            } else {
                                DialogUtil.showNormalInfoDialog(activity,
                                    R.string.no_survey_available, R.string.take_survey, -1).show();
                            }
                        }
                    }, true, false);
                }
            };
            
        	setupCoinsRowForSurvey.run();
            
        	// View work in these callbacks is routed through runOnUiThread.
        	pollfish.setPollfishCustomListenerForIncentiveActivity(new PollfishCustomListener() {
                
                @Override
                public void onUserNotEligible() {
                    stopSurveySpinnerLoading();
                }
                
                @Override
                public void onPollfishSurveyReceived(boolean playfulSurveys, int surveyPrice) {
                	stopSurveySpinnerLoading();
                	
                	// Set before the row is rebuilt so a click on the new row opens the survey.
                	surveyReceived = true;
                	
                	// A playful survey switches the amount, so the rebuilt row and the later
                	// completion award both use the playful value; surveyPrice is not used.
                	awardSurveyCoins = playfulSurveys ? GameProcessor.AWARD_Take_Playful_Survey
                			: GameProcessor.AWARD_Take_Basic_Survey;
                	
                	runOnUiThread(setupCoinsRowForSurvey);
                }
                
                @Override
                public void onPollfishSurveyNotAvailable() {
                    surveyReceived = false;
                    stopSurveySpinnerLoading();
                }
                
                @Override
                public void onPollfishSurveyCompleted(boolean playfulSurveys, int surveyPrice) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	// Uses the amount set when this survey was received; clearing
                        	// surveyReceived afterwards makes the next click show the no-survey
                        	// dialog until another survey arrives.
                        	mGameProc.addAwardCoins(awardSurveyCoins);
                        	surveyReceived = false;
		                    // The format string takes the awarded coin count as its single
		                    // argument.
		                    String content = String.format(getString(R.string.award_some_coins_for_survey), 
		                        awardSurveyCoins);
		                    DialogUtil.showNormalInfoDialog(activity, content, R.string.award_free_coins, -1).show();
                        }
                    });
                }
                
                @Override
                public void onPollfishClosed() {
                }
            });
        }
    }
    
    /**
     * Looks the progress bar up directly and hides it on the UI thread; when the layout has no
     * such bar, nothing happens.
     */
    private void stopSurveySpinnerLoading() {
        final ProgressBar pb = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        if (pb != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb.setVisibility(View.GONE);
                }
            });
        }
    }
    
    /**
     * When video ads are enabled, fills the video row; otherwise hides it. A click checks for a
     * cached ad, sets a listener, then plays it; coins are added only when onVideoView reports a
     * completed view, and any other outcome shows a no-award dialog.
     */
    private void setupWatchVideo() {
    	final View view = findViewById(R.id.layout_watch_video_coins);
    	
    	if (ApplicationMetaInfo.isVideoAdEnable(this)) {
    		final Activity activity = this;	
            
        	setupCoinsRow(view,
                getResources().getDrawable(R.drawable.icon_watch_video),
                R.string.watch_video_ad, GameProcessor.AWARD_Watch_Video_Ad, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.playButtonSound(activity);
                        
                        if (mVideoAd.isCachedAdAvailable(activity)) {
                        	// A new listener is set on each click, before playAd, so the result of
                        	// that play goes to it.
                        	mVideoAd.setEventListener(new VideoAdEventListener() {
                				@Override
                				public void onAdStart() {
                				}

                				@Override
                				public void onAdEnd(boolean wasCallToActionClicked) {
                				}

                				@Override
                				public void onCachedAdAvailable() {
                				}

                				@Override
                				public void onAdUnavailable(String reason) {
                				}

                				@Override
                				public void onVideoView(final boolean isCompletedView,
                						int watchedMillis, int videoDurationMillis) {
                					
                					// The result dialog is shown on the UI thread.
                					activity.runOnUiThread(new Runnable() {
    									@Override
    									public void run() {
    				                		if (ALog.D) ALog.i(TAG, "onVideoView, isCompletedView - " 
    				                			+ isCompletedView);
    				                		
    				                		if (isCompletedView) {
    				                            // awardWatchVideoAd adds the coins before the dialog
    				                            // is shown.
    				                            mGameProc.awardWatchVideoAd();
    				                            DialogUtil.showNormalInfoDialog(activity, 
    				                            	"\nYou have been awarded 10 coins for watching the video.\n", 
    				                            	R.string.award_free_coins, -1).show();
    				                		} else {
    				                            DialogUtil.showNormalInfoDialog(activity, 
    				                            		R.string.video_complete_no_award, 
    				                            		R.string.watch_video_ad, -1).show();
    				                		}
    									}            				    	
                					});
                				}
                			});
                        	// Played only after the listener is set, so the completion callback
                        	// has somewhere to go.
                        	mVideoAd.playAd(activity);
                        } else {
                        	DialogUtil.showNormalInfoDialog(activity, 
                        		R.string.no_video_ad_available, R.string.watch_video_ad, -1).show();
                        }
                    }
                }, true, false);
    	} else {
    		if ( view != null )
	    		view.setVisibility(View.GONE);
    	}
    }
    
    /**
     * When Unity video ads are enabled, makes the shared video row visible and replaces its click
     * listener with one that plays a Unity ad; when they are off, it hides the row only if the
     * generic video ads are off too. A click needs an internet connection and an adapter ready to
     * show; coins are granted when the ad hides, if the completion callback reported it was not
     * skipped.
     */
    private void setupWatchVideoUnityAds() {
    	final View view = findViewById(R.id.layout_watch_video_coins);
    	
    	if (ApplicationMetaInfo.isUnityVideoAdsEnable(this)) {
    		if (view != null) {
    			// Undoes the hide setupWatchVideo applies when generic video ads are off.
    			view.setVisibility(View.VISIBLE);
    		}
    		
    		final Activity activity = this;	
			final UnityAdsAdapter unityAds = getUnityAdsAdapter();
            setupCoinsRow(view,
                    getResources().getDrawable(R.drawable.icon_watch_video),
                    R.string.watch_video_ad, GameProcessor.AWARD_Watch_Video_Ad, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoundManager.playButtonSound(activity);
                            
                            // Checked before asking the adapter, so an offline user gets the
                            // no-internet message instead of the no-video one.
                            if (! NetworkUtil.haveInternet(activity)) {
				        		DialogUtil.showNormalInfoDialog(activity, 
				        			R.string.no_internet, R.string.watch_video_ad, -1).show();
				        		return;
				        	}
                            
					        if (unityAds.canShow() && unityAds.canShowAds()) {
					        	UnityAdsCustomListener listener = new UnityAdsCustomListenerBase() {
					        		
					        		// Starts as skipped, so an ad that hides without
					        		// onVideoCompleted earns nothing. Example: onVideoCompleted
					        		// with skipped false, then onHide, gives the award; onHide
					        		// alone gives the no-award dialog.
					        		boolean mSkipped = true;
					        			
									@Override
									public void onVideoCompleted(String itemKey, boolean skipped) {
										mSkipped = skipped;
										
										if (ALog.D) {
											ALog.i(TAG, "onVideoCompleted() unityAds, skipped - " + mSkipped);
										}
										
									}
									
	                				@Override
									public void onHide() {
	                					// The award decision waits for onHide, once the ad screen
	                					// has closed, and runs on the UI thread so the dialog can
	                					// show.
	                					activity.runOnUiThread(new Runnable() {
	    									@Override
	    									public void run() {
	    										if (ALog.D) ALog.i(TAG, "onHide() unityAds, mSkipped - " + mSkipped);
	    										
	    										if (mSkipped == false) {
	    				                            mGameProc.awardWatchVideoAd();
	    				                            DialogUtil.showNormalInfoDialog(activity, 
	    				                            	"\nYou have been awarded 10 coins for watching the video.\n", 
	    				                            	R.string.award_free_coins, -1).show();
	    				                		} else {
	    				                            DialogUtil.showNormalInfoDialog(activity, 
	    				                            		R.string.video_complete_no_award, 
	    				                            		R.string.watch_video_ad, -1).show();
	    				                		}
	    									}            				    	
	                					});
	                					
									}
								};
		                    	// A fresh listener per click keeps one play's mSkipped from
		                    	// carrying over to the next.
		                    	unityAds.setListener(listener);
		                    	unityAds.show();
					        } else {
		                    	DialogUtil.showNormalInfoDialog(activity, 
		                       		R.string.no_video_ad_available, R.string.watch_video_ad, -1).show();
					        }
					        
                        }
                    }, true, false);
    	} else {
    		// With generic video ads enabled, the row stays as setupWatchVideo filled it; with
    		// both kinds off it is hidden.
    		if ( view != null && !ApplicationMetaInfo.isVideoAdEnable(this) )
	    		view.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Fills one award row with its icon, text, coin count and click action.
     */
    private void setupCoinsRow(View view, Drawable iconDrawable, int freeItemTextResId, int freeItemCoinsNumber,
    		OnClickListener vc, boolean enable, boolean onlyForGooglePlay) { 
        ImageView iv = (ImageView) view.findViewById(R.id.free_award_icon);
        iv.setImageDrawable(iconDrawable);
        
        // 0 means no recolouring; only when AppConfig.isGuessTheBrand_5 holds are the row's texts
        // coloured with Gtb5Config.textRes.
        int color = 0;
        if (AppConfig.isGuessTheBrand_5(this))
        	color = getResources().getColor(Gtb5Config.textRes);
        
        TextView tv = (TextView) view.findViewById(R.id.free_award_text);
            tv.setText(freeItemTextResId);
            
            if (color != 0 && tv != null)
            	tv.setTextColor(color);
        TextView tv2 = (TextView) view.findViewById(R.id.free_award_name_text);
        	if (color != 0 && tv2 != null)
        		tv2.setTextColor(color);
        
        TextView tv3 = (TextView) view.findViewById(R.id.free_award_coins_number);
	    	// Example: 15 coins is shown as "+15".
	    	tv3.setText("+" + String.valueOf(freeItemCoinsNumber));
	    	
	    	if (color != 0 && tv3 != null)
	    		tv3.setTextColor(color);
        
        // A disabled row shows the disabled_line marker, is made non-clickable and gets no
        // listener from this call.
        if ( ! enable ) {
            view.findViewById(R.id.disabled_line).setVisibility(View.VISIBLE);
            view.setClickable(false);
        } else {
            view.findViewById(R.id.disabled_line).setVisibility(View.GONE);
            view.setClickable(true);
            view.setOnClickListener(vc);
        }
        
        // onlyForGooglePlay sets visibility itself: hidden on Amazon builds, forced visible
        // otherwise, overriding any earlier hide.
        if (onlyForGooglePlay) {
        	if ( ApplicationMetaInfo.isAmazonApp() ) {
        		view.setVisibility(View.GONE);
        	} else {
        		view.setVisibility(View.VISIBLE);
        	}
        }
    }

    /**
     * Sets up a real PlusOneButton: hides the +1 row when Play services are unsupported or the app
     * already has a +1, otherwise builds a PlusOneHelper for the app's store URL with
     * PLUS_ONE_REQUEST_CODE; mPlusOneHelper stays null in the first two cases.
     */
    private void setupPlusOneButtonForRealPlusOne() {
		final View viewPlusOne = findViewById(R.id.layout_googleplus_coins);
		
		mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
    	if (mPlusOneButton != null) {
			if ( ! ApplicationMetaInfo.isSupportGooglePlayServices() ) {
				if (viewPlusOne != null)
            		viewPlusOne.setVisibility(View.GONE);
                
                mPlusOneHelper = null;
			} else if ( SettingsCommonUtil.isAppPlusOne(this) ) {
				viewPlusOne.setVisibility(View.GONE);
				mPlusOneHelper = null;
			} else { 
				mPlusOneHelper = new PlusOneHelper(this, mPlusOneButton, 
					PLUS_ONE_REQUEST_CODE,
					"https://play.google.com/store/apps/details?id=" + getPackageName());
			}
		}
    }
    
    /**
     * Fills the +1 row with a store link instead of a real +1 button; a click marks the app as
     * +1'd, which greys the row the next time the screen is built, and the row is hidden on Amazon
     * builds.
     */
    private void setupPlusOneButtonForFakePlusOne() {
    	View view = findViewById(R.id.layout_googleplus_coins);
    	final Activity activity = this;

        setupCoinsRow( view, getResources().getDrawable(R.drawable.gplus_2), 
        	R.string.gplus_add_1, GameProcessor.AWARD_GOOGLE_PLUS_ADD_ONE, new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(activity);
                IntentUtil.go2MarketByPackageName(activity, getPackageName());
                SettingsCommonUtil.setAppPlusOne(activity, true);
            }
        }, ! SettingsCommonUtil.isAppPlusOne(this), true);
    }


    /**
     * Returns result code 1 with the launching intent and finishes; the close button is its only
     * caller.
     */
    private void close() {
    	Intent intent = getIntent();
    	setResult(1, intent);
        finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Logs the returned intent and codes only when debug logging is on, then calls
     * checkIfAwardFacebookOrTwitter for any request and response, including a null data intent.
     */
    @Override
    public void onActivityResult(int request, int response, Intent data) {
    	super.onActivityResult(request, response, data);
    	
        if (data != null && ALog.D) {
        	ALog.d(TAG, "Extras = " + data.getExtras());
        	ALog.d(TAG, "Action = " + data.getAction());
        	ALog.d(TAG, "Data = " + data.getData());
        }
        
        if ( ALog.D ) {
        	ALog.d(TAG, "request = " + request);
        	ALog.d(TAG, "response = " + response);
        }
        
        checkIfAwardFacebookOrTwitter();
    }

	/**
	 * Overridden with an empty body, so this hook does nothing on this screen.
	 */
	@Override
	protected void displayTitleGameStats() {
	}
    
}

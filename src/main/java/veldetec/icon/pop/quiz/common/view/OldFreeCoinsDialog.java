/*
 * Shows a transparent, dialog-styled activity that lists ways to earn free coins: rating, Facebook
 * likes, Twitter share and follow, Google Plus, YouTube, a rewarded video, a Pollfish survey and a
 * promoted app download. onCreate looks up each row layout and either hides it or passes it to
 * setupCoinsRow, which fills in the icon, label and "+N" amount and makes the row clickable or
 * strikes it out. Click handlers open external pages and store "done" flags through the settings
 * utilities. Video and survey coins are granted later, from ad and survey callbacks that update
 * shared fields. setupDownloadFreeGame runs last because it hides rows that earlier steps set up.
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
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SettingsUtil;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import java.util.Random;

public class OldFreeCoinsDialog extends BaseActivity {

    /**
     * Log tag passed to every ALog call in this class.
     */
    final static String TAG = "OldFreeCoinsDialog";
    
    /**
     * Set true when Pollfish reports a survey and false when none is available or one was
     * completed; the survey row's click handler reads it to choose between opening the survey and
     * showing a "no survey" dialog.
     */
    boolean surveyReceived = false;
    /**
     * Starts at the basic survey amount and switches between basic and playful when a survey
     * arrives; both the row's "+N" label and the completion award read it, so the row is rebuilt
     * after a change.
     */
    int awardSurveyCoins = GameProcessor.AWARD_Take_Basic_Survey;
    
    @Override
    protected boolean shouldShowInterstitialAd() {
        // Returning false tells the base activity not to show an interstitial on this screen.
        return false;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Android only accepts window features before content is set, so this call must stay ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// make it a dialog
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		// Every row id looked up below must exist in this layout; most lookups have no null check
		// and would throw if a row were missing.
		setContentView(ProjectConstants.getFreeCoinsDialogLayout(this));
		
		// Setup rate to coins layout.
		View v = null;
		// Anonymous listeners capture this reference, because inside them `this` would be the
		// listener rather than the activity.
		final OldFreeCoinsDialog dialog = this;
		v = findViewById(R.id.layout_rate_coins);
		// The rate row is hidden when the award is switched off; otherwise it stays enabled until
		// isAwardedRateApp returns true.
		if (!ApplicationMetaInfo.isAwardRateEnable()) {
            v.setVisibility(View.GONE);
        } else {
		setupCoinsRow(v,
				getResources().getDrawable(R.drawable.icon_rate_star),
				R.string.to_rate_game,
				GameProcessor.AWARD_RATE_APP_COUNT,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(dialog);
						IntentUtil.go2MarketByPackageName(dialog, getPackageName());
						// The flag is written as soon as the market page opens; nothing here
						// confirms that a rating was actually left.
						SettingsCommonUtil.setAppRated(dialog, true);
					}
				},
				!SettingsCommonUtil.isAwardedRateApp(this), false);
		}
		
		v = findViewById(R.id.layout_fb_coins);
		// Already-liked rows are hidden rather than struck out, so the enabled argument in the
		// else branch always evaluates to true.
		if (SettingsUtil.isFbLiked(this, 1)) {
			v.setVisibility(View.GONE);
		} else {
		setupCoinsRow(v,
				getResources().getDrawable(R.drawable.icon_fb_like_1),
				R.string.like_on_facebook_page_1,
				GameProcessor.AWARD_LIKE_FB,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(dialog);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.like_facebook_url).toString()));
						startActivity(browserIntent);
						// The trailing 1 selects the first page's flag, so it stays separate from
						// page 2's flag.
						SettingsUtil.setFbLiked(dialog, true, 1);
					}
				},
				!SettingsUtil.isFbLiked(this, 1), false);
		}
		
		// The second Facebook page has its own method because whether it appears depends on
		// project configuration and a configured URL.
		setupFacebookPage2ToLikeLayout();
		
		// Setup Facebook Sharing Layout
		v = findViewById(R.id.layout_fb_share_coins);		
		// The Facebook share row is always hidden; the null check lets layouts leave it out.
		if (v != null) {
			v.setVisibility(View.GONE);
		}
		
		// Setup twitter layout		
		v = findViewById(R.id.layout_twitter_share_coins);
		// Unlike the Facebook rows, the Twitter rows stay visible once done and are struck out
		// through the enabled flag.
		setupCoinsRow(v,
				getResources().getDrawable(R.drawable.icon_twitter_2),
				R.string.share_twitter_1,
				GameProcessor.AWARD_SHARE_TWITTER,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(dialog);
						// The shared text combines the app_share_string resource with the game
						// processor's short description.
						IntentUtil.tryToShareViaTwitter(dialog,
								getString(R.string.app_share_string),
								mGameProc.getAppShortDescForShare());
						SettingsUtil.setTwitterShared(dialog, true);
					}					
				}, !SettingsUtil.isTwitterShared(this), false);
		
		// Setup twitter follow layout	
		v = findViewById(R.id.layout_twitter_coins);
		setupCoinsRow(v,
				getResources().getDrawable(R.drawable.twitter_icon),
				R.string.follow_twitter_1,
				GameProcessor.AWARD_FOLLOW_TWITTER,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(dialog);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.follow_twitter_url).toString()));
						startActivity(browserIntent);
						SettingsUtil.setTwitterFollowed(dialog, true);
					}					
				}, !SettingsUtil.isTwitterFollowed(this), false);
		
		v = findViewById(R.id.layout_googleplus_coins);
		// The last argument is true here, so on Amazon builds this row is hidden; elsewhere it
		// opens the Play market page.
		setupCoinsRow(v,
				getResources().getDrawable(R.drawable.gplus_2),
				R.string.gplus_add_1,
				GameProcessor.AWARD_GOOGLE_PLUS_ADD_ONE,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(dialog);
						IntentUtil.go2MarketByPackageName(dialog, getPackageName());
						SettingsCommonUtil.setAppPlusOne(dialog, true);
					}					
				}, !SettingsCommonUtil.isAppPlusOne(this), true);
		
		v = findViewById(R.id.layout_subscribe_youtube_coins);
		setupCoinsRow(v,
				getResources().getDrawable(R.drawable.icon_youtube),
				R.string.subscribe_youtube,
				GameProcessor.AWARD_Subscribe_Youtube,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(dialog);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.subscribe_youtube_url).toString()));
						startActivity(browserIntent);
						SettingsUtil.setYoutubeSubscribed(dialog, true);
					}					
				}, !SettingsUtil.isYoutubeSubscribed(this), false);
		
		// The video and survey rows must be set up before setupDownloadFreeGame, which may hide
		// them again.
		setupWatchVideoUnityAds();
		
		// Free Survey
		setupPollfishSurvey();
		
		setupDownloadFreeGame(this);
		
		View buttonClose = findViewById(R.id.btn_close);
		buttonClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				close();
			}
		});
		
		// The layout is adjusted only after every row has its final text and visibility.
		LayoutAdjuster.getInstance(this).adjustAll(this.getWindow().getDecorView());
	}

    /**
     * Asks PromoAppLoader for an app to promote in the "popup_1st" slot; when it returns null the
     * download row is hidden and no other row is touched.
     */
    private void setupDownloadFreeGame(final Activity activity) {
        View view = findViewById(R.id.layout_download_game_coins);
        final PromoApp appToPromo = PromoAppLoader.getPlanPromoAppData(
                ((BaseApplication)activity.getApplication()),
                "popup_1st",
                true,
                false,
                PromoApp.CheckInterstitial.Dont_Care);
        if (appToPromo == null) {
            view.setVisibility(View.GONE);
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.free_award_name_text);
        textView.setText(appToPromo.mName);
        // Important house ads use the larger AWARD_DOWNLOAD_GAME_Important amount; all others use
        // the normal amount.
        int numCoins = (appToPromo.isImportantHouseAd()) ? GameProcessor.AWARD_DOWNLOAD_GAME_Important
                : GameProcessor.AWARD_DOWNLOAD_GAME_Normal;
        setupCoinsRow(view,
                appToPromo.getAvailableIconDrawable(activity),
                R.string.install_open_app_2_lines,
                numCoins,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.playButtonSound(activity);
                        IntentUtil.go2MarketByPackageName(activity, appToPromo.mPackage);
                        
                        // No coins are added on click; the click only opens the market and hands
                        // the package and name to the installation tracker.
                        PromoAppInstallationTracker.tryToMarkToAward(activity,  appToPromo.mPackage, appToPromo.mName);
                    }
                }, true, false);
        // Whenever a promo app is shown, the second Facebook row and the Twitter share row are
        // hidden, whatever their earlier setup.
        View disableView = findViewById(R.id.layout_fb_2_coins); 
        if (disableView != null) {
            disableView.setVisibility(View.GONE);
        }
        disableView = findViewById(R.id.layout_twitter_share_coins); 
        if (disableView != null) {
            disableView.setVisibility(View.GONE);
        }
        if (appToPromo.isImportantHouseAd()) {
            // nextInt(3) returns 0, 1 or 2, so only a 1 triggers the extra hiding; about one in
            // three dialogs with an important house ad also loses the share, video and survey
            // rows.
            int rand = (new Random()).nextInt(3); // 0, 1, 2
            if (rand == 1) {
                disableView = findViewById(R.id.layout_fb_share_coins); 
                if (disableView != null) {
                    disableView.setVisibility(View.GONE);
                }
                disableView = findViewById(R.id.layout_watch_video_coins); 
                if (disableView != null) {
                    disableView.setVisibility(View.GONE);
                }
                disableView = findViewById(R.id.layout_survey_coins); 
                if (disableView != null) {
                    disableView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The survey row is hidden when Pollfish is disabled; otherwise it is built once at once and
     * rebuilt when a survey arrives.
     */
    private void setupPollfishSurvey() {
		final View view = findViewById(R.id.layout_survey_coins);
		if (!ApplicationMetaInfo.isPollfishEnable(this)) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
        final OldFreeCoinsDialog dialog = this;
        // The adapter comes from the application, so the listener set below replaces any incentive
        // listener registered before.
        final PollfishAdapter pollfish = ((BaseApplication)getApplication()).getPollfishAdapter();
        // Wrapped in a Runnable so the same setup can run again with an updated awardSurveyCoins;
        // the first run uses the basic amount while surveyReceived is still false.
        final Runnable setupCoinsRowForSurvey = new Runnable() {
            public void run() {
                setupCoinsRow(view,
                        getResources().getDrawable(R.drawable.icon_form),
                        R.string.take_survey,
                        awardSurveyCoins,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SoundManager.playButtonSound(dialog);
                                if (surveyReceived) {
                                    pollfish.showSurvey();
                                } else {
                                    DialogUtil.showNormalInfoDialog(dialog, 
                                            R.string.no_survey_available, 
                                            R.string.take_survey, 
                                            -1).show();
                                }
                            }                   
                        }, true, false);
            };
        };
        setupCoinsRowForSurvey.run();
        // View work in these callbacks goes through runOnUiThread, which runs it directly on the
        // UI thread and posts it from any other thread.
        pollfish.setPollfishCustomListenerForIncentiveActivity(new PollfishCustomListener() {
            @Override
            public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
                stopSurveySpinnerLoading();
                
                surveyReceived = true;
                // For example, a playful survey switches the amount to AWARD_Take_Playful_Survey,
                // and the rebuilt row then shows that "+N".
                awardSurveyCoins = playfulSurvey ? GameProcessor.AWARD_Take_Playful_Survey
                        : GameProcessor.AWARD_Take_Basic_Survey;
                runOnUiThread(setupCoinsRowForSurvey);
            }
            
            @Override
            public void onPollfishSurveyNotAvailable() {
                // The row stays enabled, so a later click shows the "no survey available" dialog
                // instead of opening a survey.
                surveyReceived = false;
                stopSurveySpinnerLoading();
            }
            
            @Override
            public void onUserNotEligible() {
                // Eligibility leaves surveyReceived unchanged; only the spinner is stopped.
                stopSurveySpinnerLoading();
            }

            @Override
            public void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice) {
                // Coins are added from awardSurveyCoins as it stands at completion, then
                // surveyReceived is cleared so the next click does not reopen the finished survey.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // award user
                        mGameProc.addAwardCoins(awardSurveyCoins);
                        surveyReceived = false;
                        // The award_some_coins_for_survey string must contain a format slot that
                        // the integer amount fills.
                        String msg = String.format(getString(R.string.award_some_coins_for_survey), awardSurveyCoins);
                        DialogUtil.showNormalInfoDialog(dialog, msg, R.string.award_free_coins, -1).show();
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
     * Hides the header spinner after any survey outcome; if the layout has no such progress bar,
     * nothing happens.
     */
    private void stopSurveySpinnerLoading() {
        final ProgressBar pb = (ProgressBar) findViewById(R.id.pbHeaderProgress); 
        if (pb != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    pb.setVisibility(View.GONE);
                }
            });
        }
    }

    private void setupFacebookPage2ToLikeLayout() {
		final View v = findViewById(R.id.layout_fb_2_coins);
		// The row is hidden when the project has no second page to like, before any URL lookup.
		if (!ProjectConstants.hmHas2FbPageToLike(this)) {
			v.setVisibility(View.GONE);
			return;
		}
		if (SettingsUtil.isFbLiked(this, 2)) {
        	v.setVisibility(View.GONE);
        } else {
		final OldFreeCoinsDialog dialog = this;		
		final String urlString = AppConfig.getFbPage2(this);
		if (urlString == null) {
			// When a second page is configured but AppConfig returns no URL, onCreate fails with
			// this exception instead of showing a row that cannot open anything.
			throw new IllegalStateException("The FB Like Page 2 has not been set! ");
		}
		
		setupCoinsRow(v,
				getResources().getDrawable(R.drawable.icon_fb_like_2),
				R.string.like_on_facebook_page_2,
				GameProcessor.AWARD_LIKE_FB,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonSound(dialog);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
						startActivity(browserIntent);
						SettingsUtil.setFbLiked(dialog, true, 2);
					}
				}, !SettingsUtil.isFbLiked(this, 2), false);
    	}
    }
	
	/**
	 * The video row is hidden when Unity video ads are disabled; otherwise it is enabled and,
	 * because the last argument is true, hidden on Amazon builds.
	 */
	private void setupWatchVideoUnityAds() {
		View v = findViewById(R.id.layout_watch_video_coins);
		if (!ApplicationMetaInfo.isUnityVideoAdsEnable(this)) {
            v.setVisibility(View.GONE);
		} else {
		final OldFreeCoinsDialog dialog = this;
		// setup watch video
		final UnityAdsAdapter unityAds = getUnityAdsAdapter();
		setupCoinsRow(v,
				getResources().getDrawable(R.drawable.icon_watch_video),
				R.string.watch_video_ad,
				GameProcessor.AWARD_Watch_Video_Ad,
				new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(dialog);
				// Both checks must pass before the ad is shown; otherwise an info dialog explains
				// that no video is available.
				if (unityAds.canShow() && unityAds.canShowAds()) {
				UnityAdsCustomListener listener = new UnityAdsCustomListenerBase() {
					// Starts as true, so if onHide arrives without a prior onVideoCompleted, no
					// award is given.
					boolean mSkipped = true;
					@Override
					public void onVideoCompleted(String rewardItemKey, boolean skipped) {
						mSkipped = skipped;
						ALog.i(TAG, "onVideoCompleted() unityAds, skipped - " + mSkipped);
					}
					
					@Override
					public void onHide() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ALog.i(TAG, "onHide() unityAds, mSkipped - " + mSkipped);
								// Coins go through awardWatchVideoAd only when the completed video
								// was reported as not skipped.
								if (!mSkipped) {
									mGameProc.awardWatchVideoAd();
									DialogUtil.showNormalInfoDialog(dialog, 
											"\nYou have been awarded 10 coins for watching the video.\n", 
											R.string.award_free_coins, 
											-1).show();
								} else {
									DialogUtil.showNormalInfoDialog(dialog, 
											R.string.video_complete_no_award, 
											R.string.watch_video_ad, 
											-1).show();
								}
							}					
						});
					}
				}; 
				// A new listener is made and set on each click, replacing the previous one, before
				// show so that callbacks from this playback reach it.
				unityAds.setListener(listener);
				unityAds.show();
				} else {
				    DialogUtil.showNormalInfoDialog(dialog, 
                            R.string.no_video_ad_available, 
                            R.string.watch_video_ad, 
                            -1).show();
				}
			}
		}, true, true);
		}
	}

	/**
	 * Fills one row's icon, label and "+N" text; for example, 10 becomes "+10". A disabled row
	 * shows its disabled_line and is made non-clickable without its listener being attached.
	 * Visibility changes only when onlyForGooglePlay is true: hidden on Amazon builds, forced
	 * visible otherwise.
	 */
	private void setupCoinsRow(View v, Drawable iconDrawable, int freeItemTextResId,
			int freeItemCoinsNumber, OnClickListener vc, boolean bEnabled, boolean onlyForGooglePlay) {
		ImageView iv = (ImageView) v.findViewById(R.id.free_award_icon);
		iv.setImageDrawable(iconDrawable);
		TextView tv = (TextView) v.findViewById(R.id.free_award_text);
		tv.setText(freeItemTextResId);
		TextView tvCoins = (TextView) v.findViewById(R.id.free_award_coins_number);
		tvCoins.setText("+" + String.valueOf(freeItemCoinsNumber));
		if (!bEnabled) {
			v.findViewById(R.id.disabled_line).setVisibility(View.VISIBLE);
			v.setClickable(false);
		} else {
			v.findViewById(R.id.disabled_line).setVisibility(View.GONE);
			v.setClickable(true);
			v.setOnClickListener(vc);
		}
		if (onlyForGooglePlay) {
			if (ApplicationMetaInfo.isAmazonApp()) {
				v.setVisibility(View.GONE);
			} else {
				v.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void close() {
		Intent i = getIntent();
		// Returns RESULT_FIRST_USER together with the intent that started this activity to whoever
		// launched it.
		setResult(Activity.RESULT_FIRST_USER, i);
		finish();		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected boolean useFacebook() {
		return true;
	}

	@Override
	protected boolean displayAd() {
		return false;
	}

	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		// Returning null means this dialog supplies no activity getter to the base class.
		return null;
	}

	@Override
	protected void displayTitleGameStats() {
		// No need. It's a dialog, just dummy implementation.
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Intent and request details are logged only when ALog.D is on and an intent was returned.
		if (intent != null && ALog.D) {
			ALog.d(TAG, "Extras = " + intent.getExtras());
			ALog.d(TAG, "Action = " + intent.getAction());
			ALog.d(TAG, "Data = " + intent.getData());
		}
		if (ALog.D) {
			ALog.d(TAG, "request = " + requestCode);
			ALog.d(TAG, "response = " + resultCode);			
		}

		// Runs after every result, whatever the request code, once the logging above has finished.
		checkIfAwardFacebookOrTwitter();
	}
    
}

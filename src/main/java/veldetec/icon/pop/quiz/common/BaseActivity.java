/*
 * Base screen for the quiz app that wires game state, ads, surveys and coin rewards into every
 * activity built on it. On create it builds a GameProcessor, picks up the shared video ad handler
 * when video ads are enabled, and sets up surveys when both survey flags are on. Each time the
 * screen starts it adjusts the top bar and pays out one-time coin awards for social actions
 * recorded in settings. When any award is paid, it refreshes the title stats through the subclass
 * hook. Banner ads are off once the remove-ad purchase is owned, and installs of promoted apps add
 * coins straight to the game database.
 */
package veldetec.icon.pop.quiz.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.ad.VideoAdBaseHandler;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.SimpleBaseActivity;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.facebook.FacebookCommonUtilImpl;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.SettingsCommonUtil;

import veldetec.icon.pop.quiz.common.ad.survey.SurveyMonetizeHandler;
import veldetec.icon.pop.quiz.common.db.GameDataDb;
import veldetec.icon.pop.quiz.common.iap.AndroidIapWorker;
import veldetec.icon.pop.quiz.common.iap.IapItemCollections;
import veldetec.icon.pop.quiz.common.util.MyHouseAdData;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SettingsUtil;

public abstract class BaseActivity extends SimpleBaseActivity {

	static final String TAG = "BaseActivity";
	
	/**
	 * Assigned only when video ads are enabled; onResume and onPause check the same flag before
	 * touching it, so it can stay null otherwise.
	 */
	protected VideoAdBaseHandler mVideoAd;
	/**
	 * Built in onCreate and used by the award code in onStart, which reads coins through it and
	 * may fill in its database field.
	 */
	public GameProcessor mGameProc;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before onStart, because checkIfAwardFacebookOrTwitter dereferences it there.
        mGameProc = new GameProcessor(this);
        
        if (useFacebook()) {
        	if (ApplicationMetaInfo.isAndroidLaterThanGingerBread(this)) {
        	}
        }
        
        // Passing false fetches the application's shared handler without calling init with the
        // video ad id; a subclass can call this again with true to initialise it.
        setupForVideoAd(false);
        
        setupForSurvey(this);
    }
	
	public BaseApplication getBaseApplication(){
		return (BaseApplication)getApplication();
	}
	
	public UnityAdsAdapter getUnityAdsAdapter(){
		return getBaseApplication().getUnityAdsAdapter();
	}
	
	private void setupForSurvey(Activity act) {
        // The survey is set up only when both the all-page survey flag and the provider flag are
        // on; otherwise nothing happens.
        if (ApplicationMetaInfo.IsSurveyInAllPageEnable(act) && ApplicationMetaInfo.isPollfishEnable(act)) {
        	SurveyMonetizeHandler.setupForSurvey(this);
        }
    }
	
	protected void setupForVideoAd(boolean callInitMethod) {
		if (ApplicationMetaInfo.isVideoAdEnable(this)) {
			mVideoAd = getBaseApplication().getVideoAdHandler();
			
			if (callInitMethod) {
				// Init runs only on request, so the handler is not re-initialised with the id on
				// every screen.
				mVideoAd.init(this, getString(R.string.ad_video_vungle_id));
			}
		}
	}

	protected void handleRealProjectDifferentLook() {
		// Layouts without this view are skipped by the null check, so screens need not include the
		// bar.
		View littleBar = findViewById(R.id.little_bar);
		
		if (littleBar != null) {
			if (ProjectConstants.hmShowTopBarLittleBar(this)) {
				littleBar.setVisibility(View.VISIBLE);
			} else {
				littleBar.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected boolean displayAd() {
		// Returns false only when the remove-ad-plus-100-coins SKU is entitled, so buying it hides
		// banner ads on every screen.
		AndroidIapWorker iapWorker = AndroidIapWorker.getInstance(this);
		
		IapItemCollections allIapItems = IapItemCollections.getInstance(this);
		
		boolean isRemoveAd =
		iapWorker.isEntitleSku(allIapItems.IAP_Remove_Ad_Plus_Coins_100.mSku);
		
		return isRemoveAd ? false : true;
	}
	
	@Override
	protected boolean handlePopupAdInSimpleBaseActivity() {
		return true;
	}
	
	/////// for free coins award out: facebook, twitter, google+ etc. ///////
	
	public void checkIfAwardFacebookOrTwitter() {
		
		// Set by any branch that pays coins, so the title stats are redrawn once at the end rather
		// than after each award.
		boolean changed = false;
		
		//{{ fb share 
		
		if (!SettingsUtil.isFbShareAwarded(this)) {
			// Each award follows the same order: skip if already awarded, check that the action
			// was recorded, pay, then mark it awarded so a later onStart cannot pay twice.
			boolean isFbShared = SettingsUtil.isFbShared(this);
			
			if (isFbShared) {
				// Read before the award so the dialog can show both totals; for example, with 50
				// coins it reports 50 + AWARD_SHARE_FB now and 50 originally.
				int originalCoins = mGameProc.getGameData().getAvailableCoins();
				
				mGameProc.awardShareOnFb();
				
				SettingsUtil.setFbShareAwarded(this, true);
				
				changed = true;
				
				// Each award opens its own dialog, so a user who did several actions sees several
				// dialogs stacked at once.
				Dialog dlg = DialogUtil.showNormalInfoDialog(this, "You have been awarded " +
						GameProcessor.AWARD_SHARE_FB + " coins for share the app on facebook." +
						" Thank you!" +
						" \n\nNow you have " + 
						(originalCoins + GameProcessor.AWARD_SHARE_FB) + " coins (originally " + originalCoins + " coins).",
						R.string.award_free_coins, R.string.close);
				dlg.show();
			}
		}
		
		//}}
		
		//{{ fb like & page 1
		{	
				// Page 1 is always checked; its awarded and liked flags are stored per page
				// number.
				int page = 1;
				
			if (!SettingsUtil.isFbLikeAwarded(this, page)) {
				boolean isFbLiked = SettingsUtil.isFbLiked(this, page);
				
				if (isFbLiked) {
					int originalCoins = mGameProc.getGameData().getAvailableCoins();
					
					mGameProc.awardLikeOnFb();
					
					SettingsUtil.setFbLikedAwarded(this, true, page);
					
					changed = true;
					
					Dialog dlg = DialogUtil.showNormalInfoDialog(this, 
							"You have been awarded " +
							GameProcessor.AWARD_LIKE_FB + " coins for liking us on facebook " + page + ". Thank you!" +
							" \n\nNow you have " + 
							(originalCoins + GameProcessor.AWARD_LIKE_FB) + " coins (originally " + originalCoins + " coins).",
							R.string.award_free_coins, R.string.close);
					dlg.show();
				}
			}
		}
		//}}
		

		//{{ fb like & page 2
		
		{
			int page = 2;
			
			// The second page is checked only when the project has two pages to like, and it pays
			// the same AWARD_LIKE_FB amount as page 1.
			if (ProjectConstants.hmHas2FbPageToLike(this)) {
				if (!SettingsUtil.isFbLikeAwarded(this, page)) {
					boolean isFbLiked = SettingsUtil.isFbLiked(this, page);
					
					if (isFbLiked) {
						// This block reads the balance again, so it already includes any coins
						// paid by the blocks above.
						int originalCoins2 = mGameProc.getGameData().getAvailableCoins();
						
						mGameProc.awardLikeOnFb();
						
						SettingsUtil.setFbLikedAwarded(this, true, page);
						
						changed = true;
						
						Dialog dlg2 = DialogUtil.showNormalInfoDialog(this, 
								"You have been awarded " +
								GameProcessor.AWARD_LIKE_FB + " coins for liking us on facebook " + page + ". Thank you!" +
								" \n\nNow you have " + 
								(originalCoins2 + GameProcessor.AWARD_LIKE_FB) + " coins (originally " + originalCoins2 + " coins).",
								R.string.award_free_coins, R.string.close);
						dlg2.show();
					}
				}
			}
		}
		//}}
		
		//{{ twitter
		
		if (!SettingsUtil.isTwitterSharedAwarded(this)) {
			boolean isTwitterShared = SettingsUtil.isTwitterShared(this);
			
			if (isTwitterShared) {
				int originalCoins = mGameProc.getGameData().getAvailableCoins();
				// Pays through GameProcessor; the awarded flag on the next line stops a repeat
				// payout.
				mGameProc.awardShareOnTwitter();
				
				SettingsUtil.setTwitterSharedAwarded(this, true);
				
				changed = true;
				
				Dialog dlg = DialogUtil.showNormalInfoDialog(this, 
						"You have been awarded " +
						GameProcessor.AWARD_SHARE_TWITTER + " coins for sharing on twitter." +
						" Thank you!" +
						" \n\nNow you have " + 
						(originalCoins + GameProcessor.AWARD_SHARE_TWITTER) + " coins (originally " + originalCoins + " coins).",
						R.string.award_free_coins, R.string.close);
				dlg.show();
			}
		}
		
		//}}
		

		if (!SettingsUtil.isTwitterFollowedAwarded(this)) {
			boolean isTwitterFollowed = SettingsUtil.isTwitterFollowed(this);
			
			if (isTwitterFollowed) {
				int originalCoins = mGameProc.getGameData().getAvailableCoins();
				// Twitter follow is tracked separately from a Twitter share, so both can be paid.
				mGameProc.awardFollowTwitter();
				
				SettingsUtil.setTwitterFollowedAwarded(this, true);
				
				changed = true;
				
				Dialog dlg = DialogUtil.showNormalInfoDialog(this, 
						"You have been awarded " +
						GameProcessor.AWARD_FOLLOW_TWITTER + " coins for following us on twitter." +
						" Thank you!" +
						" \n\nNow you have " + 
						(originalCoins + GameProcessor.AWARD_FOLLOW_TWITTER) + " coins (originally " + originalCoins + " coins).",
						R.string.award_free_coins, R.string.close);
				dlg.show();
			}
		}
		
		//{{ google +1
		
		if (!SettingsUtil.isGooglePlusOneAwarded(this)) {
			// The +1 state comes from the common settings helper, while the awarded flag is kept
			// in the project's SettingsUtil.
			boolean isAppPlusOne = SettingsCommonUtil.isAppPlusOne(this);
			
			if (isAppPlusOne) {
				int originalCoins = mGameProc.getGameData().getAvailableCoins();
				mGameProc.awardGooglePlusAddOne();
				
				SettingsUtil.setGooglePlusOneAwarded(this, true);
				
				changed = true;
				
				Dialog dlg = DialogUtil.showNormalInfoDialog(this, 
						"You have been awarded " +
						GameProcessor.AWARD_GOOGLE_PLUS_ADD_ONE + " coins for +1 on Google Play." +
						" Thank you!" +
						" \n\nNow you have " + 
						(originalCoins + GameProcessor.AWARD_GOOGLE_PLUS_ADD_ONE) + " coins (originally " + originalCoins + " coins).",
						R.string.award_free_coins, R.string.close);
				dlg.show();
			}
		}
		
		//}}
		
		//{{ youtube
		
		if (!SettingsUtil.isYoutubeSubscribedAwarded(this)) {
			boolean isYoutubeSubscribed = SettingsUtil.isYoutubeSubscribed(this);
			
			if (isYoutubeSubscribed) {
				int originalCoins = mGameProc.getGameData().getAvailableCoins();
				// Pays AWARD_Subscribe_Youtube once, then sets the flag below.
				mGameProc.awardSubscribeYoutube();
				
				SettingsUtil.setYoutubeSubscribedAwarded(this, true);
				
				changed = true;
				
				Dialog dlg = DialogUtil.showNormalInfoDialog(this, 
						"You have been awarded " +
						GameProcessor.AWARD_Subscribe_Youtube + " coins for subscribing youtube." +
						" Thank you!" +
						" \n\nNow you have " + 
						(originalCoins + GameProcessor.AWARD_Subscribe_Youtube) + " coins (originally " + originalCoins + " coins).",
						R.string.award_free_coins, R.string.close);
				dlg.show();
			}
		}
		
		//}}
		
		if (changed) {
			// update title coins.
			displayTitleGameStats();
		}
	}
	
	/////// for free coins award out: facebook, twitter, google+ etc. end ///////
	
	@Override
	protected void awardInstalledApp(boolean installFirstTime, String appName, boolean importantApp) {
		
		// The database is created here when missing, because this callback can run before
		// GameProcessor has opened it.
		if (this.mGameProc.mGdDb == null) {
			this.mGameProc.mGdDb = new GameDataDb(this);
		}
		
		// Captured before coins are added so the message can show both the old and the new totals.
		int originalCoins = this.mGameProc.getGameData().getAvailableCoins();
		
		int awardCountsForThisApp = importantApp ? GameProcessor.AWARD_DOWNLOAD_GAME_Important
				: GameProcessor.AWARD_DOWNLOAD_GAME_Normal;
		
		// Importance matters only on the first install; repeat installs always get
		// AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES. For example, with installFirstTime false and
		// importantApp true, the repeat amount is used.
		int awardCounts = installFirstTime ? awardCountsForThisApp : GameProcessor.AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES;
		
		// Coins are written straight to the database rather than through a GameProcessor award
		// method.
		this.mGameProc.mGdDb.addAwardCoins(awardCounts);
		
		if (installFirstTime) {
	        Dialog dlg = DialogUtil.showNormalInfoDialog(this, "You have been awarded " +
					awardCounts + " coins for installing " + appName + "." +
					" Thank you!" +
					" \n\nNow you have " + 
					(originalCoins + awardCounts) + " coins (originally " + originalCoins + " coins).",
					R.string.award_coins, R.string.close);
	        
	        dlg.show();
		} else {
			// Same totals as the first-install message, but the wording explains why the amount is
			// smaller.
			Dialog dlg = DialogUtil.showNormalInfoDialog(this, "You have been awarded only " +
					awardCounts + " coins, since it's not the first time installing "  + appName + "." +
					" Thank you!" +
					" \n\nNow you have " + 
					(originalCoins + awardCounts) + " coins (originally " + originalCoins + " coins).",
					R.string.award_coins, R.string.close);
			
	        dlg.show();
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
        // Results reach the Facebook helper only when useFacebook is true, which it is not by
        // default, and the version check passes.
        if (useFacebook()) {
        	if (ApplicationMetaInfo.isAndroidLaterThanGingerBread(this)) {
        		FacebookCommonUtilImpl.getInstance(this).onActivityResult(requestCode, resultCode, data);
        	}
        }
        
    }

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs every time the screen becomes visible, so the bar and the award checks are
		// re-evaluated each time; the awarded flags keep payouts to one each.
		handleRealProjectDifferentLook();
		
		checkIfAwardFacebookOrTwitter();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

    @Override
    protected void onResume() {
        super.onResume();
        
        if (useFacebook()) {
        	if (ApplicationMetaInfo.isAndroidLaterThanGingerBread(this)) {
        	}
        }
        
        if (ApplicationMetaInfo.isVideoAdEnable(this)) {
        	// Guarded by the same flag that set mVideoAd in setupForVideoAd, so the handler is
        	// non-null here when the flag holds.
        	mVideoAd.onResume(this);
        }
        
    }

    @Override
    protected void onPause() {
		super.onPause();
		
        if (ApplicationMetaInfo.isVideoAdEnable(this)) {
        	// Paired with the onResume call under the same guard.
        	mVideoAd.onPause(this);
        }
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    
    @Override
	protected boolean runGcOnDestory() {
		return true;
	}
	
	@Override
	protected int getAdViewId() {
		return R.id.adsBottom;
	}

	@Override
	protected int getHouseAdViewId() {
		return R.id.houseAdImgView;
	}

	@Override
	protected HouseAdKeeper.HouseAdData getHouseAdData() {
		return MyHouseAdData.instance(this);
	}
	
	@Override
	public void promo (View view) {
		if (ALog.D) {
			// Logs the current house ad package only when debug logging is on.
			ALog.d(TAG, "promo the house ad -- " + HouseAdKeeper.currentHouseAdPkg);
		}
		
		// Builds the keeper with this app's house ad data, the same data getHouseAdData returns,
		// then promotes the current ad from this activity.
		HouseAdKeeper.instance(BaseActivity.this, MyHouseAdData.instance(BaseActivity.this)).promoHouseAd(BaseActivity.this);
	}
    
	protected boolean useFacebook() {
		// Defaults to false, which turns off every Facebook branch; subclasses override it to
		// enable them.
		return false;
	}
	
	/**
	 * when show ads and full screen ads, might need update title (mainly game stats, like coins)
	 */
	protected abstract void displayTitleGameStats();

	/**
	 * get activity class implementation
	 */
	protected abstract ActivityClassGetterBase getActivityGetter();
	
}

/*
 * Runs the main menu screen. onCreate lays out the screen for the project flavour, may prompt for
 * a rating, sets up the leaderboard button and Google Play services wrapper when
 * ApplicationMetaInfo.isAmazonApp() is false, and in debug builds runs content checks. Every
 * onStart may grant a daily coin award, redraws stars and coins, submits the unlocked-word count
 * as a score, and drives interstitial ads and the promo bubble. Menu buttons open the stage list
 * or quiz, settings, store and free-coins screens, some as activities for result and some as plain
 * dialogs. The screen registers as a purchase observer in onCreate and unregisters in onDestroy;
 * purchase updates redraw the stats on the UI thread.
 */
package veldetec.icon.pop.quiz.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.ad.interstitial.InterstitialAdType;
import com.mimetra.ad.view.PromoAppOfferBubble;
import com.mimetra.app.BaseApplication;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.googleplayservices.GpsWrapper;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.iap.IapObservers;
import com.mimetra.tasks.DaemonComplexTask;
import com.mimetra.tasks.DaemonSimpleTask;
import com.mimetra.tasks.RequestRating;
import com.mimetra.tasks.StartupTask;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.MiscUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.util.GameUtil;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;
import veldetec.icon.pop.quiz.common.util.ValidateUtil;
import veldetec.icon.pop.quiz.common.view.FreeCoinsActivityDialog;
import veldetec.icon.pop.quiz.common.view.OldFreeCoinsDialog;
import veldetec.icon.pop.quiz.common.view.OptionActivityDialog;
import veldetec.icon.pop.quiz.common.view.OptionDialog;
import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;

public abstract class MainActivityBase extends BaseActivity implements IapObservers.IapObserver {
    static final String TAG = "MainActivityBase";

    protected TextView mStarTv;
    protected TextView mCoinsTv;

    /**
     * Cached by displayTitleGameStats and read by onStart for the leaderboard score. It stays 0
     * until the first refresh.
     */
    private int mUnlockWordCounts = 0;

    public final static int RC_RESOLVE = 5000;
    /**
     * Request code passed when opening the leaderboard. onActivityResult forwards it to the
     * wrapper with all other results.
     */
    public final static int RC_UNUSED = 5001;

    /**
     * Created lazily in onStart and reused afterwards. It is closed before other screens open and
     * on onStop, so null only means no bubble has been shown yet.
     */
    private PromoAppOfferBubble mOffer;

    private Button mLdbBtn;

    /**
     * Left null when Google Play services are unsupported or setupGooglePlayServices never ran.
     * The lifecycle callbacks null-check it for that reason.
     */
    private GpsWrapper mGpsWrapper;

    private ImageView mBigPic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IapObservers.getInstance().registerIapObserver(this);

        setContentView(ProjectConstants.getMainLayout(this));

        if (! ApplicationMetaInfo.IsWhiteApp) {
            RequestRating.countOpenTimesAndAskToRateIfMatchSomeOpenCounts(this, 3, 3, 4, 2, false);
        }
        StartupTask.initInMainActivity(this);

        initUiElements();
        setupUiAccordingToProject();
        if (! ApplicationMetaInfo.isAmazonApp()) {
            setupGooglePlayServices();
        }

        // Runs after the flavour-specific visibility and text changes, so the adjustment measures
        // the final hierarchy.
        LayoutAdjuster.getInstance(MainActivityBase.this).adjustAll(getWindow().getDecorView());

        setupForVideoAd(true);
        setupForWhiteApp();
        setupForDebug();
    }

    /**
     * Without Google Play services support, the button only shows an "unsupported" alert and the
     * method returns before creating the wrapper.
     */
    private void setupGooglePlayServices() {
        mLdbBtn = findViewById(R.id.ldb_btn);

        if (ApplicationMetaInfo.isSupportGooglePlayServices()) {
            enableLeaderboardButton();
        } else {
            disableLeaderboardButton(false);
            return;
        }

        mGpsWrapper = new GpsWrapper(this);

        if (ALog.F) {
            ALog.iTemp(TAG, "setupGooglePlayServices --- ");
        }
        mGpsWrapper.onCreate();
    }

    /**
     * Each view is hidden only if the current layout contains it, so any of these views may be
     * absent.
     */
    private void setupForWhiteApp() {
        if (ApplicationMetaInfo.IsWhiteApp) {
            View button = findViewById(R.id.shop_btn_layout);
            if (button != null) {
                button.setVisibility(View.GONE);
            }

            button = findViewById(R.id.btn_earn_coins);
            if (button != null) {
                button.setVisibility(View.GONE);
            }

            button = findViewById(R.id.rate_btn_layout);
            if (button != null) {
                button.setVisibility(View.GONE);
            }

            button = findViewById(R.id.ldb_btn_layout);
            if (button != null) {
                button.setVisibility(View.GONE);
            }

            button = findViewById(R.id.layout_menu_earn_coins);
            if (button != null) {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With notSignIn true, a click still goes to onClickLeaderboard, which can start sign-in. With
     * false, a click only shows the unsupported-device alert.
     */
    private void disableLeaderboardButton(boolean notSignIn) {
        if (mLdbBtn != null) {
            if (notSignIn) {
            mLdbBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickLeaderboard(v);
                        }
                    });
            } else {
                mLdbBtn.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertCurrentDeviceNotSupportGooglePlayServices();
                            }
                        });
            }
        }
    }

    /**
     * Also called from the sign-in success task in onClickLeaderboard, so the button is restored
     * to its enabled look once sign-in completes.
     */
    private void enableLeaderboardButton() {
        if (mLdbBtn != null) {
            mLdbBtn.setBackgroundResource(R.drawable.btn_leaderboard);

            final MainActivityBase base = this;
            mLdbBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    base.onClickLeaderboard(v);
                }
            });
        }
    }

    private void alertThatLdbCanNotBeOpenSinceNotSignIn() {
        DialogUtil.showNormalInfoDialog(
                MainActivityBase.this,
                getString(R.string.leaderboard_disable_since_gplus_not_signin),
                -1,
                -1).show();

    }


    private void alertCurrentDeviceNotSupportGooglePlayServices() {
        DialogUtil.showNormalInfoDialog(
                MainActivityBase.this,
                getString(R.string.not_support_google_play_service),
                -1,
                -1).show();

    }

    /**
     * These lookups are not null-checked, so the layouts of these flavours must contain every view
     * referenced here.
     */
    private void setupUiAccordingToProject() {
        if (AppConfig.isLogoQuizCar_2(this)) {
            findViewById(R.id.rate_btn_layout).setVisibility(View.GONE);
            findViewById(R.id.shop_btn_layout).setVisibility(View.VISIBLE);

            TextView btn = findViewById(R.id.settings_btn_text);
            btn.setTextColor(getResources().getColor(R.color.white));

            btn = findViewById(R.id.earn_coins_btn_text);
            btn.setTextColor(getResources().getColor(R.color.white));

            btn = findViewById(R.id.rate_btn_text);
            btn.setTextColor(getResources().getColor(R.color.white));

            btn = findViewById(R.id.shop_btn_text);
            btn.setTextColor(getResources().getColor(R.color.white));
        }

        if (AppConfig.isEmojiQuiz_1(this)) {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
            TextView textView = findViewById(R.id.play_btn_awesome_font);
            textView.setTypeface(font);

            textView = findViewById(R.id.earn_coins_btn_awesome_font);
            textView.setTypeface(font);
        }
    }

    private void initUiElements() {
        mStarTv = findViewById(R.id.unlock_word_text);
        mCoinsTv = findViewById(R.id.coins_text);

        mBigPic = findViewById(R.id.img_main_screen_pic);
    }

    /**
     * Debug builds only: checks enabled words and their images, grants 300 coins, and runs the
     * simple daemon task for type 1 or the complex one for type 2, with no task for any other
     * type.
     */
    private void setupForDebug() {
        if (ApplicationMetaInfo.isDebug(this)) {
            ValidateUtil.validateEnableWords(this, mGameProc.mWordDb.queryAllEnableWords());

            ValidateUtil.checkIfAllImageExist(this, mGameProc, mGameProc.mWordDb.queryAllEnableWords());

            ValidateUtil.checkAppShareStringAndIconUrl(this);
            ValidateUtil.checkFbPage2(this);

            mGameProc.doForDebug(0);
            mGameProc.addAwardCoins(300);
            DialogUtil.showNormalInfoDialog(this,
                    "Make sure you upload the NEW IMAGES to fes-games.com", -1, -1).show();

            int daemonTaskType = ApplicationMetaInfo.getDaemonTaskType();
            if (daemonTaskType == 1) {
                new DaemonSimpleTask(this).runTask(this, "activity");
            } else if (daemonTaskType == 2) {
                new DaemonComplexTask(this).runTask(this, "activity");
            }
        }
    }

    @Override
    public void displayTitleGameStats() {
        GameData gd = mGameProc.getGameData();
        // The count is cached even when the top bar is hidden, because onStart submits it as the
        // score regardless.
        mUnlockWordCounts = gd.mUnlockWordsCount;
        if (ProjectConstants.hmShowTopBarInMainActivity(this)) {
            mStarTv.setText(String.valueOf(mUnlockWordCounts));
            // Same sum as the list screen: awarded plus bought coins, for example 300 + 0 shows
            // "300".
            int coins = gd.mAwardedCoins + gd.mBuyCoins;
            mCoinsTv.setText(String.valueOf(coins));

            if (ALog.D) {
                ALog.d(TAG, "updateStarAndCoins(), star:" + gd.mUnlockWordsCount + ", coins:" + coins);
            }
        }
    }

    public void onClickPlayButton(View v) {
        SoundManager.playButtonSound(this);
        boolean isQuizStageMode = ApplicationMetaInfo.isQuizStageMode(this);
        // When stage mode is off, metadata is reloaded from the application before the mode is
        // read again below. The second check therefore sees the refreshed value and can choose the
        // stage list after all.
        if (! isQuizStageMode) {
            BaseApplication ba = (BaseApplication)getApplication();
            ApplicationMetaInfo.init(this, ba, ba.getAppMetaData());
        }
        Class<?> nextActivity;
        if (ApplicationMetaInfo.isQuizStageMode(this)) {
            nextActivity = getActivityGetter().getStageListActivity();
        } else {
            nextActivity = getActivityGetter().getWordQuizActivity();
        }

        Intent intent = new Intent(this, nextActivity);
        startActivity(intent);
    }

    public void onClickMoreGamesButton(View v) {
        SoundManager.playButtonSound(this);
        GameUtil.getInstance(this, false).downloadFirstPriorityApp(false);
    }

    public void onClickSettingsButton(View v) {
        SoundManager.playButtonSound(this);
        // The activity variant returns a result under SHOW_OPTION_DIALOG; the dialog variant shows
        // in place and returns nothing.
        if (ProjectConstants.hmShowFreeCoinsDialogAsActivity(this)) {
            Intent intent = new Intent();
            intent.setClass(this, OptionActivityDialog.class);
            startActivityForResult(intent, SHOW_OPTION_DIALOG);
        } else {
            OptionDialog op = new OptionDialog(this, mGameProc);
            op.show();
        }
    }

    public void onClickShareButton(View v) {
        SoundManager.playButtonSound(this);
        IntentUtil.simpleShareText(this,
                getText(R.string.play_this_fun_app).toString(), mGameProc.getAppShortDescForShare());
    }

    public void onClickEarnCoinsButton(View v) {
        SoundManager.playButtonSound(this);
        if (mOffer != null) {
            mOffer.closeBubble();
        }

        // The button sound already played above, so both helpers are called with false to avoid
        // playing it twice.
        if (ProjectConstants.hmShowFreeCoinsDialogAsActivity(this)) {
            showFreeCoinsActivity(false);
        } else {
            showOldFreeCoinsActivity(false);
        }
    }

    public void onClickRateButton(View v) {
        SoundManager.playButtonSound(this);
        mGameProc.doRateAction(this, false);
    }

    public void onClickLeaderboard(View v) {
        SoundManager.playButtonSound(this);
        if (mOffer != null) {
            mOffer.closeBubble();
        }

        final Activity base = this;
        // Restores the enabled button and opens the leaderboard under RC_UNUSED. It runs
        // immediately when already signed in; otherwise it is handed to beginUserInitiatedSignIn
        // instead of running now.
        Runnable signOkTask = new Runnable() {

            @Override
            public void run() {
                enableLeaderboardButton();
                mGpsWrapper.openLeaderboard(base, base.getString(R.string.gps_leaderboard_1), RC_UNUSED,
                        null, true);
            }
                };

        if (mGpsWrapper.isSignedIn()) {
            signOkTask.run();
        } else {
            mGpsWrapper.beginUserInitiatedSignIn(signOkTask, null);
        }
    }

    public void info(View v) {
        DialogUtil.showNormalInfoDialog(this, R.string.info_content, -1, -1).show();
    }

    public void facebook(View v) {
    }

    public void mail(View v) {
        MiscUtil.mailFeedback(this, 
                AppConfig.getFeedbackMailAddress(this),
                ApplicationMetaInfo.getFeedbackTitle(getText(R.string.app_name).toString()),
                null);
    }

    public void onClickStoreDialog(View view) {
        if (mOffer != null) {
            mOffer.closeBubble();
        }
        SoundManager.playButtonSound(this);
        Intent intent = new Intent();
        intent.setClass(this, StoreWordActivityDialog.class);
        startActivityForResult(intent, SHOW_STORE_DIALOG);
    }

    /**
     * The playSound flag lets callers that already played the click sound skip it.
     */
    private void showFreeCoinsActivity(boolean playSound) {
        if (playSound) {
            SoundManager.playButtonSound(this);
        }
        Intent intent = new Intent();
        intent.setClass(this, FreeCoinsActivityDialog.class);
        startActivityForResult(intent, SHOW_FREE_COINS_DIALOG);
    }

    private void showOldFreeCoinsActivity(boolean playSound) {
        if (playSound) {
            SoundManager.playButtonSound(this);
        }
        Intent intent = new Intent();
        intent.setClass(this, OldFreeCoinsDialog.class);
        startActivityForResult(intent, SHOW_OLD_FREE_COINS_DIALOG);
    }

    /**
     * The ad lifecycler gets the first chance at the back press. Otherwise the exit dialog
     * decides, and the default back navigation happens only when the dialog runs the given
     * runnable.
     */
    @Override
    public void onBackPressed() {
        if (! AdsLifecycler.getInstance(this).handleOnBackPressed(this)) {
            MiscUtil.showExitDialogOrPromoExitDialog(this, new Runnable() {
                @Override
                public void run() {
                    // The qualified super call reaches the parent's onBackPressed from inside the
                    // anonymous Runnable. Calling this override instead would reopen the exit
                    // dialog.
                    MainActivityBase.super.onBackPressed();
                }
            });
        }
    }

    @Override
    protected boolean displayAd() {
        // Do not display ad for this activity.
        return  false;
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
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so purchase callbacks stop reaching a destroyed
        // activity.
        IapObservers.getInstance().unregisterIapObserver(this);
        super.onDestroy();
    }

    private void recycleImages() {
        DrawableUtil.recycle(mBigPic);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When today's award is granted, a dialog shows the GameProcessor.AWARD_EVERYDAY amount
        // formatted into the hint string.
        if (mGameProc.addAwardForEveryday(this)) {
            String awardContent =
                    String.format(getString(R.string.award_hint_day_logon), GameProcessor.AWARD_EVERYDAY);
            DialogUtil.showNormalInfoDialog(this, awardContent, R.string.award_coins_everyday, -1).show();
            if (ALog.D) {
                ALog.d(TAG, "award added for today");
            }
        } else {
            if (ALog.D) {
                ALog.d(TAG, "no award added for today");
            }
        }
        // Must precede submitScore below, which reads the mUnlockWordCounts value refreshed here.
        displayTitleGameStats();

        if (mGpsWrapper != null) {
            mGpsWrapper.onStart();
            mGpsWrapper.submitScore(getString(R.string.gps_leaderboard_1), mUnlockWordCounts, null);
        }

        if (! ApplicationMetaInfo.IsWhiteApp) {
            // The launch ad is tried only while the static flag says it has not been called yet.
            // Later starts show a normal ad instead.
            if (!InterstitialAdManager.mIsShowLaunchAdCalled) {
                InterstitialAdManager.tryToShowLaunchAd(this);
                InterstitialAdManager.touchNormalAd(this);
            } else {
                InterstitialAdManager.touchNormalAd(this);
                InterstitialAdManager.showNormalAd(this, InterstitialAdType.All, true, "MainActivityBase.onStart");
            }
        }

        // No bubble on the app's first launch. Later starts reuse one bubble instance created on
        // demand.
        if (! SettingsCommonUtil.isFirstLaunchForApp(this)) {
            if (! ApplicationMetaInfo.IsWhiteApp) {
                if (mOffer == null) {
                    mOffer = new PromoAppOfferBubble(this, "bubble_1st");
                }
                mOffer.showBubble(this, 1, true);
            }
        }
    }

    @Override
    protected void onStop() {
        // Mirrors onStart: stops the wrapper and closes any bubble it showed.
        super.onStop();
        if (mGpsWrapper != null) {
            mGpsWrapper.onStop();
        }
        if (mOffer != null) {
            mOffer.closeBubble();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mGpsWrapper != null) {
            // Every result, including the dialog request codes, is forwarded. The wrapper ignores
            // nothing here by request code, and the call happens only when the wrapper exists.
            mGpsWrapper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean handlePopupAdInSimpleBaseActivity() {
        // We don't want ad here.
        return false;
    }

    @Override
    public void updateAfterApplyPurchase() {
        // Purchase observers can be called off the UI thread, and views must be touched on it, so
        // the redraw is posted through runOnUiThread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                displayTitleGameStats();
            }
        });
    }

    @Override
    protected boolean useFacebook() {
        return true;
    }


    /**
     * Request codes for the dialog activities, each distinct so their results can be told apart.
     */
    public static final int SHOW_STORE_DIALOG = 1;
    public static final int SHOW_FREE_COINS_DIALOG = 2;
    public static final int SHOW_OPTION_DIALOG = 3;
    public static final int SHOW_OLD_FREE_COINS_DIALOG = 4;
}

/*
 * Runs the word-guessing screen: it loads one word, builds an input box for each letter or digit
 * of the answer plus two rows of candidate letter buttons, and moves letters between the two as
 * the user taps. Taps change Word.Letter states and the LetterEntity lists that mirror boxes and
 * buttons by index, and validateResult judges the answer once every box is filled. A right answer
 * unlocks the word and starts the guess-right panel; a wrong one flashes the boxes. Paid helpers
 * (hints, revealing a letter, removing wrong letters) change the same letter states, save them
 * through the game processor's word database and refresh the coin header. The screen is built in
 * two steps around LayoutAdjuster, and the same steps rebuild it in place when the user moves to
 * another word of the stage.
 */
package veldetec.icon.pop.quiz.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.view.PromoAppDialog;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.facebook.FacebookCommonUtilImpl;
import com.mimetra.facebook.FbPostCallback;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.iap.IapObservers;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.StringUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Picture;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.pojo.WordEmojiQz1;
import veldetec.icon.pop.quiz.common.util.Gtb5Config;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;
import veldetec.icon.pop.quiz.common.view.FreeCoinsActivityDialog;
import veldetec.icon.pop.quiz.common.view.HelperDialog;
import veldetec.icon.pop.quiz.common.view.HintsDialog;
import veldetec.icon.pop.quiz.common.view.OldFreeCoinsDialog;
import veldetec.icon.pop.quiz.common.view.ShowHintDialog;
import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;
import veldetec.icon.pop.quiz.common.view.UnlockLevelDialog;
import veldetec.icon.pop.quiz.common.view.model.GuessRightPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * The base activity for the word quiz page.
 */
public abstract class WordQuizActivityBase extends BaseActivity implements IapObservers.IapObserver {
    final static String TAG = "WordQuizActivityBase";

    //** keys used for save current status for the activity
    public static final String CORRECT_LETTERS = "correct_word_letters";

    /**
     * The codes which ask {@link WordQuizActivityBase} to do sub actions
     */
    public static final int SHOW_STORE_DIALOG = 1;
    /**
     * Request code used when showStoreDialog opens the free-coins activity dialog;
     * onActivityResult takes no action for this code.
     */
    public static final int SHOW_FACEBOOK_SHARE_DIALOG = 2;

    /**
     * The codes which represent current input letter component game's action result
     */
    public static final int GUESS_RIGHT = 1;
    public static final int GUESS_WRONG = 2;
    public static final int GUESS_NONE = 3;

    /** The candidate letter entities */
    protected ArrayList<LetterEntity> mCandEntities;

    /** The input letter entities */
    protected ArrayList<LetterEntity> mInputEntities;

    /**
     * Set by any candidate-letter tap and cleared for each new word; jumpToPreviousOrNextIcon
     * saves letter states before leaving a word only when this is true.
     */
    private boolean mClickCandLetter = false;
    /**
     * -1 means no project text color; only the movie quiz sets it, and then the header counter,
     * the coins button and the guess-right panel texts take this color.
     */
    private int mTextColor = -1;

    /** The button references of all {@link LetterEntity} */
    protected ArrayList<Button> mInputButtons;
    protected ArrayList<Button> mInputButtonsLine1;
    protected ArrayList<Button> mInputButtonsLine2;
    /**
     * One button per candidate letter, in the same order as mCandEntities, so a candidate index or
     * a letter's mCandPos picks both the entity and its button.
     */
    protected Button[] mCandButtons;
    protected Button mBtnCoins;
    protected Button mCategoryView;

    protected TextView mGuessOkTv;
    protected TextView mStarTv;

    protected ImageView mPicBorderImg;
    protected ImageView mZoomImage;
    protected ImageView mOneQuizImage;
    protected ImageView mPic1View;
    protected ImageView mPic2View;
    protected ImageView mPic3View;
    protected ImageView mPic4View;
    protected TextView mPicCopyRight;
    protected Button mHelperButton4Pics;
    protected Button mFbButton4Pics;

    @SuppressWarnings("unused")
    private Bitmap mQuizBitmap;

    private int mWordId;
    /**
     * 1-based position of the word inside its stage, shown in the header when the project asks for
     * position instead of the solved count.
     */
    private int mWordPositionInStage;

    /**
     * Null when no word was found for the requested id; then the activity hands over to the
     * guess-over screen and builds no views.
     */
    protected Word mCurrentWord;
    /**
     * Main-thread handler that schedules the delayed steps of the right-answer panel, the
     * wrong-answer flash and the zoom overlay removal.
     */
    protected Handler mHandler;

    /**
     * Zoom overlay; it is removed from mRootView after each zoom out and added back before the
     * next zoom in, so the reference must stay valid while detached.
     */
    ViewGroup mZoomView;
    ViewGroup mRootView;
    ViewGroup mQuizPicContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ALog.D) {
            ALog.i(TAG, "WordQuizActivityBase, onCreate()");
        }

        super.onCreate(savedInstanceState);
        // The layout id is chosen per project, so the ids looked up below must exist in whichever
        // layout is returned, except where a null check is made.
        setContentView(ProjectConstants.getWordQuizLayout(this));

        mHandler = new Handler();

        // Initialize the app meta info when not in quiz stage mode
        if (!ApplicationMetaInfo.isQuizStageMode(this)) {
            BaseApplication ba = (BaseApplication)this.getApplication();
            ApplicationMetaInfo.init(this, ba, ba.getAppMetaData());
        }

        // The word id defaults to -1 when the extra is missing and the stage position to 0; false
        // for refreshForAnotherWord means views are looked up fresh and containers start empty.
        mWordId = this.getIntent().getIntExtra("_id", -1);
        mWordPositionInStage = this.getIntent().getIntExtra("_icon_pos", 0);
        initUIForNewWord_1(mWordId, false);
        // No word for the id: the guess over screen was started instead, and no view was built.
        if (mCurrentWord == null) {
            return;
        }

        // adjust all children view's size for new screen size : padding, margin ...
        LayoutAdjuster.getInstance(this).adjustAll(this.getWindow().getDecorView());

        // must put the code below here since the size are adjusted before this code
        initUIForNewWord_2();

        // Register observer to observe the IAP result: modify coins
        IapObservers.getInstance().registerIapObserver(this);

        // Change UI for white app
        setupUIForWhiteApp();
    }

    /**
     * Loads the word for wordId and builds every view that depends on it, in an order later steps
     * rely on: initUiElements creates mCandButtons before initLetterEntities writes letters into
     * them, and the header views must be found before initTextStylesAndColors styles them. Only in
     * quiz stage mode is the word looked up; in any other mode mCurrentWord keeps whatever value
     * it had. With refreshForAnotherWord true the letter containers are emptied and refilled
     * instead of the fixed views being found again.
     */
    private void initUIForNewWord_1(int wordId, boolean refreshForAnotherWord) {
        // The current word and other related data
        if (ApplicationMetaInfo.isQuizStageMode(this)) {
            mWordId = wordId;
            // The chosen word id is stored in transient settings under current_selected_logo and
            // written synchronously with commit before the word is read.
            PreferencesUtil.getTransientSettings(this)
            .edit()
            .putInt("current_selected_logo", mWordId)
            .commit();
            mCurrentWord = mGameProc.getWordById(mWordId);

            if (ALog.F) {
                ALog.i(TAG, " the word is: " + mCurrentWord.mWord);
            }
        }

        if (mCurrentWord != null) {
            // clear flag : user clicks letter or not
            mClickCandLetter = false;

            initUiElements(refreshForAnotherWord);
            displayGameData(mGameProc.getGameData(), mCurrentWord);
            displayTitleGameStats();
            initLetterEntities(mCurrentWord, refreshForAnotherWord);
            initTextStylesAndColors();
            initTextFont();

            // the word has already been guessed right
            if (mCurrentWord.mGuess) {
                // A word that was already guessed is shown read-only: its answer boxes and both
                // rows of box buttons are disabled, so letters cannot be taken back.
                disableAllInputButtons();
            }

            refreshHint1Button();
            refreshHint2Button();
        } else {
            // The launching intent is reused with its extras to open the guess-over activity, and
            // this activity finishes before starting it.
            Intent intent = this.getIntent();
            intent.setClass(this, this.getActivityGetter().getGuessOverActivity());
            finish();
            startActivity(intent);
        }
    }

    /**
     * Both steps compute pixel sizes from LayoutAdjuster's scale and read margins the adjuster has
     * already set, so they run only after the window or the refilled containers were adjusted.
     */
    private void initUIForNewWord_2() {
        adjustInputBoxButtons();
        adjustInputLetterButtons();
    }

    /**
     * Set some special styles and colors
     */
    private void initTextStylesAndColors() {

        // Emoji quiz uses the no-shadow text style for the star counter and coins button; every
        // other project uses the normal button text style.
        if (AppConfig.isEmojiQuiz_1(this)) {
            mStarTv.setTextAppearance(this , R.style.normalButtonTextNoShadow);
            mBtnCoins.setTextAppearance(this , R.style.normalButtonTextNoShadow);
        } else {
            mStarTv.setTextAppearance(this , R.style.normalButtonText);
            mBtnCoins.setTextAppearance(this , R.style.normalButtonText);
        }

        // set some of text appearance color if has
        if (AppConfig.isMovieQuiz_1(this)) {
            this.mTextColor = this.getResources().getColor(R.color.brown_2);
        } else if (AppConfig.isEmojiQuiz_1(this)) {
            this.mStarTv.setTextColor(this.getResources().getColor(R.color.quiz_top_bar_text_color));
        }
        // Only the movie quiz sets mTextColor above, so this block runs only for it; the emoji
        // quiz branch recolors just the star counter.
        if (mTextColor != -1) {
            this.mStarTv.setTextColor(mTextColor);
            this.mBtnCoins.setTextColor(mTextColor);
            // also set the color for guess right panel
            if (ProjectConstants.hmGuessRightPanelInLettersPanel(this) || ProjectConstants.hmGuessRightPanelInWholeLettersPanel(this)) {
                TextView guessRightTv = (TextView) findViewById(R.id.tv_correct_guess_right);
                TextView awardCoinsTv = (TextView) findViewById(R.id.tv_award_coins_for_guess_right);
                Button toRate = (Button) findViewById(R.id.btn_to_rate);
                guessRightTv.setTextColor(this.mTextColor);
                awardCoinsTv.setTextColor(this.mTextColor);
                toRate.setTextColor(this.mTextColor);

                if (AppConfig.isEmojiQuiz_1(this)) {
                    ((TextView) findViewById(R.id.text_awesfont_forward)).setTextColor(this.mTextColor);
                    ((TextView) findViewById(R.id.text_continue)).setTextColor(this.mTextColor);
                } else {
                    Button toContinue = (Button) findViewById(R.id.btn_to_continue);
                    toContinue.setTextColor(this.mTextColor);
                }
            }
        }
    }

    /**
     * Loads the project's guess-right typeface from assets; nothing happens when the layout has no
     * guess-right text view or the project names no font.
     */
    private void initTextFont() {
        TextView tv = (TextView)findViewById(R.id.tv_correct_guess_right);
        String typeFace = ProjectConstants.getTypeFaceForGuessRight(this);
        if (tv != null && typeFace != null) {
            Typeface tf = Typeface.createFromAsset(this.getAssets(), typeFace);
            tv.setTypeface(tf);
        }
    }

    /**
     * Makes every answer box unclickable so a solved word cannot be edited.
     */
    private void disableAllInputButtons() {
        enableInputBoxButtons(false);

        Iterator<Button> iterator = this.mInputButtonsLine1.iterator();
        while (iterator.hasNext()) {
            Button btn = iterator.next();
            btn.setEnabled(false);
        }

        iterator = this.mInputButtonsLine2.iterator();
        while (iterator.hasNext()) {
            Button btn = iterator.next();
            btn.setEnabled(false);
        }
    }

    /**
     * When the project has hints and shows them inline, a hint 1 already paid for switches the
     * button to the used background; without hints the button is hidden if the layout has it. With
     * the hint dialog setting the background is left as it is.
     */
    private void refreshHint1Button() {
        Button btnHint1 = (Button)findViewById(R.id.show_hint_btn);
        if (ProjectConstants.hmHasHintsToHelpQuiz(this)) {
            if (!ProjectConstants.hmUseHintDialogToShowHint(this) && mCurrentWord.mHint1Use) {
                btnHint1.setBackgroundResource(R.drawable.btn_show_hint_used) ;
            }
        } else {
            if (btnHint1 != null)
            btnHint1.setVisibility(View.GONE);
        }
    }

    /**
     * The second hint button shows only when the project has hints and also shows this button;
     * otherwise it is hidden if the layout has it.
     */
    private void refreshHint2Button() {
        Button btnHint2 = (Button)findViewById(R.id.show_hint_btn_2);
        if (ProjectConstants.hmHasHintsToHelpQuiz(this) && ProjectConstants.hmShowHint2BtnInQuizPage(this)) {
            if (mCurrentWord.mHint2Use) {
                btnHint2.setBackgroundResource(R.drawable.btn_show_hint_used) ;
            }
        } else {
            if (btnHint2 != null)
            btnHint2.setVisibility(View.GONE);
        }
    }

    /**
     * Rows with fewer than 11 boxes get a fixed size of 45 by 48 scaled units; rows with 11 or
     * more keep the layout's size. Example: with a scale of 1.5 a 7-box row gets 68 by 72 pixels,
     * since 45 * 1.5 = 67.5 rounds to 68.
     */
    private void adjustInputBoxButtons() {
        if (mInputButtonsLine1.size() < 11) {
            Iterator<Button> iterator = mInputButtonsLine1.iterator();
            while (iterator.hasNext()) {
                Button btn = iterator.next();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
                lp.width = Math.round(45 * LayoutAdjuster.getInstance(this).getScale());
                lp.height = Math.round(48 * LayoutAdjuster.getInstance(this).getScale());
                btn.setLayoutParams(lp);
            }
        }
        if (mInputButtonsLine2.size() < 11) {
            Iterator<Button> iterator = this.mInputButtonsLine2.iterator();
            while (iterator.hasNext()) {
                Button btn = iterator.next();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
                lp.width = Math.round(45 * LayoutAdjuster.getInstance(this).getScale());
                lp.height = Math.round(48 * LayoutAdjuster.getInstance(this).getScale());
                btn.setLayoutParams(lp);
            }
        }
    }

    /**
     * Runs after LayoutAdjuster, so every margin it reads is already scaled for the screen.
     */
    private void adjustInputLetterButtons() {
        // Change leftMargin and button size according to candidate letter size.
        // The candidate letters are arranged in 2 lines; the 1st button of each line
        // gets a smaller leftMargin.
        // The layout is defined in widget_input_candidate_letter.xml
        float marginScale = 1.0f;
        // 0: default size, 1: smaller width for 16 letters, 2: smallest width for 24 letters
        int changeButtonSize = 0;

        int candidateLetterSize = mCurrentWord.getCandidateLetterSize(this, false);
        // Each candidate size constant picks a margin factor and a width mode; any other candidate
        // count keeps factor 1.0, which skips the margin loop, and the default width.
        if (candidateLetterSize == Word.CANDIDATE_LETTER_SIZE_SMALLEST) {
            marginScale = 2.4f;
        } else if (candidateLetterSize == Word.CANDIDATE_LETTER_SIZE_SMALL) {
            marginScale = 2.0f;
        } else if (candidateLetterSize == Word.CANDIDATE_LETTER_SIZE) {
            marginScale = 2.0f;
            changeButtonSize = 1;
        } else if (candidateLetterSize == Word.CANDIDATE_LETTER_SIZE_BIG) {
            marginScale = 0.3f;
            changeButtonSize = 2;
        }

        // scale leftMargin
        if (marginScale != 1.0f) {
            for (Button btn : this.mCandButtons) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
                lp.leftMargin = Math.round(lp.leftMargin * marginScale);
                btn.setLayoutParams(lp);
            }
        }

        // The second row starts at half the button count, the same integer split initUiElements
        // uses. Example: 13 buttons put 6 in row one, so index 6 is the first button of row two.
        int btnSize = mCandButtons.length;
        int firstBtnIn2ndRowIndex = btnSize/2;
        ViewGroup.MarginLayoutParams initLp = (ViewGroup.MarginLayoutParams)mCandButtons[0].getLayoutParams();
        // normalLeftMargin is read after the scaling loop and is therefore already scaled.
        // Example: a layout margin of 10 with factor 2.0 becomes 20, and the first button of each
        // row gets round(20 * 2.0 * 0.1) = 4.
        int normalLeftMargin = initLp.leftMargin;
        int mostLeftMargin = Math.round(normalLeftMargin * marginScale * 0.1f);
        initLp.leftMargin = mostLeftMargin;
        this.mCandButtons[0].setLayoutParams(initLp);
        // Both row-start buttons receive the same LayoutParams object, the one taken from button
        // 0, so size changes made to either later apply to both.
        this.mCandButtons[firstBtnIn2ndRowIndex].setLayoutParams(initLp);

        // The helper and Facebook buttons sit inside the letter rows and get the scaled normal
        // margin, not the reduced margin of the first buttons.
        if (ProjectConstants.hmIs4FbAndHelperButtonInInputCandPanel(this)) {
            // also adjust the view of FB/helper button
            this.mHelperButton4Pics = (Button)findViewById(R.id.btn_helper_button_b);
            ViewGroup.MarginLayoutParams helperLp = (ViewGroup.MarginLayoutParams)mHelperButton4Pics.getLayoutParams();
            helperLp.leftMargin = normalLeftMargin;
            this.mHelperButton4Pics.setLayoutParams(helperLp);

            this.mFbButton4Pics = (Button)findViewById(R.id.btn_facebook_button_b);
            ViewGroup.MarginLayoutParams fbLp = (ViewGroup.MarginLayoutParams)mFbButton4Pics.getLayoutParams();
            fbLp.leftMargin = normalLeftMargin;
            this.mFbButton4Pics.setLayoutParams(fbLp);
        }

        // enlarge or shrink button width and height
        for (Button btn : this.mCandButtons) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
            // Width is 42, 38 or 50 scaled units for modes 1, 2 and 0; height is 57 scaled units
            // in all three.
            if (changeButtonSize == 1) {
                lp.width = Math.round(42 * LayoutAdjuster.getInstance(this).getScale());
                lp.height = Math.round(57 * LayoutAdjuster.getInstance(this).getScale());
            } else if (changeButtonSize == 2) {
                lp.width = Math.round(38 * LayoutAdjuster.getInstance(this).getScale());
                lp.height = Math.round(57 * LayoutAdjuster.getInstance(this).getScale());
            } else {
                lp.width = Math.round(50 * LayoutAdjuster.getInstance(this).getScale());
                lp.height = Math.round(57 * LayoutAdjuster.getInstance(this).getScale());
            }
            btn.setLayoutParams(lp);
            btn.setTextAppearance(this, ProjectConstants.getCandInputButtonsTextStyle(this));
            if (AppConfig.isVeldeTec_2(this)) {
                btn.setShadowLayer(1.0F, 2.0F, 2.0F, Color.parseColor("#989898"));
            }

            // Text color order: the black-text setting first, then the brand and movie projects;
            // other projects keep the color from the text style applied just above.
            if (ProjectConstants.hmIsBlackColorForCandInputButtons(this)) {
                btn.setTextColor(Color.BLACK);
            } else if (AppConfig.isGuessTheBrand_4(this)) {
                btn.setTextColor(getResources().getColor(R.color.brown));
            } else if (AppConfig.isMovieQuiz_1(this)) {
                btn.setTextColor(getResources().getColor(R.color.brown_2));
            } else if (AppConfig.isGuessTheBrand_5(this)) {
                btn.setTextColor(getResources().getColor(Gtb5Config.textRes));
            }
        }
    }

    /**
     * Initialize components
     */
    @SuppressLint("InflateParams")
    protected void initUiElements(boolean refreshForAnotherWord) {
        // Views that stay across words are found only on the first build; a refresh reuses these
        // references and rebuilds only the letter and box containers.
        if (!refreshForAnotherWord) {
            mStarTv = (TextView) findViewById(R.id.unlock_word_text);
            mGuessOkTv = (TextView) findViewById(R.id.tv_good_work);
            mBtnCoins = (Button) findViewById(R.id.btn_coins_view);
            mZoomImage = (ImageView)findViewById(R.id.zoom_pic);
            mPicBorderImg = (ImageView)findViewById(R.id.pic_border);
            mOneQuizImage = (ImageView) findViewById(R.id.quiz_pic);
            mQuizPicContainer = (ViewGroup) findViewById(R.id.quic_pic_container);
            mCategoryView = (Button) findViewById(R.id.icon_category_rec_iv);
            mZoomView = (ViewGroup) findViewById(R.id.zoom_pic_container);
            mRootView = (ViewGroup) findViewById(R.id.root_view);
            if (ProjectConstants.hmIs4PicsGame(this)) {
                mPicCopyRight = (TextView) findViewById(R.id.zoom_pic_text);
            }
            if (ProjectConstants.hmIs4FbAndHelperButtonInInputCandPanel(this)) {
                this.mHelperButton4Pics = (Button)findViewById(R.id.btn_helper_button_b);
                this.mFbButton4Pics = (Button)findViewById(R.id.btn_facebook_button_b);
            }

            // set ask in twitter button
            View twitterAskBtn = findViewById(R.id.ask_in_twitter_button);
            if (twitterAskBtn != null) {
                if (ProjectConstants.hmUseTwitterToAsk(this)) {
                    twitterAskBtn.setVisibility(View.VISIBLE);
                } else {
                    twitterAskBtn.setVisibility(View.GONE);
                }
            }

            // set ask in whatever button
            View askWhateverBtn = findViewById(R.id.ask_in_whatever_button);
            if (askWhateverBtn != null) {
                if (ProjectConstants.hmUseAskWhatever(this)) {
                    askWhateverBtn.setVisibility(View.VISIBLE);
                } else {
                    askWhateverBtn.setVisibility(View.GONE);
                }
            }

            // The Facebook ask button is hidden on Android versions not later than Froyo.
            if (!ApplicationMetaInfo.isAndroidLaterThanFroyo(this)) {
                View fbAskBtn = findViewById(R.id.fb_button);
                if (fbAskBtn != null) {
                    fbAskBtn.setVisibility(View.GONE);
                }
            }
        }

        // The letter containers are made visible again because the small guess-right flow hides
        // them after a word is solved.
        findViewById(R.id.letters_container).setVisibility(View.VISIBLE);
        findViewById(R.id.letters_first_row_container).setVisibility(View.VISIBLE);
        findViewById(R.id.letters_second_row_container).setVisibility(View.VISIBLE);

        if (ProjectConstants.hmGuessRightPanelInWholeLettersPanel(this)) {
            findViewById(R.id.input_box_container).setVisibility(View.VISIBLE);
        }

        // initialize candidate letter buttons
        int candidateLetterSize = mCurrentWord.getCandidateLetterSize(this, false);
        // One button per candidate letter; adjustInputLetterButtons and
        // getIndexOfClickedCandButton rely on this array order.
        this.mCandButtons = new Button[candidateLetterSize];
        LayoutInflater li = LayoutInflater.from(this);
        ViewGroup inputCandidateLetter1stLine = (ViewGroup) findViewById(R.id.letters_first_row_container);
        ViewGroup inputCandidateLetter2ndLine = (ViewGroup) findViewById(R.id.letters_second_row_container);
        // On refresh the previous word's buttons and helper views are removed, so the rows hold
        // only this word's letters.
        if (refreshForAnotherWord) {
            inputCandidateLetter1stLine.removeAllViews();
            inputCandidateLetter2ndLine.removeAllViews();
        }

        ViewGroup inputBoxFrame;
        Button inputBoxBtn;
        ViewGroup currentInputLine;
        View inputHelper ;
        for (int jj = 0; jj < candidateLetterSize; jj++) {
            inputBoxFrame = (ViewGroup) li.inflate(R.layout.widget_input_candidate_letter, null);
            // Integer halving splits the rows: 12 candidates give 6 and 6, 13 give 6 and 7.
            if (jj < candidateLetterSize / 2) {
                currentInputLine = inputCandidateLetter1stLine;
            } else {
                currentInputLine = inputCandidateLetter2ndLine;
            }
            currentInputLine.addView(inputBoxFrame);

            inputBoxBtn = (Button) inputBoxFrame.findViewById(R.id.btn_input_letter);
            mCandButtons[jj] = inputBoxBtn;

            // Add the input helper for specify project
            if (ProjectConstants.hmIs4FbAndHelperButtonInInputCandPanel(this)) {
                // The helper button follows the last button of row one and the Facebook button
                // follows the last button of row two.
                if (jj == candidateLetterSize / 2 - 1) {
                    // the helper button
                    inputHelper = li.inflate(R.layout.widget_input_helper, null);
                	currentInputLine.addView(inputHelper);
                } else if (jj == candidateLetterSize - 1) {
                	// the FB button
                    inputHelper = li.inflate(R.layout.widget_input_fb, null);
                	currentInputLine.addView(inputHelper);
                }
            }
        }

        // Views inflated during a refresh are scaled here because onCreate's whole-window
        // adjustment ran only on the first build.
        if (refreshForAnotherWord) {
            LayoutAdjuster.getInstance(this).adjustAllExceptTheRootView(inputCandidateLetter1stLine);
            LayoutAdjuster.getInstance(this).adjustAllExceptTheRootView(inputCandidateLetter2ndLine);

            // Also adjust the quiz image view
            if (mQuizPicContainer != null && AppConfig.isEmojiQuiz_1(this)) {
                // only adjust image for emoji quiz
                LayoutAdjuster.getInstance(this).adjustAllExceptTheRootView(mQuizPicContainer);
            }
        }

    }

    /**
     * Display the header stats: word position or solved count, and coins.
     */
    @Override
    public void displayTitleGameStats() {
        GameData gd = mGameProc.getGameData();
        // The header shows either the word's position in the stage or the number of unlocked
        // words, depending on the project; the coin count is refreshed in both cases.
        if (ProjectConstants.showPositionInHeaderButNotSolvedCount(this)) {
            try {
                this.mStarTv.setText(String.valueOf(mWordPositionInStage));
            } catch (Exception e) {
                ALog.e(TAG, e.getMessage());
            }
        } else {
            this.mStarTv.setText(String.valueOf(gd.mUnlockWordsCount));
        }
        displayCoins(gd);
    }

    /**
     * Display data in view, such as category, quiz image or riddle text. Notice it will initial image to view.
     *
     * @param gd
     * @param word
     *            the current word to show to user
     */
    @SuppressLint("InflateParams")
    private void displayGameData(GameData gd, Word word) {
        // display the icon category text when necessary
        if (ProjectConstants.hmShowCategoryInQuizPage(this)) {
            // The category text is shown upper-cased; only the movie quiz changes its color.
            if (mCategoryView != null) {
                mCategoryView.setVisibility(View.VISIBLE);
                mCategoryView.setText(mCurrentWord.mCategory.toUpperCase());
                // color
                int color1 = -1;
                if (AppConfig.isMovieQuiz_1(this)) {
                    color1 = this.getResources().getColor(R.color.brown_2);
                }
                if (color1 != -1) {
                    mCategoryView.setTextColor(color1);
                }
            }
        } else {
            if (mCategoryView != null) {
                mCategoryView.setVisibility(View.GONE);
            }
        }

        //*** Set the quiz image logo or question hint
        if (ProjectConstants.hmIs4PicsGame(this)) {
            // Picture source by project: four pictures, a riddle text when the project has no quiz
            // image, a row of emoji images, or a single quiz image.
            this.display4Images();
        } else if (!ProjectConstants.hmHasImageToQuiz(this)) {
            // The riddle text scrolls inside its view and uses the segoepr.ttf font from assets.
            TextView tv = (TextView) findViewById(R.id.riddle_text_view);
            tv.setText(mCurrentWord.mQuest1);
            tv.setMovementMethod(new ScrollingMovementMethod());
            Typeface type = Typeface.createFromAsset(this.getAssets(), "segoepr.ttf");
            tv.setTypeface(type);
        } else if (AppConfig.isEmojiQuiz_1(this)) {
            // the emoji emotion group view
            mQuizPicContainer.removeAllViews();
            // Emoji words are cast to WordEmojiQz1 to get several image names; the container was
            // emptied first so a refresh does not keep the previous word's images.
            String[] imgs = ((WordEmojiQz1)mCurrentWord).getImageNames();

            LayoutInflater li = LayoutInflater.from(this);
            int emojiImgLayout = R.layout.widget_emoji_quiz_img;
            // Five or more images switch to the smaller item layout so they share the container.
            if (imgs.length >= 5) {
                // smaller layout for 5 or more images
                emojiImgLayout = R.layout.widget_emoji_quiz_img_small;
            }

            for (String img : imgs) {
                Bitmap bm = DrawableUtil.readBitMapForPerformance(this, img);
                this.mQuizBitmap = bm;

                ViewGroup imgViewContainer = (ViewGroup) li.inflate(emojiImgLayout, null);
                ImageView imgView = (ImageView)imgViewContainer.findViewById(R.id.quiz_pic);
                imgView.setImageBitmap(bm);
                mQuizPicContainer.addView(imgViewContainer);
            }
        } else {
            String imageName = mCurrentWord.getImageName();
            mQuizBitmap = DrawableUtil.readBitMapForPerformance(this, imageName);
            mOneQuizImage.setImageBitmap(mQuizBitmap);
        }
    }

    /**
     * Display data (coins)
     *
     * @param gd
     */
    private void displayCoins(GameData gd) {
        // Shown coins are awarded plus bought coins; white apps also copy the total into the
        // separate coins_text view when the layout has it.
        int coins = gd.mAwardedCoins + gd.mBuyCoins;
        this.mBtnCoins.setText(String.valueOf(coins));

        if (ApplicationMetaInfo.IsWhiteApp) {
            TextView tv = (TextView)this.findViewById(R.id.coins_text);
            if (tv != null) {
                tv.setText(String.valueOf(coins));
            }
        }
    }

    /**
     * Change the ui to 4 pics in 1
     */
    private void display4Images() {
        // Each of the four containers holds an ImageView with the same real_pic id, so the image
        // is found inside each container; the word must list at least four pictures.
        View pic_container_1 = findViewById(R.id.pic_container_1);
        mPic1View = (ImageView)pic_container_1.findViewById(R.id.real_pic);

        View pic_container_2 = findViewById(R.id.pic_container_2);
        mPic2View = (ImageView)pic_container_2.findViewById(R.id.real_pic);

        View pic_container_3 = findViewById(R.id.pic_container_3);
        mPic3View = (ImageView)pic_container_3.findViewById(R.id.real_pic);

        View pic_container_4 = findViewById(R.id.pic_container_4);
        mPic4View = (ImageView)pic_container_4.findViewById(R.id.real_pic);

        Picture pic1 = mCurrentWord.mListPics.get(0);
        Picture pic2 = mCurrentWord.mListPics.get(1);
        Picture pic3 = mCurrentWord.mListPics.get(2);
        Picture pic4 = mCurrentWord.mListPics.get(3);

        Bitmap bm = mGameProc.getBitmapFromAssetOrResource(this, pic1.getPicNameWithoutPostfix());
        mPic1View.setImageBitmap(bm);
        // The credit text is stored as a view tag so toggleZoom can show it under the zoomed
        // picture.
        mPic1View.setTag(R.id.copy_right_text_in_image, mGameProc.getCreditInfo(pic1));

        bm = mGameProc.getBitmapFromAssetOrResource(this, pic2.getPicNameWithoutPostfix());
        mPic2View.setImageBitmap(bm);
        mPic2View.setTag(R.id.copy_right_text_in_image, mGameProc.getCreditInfo(pic2));

        bm = mGameProc.getBitmapFromAssetOrResource(this, pic3.getPicNameWithoutPostfix());
        mPic3View.setImageBitmap(bm);
        mPic3View.setTag(R.id.copy_right_text_in_image, mGameProc.getCreditInfo(pic3));

        bm = mGameProc.getBitmapFromAssetOrResource(this, pic4.getPicNameWithoutPostfix());
        mPic4View.setImageBitmap(bm);
        mPic4View.setTag(R.id.copy_right_text_in_image, mGameProc.getCreditInfo(pic4));
    }

    /**
     * Convert the word letter to upper case letter.
     *
     * @param letts
     */
    private void convertWordLetterToUpperCase(ArrayList<Word.Letter> letts) {
        // Upper-casing the candidate letters lets onClickRemoveButton match them with plain equals
        // against upper-cased answer letters.
        for (Word.Letter letter : letts) {
            letter.mLetter = letter.mLetter.toUpperCase();
        }
    }

    /**
     * Init Word's input and candidate letter state with UI.
     *
     * @param word
     *            target word to quiz
     */
    private void initLetterEntities(Word word, boolean refreshForAnotherWord) {
        // Boxes are created first because restoring saved letters below writes into mInputEntities
        // by box position.
        initInputBoxes(word, refreshForAnotherWord);
        // Create all candidate entities
        ArrayList<Word.Letter> candLetts = word.getListCandLetters(this);

        convertWordLetterToUpperCase(candLetts);

        // Init all candidate entities
        mCandEntities = new ArrayList<LetterEntity>(candLetts.size());
        // Entity index i equals the candidate button index, keeping mCandEntities, mCandButtons
        // and the letter list aligned.
        for (int i = 0; i < candLetts.size(); i++) {
            Word.Letter l = candLetts.get(i);
            LetterEntity le = new LetterEntity();
            le.mLetter = candLetts.get(i);
            mCandEntities.add(le);

            // Map with input box entity for state: input or reveal
            updateCandButtonState(i, l);
            // Letters saved as user input or revealed with a box position are put back
            // into that box. isOnClick false keeps this restore from running validateResult.
            if ((l.mState == Word.Letter.STATE_INPUT || l.mState == Word.Letter.STATE_REVEAL)
                    && l.mInputPos != Word.Letter.POS_NOT_IN) {
                // mInputPos is a box index from the saved state and must be below the current
                // number of boxes.
                LetterEntity inputBoxLe = mInputEntities.get(l.mInputPos);
                inputBoxLe.mLetter = l;
                updateInputBoxState(l.mInputPos, l, false);
            }
        }
    }

    /**
     * Init input boxes for word's input letter.
     *
     * @param word
     *            target word for quiz
     */
    @SuppressLint("InflateParams")
    private void initInputBoxes(Word word, boolean refreshForAnotherWord) {
        // Each list element is one answer token; only letters and digits become boxes, so box k
        // matches the k-th letter or digit of the answer, the list validateResult compares
        // against.
        ArrayList<String> answerStrList = word.getAnswerStringAsList();
        mInputEntities = new ArrayList<LetterEntity>(answerStrList.size());

        ViewGroup inputboxContainer1 = (ViewGroup) findViewById(R.id.inputbox_container_1);
        ViewGroup inputboxContainer2 = (ViewGroup) findViewById(R.id.inputbox_container_2);
        if (refreshForAnotherWord) {
            inputboxContainer1.removeAllViews();
            inputboxContainer2.removeAllViews();
        }
        ViewGroup currentInputLine = inputboxContainer1;
        // The second box row is shown for two-row words; the "~" token decides which boxes land in
        // it.
        if (word.isTowRows()) {
            inputboxContainer2.setVisibility(View.VISIBLE);
        }

        LayoutInflater li = LayoutInflater.from(this);
        mInputButtons = new ArrayList<Button>();
        mInputButtonsLine1 = new ArrayList<Button>();
        mInputButtonsLine2 = new ArrayList<Button>();
        ArrayList<Button> tempInputLine = mInputButtonsLine1;

        char c;

        boolean isSpace;
        boolean isDigit;
        boolean isLetter;
        boolean isNewLine;
        boolean isConnectedTag;
        boolean isCommaTag;
        boolean isSingleQuoteTag;
        boolean isPeriod;
        boolean isAndTag;
        for (int i = 0; i < answerStrList.size(); i++) {
            String str = answerStrList.get(i);
            c = str.charAt(0);
            isSpace = Character.isWhitespace(c);
            isDigit = Character.isDigit(c);
            isLetter = Character.isLetter(c);
            isNewLine = str.equals("~");
            isConnectedTag = str.equals("-");
            isCommaTag = str.equals(",");
            isSingleQuoteTag = str.equals("\'");
            isPeriod = str.equals(".");
            isAndTag = str.equals("&");

            // The "~" token adds no view itself; all following tokens go into the second row and
            // into mInputButtonsLine2.
            if (isNewLine) {
                currentInputLine = inputboxContainer2;
                tempInputLine = mInputButtonsLine2;
            } else if (isSpace) {
                // A space becomes a three-space text spacer, not a box, so it never needs a
                // letter.
                TextView tv = new TextView(this);
                tv.setText("   ");
                currentInputLine.addView(tv);
            } else if (isConnectedTag) {
                TextView tv = new TextView(this);
                tv.setText(" -");
                tv.setTextColor(this.getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                currentInputLine.addView(tv);
            } else if (isCommaTag) {
                TextView tv = new TextView(this);
                tv.setText(",");
                tv.setTextColor(this.getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                currentInputLine.addView(tv);
            } else if (isSingleQuoteTag) {
                TextView tv = new TextView(this);
                tv.setText("\'");
                tv.setTextColor(this.getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                currentInputLine.addView(tv);
            } else if (isPeriod) {
                TextView tv = new TextView(this);
                tv.setText(".");
                tv.setTextColor(this.getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                currentInputLine.addView(tv);
            } else if (isAndTag) {
                TextView tv = new TextView(this);
                tv.setText("&");
                tv.setTextColor(this.getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                currentInputLine.addView(tv);
            } else if (isDigit || isLetter) {
                // Letters and digits get a box and an empty entity; the entity and button lists
                // grow together and share indexes. Tokens that match none of the cases add
                // nothing.
                ViewGroup inputBoxFrame = (ViewGroup) li.inflate(R.layout.widget_input_box, null);
                currentInputLine.addView(inputBoxFrame);
                Button inputBoxBtn = (Button) inputBoxFrame.findViewById(R.id.btn_input_box);
                mInputButtons.add(inputBoxBtn);
                tempInputLine.add(inputBoxBtn);
                LetterEntity le = new LetterEntity();
                le.mLetter = null;
                mInputEntities.add(le);
            }
        }

        // As in initUiElements, views built during a refresh are scaled here since the full-window
        // adjustment ran only in onCreate.
        if (refreshForAnotherWord) {
            LayoutAdjuster.getInstance(this).adjustAllExceptTheRootView(inputboxContainer1);
            LayoutAdjuster.getInstance(this).adjustAllExceptTheRootView(inputboxContainer2);

            // also adjust the quiz image view
            if (mQuizPicContainer != null && AppConfig.isEmojiQuiz_1(this)) {
                // only adjust image for emoji quiz
                LayoutAdjuster.getInstance(this).adjustAllExceptTheRootView(mQuizPicContainer);
            }
        }
    }

    /**
     * Enable or disable all input boxes for user's interaction.
     */
    private void enableInputBoxButtons(boolean enable) {
        for (int i = 0; i < mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);
            btn.setEnabled(enable);
        }
    }

    /**
     * Update all input letters of input boxes to correct state to indicate all answer letters has been got right.
     */
    private void updateInputBoxToCorrectState() {
        for (int i = 0; i < mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);
            setBoxButtonInputReveal(btn);
        }
    }

    /**
     * Update all input letters of input boxes to in correct state to indicate all answer letters has been filled but not all are
     * corrected.
     */
    private void updateInputBoxToInCorrectState() {
        // Used for the red phases of the wrong-answer flash.
        for (int i = 0; i < mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);
            setBoxButtonInputError(btn);
        }
    }

    /**
     * Update all input letters of input boxes to normal state.
     */
    private void updateInputBoxToNormalState() {
        for (int i = 0; i < mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);
            setBoxButtonInput(btn);
        }
    }

    /**
     * Update all input letters of input boxes back to reveal state where the letter has state of reveal.
     */
    private void updateInputBoxToNormalRevealState() {
        // Restores each box after the wrong-answer flash: revealed letters get the reveal look,
        // user letters the normal look, and empty boxes the empty box background.
        for (int i = 0; i < this.mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);

            LetterEntity le = mInputEntities.get(i);
            if (le.mLetter != null) {
                if (le.mLetter.mState == Word.Letter.STATE_REVEAL) {
                    setBoxButtonInputReveal(btn);
                } else {
                    setBoxButtonInput(btn);
                }
            } else {
                btn.setBackgroundResource(R.drawable.input_box);
            }
        }
    }

    /**
     * Update input boxe's states to normal style.
     *
     * @param btn
     *            target button of input box
     */
    private void setBoxButtonInput(Button btn) {
        // Projects in this list show box state through text color and keep their background; all
        // others swap the background drawable instead. Normal input text is white, black, brown or
        // a project color depending on the project.
        if (AppConfig.isGuessTheBrand_1(this) || AppConfig.isRiddle_1(this) || AppConfig.isRiddle_2(this)
                || AppConfig.isVeldeTec_2(this)
                || AppConfig.isGuessTheBrand_2(this) || AppConfig.is4Pics1Song_1(this) || AppConfig.isLogoQuizCar_2(this)
                || AppConfig.isShadowQuiz_1(this) || AppConfig.isVeldeTec_3(this) || AppConfig.isEmojiQuiz_1(this)) {
            btn.setTextColor(Color.WHITE);
        } else if (AppConfig.isGuessTheBrand_3(this) || AppConfig.isFootballLogoQuiz_3(this) || AppConfig.isVeldeTec_4(this)) {
            btn.setTextColor(Color.BLACK);
        } else if (AppConfig.isGuessTheBrand_4(this)) {
            btn.setTextColor(this.getResources().getColor(R.color.brown));
        } else if (AppConfig.isMovieQuiz_1(this)) {
            btn.setTextColor(this.getResources().getColor(R.color.brown_2));
        } else if (AppConfig.isGuessTheBrand_5(this)) {
            btn.setTextColor(this.getResources().getColor(Gtb5Config.textRes));
        } else {
            btn.setBackgroundResource(R.drawable.input_box_fill);
        }
    }

    /**
     * Update input boxe's states to error style.
     *
     * @param btn
     *            target button of input box
     */
    private void setBoxButtonInputError(Button btn) {
        // Error shows as red text for the listed projects, otherwise as the error background.
        if (AppConfig.isGuessTheBrand_1(this) || AppConfig.isRiddle_1(this) || AppConfig.isRiddle_2(this)
                || AppConfig.isVeldeTec_2(this)
                || AppConfig.isGuessTheBrand_2(this) || AppConfig.is4Pics1Song_1(this) || AppConfig.isLogoQuizCar_2(this)
                || AppConfig.isShadowQuiz_1(this) || AppConfig.isGuessTheBrand_3(this) || AppConfig.isGuessTheBrand_4(this)
                || AppConfig.isGuessTheBrand_5(this) || AppConfig.isVeldeTec_3(this) || AppConfig.isVeldeTec_4(this)
                || AppConfig.isFootballLogoQuiz_3(this) || AppConfig.isMovieQuiz_1(this) || AppConfig.isEmojiQuiz_1(this)) {
            btn.setTextColor(Color.RED);
        } else {
            btn.setBackgroundResource(R.drawable.input_box_error);
        }
        return;
    }

    /**
     * Update input boxe's states to reveal style.
     *
     * @param btn
     *            target button of input box
     */
    private void setBoxButtonInputReveal(Button btn) {
        // Reveal shows as green text for the listed projects, otherwise as the reveal background.
        if (AppConfig.isGuessTheBrand_1(this) || AppConfig.isRiddle_1(this) || AppConfig.isRiddle_2(this)
                || AppConfig.isVeldeTec_2(this)
                || AppConfig.isGuessTheBrand_2(this) || AppConfig.is4Pics1Song_1(this) || AppConfig.isLogoQuizCar_2(this)
                || AppConfig.isShadowQuiz_1(this) || AppConfig.isGuessTheBrand_3(this) || AppConfig.isGuessTheBrand_4(this)
                || AppConfig.isGuessTheBrand_5(this) || AppConfig.isVeldeTec_3(this) || AppConfig.isVeldeTec_4(this)
                || AppConfig.isFootballLogoQuiz_3(this) || AppConfig.isMovieQuiz_1(this) || AppConfig.isEmojiQuiz_1(this)) {
            btn.setTextColor(Color.GREEN);
        } else {
            btn.setBackgroundResource(R.drawable.input_box_reveal);
        }
        return;
    }

    /**
     * OnClick process handler for candidate letter button until the input boxes are fulfill.
     *
     * @param view
     *            candidate letter in the container which is about to fill in the input box
     */
    public void onClickCandLetter(View view) {
        SoundManager.playTypeSound(this);

        // flag there's user action for input
        this.mClickCandLetter = true;

        int i;
        boolean isInputFull = true;

        // Finds the first empty box; i stays at that index, or at the box count when every box is
        // full.
        for (i = 0; i < mInputEntities.size(); i++) {
            LetterEntity en2Input = mInputEntities.get(i);
            Word.Letter ltr = en2Input.mLetter;
            if (ltr == null) {
                isInputFull = false;
                break;
            }
        }

        // only when there's an empty input box
        if (!isInputFull) {
            // The tapped letter is bound to box i, its button is hidden and the box filled, and
            // the fill runs validateResult; when every box is full the tap only plays the sound
            // and sets the flag.
            int idx = getIndexOfClickedCandButton(view);
            LetterEntity candLe = mCandEntities.get(idx);
            Word.Letter l = candLe.mLetter;

            l.mState = Word.Letter.STATE_INPUT;
            l.mInputPos = i;

            updateCandButtonState(idx, l);
            updateInputBoxState(i, l, true);
        }
    }

    /**
     * Update Input boxes corresponding UI with according to target word letter state by input index.
     *
     * @param inputIndex
     *            input box's index for Input entities.
     * @param ltr
     *            target word letter
     */
    private void updateInputBoxState(int inputIndex, Word.Letter ltr, boolean isOnClick) {
        // POS_NOT_IN means the letter has no box, and nothing is updated. Input and reveal put the
        // letter in the box; candidate and remove empty it. Only clicks (isOnClick) run
        // validateResult, so restoring saved states never starts the win or wrong flow.
        if (inputIndex != Word.Letter.POS_NOT_IN) {
            LetterEntity le = mInputEntities.get(inputIndex);
            Button inpBox = mInputButtons.get(inputIndex);

            if (ltr.mState == Word.Letter.STATE_INPUT) {
                inpBox.setText(ltr.mLetter);
                setBoxButtonInput(inpBox);
                le.mLetter = ltr;

                if (isOnClick) {
                    validateResult();
                }
            } else if (ltr.mState == Word.Letter.STATE_REMOVE || ltr.mState == Word.Letter.STATE_CANDIDATE) {
                inpBox.setText("");

                // The listed projects mark state only by text color, so an emptied box keeps its
                // background; the rest return to the empty box drawable.
                if (AppConfig.isGuessTheBrand_1(this) || AppConfig.isRiddle_1(this) || AppConfig.isRiddle_2(this)
                        || AppConfig.isVeldeTec_2(this)
                        || AppConfig.isGuessTheBrand_2(this) || AppConfig.is4Pics1Song_1(this)
                        || AppConfig.isLogoQuizCar_2(this) || AppConfig.isShadowQuiz_1(this)
                        || AppConfig.isGuessTheBrand_3(this) || AppConfig.isGuessTheBrand_4(this)
                        || AppConfig.isGuessTheBrand_5(this) || AppConfig.isVeldeTec_3(this) || AppConfig.isVeldeTec_4(this)
                        || AppConfig.isFootballLogoQuiz_3(this) || AppConfig.isMovieQuiz_1(this) || AppConfig.isEmojiQuiz_1(this)) {
                    // do nothing
                } else {
                    inpBox.setBackgroundResource(R.drawable.input_box);
                }
                le.mLetter = null;
            } else if (ltr.mState == Word.Letter.STATE_REVEAL) {
                inpBox.setText(ltr.mLetter);
                setBoxButtonInputReveal(inpBox);
                le.mLetter = ltr;

                if (isOnClick) {
                    validateResult();
                }
            }
        }
    }

    /**
     * Update candidate letter's position state.
     *
     * @param candEntityIndex
     * @param ltr
     */
    private void updateCandButtonState(int candEntityIndex, Word.Letter ltr) {
        // Free letters show their button with the letter; input, reveal and remove hide it with
        // INVISIBLE, which keeps its space so the row does not shift.
        LetterEntity le = mCandEntities.get(candEntityIndex);
        Button inpBox = mCandButtons[candEntityIndex];

        if (ltr.mState == Word.Letter.STATE_CANDIDATE) {
            inpBox.setBackgroundResource(R.drawable.letter_background);
            inpBox.setText(ltr.mLetter);
            inpBox.setVisibility(View.VISIBLE);

            le.mLetter = ltr;
        } else if (ltr.mState == Word.Letter.STATE_REMOVE || ltr.mState == Word.Letter.STATE_INPUT
                || ltr.mState == Word.Letter.STATE_REVEAL) {
            inpBox.setVisibility(View.INVISIBLE);
            le.mLetter = ltr;
        }
    }

    /**
     * Traverse over all candidate letter's button, get the button's index according to view.
     *
     * @param view
     * @return
     */
    private int getIndexOfClickedCandButton(View view) {
        int index;
        // Returns mCandButtons.length when the view is not a candidate button.
        for (index = 0; index < this.mCandButtons.length; index++) {
            if (view == this.mCandButtons[index]) {
                break;
            }
        }
        return index;
    }

    /**
     * traverse all input box's button, get the button's index accord to passed in view.
     *
     * @param view
     * @return
     */
    private int getIndexOfClickedInputBoxButton(View view) {
        int index;
        // Returns the box count when the view is not an input box.
        for (index = 0; index < mInputButtons.size(); index++) {
            if (view == mInputButtons.get(index)) {
                break;
            }
        }
        return index;
    }

    /**
     * Valid the all user input result for Input boxes. Will update input boxes when differ from correct case
     */
    private void validateResult() {
        // All boxes filled and equal to the answer means solved; all filled with any difference
        // means wrong; any empty box means nothing happens.
        boolean correct = true;
        int emptyInput = 0;

        // This list holds only letters and digits, so index i lines up with box i.
        ArrayList<String> answerStrList = mCurrentWord.getAnswerStringAsListOnlyDigitAndNumber();

        for (int i = 0; i < mInputEntities.size(); i++) {
            LetterEntity le = mInputEntities.get(i);
            Word.Letter ltr = le.mLetter;

            if (ltr != null) {
                // Comparison ignores case, so the upper-cased candidates match a lower-case
                // answer.
                if (!ltr.mLetter.equalsIgnoreCase(answerStrList.get(i))) {
                    correct = false;
                }
            } else {
                emptyInput++;
                // The loop stops at the first empty box, since one empty box is enough to skip
                // judging.
                break;
            }
        }

        if (emptyInput <= 0) {
            if (correct) {
                // Handle the corrected states
                this.enableInputBoxButtons(false);

                // Unlock the word
                mGameProc.unlockWordQuiz(mCurrentWord);
                // Letter states are saved after the unlock, so a solved word reopens with its
                // letters in place.
                saveLetterStatesAndPosistions();

                // Check whether a new stage is unlocked
                if (ApplicationMetaInfo.isQuizStageMode(this)) {
                    // unlockStage is given the unlocked word count; a result above 0 and below the
                    // stage count shows the level dialog with number unlockStage + 1 and adds the
                    // level award. Example: with 5 stages a result of 2 shows level 3 and awards
                    // coins, while 0 or 5 shows nothing.
                    int unlockStage = Stage.unlockStage(this, mGameProc.mWordDb.getUnlockWordCount());
                    int stageCount = mGameProc.getStageCount();

                    // When unlocked one stage
                    if (unlockStage > 0 && unlockStage < stageCount) {
                        new UnlockLevelDialog(this, (unlockStage + 1), GameProcessor.AWARD_UNLOCK_LEVEL).show();
                        mGameProc.addAwardCoins(GameProcessor.AWARD_UNLOCK_LEVEL);
                    }
                }

                SoundManager.playCorrectAnswerSound(this);
                if (ProjectConstants.hmShowCompleteImageWhenGuessRight(this)) {
                    boolean showCompleteImage = true;
                    // Some projects have a state indicating if the word has a complete image
                	if (ProjectConstants.hmHasStateIndicatingIfHasCompleteImage(this)) {
                		// Projects with this flag show the complete image only when the word says
                		// it has one.
                		showCompleteImage = this.mCurrentWord.mHasFullImg;
                	}
                	if (showCompleteImage) {
	                	Bitmap pic = DrawableUtil.readBitMapForPerformance(this, mCurrentWord.getImageCompleteName());
	                    this.mOneQuizImage.setImageBitmap(pic);
                	}
                }

                // Small-panel projects animate the panel inside the letters area; the others open
                // GuessRightPanel after 500 ms and refresh the coin count at 1200 ms, after the
                // panel is up.
                if (ProjectConstants.hmGuessRightPanelInLettersPanel(this) || ProjectConstants.hmGuessRightPanelInWholeLettersPanel(this)) {
                    // show the guess right in the same container with candidate letters.
                    handleGuessRightSmallPanelPart1();
                } else {
                    // show guess right panel after one 1/2 second, so user can view new pic
                    Runnable showRightPanelJob = new Runnable() {
                        @Override
                        public void run() {
                            showGuessRightPanel();
                        }
                    };
                    mHandler.postDelayed(showRightPanelJob, 500);

                    Runnable showAwardedCoinsJob = new Runnable() {
                        @Override
                        public void run() {
                            displayCoins(mGameProc.getGameData());
                        }
                    };
                    mHandler.postDelayed(showAwardedCoinsJob, 1200);
                }
            } else {
                SoundManager.playWrongAnswerSound(this);
                Runnable normal = new Runnable() {
                    @Override
                    public void run() {
                        updateInputBoxToNormalState();

                    }
                };
                Runnable error = new Runnable() {
                    @Override
                    public void run() {
                        updateInputBoxToInCorrectState();
                    }
                };
                Runnable normalReveal = new Runnable() {
                    @Override
                    public void run() {
                        updateInputBoxToNormalRevealState();
                    }
                };

                // Wrong-answer timing: boxes turn red at once, normal at 250 ms, red again at 500
                // ms, back to their real look at 750 ms, and clickable again at 900 ms; boxes stay
                // disabled during the flash so taps cannot change letters mid-sequence.
                this.enableInputBoxButtons(false);
                updateInputBoxToInCorrectState();
                mHandler.postDelayed(normal, 250);
                mHandler.postDelayed(error, 250 * 2);
                mHandler.postDelayed(normalReveal, 250 * 3);

                Runnable showResultJob = new Runnable() {
                    @Override
                    public void run() {
                        enableInputBoxButtons(true);
                    }
                };
                mHandler.postDelayed(showResultJob, 250 * 3 + 150);
            }
        }
    }

    /**
     * Here will handle the showing of part1 of the mini small panel of guess right (only shown in candidate letter panel)
     */
    private void handleGuessRightSmallPanelPart1() {
        // The letters container slides down first; when that animation ends part 2 switches to the
        // guess-right panel and the finished animation is cleared from the container.
        final View letterPanel = findViewById(R.id.letters_container);

        Animation animFadein = AnimationUtils.loadAnimation(this, R.anim.move_down_1);
        animFadein.setAnimationListener(new BaseAnimationListener() {
           @Override
           public void onAnimationEnd(Animation animation) {
               handleGuessRightSmallPanelPart2();
               letterPanel.clearAnimation();
           }
        });
        letterPanel.startAnimation(animFadein);
    }

    /**
     * Handling the remain following the part one (see above).
     * First hide the letters or input box panel,
     * then show the small guess right panel,
     * finally add zoom in animations for the answer, the coins panel and the buttons.
     */
    private void handleGuessRightSmallPanelPart2() {
        TextView tvAnswer = (TextView) findViewById(R.id.tv_answer_in_right_panel);

        View panelToHide;
        // The whole-panel variant hides the input boxes and writes the clean answer with spaces
        // into the panel; the other variant hides the candidate letters.
        if (ProjectConstants.hmGuessRightPanelInWholeLettersPanel(this)) {
            panelToHide = findViewById(R.id.input_box_container);
            tvAnswer.setText(mCurrentWord.getCleanWordWithSpace());
        } else {
            panelToHide = findViewById(R.id.letters_container);
        }
        panelToHide.setVisibility(View.INVISIBLE);

        final View youwinCoins = findViewById(R.id.panel_youwin_coins);
        final Button btn2Rate = (Button) findViewById(R.id.btn_to_rate);
        final Button btn2Share = (Button) findViewById(R.id.btn_to_tell_friend); // maybe null under some projects
        final View btn2Continue = findViewById(R.id.btn_to_continue);
        // Every item starts hidden and is made visible by its own zoom-in listener when its
        // animation ends; in white apps the rate button stays GONE.
        youwinCoins.setVisibility(View.INVISIBLE);
        if (ApplicationMetaInfo.IsWhiteApp) {
            btn2Rate.setVisibility(View.GONE);
        } else {
            btn2Rate.setVisibility(View.INVISIBLE);
        }
        btn2Continue.setVisibility(View.INVISIBLE);
        if (btn2Share != null) {
            btn2Share.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.guess_right_small_panel).setVisibility(View.VISIBLE);

        // Add customized style to the button
        if (AppConfig.isGuessTheBrand_5(this)) {
            btn2Rate.setTextColor(getResources().getColor(Gtb5Config.textRes));
            ((Button) btn2Continue).setTextColor(getResources().getColor(Gtb5Config.textRes));

            // Rate and continue use the fontawesome-webfont.ttf asset, so their text is drawn as
            // icon glyphs.
            Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/fontawesome-webfont.ttf");
            btn2Rate.setTypeface(font);
            ((Button) btn2Continue).setTypeface(font);

            if (btn2Share != null) {
                btn2Share.setTextAppearance(this, Gtb5Config.candInputButtonsTextStyle);
                btn2Share.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            }
        } else if (AppConfig.isEmojiQuiz_1(this)) {
            Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/fontawesome-webfont.ttf");
            ((TextView) findViewById(R.id.text_awesfont_forward)).setTypeface(font);
        }

        Animation zoomIn1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        Animation zoomIn2 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        Animation zoomIn3 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        zoomIn1.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                youwinCoins.setVisibility(View.VISIBLE);
            }
         });
        zoomIn2.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (ApplicationMetaInfo.IsWhiteApp) {
                    btn2Rate.setVisibility(View.GONE);
                } else {
                    btn2Rate.setVisibility(View.VISIBLE);
                }
            }
         });
        zoomIn3.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                btn2Continue.setVisibility(View.VISIBLE);
            }
         });

        Animation zoomIn4 = null;
        Animation zoomIn5 = null;
        if (btn2Share != null) {
            zoomIn4 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            zoomIn4.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    btn2Share.setVisibility(View.VISIBLE);
                }
             });
        }
        if (tvAnswer != null) {
            zoomIn5 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            zoomIn5.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    tvAnswer.setVisibility(View.VISIBLE);
                }
             });
        }

        // Timing: answer and coins start at once, share at 100 ms, rate at 200 ms unless the app
        // is a white app, continue at 400 ms, and all animations are cleared at 900 ms.
        if (tvAnswer != null) {
            tvAnswer.startAnimation(zoomIn5);
        }
        youwinCoins.startAnimation(zoomIn1);

        if (btn2Share != null) {
            final Animation zoomIn4temp = zoomIn4;
            Runnable n1 = new Runnable() {
                @Override
                public void run() {
                    btn2Share.startAnimation(zoomIn4temp);
                }
            };
            mHandler.postDelayed(n1, 100);
        }

        Runnable n2 = new Runnable() {
            @Override
            public void run() {
                if (!ApplicationMetaInfo.IsWhiteApp) {
                    btn2Rate.startAnimation(zoomIn2);
                }
            }
        };
        mHandler.postDelayed(n2, 200);

        Runnable n3 = new Runnable() {
            @Override
            public void run() {
                btn2Continue.startAnimation(zoomIn3);
            }
        };
        mHandler.postDelayed(n3, 400);

        // now it's done, clear all animations
        Runnable n4 = new Runnable() {
            @Override
            public void run() {
                youwinCoins.clearAnimation();
                if (!ApplicationMetaInfo.IsWhiteApp) {
                btn2Rate.clearAnimation();
                }
                btn2Continue.clearAnimation();
                if (btn2Share != null)
                    btn2Share.clearAnimation();
                if (tvAnswer != null)
                    tvAnswer.clearAnimation();
            }
        };
        mHandler.postDelayed(n4, 900);
    }

    /**
     * Simple Dialog to tell a friend text or image
     *
     * @param view
     *            button tell friend in the guess right panel
     */
    public void onClickTellAFriend(View view) {
        // Shares the play_this_fun_app title with the game processor's short app description as
        // plain text.
        SoundManager.playButtonSound(this);

        IntentUtil.simpleShareText(this, getString(R.string.play_this_fun_app), mGameProc.getAppShortDescForShare());
    }

    private void changeInputBoxToAnswerStyle() {
        Iterator<Button> iterator = mInputButtons.iterator();
        while (iterator.hasNext()) {
            Button btn = iterator.next();
            btn.setBackgroundResource(R.drawable.rect_white);
            btn.setTextColor(Color.BLACK);
        }
    }

    /**
     * display guess right dialog
     */
    private void showGuessRightPanel() {
        // The helper and Facebook buttons are made unclickable and the ad area gets a gray
        // background before the full guess-right panel opens.
        disableHelperAndFbButtons();

        RelativeLayout ad = (RelativeLayout)findViewById(R.id.adsBottom);
        if (ad != null) {
            ad.setBackgroundResource(R.color.gray_backgound);
        }

        GuessRightPanel rightView = new GuessRightPanel(this, mGameProc, mCurrentWord);
        rightView.show();
    }

    /**
     * DISABLE the helper button and fb button, used for Guess Right Panel only
     */
    private void disableHelperAndFbButtons() {
        // Only projects with these buttons in the letter panel have them, and both references must
        // be set before either is changed.
        if (ProjectConstants.hmIs4FbAndHelperButtonInInputCandPanel(this)) {
	    	if (this.mHelperButton4Pics != null && this.mFbButton4Pics != null) {
	    		this.mHelperButton4Pics.setClickable(false);
	    		this.mFbButton4Pics.setClickable(false);
	    	}
	    }
    }

    private void fetchEmoOkImg() {
    }


    /**
     * Rate the app.
     *
     * @param view
     *            the rate button in the guess right panel
     */
    public void onClickRateButton(View view) {
        SoundManager.playButtonSound(this);
        mGameProc.doRateAction(this, true);
    }

    /**
     * Performs left out or right in animation for change question.
     *
     * @param previous
     *            indicates jump to previous icon
     */
    private void showAnimationForQuizPanel(boolean previous) {
        // Next plays right-to-left and previous plays left-to-right on the main layout.
        View v = findViewById(R.id.mainLayout);
        Animation animFadein = AnimationUtils.loadAnimation(this, previous ? R.anim.left_to_right : R.anim.right_to_left);
        v.startAnimation(animFadein);
    }

    /**
     * Jump to previous or next icon.
     */
    private void jumpToPreviousOrNextIcon(boolean previousIcon, boolean onlyGetUnlockWord) {
        // Save previous word's state
        if (this.mClickCandLetter) {
            saveLetterStatesAndPosistions();
        }

        // Searches only the current word's stage; when nothing is found, onlyGetUnlockWord true
        // ends the screen and returns to the list, while false only shows that this is the only
        // word.
        Word nextWord = mGameProc.getPreviousOrNextWordToQuizInSameStage(previousIcon, mCurrentWord.mId, mCurrentWord.mStage,
                onlyGetUnlockWord);
        if (nextWord == null) {
            if (onlyGetUnlockWord) {
                Toast.makeText(this, R.string.no_word_in_this_stage, Toast.LENGTH_LONG).show();
                finishAndBackToIconListActivity();
            } else {
                Toast.makeText(this, R.string.only_this_word_in_this_stage, Toast.LENGTH_LONG).show();
            }
        } else {
            // The guess-right views are hidden so the new word starts with the letter panels;
            // initUiElements makes the letter containers visible again.
            if (ProjectConstants.hmGuessRightPanelInLettersPanel(this) || ProjectConstants.hmGuessRightPanelInWholeLettersPanel(this)) {
                findViewById(R.id.guess_right_small_panel).setVisibility(View.INVISIBLE);
                findViewById(R.id.panel_youwin_coins).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_to_rate).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_to_continue).setVisibility(View.INVISIBLE);
                View tellFriend = findViewById(R.id.btn_to_tell_friend);
                if (tellFriend != null) {
                    tellFriend.setVisibility(View.INVISIBLE);
                }
            } else {
                // hide guess right panel and clear its animation
                ViewGroup v = (ViewGroup) findViewById(R.id.guess_right_container);
                v.clearAnimation();
                v.setVisibility(View.GONE);
            }

            // mWordIndexInStage is 0-based, so the header shows index 0 as position 1.
            mWordPositionInStage = nextWord.mWordIndexInStage + 1;  // the index(serial) In Stage which maybe different to the Actual ID
            // The same two build steps as onCreate, with refresh true, so containers are cleared
            // and the new views scaled in place.
            initUIForNewWord_1(nextWord.mId, true);
            initUIForNewWord_2();
            showAnimationForQuizPanel(previousIcon);

            // Interstitial Ad may be showed here for a new picture
            workOnInterstitialAd();
        }
    }

    /**
     * The click event handle for: jump to previous icon
     */
    public void onClickJumpPreviousButton(View view) {
        SoundManager.playButtonSound(this);
        jumpToPreviousOrNextIcon(true, false);
    }

    /**
     * The click event handle for: jump to next icon
     */
    public void onClickJumpNextButton(View view) {
        SoundManager.playButtonSound(this);
        jumpToPreviousOrNextIcon(false, false);
    }

    public void onClickContinueButton(View view) {
        SoundManager.playButtonSound(this);
        // Continue is handled only in quiz stage mode; in any other mode the activity finishes and
        // the call throws IllegalStateException.
        if (!ApplicationMetaInfo.isQuizStageMode(this)) {
            this.finish();
            throw new IllegalStateException("There's no GuessRightActivity now, so handle it!");
        } else {

            if (ProjectConstants.hmClickContinueToNextWord(this)) {
                // Go to the next word which is not guessed yet.
                jumpToPreviousOrNextIcon(false, true);
            } else {
                finishAndBackToIconListActivity();
            }

        }
    }

    private void finishAndBackToIconListActivity() {
        Intent intent = this.getIntent();
        // Returns result code 1 with the launching intent to the caller before finishing.
        this.setResult(1, intent);
        this.finish();
    }

    /**
     * Remove the clicked letter button add return to the candidate letters for user select.
     *
     * @param view
     */
    public void onClickInputBox(View view) {
        SoundManager.playTypeSound(this);
        // Finds the tapped box; a tap on an empty box or a revealed letter changes nothing.
        int clickInputIndex = getIndexOfClickedInputBoxButton(view);

        LetterEntity le = mInputEntities.get(clickInputIndex);
        Word.Letter ltr = le.mLetter;

        // Only letters the user placed (STATE_INPUT) can be taken back; revealed letters stay fixed.
        if (ltr != null && ltr.mState != Word.Letter.STATE_REVEAL && ltr.mState == Word.Letter.STATE_INPUT) {
            // The letter returns to its own candidate button at mCandPos; validateResult runs but
            // sees the now empty box and stops.
            le.mLetter = null;

            ltr.mState = Word.Letter.STATE_CANDIDATE;
            updateInputBoxState(clickInputIndex, ltr, true);
            updateCandButtonState(ltr.mCandPos, ltr);
        }
    }

    /**
     * Toggle zoom view when click the zoom button
     *
     * @param view
     *            clicked toggle button
     */
    public void onClickZoom(View view) {
        toggleZoom(view, false);
    }

    /**
     * Toggle zoom view when click the image button of quiz
     *
     * @param view
     *            clicked toggle button
     */
    public void onClickPicImage(View view) {
        toggleZoom(view, true);
    }

    /**
     * Show or hide zoom view.
     *
     * @param showZoomIn
     *            when true, it will show zoom picture view; and it will hide it when false
     */
    private void toggleZoom(View view, boolean showZoomIn) {
        // Zoom out clears the image and hides the overlay when the animation ends; removal from
        // mRootView is posted so it runs after the animation callback has returned.
        if (!showZoomIn) {
            // zoom out
            Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mZoomImage.setImageDrawable(null);
                    mZoomView.setVisibility(View.INVISIBLE);
                    mZoomView.setVisibility(View.GONE);
                    mZoomView.clearAnimation();

                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mRootView.removeView(mZoomView);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });

            mZoomView.startAnimation(anim1);
        } else {
            // zoom in
            if (mRootView.findViewById(R.id.zoom_pic_container) == null) {
                // The overlay is reinserted at the ad banner's index minus one, which keeps it
                // below the banner in drawing order.
                View banner = findViewById(R.id.adsBottom);
                int index = mRootView.indexOfChild(banner);
                mRootView.addView(mZoomView, index - 1);
            }

            if (ProjectConstants.hmIs4PicsGame(this)) {
                    // In the four-picture game the tapped view must be one of the picture
                    // ImageViews, whose tag carries the credit text set in display4Images.
                    ImageView imageView = (ImageView)view;
                    mZoomImage.setImageDrawable(imageView.getDrawable());
                    mPicCopyRight.setText((String)imageView.getTag(R.id.copy_right_text_in_image));
            } else {
                mZoomImage.setImageDrawable(this.mOneQuizImage.getDrawable());
            }

            Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mZoomView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });

            mZoomView.setVisibility(View.VISIBLE);
            mZoomView.startAnimation(anim1);
        }
    }

    /**
     * Show the helper dialog when click on the helper button in the bottom of help buttons' panel
     *
     * @param view
     */
    public void onClickHelperButton(View view) {
        SoundManager.playButtonSound(this);
        // The dialog's click action opens the store without the button sound; cancelling or
        // dismissing the dialog both check the rate-app award.
        HelperDialog hd = new HelperDialog(this, mGameProc, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showStoreDialog(false);
            }
        });
        hd.show();
        hd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                awardRateAppIfNotYet();
            }
        });
        hd.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                awardRateAppIfNotYet();
            }
        });
    }

    public void onClickShowHint1Button(View view) {
        SoundManager.playButtonSound(this);
        // Hint 1 flow: with the hint dialog setting the dialog takes over; otherwise an already
        // paid hint is shown free, an affordable one asks for confirmation, and with too few coins
        // a promo app or the store opens.
        if (ProjectConstants.hmUseHintDialogToShowHint(this)) {
            HintsDialog hintsDialog = new HintsDialog(this, mGameProc, mCurrentWord);
            hintsDialog.show();
        } else {
            if (mCurrentWord.mHint1Use) {
                showHint1(view);
            } else if (mGameProc.isEnoughCoinsToShowHint()) {
                String str = getText(R.string.ask_show_hint).toString();
                String str1 = String.format(str, GameProcessor.COINS_TO_SHOW_HINT);
                Dialog d =
                    DialogUtil.showNormalConfirmDialog(this, null, str1, getText(R.string.ask_show_hint_title).toString(),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // After confirmation the hint is shown, COINS_TO_SHOW_HINT is taken,
                            // the used flag is set and stored for this word id, and the header and
                            // button are refreshed.
                            showHint1(view);
                            mGameProc.mGdDb.reduceCoins(GameProcessor.COINS_TO_SHOW_HINT);
                            mCurrentWord.mHint1Use = true;
                            mGameProc.mWordDb.markWordHint1Showed(mCurrentWord.mId, mCurrentWord.mHint1Use);
                            displayTitleGameStats();
                            refreshHint1Button();
                        }
                    }, null);
                d.show();
            } else {
                // If not enough coins, show house ad or store
                BaseApplication app = (BaseApplication)this.getApplication();
                // The "popup_1st" promo is shown when one is available; null means there is none
                // to show, so the store opens instead.
                PromoApp promoApp = PromoAppLoader.getPlanPromoAppData(app, "popup_1st", true,
                        AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(this), PromoApp.CheckInterstitial.Dont_Care);
                if (promoApp == null) {
                    this.showStoreDialog(false);
                } else {
                    final PromoAppDialog pad = new PromoAppDialog(3, this, promoApp, false, null);
                    pad.getWindow().getAttributes().windowAnimations = R.style.LeftInDialogAnimation;

                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pad.show();
                        }
                    });
                }
            }
        }
    }

    private void showHint1(View view) {
        ShowHintDialog dialog = new ShowHintDialog(this, mCurrentWord.mHint1);
        dialog.show();
    }

    public void onClickShowHint2Button(View view) {
        SoundManager.playButtonSound(this);
        // Same pay-once flow as hint 1, without the hint dialog option.
        if (mCurrentWord.mHint2Use) {
            showHint2(view);
        } else if (mGameProc.isEnoughCoinsToShowHint()) {
            String str = getText(R.string.ask_show_hint).toString();
            String str1 = String.format(str, GameProcessor.COINS_TO_SHOW_HINT);
            Dialog d =
                DialogUtil.showNormalConfirmDialog(this, null, str1, getText(R.string.ask_show_hint_title).toString(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showHint2(view);
                        mGameProc.mGdDb.reduceCoins(GameProcessor.COINS_TO_SHOW_HINT);
                        mCurrentWord.mHint2Use = true;
                        mGameProc.mWordDb.markWordHint2Showed(mCurrentWord.mId, mCurrentWord.mHint2Use);

                        displayTitleGameStats();
                        refreshHint2Button();
                    }
                }, null);
            d.show();
        } else {
            // If not enough coins, show house ad or store
            BaseApplication app = (BaseApplication)this.getApplication();
            PromoApp promoApp = PromoAppLoader.getPlanPromoAppData(app, "popup_1st", true,
                    AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(this), PromoApp.CheckInterstitial.Dont_Care);
            if (promoApp == null) {
                this.showStoreDialog(false);
            } else {
                final PromoAppDialog pad = new PromoAppDialog(3, this, promoApp, false, null);
                pad.getWindow().getAttributes().windowAnimations = R.style.LeftInDialogAnimation;

                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pad.show();
                    }
                });
            }
        }
    }

    private void showHint2(View view) {
        ShowHintDialog dialog = new ShowHintDialog(this, mCurrentWord.mHint2);
        dialog.show();
    }

    /**
     * Reveal a letter in the input letter boxes if the user has available coins.
     *
     * @param view
     *            clicked button
     */
    public void onClickRevealLetterButton(View view) {
        SoundManager.playButtonSound(this);
        // Coins are only checked here; they are taken in onClickRevealButton and only after a
        // letter was revealed.
        if (mGameProc.isEnoughCoinsToReveal()) {
            String str = getText(R.string.ask_reveal_letters).toString();
            String str1 = String.format(str, GameProcessor.COINS_TO_REVEAL);
            Dialog d =
                DialogUtil.showNormalConfirmDialog(this, null, str1, getText(R.string.ask_reveal_letters_title).toString(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onClickRevealButton(view);
                    }
                }, null);
            d.show();
        } else {
            // If not enough coins, show house ad or store
            BaseApplication app = (BaseApplication)this.getApplication();
            PromoApp promoApp = PromoAppLoader.getPlanPromoAppData(app, "popup_1st", true,
                    AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(this), PromoApp.CheckInterstitial.Dont_Care);
            if (promoApp == null) {
                this.showStoreDialog(false);
            } else {
                final PromoAppDialog pad = new PromoAppDialog(3, this, promoApp, false, null);
                pad.getWindow().getAttributes().windowAnimations = R.style.LeftInDialogAnimation;

                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pad.show();
                    }
                });
            }
        }
    }

    public void onClickRevealButton(View view) {
        // -1 means every box already holds its correct letter, and no coins are spent.
        int idxOfInputBoxToReveal = getInputIndexForReveal();
        if (idxOfInputBoxToReveal == -1) {
            Toast.makeText(this, "There's no letters you need to reveal.", Toast.LENGTH_LONG).show();
        } else {
            LetterEntity le = mInputEntities.get(idxOfInputBoxToReveal);
            Word.Letter tmpLtr = le.mLetter;
            // If the chosen box holds a user letter, that letter goes back to the candidates and
            // loses its box position.
            if (tmpLtr != null && tmpLtr.mState == Word.Letter.STATE_INPUT) {
                tmpLtr.mInputPos = Word.Letter.POS_NOT_IN;
                tmpLtr.mState = Word.Letter.STATE_CANDIDATE;
                updateCandButtonState(tmpLtr.mCandPos, tmpLtr);
            }

            ArrayList<String> answerLetterStrings = mCurrentWord.getAnswerStringAsListOnlyDigitAndNumber();
            String correctStringToReveal = answerLetterStrings.get(idxOfInputBoxToReveal);

            // Find binded candidate letter entity
            ArrayList<Integer> validStateCandLetterIndexes = new ArrayList<Integer>();
            // Usable letters are free or placed elsewhere by the user and equal the needed letter
            // ignoring case; revealed and removed letters are skipped.
            for (int i = 0; i < mCandEntities.size(); i++) {
                LetterEntity candEntity = mCandEntities.get(i);
                Word.Letter ltr = candEntity.mLetter;
                if (ltr.mState == Word.Letter.STATE_CANDIDATE) {
                    if (correctStringToReveal.equalsIgnoreCase(ltr.mLetter)) {
                        validStateCandLetterIndexes.add(i);
                    }
                } else if (ltr.mState == Word.Letter.STATE_INPUT) {
                    if (correctStringToReveal.equalsIgnoreCase(ltr.mLetter)) {
                        validStateCandLetterIndexes.add(i);
                    }
                }
            }

         // Map correct letter from input To candidate
            Random r = new Random();
            int tmp;
            // An empty list means no usable letter matched; the exception is rethrown as
            // IllegalStateException with the word and list size in the message.
            try {
                tmp = r.nextInt(validStateCandLetterIndexes.size());
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException("Catched IllegalArguementException and word is " + mCurrentWord.mWord
                        + ", clean_word "
                        + mCurrentWord.getAnswerStringAsListOnlyDigitAndNumber() + ", validStateCandLetterIndexes.size "
                        + validStateCandLetterIndexes.size());
            }

            int indexOfCandLetterToReveal = validStateCandLetterIndexes.get(tmp);
            Word.Letter ltr = mCandEntities.get(indexOfCandLetterToReveal).mLetter;
            if (ltr.mState == Word.Letter.STATE_CANDIDATE) {
                ltr.mState = Word.Letter.STATE_REVEAL;
                ltr.mInputPos = idxOfInputBoxToReveal;
                // Each updateInputBoxState call in this method runs validateResult, so revealing
                // the last missing letter can finish the word.
                updateInputBoxState(idxOfInputBoxToReveal, ltr, true);
                updateCandButtonState(ltr.mCandPos, ltr);
            } else if (ltr.mState == Word.Letter.STATE_INPUT) {
                // A letter taken from another box is first set to candidate so its old box is
                // cleared, then revealed into the target box. Example: the answer needs A in box 2
                // and the user placed A in box 0; box 0 empties and box 2 shows the revealed A.
                ltr.mState = Word.Letter.STATE_CANDIDATE;
                updateInputBoxState(ltr.mInputPos, ltr, true);
                ltr.mState = Word.Letter.STATE_REVEAL;
                ltr.mInputPos = idxOfInputBoxToReveal;
                updateInputBoxState(idxOfInputBoxToReveal, ltr, true);
                updateCandButtonState(ltr.mCandPos, ltr);
            }

            // States are saved, coins consumed and the header refreshed only after a reveal
            // happened.
            saveLetterStatesAndPosistions();
            mGameProc.consumeRevealCoins();
            displayTitleGameStats();
        }
    }

    /**
     * Remove a letter from the candidate letters if has enough coins available.
     *
     * @param view
     *            clicked button
     */
    public void onClickRemoveLetterButton(View view) {
        SoundManager.playButtonSound(this);
        // Same confirm-or-promo flow as reveal; coins are taken in onClickRemoveButton only when
        // something was removed.
        if (mGameProc.isEnoughCoinsToRemove()) {
            String str = getText(R.string.ask_remove_letters).toString();
            String str1 = String.format(str, GameProcessor.COINS_TO_REMOVE);
            Dialog d =
                DialogUtil.showNormalConfirmDialog(this, null, str1, getText(R.string.ask_remove_letters_title).toString(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onClickRemoveButton(view);
                    }
                }, null);
            d.show();
        } else {
            // If not enough coins, show house ad or store
            BaseApplication app = (BaseApplication) this.getApplication();
            PromoApp promoApp = PromoAppLoader.getPlanPromoAppData(app, "popup_1st", true,
                    AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(this), PromoApp.CheckInterstitial.Dont_Care);
            if (promoApp == null) {
                this.showStoreDialog(false);
            } else {
                final PromoAppDialog pad = new PromoAppDialog(3, this, promoApp, false, null);
                pad.getWindow().getAttributes().windowAnimations = R.style.LeftInDialogAnimation;

                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pad.show();
                    }
                });
            }
        }
    }

    /**
     * Removes wrong candidate letters in two rounds. It counts as the first round while no
     * candidate is in STATE_REMOVE yet. The first round removes half of the removable letters, using
     * integer division, or the single letter if only one is left. Any later round removes all that
     * remain. Example: 12 candidates, a 5-letter answer and nothing revealed leave 7 removable
     * letters, so the first round removes 3 and the next round removes the other 4.
     */
    public void onClickRemoveButton(View view) {
        // The first time, remove half of the incorrect candidate letters (or the only one);
        // later, remove all the remaining incorrect ones
        boolean firstTimeRemove = true;

        // Find out which letters to keep
        ArrayList<String> cloneAnswerLettersStrings = new ArrayList<String>(mCurrentWord.getAnswerStringAsListOnlyDigitAndNumber());
        int answerLetterCount = cloneAnswerLettersStrings.size();

        // Upper-cased to match the candidate letters, which initLetterEntities upper-cased.
        cloneAnswerLettersStrings = StringUtil.convertToUpperCase(cloneAnswerLettersStrings);

        int i;
        // Each revealed letter strikes one matching occurrence from the answer list, so its answer
        // letter is not kept a second time.
        for (i = 0; i < mCandEntities.size(); i++) {
            LetterEntity candEntity = mCandEntities.get(i);
            Word.Letter ltr = candEntity.mLetter;
            if (ltr.mState == Word.Letter.STATE_REVEAL) {
                String target = ltr.mLetter.toUpperCase();
                if (cloneAnswerLettersStrings.contains(target)) {
                    cloneAnswerLettersStrings.remove(target);
                }
            }
        }

        ArrayList<Integer> indexesToRetain = new ArrayList<Integer>();
        for (i = 0; i < mCandEntities.size(); i++) {
            LetterEntity candEntity = mCandEntities.get(i);
            Word.Letter ltr = candEntity.mLetter;
            if (ltr.mState == Word.Letter.STATE_CANDIDATE || ltr.mState == Word.Letter.STATE_INPUT) {
                // Each remaining answer letter keeps one free or user-placed candidate, and
                // removing it from the list limits a repeated letter to as many candidates as the
                // answer holds. Example: answer BOOK keeps one B, two O and one K.
                if (cloneAnswerLettersStrings.contains(ltr.mLetter)) {
                    if (indexesToRetain.size() < answerLetterCount) {
                        indexesToRetain.add(i);
                        cloneAnswerLettersStrings.remove(ltr.mLetter);
                    }
                }
            } else if (ltr.mState == Word.Letter.STATE_REMOVE) {
                // A letter in STATE_REMOVE proves an earlier removal, so this call is not the first
                // round.
                firstTimeRemove = false;
            }
        }

        // Find out the index of letters to remove
        ArrayList<Integer> indexesToRemove = new ArrayList<Integer>();
        // Every other letter that is still free or user-placed is removable; the bound is the
        // candidate size, the same count used to create mCandEntities.
        for (i = 0; i < mCurrentWord.getCandidateLetterSize(this, false); i++) {
            LetterEntity candEntity = mCandEntities.get(i);
            Word.Letter ltr = candEntity.mLetter;
            if (!indexesToRetain.contains(i) && ltr.mState != Word.Letter.STATE_REMOVE
                    && ltr.mState != Word.Letter.STATE_REVEAL) {
                indexesToRemove.add(i);
            }
        }
        int count2Remove = indexesToRemove.size();
        if (count2Remove == 0) {
            Toast.makeText(this, "There's no more incorrect letters to remove.", Toast.LENGTH_LONG).show();
        } else {
            int foundLetter2RemoveCount = indexesToRemove.size();

            // A first round with more than one removable letter takes half, rounded down: 3
            // removable give 1, 2 give 1, and a single one is removed alone.
            if (firstTimeRemove) {
                if (count2Remove != 1) {
                    count2Remove = indexesToRemove.size() / 2;
                }
            }

            ArrayList<Integer> realIndexesToRemove = new ArrayList<Integer>();

            Random r = new Random();
            int tmp;
            // Random picks from the removable indexes, skipping ones already chosen, until the
            // count is reached; the count never exceeds the list size, so the loop ends.
            while (realIndexesToRemove.size() < count2Remove) {
                tmp = r.nextInt(foundLetter2RemoveCount);

                if (!realIndexesToRemove.contains(indexesToRemove.get(tmp))) {
                    realIndexesToRemove.add(indexesToRemove.get(tmp));
                }
            }

            for (i = 0; i < realIndexesToRemove.size(); i++) {
                int idx2Remove = realIndexesToRemove.get(i);
                Word.Letter ltr = mCandEntities.get(idx2Remove).mLetter;
                // A free candidate only hides its button; a user-placed letter also has its box
                // cleared, using the old position before it is reset.
                if (ltr.mState == Word.Letter.STATE_CANDIDATE) {
                    ltr.mState = Word.Letter.STATE_REMOVE;
                    ltr.mInputPos = Word.Letter.POS_NOT_IN;
                    updateCandButtonState(idx2Remove, ltr);
                } else {
                    ltr.mState = Word.Letter.STATE_REMOVE;
                    updateInputBoxState(ltr.mInputPos, ltr, true);
                    ltr.mInputPos = Word.Letter.POS_NOT_IN;
                }
            }
            saveLetterStatesAndPosistions();
            mGameProc.consumeRemoveCoins();
            displayTitleGameStats();
        }
    }

    /**
     * Picks the box to reveal: an empty box first, otherwise a random box holding a wrong letter,
     * or -1 when every box is right.
     */
    private int getInputIndexForReveal() {
        int idx;
        ArrayList<Integer> emptyEntitiesIndex = new ArrayList<Integer>();
        for (int i = 0; i < mInputEntities.size(); i++) {
            LetterEntity le = mInputEntities.get(i);
            if (le.mLetter == null) {
                emptyEntitiesIndex.add(i);
            }
        }

        idx = -1;
        int size = emptyEntitiesIndex.size();
        if (size > 1) {
            Random r = new Random();
            int tmp;
            // tmp 0 is rejected, so with more than one empty box the first empty one in the list
            // is never chosen. Example: empty boxes 1, 4 and 6 give box 4 or 6.
            do {
                tmp = r.nextInt(size);
            } while (tmp == 0);
            idx = emptyEntitiesIndex.get(tmp);
        } else if (size == 1) {
            // only one empty input box
            idx = emptyEntitiesIndex.get(0);
        } else {
            // Find out wrong inputed letters
            ArrayList<String> answerLetters = mCurrentWord.getAnswerStringAsListOnlyDigitAndNumber();
            answerLetters = StringUtil.convertToUpperCase(answerLetters);

            ArrayList<Integer> wrongEntitiesIndex = new ArrayList<Integer>();
            // No box is empty in this branch, so every entity has a letter to compare.
            for (int i = 0; i < mInputEntities.size(); i++) {
                String correctLetterStr = answerLetters.get(i);
                LetterEntity le = mInputEntities.get(i);
                Word.Letter ltr = le.mLetter;
                String entityLetterStr = ltr.mLetter;
                if (!correctLetterStr.equalsIgnoreCase(entityLetterStr)) {
                    wrongEntitiesIndex.add(i);
                }
            }

            int wrongCount = wrongEntitiesIndex.size();
            if (wrongCount > 1) {
                Random r = new Random();
                int tmp = r.nextInt(wrongCount);
                idx = wrongEntitiesIndex.get(tmp);
            } else if (wrongCount == 1) {
                idx = wrongEntitiesIndex.get(0);
            }
        }

        return idx;
    }

    /**
     * Show store dialog by new intent when there's not enough coins.
     *
     * @param view
     *            save as onclick handler
     */
    public void showStoreDialog(View view) {
       showStoreDialog(true);
    }

    /**
     * Non-white apps open the store with the SHOW_STORE_DIALOG request code; white apps open a
     * free-coins dialog, either the activity dialog reusing the launching intent or the older one
     * with request code 4.
     */
    private void showStoreDialog(boolean playSound) {
        if (playSound) {
            SoundManager.playButtonSound(this);
        }

        if (!ApplicationMetaInfo.IsWhiteApp) {
            Intent intent = this.getIntent();
            intent.setClass(this, StoreWordActivityDialog.class);
            startActivityForResult(intent, WordQuizActivityBase.SHOW_STORE_DIALOG);
        } else {
            if (ProjectConstants.hmShowFreeCoinsDialogAsActivity(this)) {
                Intent intent = this.getIntent();
                intent.setClass(this, FreeCoinsActivityDialog.class);
                this.startActivityForResult(intent, WordQuizActivityBase.SHOW_FACEBOOK_SHARE_DIALOG);

                if (ALog.D) {
                    ALog.i(TAG, "Open Free Coins Activity Dialog");
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(this, OldFreeCoinsDialog.class);
                this.startActivityForResult(intent, 4);
            }
        }
    }

    /**
     * The method used to try to award rate app if its not awarded yes, should call in onActivityResult for SHOW_STORE_DIALOG.
     */
    private void awardRateAppIfNotYet() {
        // The award is given once: rate awards enabled, the app marked as rated and the award flag
        // not yet set; the flag is set before coins are added. The header is refreshed whenever
        // rate awards are enabled.
        if (ApplicationMetaInfo.isAwardRateEnable()) {
            if (SettingsCommonUtil.isAppRated(this.getApplicationContext())
                    && !SettingsCommonUtil.isAwardedRateApp(getApplicationContext())) {
                SettingsCommonUtil.setAwardedRateApp(this, true);

                // The total in the dialog is the balance read before the award plus
                // AWARD_RATE_APP_COUNT.
                int originalCoins = mGameProc.getGameData().getAvailableCoins();
                mGameProc.awardRateApp();

                Dialog dialog = DialogUtil.showNormalInfoDialog(this,
                        "You have been awarded 160 coins for rating the app. Thank you! \n\n"
                                + "Now you have " + (originalCoins + GameProcessor.AWARD_RATE_APP_COUNT) + " coins (originally " + originalCoins + " coins).",
                        R.string.award_free_coins, R.string.close);
                dialog.show();
            }
            displayTitleGameStats();
        }
    }

    public void onClickFacebookBtn(View view) {
        SoundManager.playButtonSound(this);

        // Handle Android API low issue
        if (!FacebookCommonUtilImpl.getInstance(this).isApiLevelOk()) {
            // On too low an API level only an info dialog is shown and no share starts.
            DialogUtil.showNormalInfoDialog(this, this.getString(R.string.android_api_low_not_match_facebook), -1, -1).show();
        } else {
           // The post title is the project's ask title followed by the game processor's help text
           // for this word; the post also carries the store link and the word's help image URL.
           final String askTitle = ProjectConstants.getFacebookAskTitle(this, mCurrentWord) + mGameProc.getHelpQuizStringForFacebook(mCurrentWord);
           final String askDesc = "Download and play the game with me! It's REALLY FUN!!!";

            FacebookCommonUtilImpl.getInstance(this).showFacebookShareDialog(this, new FbPostCallback() {
                @Override
                public void beforePost() {

                }
                @Override
                public void onPostSuccess(Sharer.Result result) {

                }
                @Override
                public void onPostCancel() {

                }
                // Only errors reach the user, as a toast with the error message; success and
                // cancel do nothing.
                @Override
                public void onPostError(FacebookException error) {
                    Toast.makeText(WordQuizActivityBase.this,
                            getString(R.string.info_fb_ask_post_result_error) + error.getLocalizedMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }, "WordQuizActivityBase facebook share", askTitle, askDesc, GameProcessor.getAppInStoreUrl(this, GameProcessor.AppUrlType.AskInFB),
                    mGameProc.getImgUrl(this.mCurrentWord.getHelpImageName()));
        }
    }

    public void onClickAskInTwitterBtn(View view) {
        // Ask in twitter using the web intent
        SoundManager.playButtonSound(this);
        mGameProc.askInTwitterUsingWebIntent(this, mCurrentWord);
    }

    public void onClickAskFriendsBtn(View view) {
        SoundManager.playButtonSound(this);

        // The ask text is the play_app_with_me template filled with the app title and the store
        // link for asking in other apps.
        String strAskContent = getText(R.string.play_app_with_me).toString();
        strAskContent = String.format(strAskContent, getText(R.string.app_title_agg).toString(),
                GameProcessor.getAppInStoreUrl(this, GameProcessor.AppUrlType.AskInOthers));

        String strAskTitle = ProjectConstants.getFacebookAskTitle(this, mCurrentWord);
        String imageName = mCurrentWord.getImageName();
        boolean imgFromAsset = false;

        // Emoji quiz shares a thumbnail from the emoji_tn asset folder; other projects share the
        // word's image name with imgFromAsset false.
        if (AppConfig.isEmojiQuiz_1(this)) {
            imageName = "emoji_tn/" + mCurrentWord.getThumbnailImageName();
            imgFromAsset = true;
        }

        IntentUtil.askFriendInShareIntent(this, strAskTitle,
                strAskTitle + " " + strAskContent,
                getText(R.string.ask_intent_title).toString(), imageName,
                imgFromAsset);
    }

    /**
     * Save all word's letter state according to whether were revealed or removed.
     */
    private void saveLetterStatesAndPosistions() {
        // Nothing is saved unless the game processor and a word exist, as when onCreate handed
        // over to the guess-over screen.
        if (mGameProc != null && mCurrentWord != null) {
            mGameProc.mWordDb.saveLetterStatesAndPosistions(mCurrentWord);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The award check runs before the header is redrawn, so coins changed while other screens
        // were on top appear each time this screen starts.
        checkIfAwardFacebookOrTwitter();
        displayTitleGameStats();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Letter states are saved every time the screen stops, which keeps progress when the user
        // leaves without solving.
        saveLetterStatesAndPosistions();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void recycleAllImages() {
        DrawableUtil.recycle(this.mOneQuizImage);
        DrawableUtil.recycle(this.mPicBorderImg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the store request code triggers the rate-app award check; other codes are ignored.
        switch (requestCode) {
            case SHOW_STORE_DIALOG:
                awardRateAppIfNotYet();
                break;

            default:
        }
    }

    /**
     * Layout click handler that behaves like the back key.
     */
    public void cancel(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The ad lifecycler gets the back press first; if it does not take it, back is ignored
        // while the guess-right container is visible.
        if (!AdsLifecycler.getInstance(this).handleOnBackPressed(this)) {
            ViewGroup fl = (ViewGroup)this.findViewById(R.id.guess_right_container);
            if (fl == null || fl.getVisibility() != View.VISIBLE) {
                SoundManager.playButtonSound(this);
                this.finish();
                WordQuizActivityBase.super.onBackPressed();
            }
        }
    }

    /**
     * Empty body with no super call, so nothing is written to the bundle; letter progress is kept
     * through saveLetterStatesAndPosistions instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Letter states: 1 candidate, 2 input by user, 3 revealed, 4 removed.
     */
    protected static class LetterEntity {
        /** Null when the input box is empty */
        public Word.Letter mLetter;

        public LetterEntity() {
        }
    }

    /**
     * Lets the panel animations override only onAnimationEnd.
     */
    private static abstract class BaseAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    @Override
    public void updateAfterApplyPurchase() {
        // The coin refresh after a purchase goes through runOnUiThread so the view update runs on
        // the main thread.
        this.runOnUiThread(new Runnable() {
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

    private void setupUIForWhiteApp() {
        // White apps hide the ask, earn-coins and Twitter controls and show the plain coins
        // layout; other apps keep the layout as built.
        if (ApplicationMetaInfo.IsWhiteApp) {
            // Hide the ask and earn coins buttons for white app, show only the coins

            View view = this.findViewById(R.id.fb_button);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.findViewById(R.id.ask_friends_button);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.findViewById(R.id.layout_top_earn_coins);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.findViewById(R.id.layout_top_only_coins);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            view = this.findViewById(R.id.ask_in_twitter_button);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Shows a grid of the enabled words for one stage and opens the word quiz screen for the word the
 * user taps. The stage number comes from the launching intent's "stage" extra. onCreate loads that
 * stage's words from the word database, binds them to a LogoGridAdapter and styles the top bar for
 * the app configuration. A tap records the position and view, then relaunches the incoming intent
 * against the quiz activity for a result. When the result arrives, the stage's words are queried
 * again and pushed into the adapter so changed states appear, and the coin count is redrawn.
 */
package veldetec.icon.pop.quiz.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.network.NetworkErrorHandler;
import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.adapter.LogoGridAdapter;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import java.util.ArrayList;

public abstract class IconListActivityBase extends BaseActivity {
    static final String TAG = "IconListActivityBase";

    public static final String TAG_SELECT_LOGO_ID = "LogoListActivity.select_logo_id";

    /**
     * Request code used when launching the quiz screen, so its result can be matched in
     * onActivityResult.
     */
    static final int REQUEST_GUESS = 1;

    private TextView mCoinsTv;
    private TextView mTvLevelNo;
    private TextView mTvLevel;

    // current position in the gridview
    int mCurrentPosition;
    // current item view
    View mCurrentItemView;

    /**
     * Stage whose words are listed. It is read once in onCreate and reused for every database
     * reload and for the level number in the top bar.
     */
    int mStageId;

    LogoGridAdapter mlogoListAdapter;

    /**
     * Shared by the grid click handler and the adapter. onActivityResult replaces it, so both must
     * keep seeing the same list.
     */
    ArrayList<Word> mWords;

    Bundle mExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_list_layout);
        mExtra = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras() otherwise yields null. A
        // missing "stage" key reads as 0.
        mStageId = mExtra.getInt("stage");
        mWords = mGameProc.mWordDb.queryAllEnableWordsByStage(mStageId);
        mlogoListAdapter = new LogoGridAdapter(this, mWords);

        // Must run before initTextStyleAndColor and displayTitleGameStats, which both dereference
        // the three top-bar views found here.
        initUiElements();
        initTextStyleAndColor();

        showLogosData();

        // Runs last, so the adjustment covers views after the adapter and text styles are applied.
        LayoutAdjuster.getInstance(IconListActivityBase.this).adjustAll(getWindow().getDecorView());
    }

    protected void initUiElements() {
        mCoinsTv = findViewById(R.id.coins_text);
        mTvLevelNo = findViewById(R.id.text_level_no);
        mTvLevel = findViewById(R.id.text_level);
    }

    private void loadScorePointsData() {
    }

    private void showLogosData() {
        GridView gridview = findViewById(R.id.logo_list_grid);
        gridview.setAdapter(mlogoListAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                SoundManager.playButtonSound(getApplicationContext());
                // The position indexes mWords directly, which relies on the adapter showing mWords
                // in the same order.
                Word logo = mWords.get(position);
                if (logo == null) {
                    NetworkErrorHandler.simpleReportError("VeldeTec_"
                            + ApplicationMetaInfo.AppVersionCode + "_IconListActivityBase_showData_get_null_logo",
                            "position_" + position + "_stage_" + mStageId);
                    return;
                }

                mCurrentPosition = position;
                mCurrentItemView = v;
                // Reusing this activity's own intent carries its extras, such as "stage", over to
                // the quiz activity. It also retargets this activity's intent object.
                final Intent intent = getIntent();
                intent.setClass(getApplicationContext(), getActivityGetter().getWordQuizActivity());

                // The grid position is 0-based and the extra is 1-based, so tapping the first cell
                // sends "_icon_pos" = 1.
                intent.putExtra("_icon_pos", position + 1);
                intent.putExtra("_id", logo.mId);
                startActivityForResult(intent, REQUEST_GUESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (ALog.D) {
            ALog.d(TAG, "onActivityResult, resultCode:" + resultCode);
        }
        try {
            super.onActivityResult(requestCode, resultCode, intent);

            // The word id comes from the result's "_id" extra. When there is no result intent, or
            // its "_id" is -1, the transient "current_selected_logo" setting is used instead, and
            // the id stays -1 if that is absent too.
            int logoId = -1;
            if (intent == null) {
                logoId = PreferencesUtil.getTransientSettings(this).getInt(
                        "current_selected_logo", -1);
            } else {
                logoId = intent.getIntExtra("_id", -1);
                if (logoId == -1) {
                    logoId = PreferencesUtil.getTransientSettings(this).getInt(
                            "current_selected_logo", -1);
                }
            }

            // Re-querying rather than patching one entry picks up every word whose state changed
            // during the quiz.
            mWords = mGameProc.mWordDb.queryAllEnableWordsByStage(mStageId);
            mlogoListAdapter.setWords(mWords);
            mlogoListAdapter.notifyDataSetChanged();

            displayTitleGameStats();
        } catch (NullPointerException e) {
            // The nested try keeps a failure while logging the message from hiding the original
            // exception, which is rethrown so the crash still surfaces.
            try {
                ALog.d(TAG, e.getMessage());
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
            loadScorePointsData();
            throw e;
        }
    }

    private void initTextStyleAndColor() {
        if (AppConfig.isEmojiQuiz_1(this)) {
            mCoinsTv.setTextAppearance(this, R.style.normalButtonTextNoShadow);
            mCoinsTv.setTypeface(null, Typeface.BOLD);

            mTvLevelNo.setTextAppearance(this, R.style.normalButtonTextNoShadow);
            mTvLevelNo.setTypeface(null, Typeface.BOLD);

            mTvLevel.setTextAppearance(this, R.style.normalButtonTextNoShadow);
            mTvLevel.setTypeface(null, Typeface.BOLD);
        } else {
            mCoinsTv.setTextAppearance(this, R.style.normalButtonText);

            mTvLevelNo.setTextAppearance(this, R.style.normalButtonText);

            mTvLevel.setTextAppearance(this, R.style.normalButtonText);
        }

        // White serves as "no override": the style's own colour is kept unless a flavour picks
        // another, so a flavour colour that resolves to pure white is not applied either.
        int color = Color.WHITE;
        if (AppConfig.isMovieQuiz_1(this)) {
            color = getResources().getColor(R.color.brown_2);
        } else if (AppConfig.isEmojiQuiz_1(this)) {
            color = getResources().getColor(R.color.quiz_top_bar_text_color);
        }
        if (color != Color.WHITE) {
            mCoinsTv.setTextColor(color);
            mTvLevelNo.setTextColor(color);
            mTvLevel.setTextColor(color);
        }
    }


    @Override
    protected void displayTitleGameStats() {
        mTvLevelNo.setText(String.valueOf(mStageId));

        GameData gd = mGameProc.getGameData();
        // The shown total is awarded plus bought coins, for example 120 + 50 displays "170".
        int coins = gd.mAwardedCoins + gd.mBuyCoins;
        mCoinsTv.setText(String.valueOf(coins));
    }

    public void back(View v) {
        SoundManager.playButtonSound(this);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (! AdsLifecycler.getInstance(this).handleOnBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // do not save any state
    }

    @Override
    protected void onStart() {
        super.onStart();
        displayTitleGameStats();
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
        super.onDestroy();
    }

    @Override
    protected boolean runGcOnDestory() {
        return true;
    }

    private void replaceLogoInList(Word rl) {
        int index = 0;
        // Linear scan by id that swaps in only the first matching entry and leaves the list
        // unchanged when no id matches.
        for (Word l : mWords) {
            if (l.mId == rl.mId) {
                mWords.set(index, rl);
                break;
            }
            index++;
        }
    }
}

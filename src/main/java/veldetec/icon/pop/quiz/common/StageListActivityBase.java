/*
 * Shows the stage grid and the coin total in the top bar. Each start reloads the stages from the
 * game processor, then builds the grid adapter and its click handler, or refreshes them if they
 * already exist. Tapping a stage opens the icon list for that stage number, or, when the stage is
 * locked, plays an alert and shows a dialog with its unlock condition. App configuration decides
 * the top-bar text style, whether ads show and whether a promo bubble appears.
 */
package veldetec.icon.pop.quiz.common;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.view.PromoAppOfferBubble;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.adapter.StageGridAdapter;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import java.util.ArrayList;

public abstract class StageListActivityBase extends BaseActivity {
	static final String TAG = "StageListActivityBase";
	
	ArrayList<Stage> mStages;
	StageGridAdapter mGridAdapter;
	/**
	 * Set on each grid tap, together with the position below, to the tapped cell and its index.
	 */
	View mCurrentItemView;
	int mCurrentPosition;
	int mLogoCount;
	int mGuessedLogoCount;
	TextView mCoinsTv;
	TextView mTitleText;
	
	PromoAppOfferBubble mOffer;
	/**
	 * Decided once in onCreate; onStart and onStop read it to show or close the promo bubble.
	 */
	boolean useOfferBubble = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stage_list_layout);
		
		initUiElements();
		
		displayTitleGameStats();
		useOfferBubble = ApplicationMetaInfo.isHouseAdBubble2ndEnable(this) && !ApplicationMetaInfo.IsWhiteApp;
		
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
	}
	protected void initUiElements(){
		mCoinsTv = (TextView) findViewById(R.id.coins_text);
    	mTitleText = (TextView) findViewById(R.id.unlock_word_text);
    	if(AppConfig.isEmojiQuiz_1(this)){
	    	mCoinsTv.setTextAppearance(this, R.style.normalButtonTextNoShadow);
	    	// The bold typeface is applied after the text appearance so it takes effect on top of
	    	// that style.
	    	mCoinsTv.setTypeface(null, Typeface.BOLD);
	    	mTitleText.setTextAppearance(this, R.style.normalButtonTextNoShadow);
	    	mTitleText.setTypeface(null, Typeface.BOLD);
    	}else{
    		mCoinsTv.setTextAppearance(this, R.style.normalButtonText);
    		mTitleText.setTextAppearance(this, R.style.normalButtonText);
    	}
    	
    	// 0 means "no override": apps other than these three keep the color from the text
    	// appearance set above.
    	int textColor = 0;
    	if(AppConfig.isMovieQuiz_1(this)){
    		textColor = getResources().getColor(R.color.brown_2);
    	}else if(AppConfig.isEmojiQuiz_1(this)){
    		textColor = getResources().getColor(R.color.quiz_top_bar_text_color);
    	}else if(AppConfig.isGuessTheBrand_2(this)){
    		textColor = getResources().getColor(R.color.white);
    	}
    	if(textColor != 0){
    		mCoinsTv.setTextColor(textColor);
        	mTitleText.setTextColor(textColor);
    	}
	}
	
	@Override
	protected void displayTitleGameStats()
    {
        GameData gameData = mGameProc.getGameData();
        // The shown total is earned plus bought coins, e.g. 120 awarded and 50 bought display as
        // "170".
        int coins = gameData.mAwardedCoins + gameData.mBuyCoins;
        
        mCoinsTv.setText(String.valueOf(coins));

    }
	/**
	 * The first call creates the adapter, attaches it to the grid and installs the click listener.
	 * Later calls only hand the existing adapter the reloaded stage list and redraw, so the
	 * listener is set up once.
	 */
	private void showData()
    {
		displayTitleGameStats();
        if (mGridAdapter != null) {
        	mGridAdapter.setStgesDatasource(mStages);
        	mGridAdapter.notifyDataSetChanged();
        	if(ALog.D){
        		ALog.d(TAG, "Debug finishbar - mGridAdapter is not null!");
        	}
        } else {
        	if(ALog.D){
        		ALog.d(TAG, "Debug finishbar - mGridAdapter is null!");
        	}
        	mGridAdapter = new StageGridAdapter(this, mStages);
        	GridView gridview = (GridView) this.findViewById(R.id.logo_stage_grid);
        	gridview.setAdapter(mGridAdapter);
        	mGridAdapter.setStgesDatasource(mStages);
        	mGridAdapter.notifyDataSetChanged();
	        
	        StageListActivityBase base = this;
	        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            	if(ALog.D){
	            		ALog.d(TAG, "on stage item click");
	            	}
	                
	            	// The listener reads mStages at click time, so it uses the list reloaded by
	            	// the latest onStart.
	            	Stage stage = mStages.get(position);
	            	mCurrentPosition = position;
	            	mCurrentItemView = v;
	            	
	            	// In debug builds a toast shows the lock state and the stage is unlocked in
	            	// memory, so every tap opens it.
	            	if(ApplicationMetaInfo.isDebug(base)){
	            		Toast.makeText(getApplicationContext(), "islocak="+stage.isLocked(), Toast.LENGTH_LONG).show();
	            		stage.mIsLocked = false;
	            	}
	            	
	            	if(stage.isLocked() && !ApplicationMetaInfo.isDebug(base)){
	            		SoundManager.playAlertAnswerSound(getApplicationContext());
	            		
	            		String strStage = getText(R.string.stage_condition).toString();
	            		// Conditions are indexed from zero while stage numbers start at one: stage
	            		// 3 reads entry 2, and that count is formatted into the message.
	            		int need = Stage.getConditions(StageListActivityBase.this)[stage.mStage - 1];
	            		strStage = String.format(strStage, need);
	            		DialogUtil.showNormalInfoDialog(StageListActivityBase.this, strStage, R.string.stage_condition_title, R.string.close).show();
	            	}else{
	            		SoundManager.playButtonSound(getApplicationContext());
	            		Intent i = new Intent(StageListActivityBase.this, getActivityGetter().getIconListActivity());
	                    // The icon list gets the stage number under the "stage" extra, not the
	                    // grid position.
	                    i.putExtra("stage", stage.mStage);
	                    startActivity(i);
	            	}
	            }
	        });
        }
    }
	
	public void back(View v){
		SoundManager.playButtonSound(this);
		onBackPressed();
	}
	
	@Override
	public void onBackPressed(){
		AdsLifecycler adsLifecycler= AdsLifecycler.getInstance(this);
		// The ads lifecycler gets the first chance at the back press; the activity closes only
		// when it does not consume the event.
		if(!adsLifecycler.handleOnBackPressed(this)) {
			super.onBackPressed();
		}
	}
	
	@Override
    protected void onSaveInstanceState(android.os.Bundle outState) {
        // !!! does not call super class here
		
    };
    
    @Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Stages are reloaded on every start, so progress made in the icon list shows when the
		// user comes back.
		mStages = mGameProc.getStages();
    	showData();
    	if(useOfferBubble && NetworkUtil.haveInternet(this)){
			// The bubble is created once and reused on later starts.
			if(mOffer == null){
				mOffer = new PromoAppOfferBubble(this, "bubble_2nd");
			}
			mOffer.showBubbleAndCloseItLater(this, 3500, 3, false);
		}
	}
	
	@Override
	protected void onStop() {
		// The bubble is closed when the screen stops so it does not stay on screen.
		if(useOfferBubble && mOffer != null){
			mOffer.closeBubble();
		}
		super.onStop();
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
		return false;
	}
	
	@Override
	protected boolean displayAd() {
		// Ads show on this screen unless removed, except in VeldeTec 2 and Shadow Quiz 1.
		return super.displayAd() && !AppConfig.isVeldeTec_2(this) && !AppConfig.isShadowQuiz_1(this);
	}
	
	
}

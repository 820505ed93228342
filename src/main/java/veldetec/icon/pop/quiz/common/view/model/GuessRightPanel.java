/*
 * Drives the panel shown after a correct guess. It fills in the answer, a random praise message
 * and the coin award, then zooms the panel in. When that animation ends, it offers either a rate
 * request or share options. The constructor finds every view under guess_right_container, makes
 * the rate views invisible and removes the share container, and show() then makes the panel
 * visible. How often the rate request appears depends on the guessed word count and the stored
 * rated count.
 */
package veldetec.icon.pop.quiz.common.view.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.SoundManager;

public class GuessRightPanel {
	
	final static String TAG = "GuessRightPanel";
	private Activity mAct;
	private GameProcessor mGameProc;
	private Word mWord;
	
	private ViewGroup mGuessRightPanel;
	private View mAskRatePanel;
	private TextView mTextAskRate;
	private Button mBtnRate;

	private View mAskSharePanel;
	private Button mBtnShareFb;
	private Button mBtnShareOthers;
	
	public GuessRightPanel(Activity act, GameProcessor gp, Word word){
		super();
		mAct = act;
		mGameProc = gp;
		mWord = word;
		
		// Every later lookup is scoped to this container, so it must exist in the activity's
		// current layout when the panel is constructed.
		mGuessRightPanel = (ViewGroup)mAct.findViewById(R.id.guess_right_container);

		mAskRatePanel = mGuessRightPanel.findViewById(R.id.container_ask_to_rate);
		mTextAskRate = (TextView) mGuessRightPanel.findViewById(R.id.ask_to_rate_text);
		mBtnRate = (Button) mGuessRightPanel.findViewById(R.id.btn_to_rate);
		mAskRatePanel.setVisibility(View.INVISIBLE);
		mTextAskRate.setVisibility(View.INVISIBLE);
		mBtnRate.setVisibility(View.INVISIBLE);

		mAskSharePanel = mGuessRightPanel.findViewById(R.id.container_ask_to_share);
		mBtnShareFb = (Button) mGuessRightPanel.findViewById(R.id.btn_to_share_on_fb);
		mBtnShareOthers = (Button) mGuessRightPanel.findViewById(R.id.btn_to_share_on_others);
		mAskSharePanel.setVisibility(View.GONE);
		
		if(AppConfig.isRiddle_1(mAct) || AppConfig.isRiddle_2(mAct) || ApplicationMetaInfo.IsWhiteApp){
			// Hide the share views for these app types.
			if(mBtnShareFb != null)
				mBtnShareFb.setVisibility(View.INVISIBLE);
			if(mBtnShareOthers != null)
				mBtnShareOthers.setVisibility(View.INVISIBLE);
			View askShareText = mGuessRightPanel.findViewById(R.id.ask_to_share_text);
			if(askShareText != null)
				askShareText.setVisibility(View.INVISIBLE);
		}
		
		mBtnRate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(GuessRightPanel.this.mAct);
				mGameProc.doRateAction(GuessRightPanel.this.mAct, true);
			}
		} );

		// This runs for every app type, so the first share button ends up GONE even where the
		// block above had made it INVISIBLE.
		if(mBtnShareFb != null)
			mBtnShareFb.setVisibility(View.GONE);
		
	}
	
	public void show(){
		
		if(AppConfig.is4Pics1Song_1(mAct)){
			showThingsFor4Pics1SongApps();
		}else{
			mGuessRightPanel.findViewById(R.id.container_words_4pics1song).setVisibility(View.GONE);
			// Removes each "-~" pair, then turns each remaining "~" into a space; for example
			// "ICE-~CREAM~CONE" becomes "ICECREAM~CONE" and then "ICECREAM CONE".
			String word = mWord.mWord.replaceAll("-~","").replaceAll("~", " "); 
			TextView answerTv = (TextView)mGuessRightPanel.findViewById(R.id.text_answer_words);
			answerTv.setText(word);
		}
		
		//The message of good work.
		((TextView)mGuessRightPanel.findViewById(R.id.tv_good_work))
			.setText(mGameProc.getRandomGuessOkWordRes());

		//For the award coins.
		((TextView)mGuessRightPanel.findViewById(R.id.text_count_award_coins))
			.setText("+" + GameProcessor.AWARD_UNLOCK_WORD_COUNT);

		//Show the guess right panel, with an animation.
		Animation animFadein = AnimationUtils.loadAnimation(mAct, R.anim.zoom_in);
		// The rate or share prompt waits for the zoom-in to finish, so it never appears while the
		// panel itself is still animating.
		animFadein.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showAskToRatePanel();
			}
			
		});
		// The panel is made visible before the animation starts so the animation has something to
		// draw.
		mGuessRightPanel.setVisibility(View.VISIBLE);
		mGuessRightPanel.startAnimation(animFadein);
		
	}
	
	private void showAskToRatePanel(){
		
		if(ALog.D)
			ALog.d(TAG, "showAskToRatePanel()");
		
		int guessedWordCount = mGameProc.queryGuessedWordCount();
		int askRateInterval = 6;
		// The interval grows with the stored rated count: 0 gives 6, 1 gives 8, 2 or 3 give 16,
		// and more than 3 gives 25. The "> 3" test comes before "> 1" so that counts of 4 and up
		// get 25 rather than 16; negative counts keep 6.
		int rateCount = SettingsCommonUtil.getAppRatedCount(mAct);
		if(rateCount == 1){
			askRateInterval = 8;
		}else if(rateCount > 3){
			askRateInterval = 25;
		}else if(rateCount > 1){
			askRateInterval = 16;
		}
		
		if(ALog.D)
			ALog.d(TAG, "guessedWordCount: " + guessedWordCount
					+ ", rateCount: " + rateCount
					+ ", askRateInteval: " + askRateInterval);
		
		// The prompt shows only on exact multiples of the interval. With a rated count of 2 the
		// interval is 16, so guessed counts 16, 32 and 48 show it and 17 does not. Zero is
		// excluded explicitly because 0 % n is 0.
		if(guessedWordCount > 0 && guessedWordCount % askRateInterval == 0){
			mTextAskRate.setText(R.string.ask_if_like_to_rate);
			mBtnRate.setBackgroundResource(R.drawable.btn_rate_2);
			mBtnRate.setText(R.string.to_rate_app);
			
			//Show the rate request layout.
			Animation rateAnim = AnimationUtils.loadAnimation(mAct, R.anim.zoom_in);
			rateAnim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Clears the finished animation from the rate panel so the panel is left in
					// its plain visible state.
					mAskRatePanel.clearAnimation();
				}
			});
			mAskRatePanel.setVisibility(View.VISIBLE);
			mTextAskRate.setVisibility(View.VISIBLE);
			mBtnRate.setVisibility(View.VISIBLE);
			
			mAskRatePanel.startAnimation(rateAnim);
		}else{
			//Ask to share.
			mAskSharePanel.setVisibility(View.VISIBLE);
			// The share listeners are attached only on this branch, each time the share options
			// are offered.
			mBtnShareOthers.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundManager.playButtonSound(GuessRightPanel.this.mAct);
					IntentUtil.simpleShareText(mAct
							, mAct.getString(R.string.play_this_fun_app)
							, mGameProc.getAppShortDescForShare());
				}
			});
			mBtnShareFb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundManager.playButtonSound(GuessRightPanel.this.mAct);
				}
			});
		}
		
	}
	
	private void showThingsFor4Pics1SongApps(){
		mGuessRightPanel.findViewById(R.id.container_words).setVisibility(View.GONE);
		mGuessRightPanel.findViewById(R.id.container_words_4pics1song).setVisibility(View.VISIBLE);

		TextView tvSong = (TextView)mGuessRightPanel.findViewById(R.id.tv_guess_right_song);
		TextView tvArtist = (TextView)mGuessRightPanel.findViewById(R.id.tv_guess_right_artist);
		
		// For song apps the answer view shows the cleaned word as the song title and mWordMeta1 as
		// the artist.
		tvSong.setText(mWord.getCleanWordWithSpace());
		tvArtist.setText(mWord.mWordMeta1);
		
	}
	
}

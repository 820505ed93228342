/*
 * Holds the quiz game's coin, word, picture and sharing logic on top of three database helpers,
 * all opened in the constructor with the supplied activity. Spend checks reload the game record
 * before comparing coins with a fixed price, and award methods add fixed amounts through the same
 * game-data helper. Word lookups fill each word's picture list from the pictures helper. Share and
 * store helpers build text and URLs from string resources and AppConfig flavor checks. The
 * instance caches the last game record and stage list, and the static random generator is replaced
 * each time an instance is built.
 */
package veldetec.icon.pop.quiz.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.util.ALog;
import com.mimetra.util.DateUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;

import veldetec.icon.pop.quiz.common.db.GameDataDb;
import veldetec.icon.pop.quiz.common.db.PicturesDb;
import veldetec.icon.pop.quiz.common.db.WordsDb;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Picture;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.TextUtil;

import java.util.ArrayList;
import java.util.Random;

public class GameProcessor {
	private static String TAG = "GameProcessor";
	public WordsDb mWordDb;

	/**
	 * Prices compared by the isEnoughCoinsTo* checks; the reveal and remove prices are also
	 * deducted by the matching consume methods, but no method here deducts the hint price.
	 */
	public static final int COINS_TO_REVEAL = 20;
	
	public static final int COINS_TO_SHOW_HINT = 25;

	public static final int COINS_TO_REMOVE = 40;

	public static final int AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES = 5;
	public static final int AWARD_RATE_APP_COUNT = 160;

	/**
	 * Settings key written by getStages and read back by getStageCount.
	 */
	static final String TAG_STAGE_COUNT = "game_processor_stage_count";

	public static final int UNLOCK_CERTAIN_WORD_COUNT_TO_AWARD = 3;
	public static final int AWARD_UNLOCK_CERTAIN_WORD = 50;
	public static final int AWARD_UNLOCK_WORD_COUNT = 10;
	public static final int AWARD_UNLOCK_LEVEL = 100;
	public static final int AWARD_LIKE_FB = 100;
	public static final int AWARD_SHARE_FB = 100;
	public static final int AWARD_Take_Basic_Survey = 50;
	public static final int AWARD_Take_Playful_Survey = 30;
	public static final int AWARD_DOWNLOAD_GAME_Important = 400;
	public static final int AWARD_DOWNLOAD_GAME_Normal = 250;
	public static final int AWARD_FOLLOW_TWITTER = 100;
	public static final int AWARD_SHARE_TWITTER = 100;
	public static final int AWARD_GOOGLE_PLUS_ADD_ONE = 100;
	public static final int AWARD_Subscribe_Youtube = 100;
	public static final int AWARD_Watch_Video_Ad = 10;
	
	/**
	 * Granted at most once per calendar day by addAwardForEveryday.
	 */
	public static final int AWARD_EVERYDAY = 60;

	public static final int COINS_DEFAULT = 160;

	/**
	 * Static, but assigned only in the constructor, so the static getRandomStrings needs at least
	 * one instance to have been built first.
	 */
	private static Random mRandom;
	public GameDataDb mGdDb;

	private Activity mActivity;
	public static final String ICON_POSITION_TAG = "_icon_pos";
	public static final String ICON_ID_TAG = "_id";

	private static final int CANDIDATE_LETTER_SIZE = 12;
	private static final String[] consonants = { "b", "c", "d", "f", "g", "h",
			"j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "v", "w", "x",
			"y", "z" };
	private static final String[] vowels = { "a", "e", "i", "o", "u" };
	private GameData mGameData;
	private PicturesDb mPicDb;

	public static final String TAG_Images_Folder_In_Asset = "pics/";
	
	public static enum AppUrlType {
		Default, ShareOnFb, ShareOnOthers, AskInFB, AskInOthers
	}
	
	static final String ADD_AWARD_DAY = "add_award_day";
	
	/**
	 * Holds the list from the latest getStages call.
	 */
	ArrayList<Stage> mStages;

	/**
	 * Pool that getRandomGuessOkWordRes picks a congratulation message from, with equal odds for
	 * each entry.
	 */
	private static final int[] guessOkStringRes = new int[] { R.string.guess_right_ok_1,
			R.string.guess_right_ok_2, R.string.guess_right_ok_3,
			R.string.guess_right_ok_4 };

	/**
	 * The words helper comes from a shared getInstance, while the game-data and pictures helpers
	 * are new per processor.
	 */
	public GameProcessor(Activity activity) {
		this.mActivity = activity;
		mGdDb = new GameDataDb(mActivity);
		mWordDb = WordsDb.getInstance(mActivity);
		mPicDb = new PicturesDb(mActivity);
		mRandom = new Random();
	}

	public void consumeRemoveCoins() {
		mGdDb.reduceCoins(COINS_TO_REMOVE);
	}

	public void consumeRevealCoins() {
		mGdDb.reduceCoins(COINS_TO_REVEAL);
	}

	/**
	 * Reloads the game record rather than using the cached one, so coins changed elsewhere count;
	 * with 20 coins, reveal passes (20 >= 20) but remove (40) fails.
	 */
	public boolean isEnoughCoinsToReveal() {
		mGameData = getGameData();
		return mGameData.getAvailableCoins() >= COINS_TO_REVEAL;
	}
	
	public boolean isEnoughCoinsToRemove() {
		mGameData = getGameData();
		return mGameData.getAvailableCoins() >= COINS_TO_REMOVE;
	}
	
	public boolean isEnoughCoinsToShowHint() {
		mGameData = getGameData();
		return mGameData.getAvailableCoins() >= COINS_TO_SHOW_HINT;
	}
	
	/**
	 * Sets mGuess on the caller's object as well as in the database, so the object the caller
	 * holds matches the stored state.
	 */
	public void unlockWordQuiz(Word word) {
		mGdDb.addAwardCoins(AWARD_UNLOCK_WORD_COUNT);

		word.mGuess = true;
		mWordDb.markWordGuessedAndClearGameState(word.mId, word.mGuess);
	}
	
	public void awardRateApp() {
		mGdDb.addAwardCoins(AWARD_RATE_APP_COUNT);
	}
	
	/**
	 * Important downloads earn 400 coins and other downloads earn 250.
	 */
	public void awardDownloadApp(boolean isImportant) {
		if (isImportant) {
			mGdDb.addAwardCoins(AWARD_DOWNLOAD_GAME_Important);
		} else {
			mGdDb.addAwardCoins(AWARD_DOWNLOAD_GAME_Normal);
		}
	}
	
	public void awardLikeOnFb() {
		mGdDb.addAwardCoins(AWARD_LIKE_FB);
	}
	
	public void awardShareOnFb() {
		mGdDb.addAwardCoins(AWARD_SHARE_FB);
	}
	
	public void awardFollowTwitter() {
		mGdDb.addAwardCoins(AWARD_FOLLOW_TWITTER);
	}
	
	public void awardShareOnTwitter() {
		mGdDb.addAwardCoins(AWARD_SHARE_TWITTER);
	}
	
	public void awardGooglePlusAddOne() {
		mGdDb.addAwardCoins(AWARD_GOOGLE_PLUS_ADD_ONE);
	}
	
	public void awardSubscribeYoutube() {
		mGdDb.addAwardCoins(AWARD_Subscribe_Youtube);
	}
	
	public void awardWatchVideoAd() {
		mGdDb.addAwardCoins(AWARD_Watch_Video_Ad);
	}
	
	public void awardTakeBasicSurvey() {
		mGdDb.addAwardCoins(AWARD_Take_Basic_Survey);
	}
	
	public void awardTakePlayfulSurvey() {
		mGdDb.addAwardCoins(AWARD_Take_Playful_Survey);
	}
	
	/**
	 * Merges the stored coin record with the unlocked-word count from the words database, and
	 * replaces the cached mGameData on every call.
	 */
	public GameData getGameData() {
		mGameData = mGdDb.getGameData();
		mGameData.mUnlockWordsCount = mWordDb.getUnlockWordCount();
		return mGameData;
	}
	
	public Word getPreviousOrNextWordToQuizInSameStage(boolean goPrevious,
			int curId, int stageId, boolean isUserUnlockMode) {
		return mWordDb.queryPreviousOrNextWordToGuess(goPrevious, curId,
				stageId, isUserUnlockMode);
	}
	
	/**
	 * @deprecated 
	 */
	@Deprecated
	public Word getWordToQuiz() {
		// Resumes the word already flagged as guessing, so a player returns to the same quiz.
		Word word = mWordDb.queryGuessingWord();
		if (word == null) {
			if (ALog.D) ALog.d(TAG, "getWordToQuiz(), no current guessing word");
			// no current guessing word, get next one
			word = getNextWord();
		}

		if (word == null) {
			// still no word, return null
			if (ALog.D) ALog.d(TAG, "getWordToQuiz(), no any word available to guess");
		} else {
			// Flags the chosen word as guessing so the next call resumes it; pictures are always
			// loaded on this path.
			mWordDb.setWordGuessing(word);
			// populate word's pictures
			word.mListPics = getPicturesByWord(word);
		}
		return word;
	}
	
	/**
	 * Pictures are loaded only for 4-pics games; in other games mListPics stays as the query left
	 * it.
	 */
	public Word getWordById(int wordId) {
		Word word = mWordDb.queryWordById(wordId);
		if (ProjectConstants.hmIs4PicsGame(mActivity)) {
			// populate word's pictures
			word.mListPics = getPicturesByWord(word);
		}
		return word;
	}

	// Picks a random word from the current group, or null if there is none
	private Word getNextWord() {
		int wordIdToQuiz;
		ArrayList<Integer> groupWordIdsMayBeGuessed = mWordDb
				.getCurrentGroupWordIds();
		if (ALog.D) ALog.d(TAG, "size of current group words to quiz:" + groupWordIdsMayBeGuessed.size());

		// A single candidate is taken directly, with no random draw.
		if (groupWordIdsMayBeGuessed.size() == 1) {
			wordIdToQuiz = groupWordIdsMayBeGuessed.get(0);
		} else if (groupWordIdsMayBeGuessed.size() <= 1) {
			if (ALog.D) ALog.d(TAG, "getNextWord(), there is no word to quiz.");
			return null;
		} else {
			// nextInt(size) yields an index in [0, size); with three ids, any of indexes 0 to 2 is
			// picked.
			int index = mRandom.nextInt(groupWordIdsMayBeGuessed.size());
			wordIdToQuiz = groupWordIdsMayBeGuessed.get(index);
		}
		
		Word curWord = mWordDb.queryWordById(wordIdToQuiz);
		if (ALog.D) ALog.d(TAG, "getNextWord(), wordId = " + curWord.mId);
		return curWord;
	}

	/**
	 * Collects the non-null names in the order pic1 to pic5 and asks the pictures helper for the
	 * matching records.
	 */
	public ArrayList<Picture> getPicturesByWord(Word word) {
		ArrayList<String> pictureNames = new ArrayList<String>(5);
		if (word.mPic1 != null) {
			pictureNames.add(word.mPic1);
		}
		if (word.mPic2 != null) {
			pictureNames.add(word.mPic2);
		}
		if (word.mPic3 != null) {
			pictureNames.add(word.mPic3);
		}
		if (word.mPic4 != null) {
			pictureNames.add(word.mPic4);
		}
		// The fifth slot may hold the marker NA, which is ignored after trimming, so " NA " is
		// also skipped.
		if ((word.mPic5 != null) && (!word.mPic5.trim().equals("NA"))) {
			pictureNames.add(word.mPic5);
		}
		return mPicDb.getPicturesByNames(pictureNames);
	}

	/**
	 * Draws with replacement, so repeats are possible; a size of 0 gives an empty array, and an
	 * empty source array with a positive size makes nextInt(0) throw IllegalArgumentException.
	 */
	private static String[] getRandomStrings(String[] strArray, int size) {
		String[] result = new String[size];
		for (int i = 0; i < size; i++) {
			int index = mRandom.nextInt(strArray.length);
			result[i] = strArray[index];
		}
		return result;
	}

	public void addAwardCoins(int giveCoinCount) {
		if (ALog.D) ALog.d(TAG, "addAwardCoins(), coins:" + giveCoinCount);
		mGdDb.addAwardCoins(giveCoinCount);
	}
	
	public int addBuyCoins(int giveCoinCount) {
		if (ALog.D) ALog.d(TAG, "addBuyCoins(), coins:" + giveCoinCount);
		// Passes back whatever count the game-data helper returns.
		return mGdDb.addBuyCoins(giveCoinCount);
	}
	
	public void reduceBuyCoins(int coins) {
		if (ALog.D) ALog.d(TAG, "reduceBuyCoins(), coins:" + coins);
		mGdDb.reduceBuyCoins(coins);
	}

	/**
	 * An empty stored day means no award was ever given. Otherwise the award is given only when
	 * today is at least one day after the stored day: if the last award was yesterday, diff is 1,
	 * so 60 coins are added and today is stored; on the same day diff is 0 and nothing changes.
	 */
	public boolean addAwardForEveryday(Context ctx) {
		boolean daily = false;
		String todayDay = DateUtil.getTodayDateStringInDetailFormat();
		String awardedDay = SettingsCommonUtil.getLastAwardDay(mActivity);
		int diff = DateUtil.calculateDayDifference(awardedDay, todayDay);
		if ((awardedDay.equals("") || diff > 0)) {
			daily = true;
			mGdDb.addAwardCoins(AWARD_EVERYDAY);
			SettingsCommonUtil.setLastAwardDay(mActivity,todayDay);
		}
		return daily;
	}

	/**
	 * Sources containing Stock Free Images get a credit naming both stock sites; any other source
	 * is credited as author plus mFromSite.
	 */
	public String getCreditInfo(Picture pic) {
		String author = pic.mAuthor;
		String source = pic.mFromSite;
		String credit = "";
		if (source.indexOf("Stock Free Images") != -1) {
			credit = "© " + author + ", "
					+ "www.stockfreeimages.com & www.dreamstime.com";
		} else {
			credit = "© " + author + ", " + pic.mFromSite;
		}
		return credit;
	}
	
	/**
	 * Builds the help post: the riddle question for riddle flavors, then the letter count and the
	 * candidate letters, spaced inside brackets, then a flavor-specific tail. With a four-letter
	 * answer and candidates abcd, the middle part reads "It has 4 letters. Possible letters: [a b
	 * c d]".
	 */
	public String getHelpQuizStringForFacebook(Word word) {
		ArrayList<String> answerLett = word
				.getAnswerStringAsListOnlyDigitAndNumber();
		StringBuilder sb = new StringBuilder("");
		String lineSeparator = System.getProperty("line.separator");
		if (AppConfig.isRiddle_1(mActivity)
				|| AppConfig.isRiddle_2(mActivity)) {
			sb.append(word.mQuest1).append(lineSeparator);
		}
		
		sb.append("It has ").append(answerLett.size()).append(" letters. Possible letters: [");
		String candLett = word.getCandLettersForPostAsString(mActivity);
		String[] candArray = TextUtil.getEveryCharAsString(candLett);
		for (int i = 0; i < candArray.length; i++) {
			sb.append(candArray[i]);
			if (i < candArray.length - 1) {
				sb.append(" ");
			}
		}
		sb.append("]");
		
		if (AppConfig.isRiddle_1(mActivity)
				|| AppConfig.isRiddle_2(mActivity)) {
			sb.append(" Join the Riddle Quiz fun on iOS and Android!");
		} else if (AppConfig.isVeldeTec_1(mActivity)
				|| AppConfig.isVeldeTec_2(mActivity)
				|| AppConfig.isVeldeTec_3(mActivity)
				|| AppConfig.isVeldeTec_4(mActivity)
				|| AppConfig.isMovieQuiz_1(mActivity)) {
			// These flavors discard everything built so far and post only an invitation.
			sb.setLength(0);
			sb.append("Download the game and play with me!");
		} else if (AppConfig.isShadowQuiz_1(mActivity)) {
			sb.append(" Join the Shadow Quiz fun on iOS and Android!");
		} else if (AppConfig.is4Pics1Song_1(mActivity)) {
			sb.append(" Join the Song quiz fun on iOS and Android!");
		} else if (AppConfig.isEmojiQuiz_1(mActivity)) {
			// The emoji flavor keeps only the bracketed candidate letters.
			sb.setLength(0);
			sb.append("[");
			for (int i = 0; i < candArray.length; i++) {
				sb.append(candArray[i]);
				if (i < candArray.length - 1) {
					sb.append(" ");
				}
			}
			sb.append("]");
		} else {
			sb.append(" Join the puzzle brand/logo quiz fun on iOS and Android!");
		}

		return sb.toString();
	}
	
	public String getImgUrl(String pictureName) {
		String url = null;
		// Riddle games always share the app icon URL, whatever picture name is passed.
		if (AppConfig.isRiddle_1(mActivity) || AppConfig.isRiddle_2(mActivity)) {
			// Use app icon for Riddle series game
			url = mActivity.getString(R.string.app_share_icon_url);
		} else {
			String fileName = pictureName;
			String postfix = ProjectConstants.getImagePostfixInUrl(mActivity);
			// Only the file name is lowercased for this check; a name that already contains the
			// postfix is not given a second one.
			if (fileName.toLowerCase().indexOf(postfix) == -1) {
				fileName = fileName + postfix;
			}
			url = mActivity.getText(R.string.image_in_server_url).toString() + fileName;
			if (ALog.D) ALog.d(TAG, "getImgUrl(), url - "+url);
		}

		return url;
	}

	/**
	 * For an Amazon build set to use its short store URL, that URL wins over the requested type.
	 * Otherwise each type maps to its own resource, and a placeholder value falls back to the
	 * default URL. A null type matches no branch and returns an empty string.
	 */
	public static String getAppInStoreUrl(Activity myActivity, AppUrlType type) {
		String url = "";
		if (ApplicationMetaInfo.isAmazonApp()
				&& ProjectConstants.hmUseSpecificAmazonStoreShortUrl(myActivity)) {
			// Amazon APP and Amazon store
			url = myActivity.getText(R.string.app_in_store_url_amazon).toString();
		} else {
			if (type == AppUrlType.Default) {
				url = myActivity.getString(R.string.app_in_store_url);
			} else if (type == AppUrlType.ShareOnFb) {
				url = myActivity.getString(R.string.app_in_store_url_share_fb);
			} else if (type == AppUrlType.ShareOnOthers) {
				url = myActivity.getString(R.string.app_in_store_url_share_others);
			} else if (type == AppUrlType.AskInFB) {
				url = myActivity.getString(R.string.app_in_store_url_ask_fb);
			} else if (type == AppUrlType.AskInOthers) {
				url = myActivity.getString(R.string.app_in_store_url_ask_others);
			}
			
			// fall back to the default url when the specific one is a placeholder
			if (url.equalsIgnoreCase("FAKE_APP_URL")) {
				url = myActivity.getString(R.string.app_in_store_url);
			}
		}
		if (ALog.D) ALog.d(TAG, "getAppInStoreUrl(), url - "+url);
		return url;
	}
	
	/**
	 * Clears guessed and guessing flags on words and then clears award coins through the game-data
	 * helper.
	 */
	public void resetGameProgress() {
		mWordDb.clearGuessedAndGuessing();
		mGdDb.clearAwardCoins();
	}
	
	/**
	 * Stores the stage count in settings so getStageCount can answer without querying words; that
	 * value reflects the latest getStages call.
	 */
	public ArrayList<Stage> getStages(){
		mStages = mWordDb.getStages();
		SettingsCommonUtil.setIntValue(mActivity,TAG_STAGE_COUNT, mStages.size());
		return mStages;
	}
	
	public int getStageCount(){
		return SettingsCommonUtil.getIntValue(mActivity, TAG_STAGE_COUNT);
	}

	public int queryGuessedWordCount() {
		return mWordDb.queryGuessedWordCount();
	}
	
	public int getRandomGuessOkWordRes() {
		int randomIndex = mRandom.nextInt(guessOkStringRes.length);
		int res = guessOkStringRes[randomIndex];
		// Guards against an unset resource id by falling back to the second message.
		if (res == 0 || res == -1) {
			// pick the default one
			res = R.string.guess_right_ok_2;
		}
		return res;
	}
	
	public void askInTwitterUsingWebIntent(Activity act, Word word) {
		int stringId = ProjectConstants.getTwitterAskStringId(mActivity);
		// The tweet text joins the ask string, the help image URL and the store URL into the query
		// of the intent URL. ACTION_VIEW then opens it in whichever app handles the link.
		String url = "https://twitter.com/intent/tweet?text=" + act.getText(stringId) + getImgUrl(word.getHelpImageName()) + "&url=" + getAppInStoreUrl(mActivity, AppUrlType.AskInOthers);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		act.startActivity(intent);
	}
	
	public void doForDebug(int startWordId) {
		mWordDb.setWordGuessedForDebug(startWordId);
	}
	
	public void doRateAction(Activity act, boolean addAppRateCount) {
		IntentUtil.go2MarketByPackageName(act, mActivity.getPackageName());
		// The rated count is increased whenever the flag is set, because opening the store page
		// does not confirm a rating.
		if (addAppRateCount) {
			SettingsCommonUtil.addAppRatedCount(mActivity);
		}
		
	}
	
	public Bitmap getBitmapFromAssetOrResource(Activity act, String bitName) {
		Bitmap bit = null;
		// In asset mode the path is the pics folder plus the name plus the image postfix;
		// otherwise the bitmap is read by name through DrawableUtil.
		if (ProjectConstants.hmIsContentImagesInAssetFolder(act)) {
			bit = DrawableUtil.getBitmapFromAsset(act,
					TAG_Images_Folder_In_Asset + bitName + ProjectConstants.getImagePostfixInUrl(act));
		} else {
			// app normal mode, it's our images
			bit = DrawableUtil.readBitMapForPerformance(act, bitName);
		}
		
		return bit;
	}
	
	public String getAppShortDescForShare() {
		String msg = mActivity.getString(R.string.app_short_desc);
		if (AppConfig.isGuessTheBrand_4(mActivity)
				|| AppConfig.isMovieQuiz_1(mActivity)
				|| AppConfig.isGuessTheBrand_5(mActivity)) {
			// These flavors format their description with the guessed-word count followed by the
			// store URL; all others use the store URL only.
			msg = String.format(msg, queryGuessedWordCount(),
					GameProcessor.getAppInStoreUrl(mActivity,
							GameProcessor.AppUrlType.Default));
		} else {
			msg = String.format(msg, GameProcessor.getAppInStoreUrl(
					mActivity, GameProcessor.AppUrlType.Default));
		}
		return msg;
	}
}

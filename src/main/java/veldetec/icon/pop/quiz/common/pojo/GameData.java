/*
 * Mutable value holder whose public fields other code fills in and reads directly.
 */
package veldetec.icon.pop.quiz.common.pojo;

/**
 * The single game_play row (coins, working word) plus the count of solved enabled words.
 */
public class GameData {
	static final String TAG = "GameData";

	public int mId;
	public String mFbAccountName;
	public int mWorkingWordId;
	public int mAwardedCoins;
	public int mBuyCoins;
	public int mUnlockWordsCount;

	public GameData() {
	}

	/**
	 * Award coins and bought coins together.
	 */
	public int getAvailableCoins() {
		// A plain int sum; e.g. 30 awarded and 20 bought give 50.
		return mAwardedCoins + mBuyCoins;
	}
}

/*
 * Models one quiz answer and the tiles a player picks from to spell it, and carries it between
 * Android components as a Parcelable. The answer in mWord uses tag characters for spaces, line
 * breaks and joins, and these are stripped to get the clean word that every tile set must contain.
 * getListCandLetters either rebuilds the tile list from four saved strings (the tile letters plus
 * '|'-separated states, candidate positions and input positions) or makes a fresh shuffled set of
 * answer letters padded with random vowels and consonants. The get...AsString methods turn the
 * current list back into those saved strings, so getListCandLetters must run before them. Derived
 * values such as the answer lists, the clean word and the image names are cached on first use and
 * are not refreshed if mWord or mId change later.
 */
package veldetec.icon.pop.quiz.common.pojo;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mimetra.content.AppConfig;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class Word implements
		Parcelable {
	static final String TAG = "Word";

	public static final String AND_TAG = "&";
	public static final String COMMA_TAG = ",";
	public static final String PERIOD_TAG = ".";
	public static final String SINGLE_QUOTE_TAG = "'";
	public static final String BREAK_LINE_TAG = "~";
	public static final String CONNECT_WORD_TAG = "-";
	/**
	 * When the {@link Word#CONNECT_WORD_TAG} shows up, we need to replace it
	 * with a space in front of it.
	 */
	public static final String CONNECT_WORD_TAG_TO_PRESENT = " -";

	public static final String SPACE_TAG = " ";
	public static final String SPACE_TAG_TO_PRESENT = "   ";
	/**
	 * Tile-count targets; getCandidateLetterSize picks one by clean-word length and then raises it
	 * to that length if the word is longer.
	 */
	public static final int CANDIDATE_LETTER_SIZE = 16;
	public static final int CANDIDATE_LETTER_SIZE_BIG = 24;
	public static final int CANDIDATE_LETTER_SIZE_SMALL = 14;
	public static final int CANDIDATE_LETTER_SIZE_SMALLEST = 12;
	public static final String UNIFIED_NAME_PREFIX = "_icon_";

	/**
	 * Pools for the filler tiles: vowels fill half the extra slots, rounded down, and consonants
	 * fill the rest, drawn with repetition.
	 */
	private static final String[] CONSONANTS = { "b", "c", "d", "f", "g", "h",
			"j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "v", "w", "x",
			"y", "z" };// without
	// "aeiou"
	private static final String[] VOWELS = { "a", "e", "i", "o", "u" };
	/**
	 * Stage value meaning the word has no stage; the no-argument constructor sets it.
	 */
	public static final int No_Stage = -1;

	/**
	 * Int encodings of the boolean flags; the parcel code writes the same 1 and 0 values.
	 */
	public static final int GUESS_YES = 1;
	public static final int GUESS_NO = 0;

	public static final int ENABLE_YES = 1;
	public static final int ENABLE_NO = 0;

	public static final int HINT_USE_YES = 1;
	public static final int HINT_USE_NO = 0;
	
	public static final int GUESSING_YES = 1;
	public static final int GUESSING_NO = 0;


	/**
	 * Every character of the answer, symbols included.
	 */
	private ArrayList<String> mListAnsLetters;
	/**
	 * Characters of the answer without the break line, connect, space and
	 * punctuation tags.
	 */
	private ArrayList<String> mListAnsLettersOnlyDigitAndNumber;
	public ArrayList<Picture> mListPics;

	/**
	 * Tile list set by getListCandLetters; every get...AsString method reads it, so it must be
	 * built before they are called.
	 */
	private ArrayList<Letter> mListCandLetters;

	public int mId;
	public String mWord;
	public String mPic1;
	public String mPic2;
	public String mPic3;
	public String mPic4;
	public String mPic5;
	/**
	 * Saved tile letters, split with TextUtil.getEveryCharAsString and matched by index with the
	 * three '|' lists below.
	 */
	public String mCandLetters;
	public String mWordMeta1;

	/**
	 * The states of letters see
	 * {@link Letter#STATE_CANDIDATE} etc. states of letters,
	 * separated by {@link #SEPERATOR_LETTERS}
	 */
	public String mLettStates;
	/**
	 * Our candidate letters are randomly created and fixed, so here we store
	 * the positions of candidates letters. It looks like: "5|0|2" Saved to db
	 * and this value will be used to positioning letters. putting letters into
	 * the right positions.
	 */
	public String mCandLettPos;
	/**
	 * It shows the position of letters putting in input row.
	 * 5|0|2|-1|-1 means letter#0 is in position#5, letter#1 in
	 * position#0, etc... The integer of -1 means it is not in the input
	 */
	public String mInputPos;
	public int mGroup;
	public boolean mGuessing;
	public boolean mGuess;
	public int mLevel;
	public boolean mEnable;
	public int mStage;
	public String mCategory;

	public String mHint1;
	public String mHint2;
	public String mHint3;
	public boolean mHint1Use;
	public boolean mHint2Use;
	public boolean mHint3Use;
	public int mScore;
	public String mQuest1;
	/**
	 * Written between entries by the get...AsString methods; parsing splits on the escaped form
	 * because String.split takes a regex.
	 */
	private static final String SEPERATOR_LETTERS = "|";

	/**
	 * One tile: its character, its state, its slot in the candidate area and its slot in the input
	 * row, plus the Word it belongs to.
	 */
	public static class Letter {
		/**
		 * These are states of letters. These defined constants, used as name,
		 * were mapped with int values in db.
		 */
		public static final int STATE_CANDIDATE = 1;
		public static final int STATE_INPUT = 2;
		public static final int STATE_REVEAL = 3;
		public static final int STATE_REMOVE = 4;

		/**
		 * Not in any positions.
		 */
		public static final int POS_NOT_IN = -1;

		public String mLetter;
		public int mState;
		public int mCandPos;
		public int mInputPos;

		public Word mParentWord;

		/**
		 * Only the parent is set here; callers fill in letter, state and both positions.
		 */
		protected Letter(Word word) {
			mParentWord = word;

		}
	}

	/**
	 * Defaults are no stage, enabled, and first position within the stage.
	 */
	public Word() {
		mStage = No_Stage;
		mEnable = true;
		mWordIndexInStage = 0;
	}

	public int mWordIndexInStage;

	public boolean mHasFullImg;
	
	/**
	 * Matches the category by lowercase prefix and returns a localized label, so "countr" covers
	 * both "Country" and "Countries". A null category gives the celebrity label, and an unmatched
	 * one comes back lowercased, e.g. "Sports" gives "sports".
	 */
	public String getSimpleCategory(Context context){
		String simpleCategory;
		if(this.mCategory == null){
			simpleCategory = context.getString(R.string.category_celebrity);
		}else{
			String tmp = mCategory.toLowerCase();
			if(tmp.startsWith("famous")){
				simpleCategory = context.getString(R.string.category_celebrity);
			}else if(tmp.startsWith("tv")){
				simpleCategory = context.getString(R.string.category_film);				
			}else if(tmp.startsWith("city")){
				simpleCategory = context.getString(R.string.category_city);				
			}else if(tmp.startsWith("countr")){
				simpleCategory = context.getString(R.string.category_country);				
			}else if(tmp.startsWith("brand")){
				simpleCategory = context.getString(R.string.category_brand);				
			}else if(tmp.startsWith("character")){
				simpleCategory = context.getString(R.string.category_character);				
			}else{
				simpleCategory = tmp;
			}
		}
		return simpleCategory;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a change to one must be
	 * mirrored in the other, or every later field is read from the wrong place. Booleans arrive as
	 * ints where only 1 means true. The tile list is not parceled and is rebuilt from the saved
	 * strings on the next getListCandLetters call.
	 */
	public Word(Parcel in) {
		mId = in.readInt();
		mWord = in.readString();
		mPic1 = in.readString();
		mPic2 = in.readString();
		mPic3 = in.readString();
		mPic4 = in.readString();
		mPic5 = in.readString();
		mCandLetters = in.readString();

		mLettStates = in.readString();
		mCandLettPos = in.readString();
		mInputPos = in.readString();

		mGuessing = in.readInt()==1?true:false;
		mGroup = in.readInt();
		mGuess = in.readInt()==1?true:false;

		mLevel = in.readInt();

		mEnable = in.readInt()==1?true:false;
		mStage = in.readInt();
		mScore = in.readInt();
		mCategory = in.readString();

		mHint1 = in.readString();
		mHint1Use = in.readInt()==1?true:false;
		mHint2 = in.readString();
		mHint2Use = in.readInt()==1?true:false;
		mHint3 = in.readString();
		mHint3Use = in.readInt()==1?true:false;
		mHasFullImg = in.readInt()==1?true:false;
	}

	/**
	 * Used by the Android framework to rebuild a Word from a Parcel.
	 */
	public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {
		public Word createFromParcel(Parcel in) {
			return new Word(in);
		}

		public Word[] newArray(int size) {
			return new Word[size];
		}
	};

	/**
	 * No file descriptors are written, so no flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mId);
		out.writeString(mWord);
		out.writeString(mPic1);
		out.writeString(mPic2);
		out.writeString(mPic3);
		out.writeString(mPic4);
		out.writeString(mPic5);
		out.writeString(mCandLetters);

		out.writeString(mLettStates);
		out.writeString(mCandLettPos);
		out.writeString(mInputPos);

		out.writeInt(mGuessing ? 1 : 0);
		out.writeInt(mGroup);
		out.writeInt(mGuess ? 1 : 0);
		out.writeInt(mLevel);

		out.writeInt(mEnable ? 1 : 0);
		out.writeInt(mStage);
		out.writeInt(mScore);
		out.writeString(mCategory);

		out.writeString(mHint1);
		out.writeInt(mHint1Use ? 1 : 0);
		out.writeString(mHint2);
		out.writeInt(mHint2Use ? 1 : 0);
		out.writeString(mHint3);
		out.writeInt(mHint3Use ? 1 : 0);
		out.writeInt(mHasFullImg?1:0);
	}

	/**
	 * Splits mWord once and caches the result with all tag characters kept.
	 */
	public ArrayList<String> getAnswerStringAsList() {
		if (mListAnsLetters == null) {
			String[] s = TextUtil.getEveryCharAsString(mWord);
			mListAnsLetters = new ArrayList<String>(Arrays.asList(s));
		}

		return mListAnsLetters;
	}

	/**
	 * Drops each tag character and keeps everything else, e.g. "ROCK & ROLL" gives
	 * R,O,C,K,R,O,L,L; other symbols such as '!' stay in. Cached like the full list.
	 */
	public ArrayList<String> getAnswerStringAsListOnlyDigitAndNumber() {
		if (mListAnsLettersOnlyDigitAndNumber == null) {

			String[] s = TextUtil.getEveryCharAsString(mWord);

			mListAnsLettersOnlyDigitAndNumber = new ArrayList<String>();
			for (String l : s) {
				if (l.equals(BREAK_LINE_TAG) || l.equals(CONNECT_WORD_TAG)
						|| l.equals(SPACE_TAG) || l.equals(PERIOD_TAG)
						|| l.equals(COMMA_TAG) || l.equals(SINGLE_QUOTE_TAG)
						|| l.equals(AND_TAG)) {
					continue;
				} else {
					mListAnsLettersOnlyDigitAndNumber.add(l);
				}
			}
		}

		return mListAnsLettersOnlyDigitAndNumber;
	}

	/**
	 * With no saved states, builds a random set once and caches it. With saved states, reparses
	 * them on every call, replacing the list with new Letter objects, and if they cannot spell the
	 * answer they are replaced by a new random set, which resets all tile states.
	 */
	public ArrayList<Letter> getListCandLetters(Activity context) {
		if (this.mLettStates == null || this.mLettStates.trim().equals("")) {
			if (mListCandLetters == null) {
				mListCandLetters = this.creatNewCandLetters(context, false);
			}
		} else {
			mListCandLetters = parseCandLettersFromDb(context);

			if (!checkIfCorrectAnswerExistInGivenLetters(mListCandLetters)) {
				mListCandLetters = creatNewCandLetters(context, false);
			}

		}

		return mListCandLetters;
	}

	/**
	 * Concatenates tile letters in list order, the form parseCandLettersFromDb reads back from
	 * mCandLetters.
	 */
	public String getCandLettersAsString() {
		StringBuilder sb = new StringBuilder();
		for (Letter l : this.mListCandLetters) {
			sb.append(l.mLetter);
		}
		return sb.toString();
	}

	/**
	 * States joined by '|', e.g. three tiles with states 1, 2 and 1 give "1|2|1"; the entry index
	 * is the tile index used when parsing.
	 */
	public String getLettStatsAsString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.mListCandLetters.size(); i++) {
			int state = this.mListCandLetters.get(i).mState;
			sb.append(state);
			if (i < this.mListCandLetters.size() - 1) {
				sb.append(SEPERATOR_LETTERS);
			}
		}
		return sb.toString();
	}

	/**
	 * Candidate-area slots in tile order, e.g. "5|0|2".
	 */
	public String getCandLettPosAsString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.mListCandLetters.size(); i++) {
			int pos = this.mListCandLetters.get(i).mCandPos;
			sb.append(pos);
			if (i < this.mListCandLetters.size() - 1) {
				sb.append(SEPERATOR_LETTERS);
			}
		}
		return sb.toString();
	}

	/**
	 * Input-row slots in tile order, with -1 for a tile not in the input, e.g. "5|0|-1".
	 */
	public String getInputPosAsString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.mListCandLetters.size(); i++) {
			int pos = this.mListCandLetters.get(i).mInputPos;
			sb.append(pos);
			if (i < this.mListCandLetters.size() - 1) {
				sb.append(SEPERATOR_LETTERS);
			}
		}
		return sb.toString();
	}

	/**
	 * Multiset test: each answer letter, ignoring case, must use up a distinct tile, so repeated
	 * letters need repeated tiles. For example, answer A,D,D with tiles A,D,X fails at the second
	 * D. Extra tiles are allowed, and an answer with no letters passes.
	 */
	private boolean checkIfCorrectAnswerExistInGivenLetters(
			ArrayList<Letter> candletters) {
		boolean existAns = false;

		ArrayList<String> correctStrings = this
				.getAnswerStringAsListOnlyDigitAndNumber();

		// Copied into plain strings so that matched entries can be removed without touching the
		// tile list.
		ArrayList<String> candStrings = new ArrayList<String>(
				candletters.size());
		for (Letter letter : candletters) {
			candStrings.add(letter.mLetter);
		}

		int matchedCount = 0;
		for (int i = 0; i < correctStrings.size(); i++) {
			String correctLetter = correctStrings.get(i);
			int matchedIndex = -1;
			for (int j = 0; j < candStrings.size(); j++) {
				String candLetter = candStrings.get(j);
				if (candLetter.equalsIgnoreCase(correctLetter)) {
					matchedIndex = j;
					matchedCount++;
					break;
				}
			}

			if (matchedIndex == -1) {
				// At this point, the process is broken, no need to continue
				existAns = false;
				if (ALog.D) {
					ALog.i(TAG,
							"checkIfCorrectAnswerExistInGivenLetters(), the passed-in candidate letters does not match the answer - "
									+ correctStrings);
				}
				return existAns;
			} else {
				// Removing the matched tile stops it from also satisfying a later copy of the same
				// letter.
				candStrings.remove(matchedIndex);
			}

		}

		// Reaching here means every answer letter matched, so this test holds whenever the loop
		// completes.
		if (matchedCount == correctStrings.size()) {
			existAns = true;
			if (ALog.D) {
				ALog.i(TAG,
						"checkIfCorrectAnswerExistInGivenLetters(), the passed-in candidate letters match the answer - "
								+ correctStrings);
			}
		}
		return existAns;
	}

	/**
	 * Builds a separate random set with the fewer-tiles rule; mListCandLetters is not changed, and
	 * two calls can return different letters.
	 */
	public String getCandLettersForPostAsString(Activity context) {
		ArrayList<String> clts = this.createCandidateLetterStrings(context,
				true);

		StringBuilder sb = new StringBuilder();
		for (String l : clts) {
			sb.append(l);
		}

		return sb.toString();

	}

	/**
	 * Fresh tiles are all in the candidate state and outside the input row, and each one's
	 * candidate slot equals its shuffled list index.
	 */
	private ArrayList<Letter> creatNewCandLetters(Activity context,
			boolean fewerCanLetter) {
		ArrayList<String> clts = this.createCandidateLetterStrings(context,
				fewerCanLetter);

		ArrayList<Letter> ls = new ArrayList<Letter>(clts.size());

		for (int i = 0; i < clts.size(); i++) {
			String letter = clts.get(i);
			Letter l = new Letter(this);
			l.mState = Word.Letter.STATE_CANDIDATE;
			l.mLetter = letter;
			l.mCandPos = i;
			l.mInputPos = Word.Letter.POS_NOT_IN;
			ls.add(l);
		}

		return ls;
	}

	/**
	 * Builds tiles by index from the four saved fields: entry i of each '|' list belongs to letter
	 * i, and extra list entries are ignored. An empty letter string, or any exception such as a
	 * missing entry, a non-numeric value or a null list field, falls back to a new random set.
	 */
	private ArrayList<Letter> parseCandLettersFromDb(Activity context) {

		ArrayList<Letter> listCandLetters;
		try {

			if (this.mCandLetters == null || this.mCandLetters.equals("")) {
				listCandLetters = this.creatNewCandLetters(context, false);
			} else {
				// Escaped because a bare '|' regex matches the empty string and would split
				// between every character.
				final String nameInterval = "\\|";
				ArrayList<String> lts = new ArrayList<String>(
						Arrays.asList(TextUtil
								.getEveryCharAsString(this.mCandLetters)));
				ArrayList<String> states = new ArrayList<String>(
						Arrays.asList(this.mLettStates.split(nameInterval)));
				ArrayList<String> candPos = new ArrayList<String>(
						Arrays.asList(this.mCandLettPos.split(nameInterval)));
				ArrayList<String> inputPos = new ArrayList<String>(
						Arrays.asList(this.mInputPos.split(nameInterval)));

				listCandLetters = new ArrayList<Word.Letter>(lts.size());
				for (int i = 0; i < lts.size(); i++) {
					Word.Letter l = new Word.Letter(this);
					l.mLetter = lts.get(i);
					l.mState = Integer.valueOf(states.get(i));
					l.mCandPos = Integer.valueOf(candPos.get(i));
					l.mInputPos = Integer.valueOf(inputPos.get(i));
					listCandLetters.add(l);
				}
			}
		} catch (Exception e) {
			ALog.e(TAG, e.getMessage());
			e.printStackTrace();
			listCandLetters = this.creatNewCandLetters(context, false);
		}

		return listCandLetters;
	}

	/**
	 * In 4Pics1Word_4 mode the result is 12 and fewerCanLetter is ignored. Otherwise
	 * mCleanWord is also cached as a side effect. A longer answer gets one letter per answer letter.
	 */
	public int getCandidateLetterSize(Activity context, boolean fewerCanLetter) {
		// In 4Pics1Word_4 mode only the final length floor changes this, so a 15-letter clean word
		// gives 15 rather than 12.
		int candidateLetterSize = 12;
		if (!AppConfig.is4Pics1Word_4(context)) {

			{
				this.mCleanWord = this.getCleanWord();

				// The checks run from widest to narrowest, so the tightest matching bound wins. Up
				// to 6 or 10 letters gives 14 (12 for riddles), up to 16 gives 16, up to 24 gives
				// 24, and longer gets its own length.
				candidateLetterSize = Word.CANDIDATE_LETTER_SIZE;
				candidateLetterSize = mCleanWord.length() <= Word.CANDIDATE_LETTER_SIZE_BIG ? Word.CANDIDATE_LETTER_SIZE_BIG
						: candidateLetterSize;
				candidateLetterSize = mCleanWord.length() <= Word.CANDIDATE_LETTER_SIZE ? Word.CANDIDATE_LETTER_SIZE
						: candidateLetterSize;
				candidateLetterSize = mCleanWord.length() <= 10 ? (AppConfig
						.isRiddle_1(context) || AppConfig
						.isRiddle_2(context) ? Word.CANDIDATE_LETTER_SIZE_SMALLEST
						: Word.CANDIDATE_LETTER_SIZE_SMALL)
						: candidateLetterSize;
				candidateLetterSize = mCleanWord.length() <= 6 ? (AppConfig
						.isRiddle_1(context) || AppConfig
						.isRiddle_2(context) ? Word.CANDIDATE_LETTER_SIZE_SMALLEST
						: Word.CANDIDATE_LETTER_SIZE_SMALL)
						: candidateLetterSize;

				// Overrides the size chosen above: a 4-letter word gives 6 tiles and an 8-letter
				// word gives exactly 8, leaving no filler.
				if (fewerCanLetter) {
					candidateLetterSize = mCleanWord.length() <= 6 ? 6
							: mCleanWord.length();
				}
			}

		}

		// The floor means createCandidateLetterStrings never gets a negative filler count; e.g. a
		// 30-letter word gets 30 tiles.
		return Math.max(candidateLetterSize, this.getCleanWord().length());
	}

	/**
	 * Cache for getCleanWord; because the field is public, a value assigned from outside replaces
	 * the derived one.
	 */
	public String mCleanWord = null;

	/**
	 * Joins the letters kept by getAnswerStringAsListOnlyDigitAndNumber into one string, e.g.
	 * "NEW~YORK" gives "NEWYORK".
	 */
	public String getCleanWord() {
		if (mCleanWord == null) {
			ArrayList<String> words = this.getAnswerStringAsListOnlyDigitAndNumber();
			mCleanWord = TextUtil.getStringFromArrayList(words);
		}
		return mCleanWord;
	}

	public String mCleanWordWithSpace = null;

	/**
	 * Removes every {@link Word#CONNECT_WORD_TAG} directly followed by a
	 * {@link Word#BREAK_LINE_TAG}, then replaces the remaining break line tags
	 * with a space.
	 */
	public String getCleanWordWithSpace() {
		// For example, "SPIDER-~MAN" gives "SPIDERMAN" and "NEW~YORK" gives "NEW YORK"; a '-' not
		// followed by '~' stays. Neither pattern has a special regex meaning.
		if (mCleanWordWithSpace == null) {
			mCleanWordWithSpace = mWord
					.replaceAll(
							Word.CONNECT_WORD_TAG + Word.BREAK_LINE_TAG, "")
					.replaceAll(Word.BREAK_LINE_TAG, Word.SPACE_TAG);
		}
		return mCleanWordWithSpace;
	}

	/**
	 * Fills up to the target size: a 5-letter word with a target of 14 needs 9 filler tiles, 4
	 * vowels and 5 consonants, and then all 14 strings are uppercased and shuffled. Every answer
	 * letter is present, so the result always passes the answer check.
	 */
	private ArrayList<String> createCandidateLetterStrings(Activity context,
			boolean fewerCanLetter) {

		this.mCleanWord = this.getCleanWord();

		int candidateLetterSize = this.getCandidateLetterSize(context,
				fewerCanLetter);

		int letter2Get = candidateLetterSize - this.mCleanWord.length();

		int count2GetVowels = letter2Get / 2;
		int count2GetConsonants = letter2Get - count2GetVowels;

		String[] candidateVowels = getRandomStrings(Word.VOWELS,
				count2GetVowels);

		String[] candidateConsonants = getRandomStrings(Word.CONSONANTS,
				count2GetConsonants);

		String[] answer = TextUtil.getEveryCharAsString(this.mCleanWord);

		String[] canLettersArray = new String[candidateVowels.length
				+ candidateConsonants.length + answer.length];

		int aIndex = 0;
		for (int i = 0; i < candidateVowels.length; i++) {
			canLettersArray[aIndex++] = candidateVowels[i].toUpperCase();
		}

		for (int i = 0; i < candidateConsonants.length; i++) {
			canLettersArray[aIndex++] = candidateConsonants[i].toUpperCase();
		}

		for (int i = 0; i < answer.length; i++) {
			canLettersArray[aIndex++] = answer[i].toUpperCase();
		}

		ArrayList<String> canLetters = new ArrayList<String>(Arrays
				.asList(canLettersArray));

		// Without the shuffle the answer letters would sit at the end in order.
		Collections.shuffle(canLetters);

		return canLetters;
	}

	/**
	 * Draws with replacement, so the same letter can appear more than once; a count of zero gives
	 * an empty array.
	 */
	private static String[] getRandomStrings(String[] source, int count) {

		String[] s = new String[count];

		Random r = new Random();

		for (int i = 0; i < count; i++) {
			int index2Get = r.nextInt(source.length);
			s[i] = source[index2Get];
		}

		return s;

	}

	/**
	 * Both names default to the plain image name; a subclass can give each its own.
	 */
	public String getHelpImageName() {
		return getImageName();
	}

	public String getThumbnailImageName() {
		return getImageName();
	}
	
	/**
	 * Throws for any word type that does not override it.
	 */
	public String getQuest(){
		throw new IllegalStateException("Wrong state! This method should be in the object of WordRiddle!");
	}

	public String mImageName = null;

	/**
	 * For example, id 42 gives "_icon_42".
	 */
	public String getImageName() {
		if (mImageName == null) {
			mImageName = UNIFIED_NAME_PREFIX + this.mId;
		}
		return mImageName;
	}

	protected String mImageCompleteName = null;

	/**
	 * For example, id 42 gives "_icon_42_c".
	 */
	public String getImageCompleteName() {
		if (mImageCompleteName == null) {
			mImageCompleteName = UNIFIED_NAME_PREFIX + this.mId + "_c";
		}
		return mImageCompleteName;
	}

	/**
	 * for accurate layout, to see if the answer has two rows.
	 * 
	 * @return
	 */
	public boolean isTowRows() {
		// True when the answer contains the '~' break tag, e.g. "NEW~YORK".
		return mWord.indexOf(Word.BREAK_LINE_TAG) == -1 ? false : true;
	}

}

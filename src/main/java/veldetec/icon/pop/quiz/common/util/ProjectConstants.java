/*
 * Maps the running app flavor, as reported by the AppConfig is... checks on the given Activity, to
 * layout ids, text templates, style ids, font asset paths and feature flags for the shared quiz
 * screens. Each method walks an if/else chain or an OR of checks and takes the first branch that
 * matches, so branch order decides the result when more than one check could hold.
 * getWordQuizLayout and getMainLayout keep their answer in static fields and return it on later
 * calls without asking AppConfig again; every other method recomputes on each call. The ask and
 * share text methods fill the static format strings with data taken from a Word.
 */
package veldetec.icon.pop.quiz.common.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Button;

import com.mimetra.content.AppConfig;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Word;

public class ProjectConstants {

	static final String TAG = "ProjectConstants";


	// facebook ask config
	static final String TAG_Real_Project = "tag_real_project";

	/**
	 * Positional template filled by getFacebookAskTitle: %1$s is the letter count, %2$s the
	 * category and %3$s the space-separated candidate letters, for example "Help guess the 5
	 * letter city in [A B C ]".
	 */
	static final String veldeTecFbAskTitle = "Help guess the %1$s letter %2$s in [%3$s]";

	/**
	 * Filled by getShareJustGuessedText with the word as %1$s and the app title as %2$s; it
	 * differs from the next template only in saying "logo" instead of "icon".
	 */
	static final String logoQuizShareJustGuessed = "It's %1$s! I just guessed this logo in the game %2$s.\nDownload it and play with me!";
	static final String veldeTecShareJustGuessed = "It's %1$s! I just guessed this icon in the game %2$s.\nDownload it and play with me!";
	
	static final String brandFbAskTitle = "I'm stuck! Can you help to guess this logo?";
	
	/**
	 * Takes only the letter count, and is used by getFacebookAskTitle for GuessTheBrand 4 and 5.
	 */
	static final String brandFbAskTitleMore = "I'm stuck! Can you help to guess this logo(%1$s letters)? ";

	static final String footballLogoFbAskTitle = "What's the football logo?";

	static final String carBrandFbAskTitle = "What's the car brand?";

	static final String fourPics1WordFbAskTitle = "What's the word in this pictures?";
	static final String fourPics1SongFbAskTitle = "What's the song in this pictures?";

	static final String riddleFbAskTitle = "Guess The Riddle:";

	/**
	 * The arguments are numbered against their order in the text: %2$s, the category, appears
	 * first and %1$s, the count, second.
	 */
	static final String emojiQuizFbAskTitle = "Emoji Quiz: Can you guess the %2$s? Pick %1$s letters from ";

	static final String emojiQuizFbAskTitle1 = "Can you guess the %2$s in this puzzle, it's a %1$s letters word. They are mixed in \n";

	static final String emojiQuizFbAskTitle2 = "Emoji Quiz: guess the %2$s? Choose %1$s letters from ";

	

	/**
	 * -1 marks "not yet resolved", since generated R layout ids are never -1; once set, the static
	 * value lasts for the life of the process and is never cleared here.
	 */
	static int Res_Layout_Id_Word_Quiz = -1;
	static int Res_Layout_Id_Main = -1;

	// layout ids are resolved once and cached
	
	public static int getWordQuizLayout(Activity context) {
		// Cache hit: AppConfig is not consulted again, so a flavor change later in the same
		// process would not change the result.
		if (Res_Layout_Id_Word_Quiz != -1) {
			return Res_Layout_Id_Word_Quiz;
		}
		// GuessTheBrand 1 and 2 are tested first, so if another check below also held, these two
		// would still win.
		if (AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isGuessTheBrand_2(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.gtb_1_word_quiz_layout;
		} else if (AppConfig.is4Pics1Word_4(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.f4pics_word_quiz_layout;
		} else if (AppConfig.isRiddle_1(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.riddle_1_word_quiz_layout;
		} else if (AppConfig.isRiddle_2(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.riddle_2_word_quiz_layout;
		} else if (AppConfig.is4Pics1Song_1(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.f4pics1song_word_quiz_layout;
		} else if (AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isFootballLogoQuiz_3(context)) {
			// Five flavors share the same quiz layout.
			Res_Layout_Id_Word_Quiz = R.layout.loqz_quiz_layout;
		} else if (AppConfig.isEmojiQuiz_1(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.emojiq_1_quiz_layout;
		} else if (AppConfig.isGuessTheBrand_5(context)) {
			Res_Layout_Id_Word_Quiz = R.layout.gtb_5_word_quiz_layout;
		} else {
			// Any flavor not matched above, including ones not named anywhere in this chain, falls
			// back to the generic quiz layout.
			Res_Layout_Id_Word_Quiz = R.layout.word_quiz_layout;
		}
		return Res_Layout_Id_Word_Quiz;
	}

	public static int getMainLayout(Activity context) {
		// Same -1 sentinel caching as getWordQuizLayout, backed by its own static field.
		if (Res_Layout_Id_Main != -1) {
			return Res_Layout_Id_Main;
		}
		

		if (AppConfig.is4Pics1Word_4(context)) {
			Res_Layout_Id_Main = R.layout.f4pics_main;
		} else if (AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isLogoQuizCar_2(context)) {
			// GuessTheBrand_2 and LogoQuizCar_2 share this main layout.
			Res_Layout_Id_Main = R.layout.gtb_2_main;
		} else if (AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isVeldeTec_3(context)) {
			Res_Layout_Id_Main = R.layout.gtb_3_main;
		} else if (AppConfig.isRiddle_2(context)) {
			Res_Layout_Id_Main = R.layout.riddle_main;
		} else if (AppConfig.isFootballLogoQuiz_3(context)) {
			Res_Layout_Id_Main = R.layout.fblq_3_main;
		} else if (AppConfig.isVeldeTec_4(context)) {
			Res_Layout_Id_Main = R.layout.icom_4_main;
		} else if (AppConfig.isGuessTheBrand_4(context)) {
			Res_Layout_Id_Main = R.layout.gtb_4_main;
		} else if (AppConfig.isGuessTheBrand_5(context)) {
			Res_Layout_Id_Main = R.layout.gtb_5_main;
		} else if (AppConfig.isMovieQuiz_1(context)) {
			Res_Layout_Id_Main = R.layout.movq_1_main;
		} else if (AppConfig.isEmojiQuiz_1(context)) {
			Res_Layout_Id_Main = R.layout.emojiq_1_main;
		} else {
			// Flavors with no branch of their own get the generic main layout.
			Res_Layout_Id_Main = R.layout.main;
		}
		return Res_Layout_Id_Main;
	}

	public static int getLogoGridAdterLayout(Activity context) {
		// All four flags are read up front, so AppConfig is asked four times on every call; the
		// result is not cached.
		boolean isGtb5,isGtb4,isMovieQuiz1,isEmojiQuiz1;
		isGtb4 = AppConfig.isGuessTheBrand_4(context);
		isGtb5 = AppConfig.isGuessTheBrand_5(context);
		isMovieQuiz1 = AppConfig.isMovieQuiz_1(context);
		isEmojiQuiz1 = AppConfig.isEmojiQuiz_1(context);
		// GuessTheBrand 4, GuessTheBrand 5 and MovieQuiz 1 share the second grid item layout, and
		// only EmojiQuiz_1 gets the emoji one.
		if (isGtb4 || isGtb5 || isMovieQuiz1) {
			return R.layout.icon_item_layout_2;
		} else if(isEmojiQuiz1){
			return R.layout.icon_item_layout_emoji_3;
		}
		else {
			return R.layout.icon_item_layout;
		}
	}

	public static int getOptionDialogLayout(Activity context) {
		// The same nine flavor checks are written out again in getFreeCoinsDialogLayout,
		// getStoreDialogLayout and getUnlockLevelDialogLayout; each list is separate, so a flavor
		// added to one is not added to the others.
		if (AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context) || AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context) || AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isEmojiQuiz_1(context)) {
			return R.layout.dialog_option_2;
		} else {
			return R.layout.dialog_option;
		}
	}

	public static int getHelperDialogLayout(Activity context) {
		// Only Riddle_2 gets the second helper dialog; Riddle_1 gets the default.
		if (AppConfig.isRiddle_2(context)) {
			return R.layout.dialog_helper_2;
		} else {
			return R.layout.dialog_helper;
		}
	}

	public static int getFreeCoinsDialogLayout(Activity context) {
		// Same nine-flavor set as getOptionDialogLayout; a match selects the second free coins
		// layout.
		if (AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context) || AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context) || AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isEmojiQuiz_1(context)) {
			return R.layout.dialog_free_coins_2;
		} else {
			return R.layout.dialog_free_coins;
		}
	}


	public static int getStoreDialogLayout(Activity context) {
		// Same nine-flavor set again, choosing between the two store dialog layouts.
		if (AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context) || AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context) || AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isEmojiQuiz_1(context)) {
			return R.layout.dialog_store_word_2;
		} else {
			return R.layout.dialog_store_word;
		}
	}

	public static int getUnlockLevelDialogLayout(Activity context) {
		// Same nine-flavor set, choosing between the two unlock level dialog layouts.
		if (AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context) || AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context) || AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isEmojiQuiz_1(context)) {
			return R.layout.dialog_unlock_level_2;
		} else {
			return R.layout.dialog_unlock_level;
		}
	}

	/**
	 * For "level1", VeldeTec 1 and 2 give "_icon_level1", and the flavors in the third branch give
	 * "_level1". Riddle and EmojiQuiz ignore the base and always use one fixed name. Any other
	 * flavor gets the base back unchanged.
	 */
	public static String getLevelIconName(Activity context, String levelIconBase) {
		// VeldeTec 1 and 2 are checked before the other groups, so their "_icon_" prefix applies
		// even though VeldeTec 3 and 4 appear in the third group.
		if (AppConfig.isVeldeTec_1(context) || AppConfig.isVeldeTec_2(context)) {
			levelIconBase = "_icon_" + levelIconBase;
		} else if (AppConfig.isRiddle_1(context) || AppConfig.isRiddle_2(context)
				|| AppConfig.isEmojiQuiz_1(context)) {
			// The passed base is discarded here, so every level shows the same icon name in these
			// flavors.
			levelIconBase = "icon_level_unlock";
		} else if (AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context) || AppConfig.isMovieQuiz_1(context)) {
			levelIconBase = "_" + levelIconBase;
		}

		// Only the local parameter is reassigned; the caller's String is immutable and stays
		// unchanged.
		return levelIconBase;
	}
	// text config
	public static String getTextAskContent(Activity context, Word currentWord) {
		// EmojiQuiz_1 shares the VeldeTec text here, but it has its own branch in
		// getFacebookAskTitle.
		String askFriendContent;

		// 4Pics1Word_4 is matched first and gets a fixed question with no word data.
		if (AppConfig.is4Pics1Word_4(context)) {
			askFriendContent = fourPics1WordFbAskTitle;
		} else if (AppConfig.isRiddle_1(context)
				|| AppConfig.isRiddle_2(context)) {
			askFriendContent = riddleFbAskTitle;
		} else if (AppConfig.isVeldeTec_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isMovieQuiz_1(context) 
				|| AppConfig.isEmojiQuiz_1(context)) {
			// "Help guess the city? It has 5 letters. Download it and play with me!"
			int lettersNumber = currentWord
					.getAnswerStringAsListOnlyDigitAndNumber().size();
			
			
			// The category and count are appended after the opening words.
			askFriendContent = "Help guess the ";
			askFriendContent += currentWord.getSimpleCategory(context) + "?";

			// The int count is concatenated as decimal digits, so an answer list of 7 entries
			// gives "It has 7 letters.".
			askFriendContent += (" It has " + lettersNumber + " letters. Download it and play with me!");

		}else if (AppConfig.is4Pics1Song_1(context)) {
			askFriendContent = fourPics1SongFbAskTitle;
		} else if (AppConfig.isLogoQuizCar_2(context)) {
			askFriendContent = carBrandFbAskTitle;
		} else if (AppConfig.isFootballLogoQuiz_3(context)) {
			askFriendContent = footballLogoFbAskTitle;
		} else {
			// Any flavor not matched above, including the GuessTheBrand flavors, gets the generic
			// logo question.
			askFriendContent = brandFbAskTitle;
		}

		return askFriendContent;
	}

	/**
	 * Like getTextAskContent, but the VeldeTec-style text is filled in by String.format instead of
	 * appended.
	 */
	public static String getFacebookAskTitle(Activity context,
			Word currentWord) {
		// The branches below match those of getTextAskContent, except that EmojiQuiz_1 and
		// GuessTheBrand 4 and 5 get their own formatted text here.
		String askFacebookContent;

		if (AppConfig.is4Pics1Word_4(context)) {
			askFacebookContent = fourPics1WordFbAskTitle;
		} else if (AppConfig.isRiddle_1(context)
				|| AppConfig.isRiddle_2(context)) {
			askFacebookContent = riddleFbAskTitle;
		} else if (AppConfig.isVeldeTec_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isMovieQuiz_1(context)) {
			// "Help guess the %1$s letter %2$s in [%3$s]"
			int lettersNumber = currentWord
					.getAnswerStringAsListOnlyDigitAndNumber().size();
			// Builds the bracketed letter list by following every candidate letter with a space,
			// so "ABC" becomes "A B C " with a trailing space before the closing bracket.
			StringBuilder sbCandLet = new StringBuilder();
			String candLetter = currentWord.getCandLettersAsString();
			String[] candLettersArray = TextUtil
					.getEveryCharAsString(candLetter);
			for (int i = 0; i < candLettersArray.length; i++) {
				sbCandLet.append(candLettersArray[i]).append(" ");
			}

			// With 5 answer letters, category "city" and candidates "ABC", this gives "Help guess
			// the 5 letter city in [A B C ]"; the int count is printed through %s as its decimal
			// digits.
			askFacebookContent = String.format(veldeTecFbAskTitle,
					lettersNumber, currentWord.getSimpleCategory(context),
					sbCandLet.toString());

		} else if (AppConfig.isEmojiQuiz_1(context)) {
			// EmojiQuiz_1 is tested only after the VeldeTec group, which does not include it, so
			// it reaches this branch.
			int lettersNumber = currentWord
					.getAnswerStringAsListOnlyDigitAndNumber().size();

			// Only two arguments are passed, so with 5 letters and category "word" the result is
			// "Emoji Quiz: Can you guess the word? Pick 5 letters from ", ending with that
			// trailing text.
			askFacebookContent = String.format(
					ProjectConstants.emojiQuizFbAskTitle, lettersNumber,
					currentWord.getSimpleCategory(context));
		} else if (AppConfig.is4Pics1Song_1(context)) {
			askFacebookContent = fourPics1SongFbAskTitle;
		} else if (AppConfig.isLogoQuizCar_2(context)) {
			askFacebookContent = carBrandFbAskTitle;
		} else if (AppConfig.isFootballLogoQuiz_3(context)) {
			askFacebookContent = footballLogoFbAskTitle;
		} else if (AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isGuessTheBrand_4(context) ) {
			int lettersNumber = currentWord
					.getAnswerStringAsListOnlyDigitAndNumber().size();
			askFacebookContent = String.format(ProjectConstants.brandFbAskTitleMore, lettersNumber);
		} else {
			// The remaining flavors, including GuessTheBrand 1 to 3, get the plain logo question.
			askFacebookContent = brandFbAskTitle;
		}

		return askFacebookContent;
	}

	public static String getShareJustGuessedText(Activity context,
			Word currentWord) {
		// The empty start value never reaches String.format, because the only branch that leaves
		// it unset throws.
		String twitterForm = "";
		// The icon wording is used for VeldeTec 1 to 4, ShadowQuiz_1, MovieQuiz_1 and EmojiQuiz_1.
		if (AppConfig.isVeldeTec_1(context) || AppConfig.isVeldeTec_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isMovieQuiz_1(context) 
				|| AppConfig.isEmojiQuiz_1(context)) {
			twitterForm = veldeTecShareJustGuessed;
		} else if (AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isGuessTheBrand_2(context)) {
			twitterForm = logoQuizShareJustGuessed;
		} else {
			// Any other flavor, such as Riddle or 4Pics, throws IllegalStateException, so callers
			// may ask for share text only in the flavors listed above.
			throw new IllegalStateException(
					"Share Just Guessd text has not been configured.");
		}

		return String.format(twitterForm, currentWord.getCleanWord(),
				context.getString(R.string.app_title_agg));
	}

	public static String getImagePostfixInUrl(Activity context) {
		// Only the two 4Pics flavors use JPEG; every other flavor, including unnamed ones, gets
		// ".png".
		if (AppConfig.is4Pics1Word_4(context)
				|| AppConfig.is4Pics1Song_1(context)) {
			return ".jpg";
		} else {
			return ".png";
		}
	}
	
	

	// boolean config
	public static boolean hmShowTopBarLittleBar(Activity context) {
		// True for eleven named flavors; any flavor not in the list gets false.
		return (AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isRiddle_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context) 
				|| AppConfig.isFootballLogoQuiz_3(context)
				|| AppConfig.isEmojiQuiz_1(context)
				|| AppConfig.isGuessTheBrand_5(context)
				);
	}

	
	public static boolean hmUseSpecificAmazonStoreShortUrl(Activity context){
		// Returns true for VeldeTec_1, GuessTheBrand 1 to 3, MovieQuiz_1 and EmojiQuiz_1.
		return (AppConfig.isVeldeTec_1(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isEmojiQuiz_1(context)
				);
	}
	
	public static boolean hmShowCategoryInQuizPage(Activity context) {
		// Lists the same flavors as the VeldeTec-style branch of getTextAskContent, together with
		// GuessTheBrand_2.
		return AppConfig.isVeldeTec_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isShadowQuiz_1(context) 
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isMovieQuiz_1(context) 
				|| AppConfig.isEmojiQuiz_1(context);
	}

	@SuppressWarnings("unused")
	public static boolean hmShowHint2BtnInQuizPage(Activity context) {
		return AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isLogoQuizCar_2(context);
	}

	/**
	 * True only for the two 4Pics flavors; the same pair selects ".jpg" in getImagePostfixInUrl.
	 */
	public static boolean hmIs4PicsGame(Activity context) {
		return AppConfig.is4Pics1Word_4(context)
				|| AppConfig.is4Pics1Song_1(context);
	}

	@SuppressWarnings("unused")
	public static boolean hmIs4FbAndHelperButtonInInputCandPanel(
			Activity context) {
		return AppConfig.is4Pics1Word_4(context)
				|| AppConfig.isRiddle_2(context);
	}
	
	public static boolean hmHasHintsToHelpQuiz(Activity context) {
		// The Riddle flavors, the 4Pics flavors and EmojiQuiz_1 are absent, so those get false.
		return AppConfig.isVeldeTec_1(context)
				|| AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				|| AppConfig.isMovieQuiz_1(context);
	}

	public static boolean hmHasImageToQuiz(Activity context) {
		// Only the two Riddle flavors are absent from this list.
		return AppConfig.isVeldeTec_1(context)
				|| AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.is4Pics1Word_4(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.is4Pics1Song_1(context)
				|| AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				|| AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isEmojiQuiz_1(context);
	}

	public static boolean hmShowIconImageInIconListPage(Activity context) {
		// Negated test, so it is true for every flavor except Riddle 1, Riddle 2 and EmojiQuiz_1,
		// including flavors not named anywhere in this class.
		return !(AppConfig.isRiddle_1(context)
				|| AppConfig.isRiddle_2(context)||AppConfig.isEmojiQuiz_1(context));
	}

	public static boolean hmIsContentImagesInAssetFolder(Activity context) {
		// True only for 4Pics1Song_1.
		return AppConfig.is4Pics1Song_1(context);
	}

	public static boolean hmGuessRightPanelInLettersPanel(Activity context) {
		// GuessTheBrand_5 is listed here and also in hmGuessRightPanelInWholeLettersPanel, so both
		// flags are true for it.
		return AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				|| AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isEmojiQuiz_1(context);
	}

	public static boolean hmGuessRightPanelInWholeLettersPanel(Activity context) {
		return AppConfig.isGuessTheBrand_5(context);
	}

	public static boolean hmShowCompleteImageWhenGuessRight(Activity context) {
		// GuessTheBrand 4 and 5 also return true from hmHasStateIndicatingIfHasCompleteImage,
		// while LogoQuizCar_2 and FootballLogoQuiz_3 do not.
		return AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context);

	}

	public static boolean hmHasStateIndicatingIfHasCompleteImage(
			Activity context) {
		return AppConfig.isGuessTheBrand_4(context) || AppConfig.isGuessTheBrand_5(context) ;
	}

	public static boolean hmClickContinueToNextWord(Activity context) {
		// Six flavors advance to the next word on continue; for any other flavor this is false.
		return AppConfig.isVeldeTec_4(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)||AppConfig.isMovieQuiz_1(context) || AppConfig.isEmojiQuiz_1(context);
	}

	public static boolean hmShowTopBarInMainActivity(Activity context) {
		// Negated test: the top bar shows for every flavor except the five listed, so unlisted
		// flavors get true.
		return !(AppConfig.isVeldeTec_4(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)||AppConfig.isMovieQuiz_1(context)||AppConfig.isEmojiQuiz_1(context)) ;
	}

	public static boolean hmHas2FbPageToLike(Activity context) {
		// VeldeTec_1, GuessTheBrand_1, 4Pics1Word_4 and Riddle_1 are absent and return false.
		return AppConfig.isVeldeTec_2(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.is4Pics1Song_1(context)
				|| AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				|| AppConfig.isEmojiQuiz_1(context);
	}

	public static boolean hmUseHintDialogToShowHint(Activity context) {
		// Seven flavors use the hint dialog.
		return AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				|| AppConfig.isMovieQuiz_1(context);
	}

	public static boolean hmOnlyOneHintAndUseHintDialogToShowHint(
			Activity context) {
		// Each flavor listed here is also in hmUseHintDialogToShowHint, so true here implies true
		// there.
		return AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				||AppConfig.isMovieQuiz_1(context);
	}

	public static boolean hmUseTwitterToAsk(Activity context) {
		// Only GuessTheBrand_3 and VeldeTec_3 ask through Twitter.
		return AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isVeldeTec_3(context);
	}

	public static boolean hmUseAskWhatever(Activity context) {
		// True for GuessTheBrand 2, 4 and 5 and for LogoQuizCar_2.
		return AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isLogoQuizCar_2(context);

	}

	public static boolean hmIsBlackColorForCandInputButtons(Activity context) {
		// Only GuessTheBrand_1 and VeldeTec_4 return true.
		return AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isVeldeTec_4(context);
	}

	public static int getCandInputButtonsTextStyle(Activity context) {
		int textStyle;
		// The first match wins, so VeldeTec_4 and MovieQuiz_1 get the bold style even though other
		// lists also name them.
		if (AppConfig.isShadowQuiz_1(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isMovieQuiz_1(context)) {
			textStyle = R.style.normalButtonBoldText;
		} else if (AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isGuessTheBrand_5(context)) {
			textStyle = R.style.candButtonTextNoShadow;
		} else if (AppConfig.isVeldeTec_2(context)) {
			textStyle = R.style.candButtonBoldText2;
		} else {
			// Reached only when none of the checks above matched, which splits the leftover
			// flavors into two styles.
			if(AppConfig.isEmojiQuiz_1(context)|| AppConfig.isGuessTheBrand_4(context)){
				textStyle =R.style. normalButtonBoldTextNoShadow ;
			}
			else  {	
				// The default for any flavor not named in this method.
				textStyle = R.style.candButtonText;		
			}
		}

		return textStyle;
	}

	/**
	 * For flavors outside this list the button is left untouched. This set differs from
	 * getCandInputButtonsTextStyle, since VeldeTec_2 and EmojiQuiz_1 get the bold style here.
	 */
	public static void setCandInputButtonsTextStyle(Activity context, Button b) {

		// The style is applied to the given button in place and nothing is returned.
		if (AppConfig.isVeldeTec_2(context) || AppConfig.isShadowQuiz_1(context) || AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isMovieQuiz_1(context)||AppConfig.isEmojiQuiz_1(context)
				) {
			// The appearance is set first and the typeface after it, so whatever the style sets,
			// the text ends up bold.
			b.setTextAppearance(context, R.style.normalButtonBoldText);
			// A null typeface with Typeface.BOLD selects the platform default font in bold.
			b.setTypeface(null, Typeface.BOLD);
		}
	}

	// provide asset path
	public static String getTypeFaceForGuessRight(Activity context) {
		// LogoQuizCar_2 is checked on its own first and gets a different font from the group
		// below.
		if (AppConfig.isLogoQuizCar_2(context)) {
			return "fonts/TitanOne-Regular.ttf";
		}
		// The returned strings are paths inside the app's assets folder.
		if (AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isMovieQuiz_1(context)
				||AppConfig.isEmojiQuiz_1(context)) {
			return "fonts/TamilSangamBold.ttf";
		}
		// Flavors without a font of their own get null, so callers have to handle a null path.
		return null;

	}

	public static boolean hmShowFreeCoinsDialogAsActivity(Activity context) {

		// Seventeen flavors are listed; ShadowQuiz_1 and any unnamed flavor fall through to false.
		if (AppConfig.isGuessTheBrand_1(context)
				|| AppConfig.isGuessTheBrand_2(context)
				|| AppConfig.isGuessTheBrand_3(context)
				|| AppConfig.isGuessTheBrand_4(context)
				|| AppConfig.isGuessTheBrand_5(context)
				|| AppConfig.isVeldeTec_1(context)
				|| AppConfig.isVeldeTec_2(context)
				|| AppConfig.isVeldeTec_3(context)
				|| AppConfig.isVeldeTec_4(context)
				|| AppConfig.isRiddle_1(context)
				|| AppConfig.isRiddle_2(context)
				|| AppConfig.isFootballLogoQuiz_3(context)
				|| AppConfig.isMovieQuiz_1(context)
				|| AppConfig.isLogoQuizCar_2(context)
				|| AppConfig.isEmojiQuiz_1(context)
				|| AppConfig.is4Pics1Word_4(context)
				|| AppConfig.is4Pics1Song_1(context)
			) {
			return true;
		}
		return false;
	}

	public static boolean hmShowOptionDialogAsActivity(Activity context) {
		// Returns false for every flavor; the context is not read.
		return false;
	}

	public static boolean hmIsSqlEnced(Activity context) {
		// 4Pics1Word_4 always returns true, without any package check.
		if(AppConfig.is4Pics1Word_4(context)){
			return true;
		}
		if(AppConfig.isRiddle_1(context)){//the promo version is not encrypted.
			// The check is an exact match on the package name, so any other package name returns
			// true for Riddle_1.
			if(context.getPackageName().equals("app.promo")){
				return false;
			}
			else{
				return true;
			}
		}
			
		// All flavors other than 4Pics1Word_4 and Riddle_1 return false.
		return false;
	}

	// share
	public static int getTwitterAskStringId(Activity context) {
		// GuessTheBrand 1 to 3 use the logo text and VeldeTec 1 to 4 the icon text. Every other
		// flavor also falls back to the logo text.
		if (AppConfig.isGuessTheBrand_1(context)||AppConfig.isGuessTheBrand_2(context)||AppConfig.isGuessTheBrand_3(context)) {
			return R.string.twitter_web_intent_ask_logo;
		}else if(AppConfig.isVeldeTec_1(context)||AppConfig.isVeldeTec_2(context)||AppConfig.isVeldeTec_3(context)||AppConfig.isVeldeTec_4(context)){
			return R.string.twitter_web_intent_ask_icon;
		}
		
		
		return R.string.twitter_web_intent_ask_logo;
	}

	public static boolean showPositionInHeaderButNotSolvedCount(
			Activity context) {
		// These are the same three flavors that hmShowIconImageInIconListPage excludes, so for
		// them the header shows a position and the list shows no icon image.
		return (AppConfig.isRiddle_2(context)||AppConfig.isRiddle_1(context)||AppConfig.isEmojiQuiz_1(context));
	}

}

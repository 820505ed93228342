/*
 * Checks game data and resources and stops at the first problem found, because fail logs the
 * message as an error and throws IllegalStateException. The word checks run over the whole list
 * and log one summary line when everything passes; the image checks apply only when the project's
 * quiz shows images.
 */
package veldetec.icon.pop.quiz.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mimetra.content.AppConfig;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;

import java.util.ArrayList;

/**
 * Developer checks run on debug builds: each throws IllegalStateException on data the game
 * could not use.
 */
public class ValidateUtil {
	static final String TAG = "ValidateUtil";

	/**
	 * Every enabled word needs an answer of at most 24 letters, a category when the quiz page
	 * shows one, a stage the unlock table covers, and candidate letters that can be built.
	 */
	public static void validateEnableWords(Activity act, ArrayList<Word> words) {
		// Valid stages run from 1 up to the number of unlock conditions; e.g. with 10 conditions,
		// stage 0 or stage 11 fails.
		int stageCount = Stage.getConditions(act).length;
		for (Word w : words) {
			// Both the raw answer and its cleaned form must be non-empty, so an answer that cleans
			// down to nothing also fails.
			if (TextUtils.isEmpty(w.mWord) || w.getCleanWord().length() == 0) {
				fail("word " + w.mId + " has no answer");
			}
			if (w.getCleanWord().length() > Word.CANDIDATE_LETTER_SIZE_BIG) {
				fail("word " + w.mId + " has more than " + Word.CANDIDATE_LETTER_SIZE_BIG + " letters");
			}
			if (ProjectConstants.hmShowCategoryInQuizPage(act) && w.mCategory == null) {
				fail("word " + w.mId + " has no category");
			}
			if (w.mStage < 1 || w.mStage > stageCount) {
				fail("word " + w.mId + " is in stage " + w.mStage + ", stages are 1.." + stageCount);
			}
			if (w.getListCandLetters(act).isEmpty()) {
				fail("word " + w.mId + " gets no candidate letters");
			}
		}
		ALog.i(TAG, "validateEnableWords(), " + words.size() + " words ok");
	}

	public static void checkIfAllImageExist(Activity act, GameProcessor gp, ArrayList<Word> words) {
		if (!ProjectConstants.hmHasImageToQuiz(act)) {
			return;
		}
		for (Word w : words) {
			// A null bitmap from both the asset and the resource lookup fails the check.
			Bitmap b = gp.getBitmapFromAssetOrResource(act, w.getImageName());
			if (b == null) {
				fail("no image " + w.getImageName() + " for word " + w.mId);
			}
		}
		ALog.i(TAG, "checkIfAllImageExist(), " + words.size() + " images ok");
	}

	public static void checkAppShareStringAndIconUrl(Activity act) {
		if (TextUtils.isEmpty(act.getString(R.string.app_share_string))) {
			fail("app_share_string is empty");
		}
		String iconUrl = act.getString(R.string.app_share_icon_url);
		if (!iconUrl.startsWith("http://") && !iconUrl.startsWith("https://")) {
			fail("app_share_icon_url is not a url: " + iconUrl);
		}
	}

	public static void checkFbPage2(Activity act) {
		// Checked only when the project asks for a second page to like.
		if (ProjectConstants.hmHas2FbPageToLike(act) && AppConfig.getFbPage2(act) == null) {
			fail("the second facebook page to like is not set");
		}
	}

	/**
	 * Logs before throwing, so the message reaches the log even if a caller catches the exception.
	 */
	private static void fail(String msg) {
		ALog.e(TAG, msg);
		throw new IllegalStateException(msg);
	}
}

/*
 * Holds one quiz stage's progress and decides lock state from per-app threshold tables. In each
 * table, entry k is the total of guessed items needed to open stage k+1, so stage 1 (entry 0) is
 * always open. getConditions picks a release table once per process and caches it in a static
 * field, while debug builds get small thresholds. The static helpers compare a guessed count with
 * the table in two ways: an at-least check for lock state, or exact equality to detect the moment
 * a stage opens.
 */
package veldetec.icon.pop.quiz.common.pojo;

import android.app.Activity;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;

import veldetec.icon.pop.quiz.common.util.SettingsUtil;

public class Stage {

    static final String TAG = "Stage";
    Activity mActivity;
    public int mLogos;
    public int mGuessedLogos;
    public int mAllGuessedLogos;
    public int mScore;
    public int mWinScore;
    public int mStage;
    public String mCategory;
    public boolean mIsLocked;
    /**
     * Stays empty until the first release-build call of getConditions; an empty length means no
     * table has been chosen yet.
     */
    private static int[] conditions = {};
    private static int[] condition_Gtb_1 = {0, 8, 18, 28, 40, 52, 64, 76, 88, 100, 116, 132, 148, 164, 180, 196, 214, 232, 250, 268, 286, 304, 322, 340, 360, 380, 400, 420};
    private static int[] condition_Gtb_3 = {0, 8, 18, 28, 40, 52, 64, 76, 88, 100, 116, 132, 148, 164, 180, 196, 214, 232, 250, 268, 286, 304, 322, 340, 360, 380, 400, 420, 450, 480, 500, 520};
    private static int[] condition_Gtb_4 = {0, 10, 20, 30, 50, 70, 90, 110, 130, 150,
            165, 180, 195, 210, 225, 240, 255, 270, 285, 300,
            330, 360, 390, 420, 450, 480,
            550, 600, 650, 700, 750, 800, 850, 900, 950};

    private static int[] condition_Gtb_5 = {0, 0, 20, 30, 40, 55, 70, 85, 100, 115,
            130, 145, 160, 175, 190, 205, 220, 240, 260, 280,
            300, 315, 330, 345, 360, 380,
            400, 430, 460, 500, 550, 600, 650, 700, 750, 850, 950};

    /**
     * Nineteen leading zeros leave the first nineteen stages open from the start, and stage 20 is
     * the first to need a count, 100.
     */
    private static int[] condition_Gtb_2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 100,
            110, 130, 140, 160, 180, 200, 220, 240, 260, 280,
            300, 330, 350, 380, 400, 420, 460, 480, 500, 560,
            580, 600};

    private static int[] condition_LoqzCar_2 = {0, 3, 7, 12, 18, 24, 32, 40, 52, 64, 80, 96};//logo quiz car 2

    private static int[] condition_FbLQ_3 = {0, 5, 10, 16, 22, 29, 36, 44, 52, 61, 70, 79, 88, 98, 108, 120, 132, 147};//football logo quiz 3

    private static int[] conditionIcoM_1 = {0, 8, 12, 18, 26, 34, 45, 55, 65, 75, 85, 100, 110, 120, 130, 140, 150, 170, 190};//Icon Mania 1

    private static int[] conditionIcoM_2 = {0, 6, 12, 20, 28, 36, 46, 54, 64, 72, 80, 90, 100, 110, 120, 130, 145, 160,
            180, 200, 220, 240, 260, 300, 330};//Icon Mania 2

    private static int[] conditionIcoM_3 = {0, 6, 12, 20, 28, 36, 46, 54, 64, 72, 80, 90, 100, 110, 120, 130, 145, 160,
            180, 200, 220, 240, 260, 300, 330, 350, 380, 450, 470, 490, 510, 520};//Icon Mania 3

    private static int[] conditionIcoM_4 = {0, 0, 10, 20, 30, 40, 50, 62, 74, 86,
            98, 110, 122, 138, 154, 172, 190, 208, 226, 248,
            270, 300, 330, 366, 402, 412, 425, 440};//Icon Mania 4

    private static int[] conditionMovieQz_1 = {0, 0, 0, 12, 18, 27, 31, 36, 40, 45,
            55, 60, 65, 70, 75, 86, 91, 97, 119, 126,
            132, 158, 165, 172, 225, 234, 245};//Movie Quiz 1

    private static int[] conditionShdwQz_1 = {0, 5, 10, 16, 22, 28, 34, 40, 47, 54,
            62, 70, 79, 88, 98, 108, 120, 132, 147, 162,
            172, 182, 192, 206};//Shadow Quiz 1

    private static int[] condition_4Pics1Word_4 = {0, 12, 24, 36, 48, 60, 78, 90, 103, 116, 138, 152, 166, 180, 194, 216, 230, 245, 272, 288, 306};//4Pics1Word

    private static int[] condition_4Pics1Song_1 = {0, 0, 8, 16, 24, 36, 42, 50, 58, 64, 72, 80, 86, 94, 100, 108, 115, 122, 130, 170, 180, 190, 200, 210, 220, 240, 260, 280, 300, 320, 350, 380, 400};//4Pics1Song

    private static int[] condition_Riddle_1 = {0, 8, 16, 26, 36, 46, 58, 70, 82, 95, 108, 121, 135, 149, 164, 179, 194, 209, 221, 233, 245, 257, 269, 281, 293, 305, 317, 329, 341, 353};//Riddle 1

    private static int[] condition_Riddle_2 = {0, 5, 10, 16, 22, 29, 36, 43, 50, 57, 65, 73, 82, 91, 101, 111, 122, 133, 145, 157, 172, 187, 202, 217, 232, 252, 272, 297, 322, 347};//Riddle 2

    private static int[] condition_EmojiQ_1 = {0, 0, 8, 16, 24, 34, 44, 54, 64, 74, 86, 98, 110, 125, 140, 155, 171, 187, 203, 221, 239, 259, 279, 302, 325, 353, 381, 409, 439, 469};//EmojiQuiz 1

    /**
     * Stage k+1 needs k guesses, so each stage opens one guess after the previous one.
     */
    private static int[] conditionDebug = {0, 1, 2, 3, 4, 5, 6, 7,
            8, 9, 10, 11, 12, 13, 14, 15,
            16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 26, 27, 28, 29, 30, 31,
            32, 33, 34, 35, 36, 37, 38, 39,
            40};

    private static int[] conditionDebug_Gtb_2 = {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 4, 6, 7, 8, 9,
            300, 320, 340, 360, 380, 390, 405, 420,
            430, 445, 460, 480, 500, 510, 525, 580,
            600, 620};

    /**
     * All counters start at zero. mStage, mCategory and mIsLocked keep Java defaults until the
     * caller sets them, and isLocked needs mStage to be at least 1.
     */
    public Stage(Activity act) {
        mActivity = act;
        mLogos = 0;
        mGuessedLogos = 0;
        mAllGuessedLogos = 0;
        mScore = 0;
        mWinScore = 0;
    }

    /**
     * Debug builds are checked on every call and not cached. In release builds the AppConfig chain
     * runs once and the first true check wins; an app matching none falls back to condition_Gtb_1.
     * Because the cache is static, the table chosen for the first Activity stays for the whole
     * process.
     */
    public static int[] getConditions(Activity act) {
        if (ApplicationMetaInfo.isDebug(act)) {
            if (AppConfig.isGuessTheBrand_2(act)) {
                return conditionDebug_Gtb_2;
            } else {
                return conditionDebug;
            }
        } else {
            if (conditions.length > 0) {
                return conditions;
            }
            if (AppConfig.isGuessTheBrand_1(act)) {
                conditions = condition_Gtb_1;
            } else if (AppConfig.isVeldeTec_1(act)) {
                conditions = conditionIcoM_1;
            } else if (AppConfig.is4Pics1Word_4(act)) {
                conditions = condition_4Pics1Word_4;
            } else if (AppConfig.is4Pics1Song_1(act)) {
                conditions = condition_4Pics1Song_1;
            } else if (AppConfig.isRiddle_1(act)) {
                conditions = condition_Riddle_1;
            } else if (AppConfig.isRiddle_2(act)) {
                conditions = condition_Riddle_2;
            } else if (AppConfig.isVeldeTec_2(act)) {
                conditions = conditionIcoM_2;
            } else if (AppConfig.isGuessTheBrand_2(act)) {
                conditions = condition_Gtb_2;
            } else if (AppConfig.isLogoQuizCar_2(act)) {
                conditions = condition_LoqzCar_2;
            } else if (AppConfig.isShadowQuiz_1(act)) {
                conditions = conditionShdwQz_1;
            } else if (AppConfig.isGuessTheBrand_3(act)) {
                conditions = condition_Gtb_3;
            } else if (AppConfig.isGuessTheBrand_4(act)) {
                conditions = condition_Gtb_4;
            } else if (AppConfig.isGuessTheBrand_5(act)) {
                conditions = condition_Gtb_5;
            } else if (AppConfig.isVeldeTec_3(act)) {
                conditions = conditionIcoM_3;
            } else if (AppConfig.isFootballLogoQuiz_3(act)) {
                conditions = condition_FbLQ_3;
            } else if (AppConfig.isVeldeTec_4(act)) {
                conditions = conditionIcoM_4;
            } else if (AppConfig.isMovieQuiz_1(act)) {
                conditions = conditionMovieQz_1;
            } else if (AppConfig.isEmojiQuiz_1(act)) {
                conditions = condition_EmojiQ_1;
            } else {
                conditions = condition_Gtb_1;
            }
            return conditions;
        }
    }

    @Deprecated
    public static boolean isStageLocked(Activity aty, int stage) {
        if (stage == 1) {
            return false;
        } else {
            int countGuessedLogo = SettingsUtil.getGuessedLogoCount(aty);
            int countOfThisStage = getConditions(aty)[stage - 1];
            if (ALog.D) {
                ALog.d(TAG, "guessed count:" + countGuessedLogo
                        + ", stage count:" + countOfThisStage);
            }
            if (countGuessedLogo >= countOfThisStage) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns the first index from 1 whose threshold equals the count exactly, which is the
     * zero-based position of the stage that just opened, or -1. With condition_Gtb_1, a count of
     * 28 returns 3, so stage 4 opens, and 29 returns -1. With repeated values such as the leading
     * zeros of condition_Gtb_5, the first match wins, so 0 returns 1.
     */
    public static int unlockStage(Activity aty, int countGuessedWords) {
        int len = getConditions(aty).length;

        for (int i = 1; i < len; i++) {
            if (ALog.D) {
                ALog.d(TAG, "unlocked words' count=" + countGuessedWords
                        + ", condition[" + i + "]=" + getConditions(aty)[i]);
            }
            if (getConditions(aty)[i] == countGuessedWords) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Applies the same rule as isStageLocked, but against the previous stage object's own
     * mGuessedLogos instead of the saved total. prevStage is read only when stage is above 1.
     */
    public static boolean isLockedOld(Activity aty, int stage, Stage prevStage) {
        boolean locked;
        if (stage == 1) {
            locked = false;
        } else {
            int condition = getConditions(aty)[stage - 1];
            if (ALog.D) {
                ALog.d(TAG, "condition: " + condition
                        + ", previousStages's guessed logo:"
                        + prevStage.mGuessedLogos);
            }
            if (prevStage.mGuessedLogos >= condition) {
                locked = false;
            } else {
                locked = true;
            }
        }
        return locked;
    }

    /**
     * Because mStage is one-based, index mStage holds the next stage's threshold. The result is
     * true only at the exact count: with condition_Gtb_1, stage 1 gives true at 8 guessed. mStage
     * must be below the table length.
     */
    public static boolean isUnlockedNextStage(Activity aty, Stage curStage) {
        int nextStageCondition = getConditions(aty)[curStage.mStage];
        return curStage.mGuessedLogos == nextStageCondition;
    }

    /**
     * Compares the all-stage total mAllGuessedLogos, not this stage's own count. With
     * condition_Gtb_1 and mStage 5, the stage stays locked until the total reaches 40.
     */
    public boolean isLocked() {
        int condition = getConditions(mActivity)[mStage - 1];
        if (mAllGuessedLogos >= condition) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads entry stage without subtracting one, unlike isLocked, so passing 2 returns the third
     * entry, which is 18 under condition_Gtb_1.
     */
    public static int getUnlockConditionForAStage(Activity aty, int stage) {
        return getConditions(aty)[stage];
    }

}

/*
 * Returns this app's concrete stage list, icon list, word quiz and guess over activity classes to
 * the shared quiz code, which requests them through ActivityClassGetterBase.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;

public class ActivityClassGetter extends ActivityClassGetterBase{

	@Override
	public Class getStageListActivity() {
		return StageListActivity.class;
	}

	@Override
	public Class getIconListActivity() {
		return IconListActivity.class;
	}

	@Override
	public Class getWordQuizActivity() {
		return WordQuizActivity.class;
	}

	@Override
	public Class getGuessOverActivity() {
		return GuessOverActivity.class;
	}

}

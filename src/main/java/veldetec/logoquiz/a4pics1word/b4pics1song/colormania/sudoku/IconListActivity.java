/*
 * Supplies this app's ActivityClassGetter to the shared icon list screen, creating a new getter
 * each call.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.IconListActivityBase;

public class IconListActivity extends IconListActivityBase {

	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		return new ActivityClassGetter();
	}

}

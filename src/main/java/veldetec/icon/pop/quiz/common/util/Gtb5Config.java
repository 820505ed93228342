/*
 * Mutable static resource ids for one quiz page's text color and candidate button style, which any
 * code can reassign.
 */
package veldetec.icon.pop.quiz.common.util;

import veldetec.icon.pop.quiz.common.R;

/**
 * Look of the GuessTheBrand_5 quiz page.
 */
public class Gtb5Config {

	public static int textRes = R.color.brown_3;

	public static int candInputButtonsTextStyle = R.style.candButtonTextNoShadow;

}

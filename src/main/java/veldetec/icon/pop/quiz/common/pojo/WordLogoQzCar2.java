/*
 * Word subtype with only a tag constant; all behavior comes from Word.
 */
package veldetec.icon.pop.quiz.common.pojo;

public class WordLogoQzCar2 extends Word {
	static final String TAG = "WordLogoQzCar2";

	public WordLogoQzCar2() {
		super();
	}
}

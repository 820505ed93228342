/*
 * Word subtype with only a tag constant; all behavior comes from Word.
 */
package veldetec.icon.pop.quiz.common.pojo;

public class WordGtb1 extends Word {
	static final String TAG = "WordGtb1";

	public WordGtb1() {
		super();
	}
}

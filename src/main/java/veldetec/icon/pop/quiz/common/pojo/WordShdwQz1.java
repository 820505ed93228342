/*
 * Word subtype that adds only a tag constant and inherits all behavior.
 */
package veldetec.icon.pop.quiz.common.pojo;

public class WordShdwQz1 extends Word {
	static final String TAG = "WordShdwQz1";

	public WordShdwQz1() {
		super();
	}
}

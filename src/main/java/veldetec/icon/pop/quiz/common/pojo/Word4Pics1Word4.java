/*
 * Word subtype that adds only a tag constant and inherits all behavior.
 */
package veldetec.icon.pop.quiz.common.pojo;

public class Word4Pics1Word4 extends Word {
	static final String TAG = "Word4Pics1Word4";

	public Word4Pics1Word4() {
		super();
	}
}

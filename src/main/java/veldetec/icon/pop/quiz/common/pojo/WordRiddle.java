/*
 * Word subtype whose getQuest override returns the inherited mQuest1 field.
 */
package veldetec.icon.pop.quiz.common.pojo;

public class WordRiddle extends Word {
	static final String TAG = "WordRiddle";

	public WordRiddle() {
		super();
	}

	/**
	 * The riddle's question text.
	 */
	@Override
	public String getQuest() {
		return mQuest1;
	}
}

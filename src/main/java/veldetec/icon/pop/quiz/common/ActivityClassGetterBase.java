/*
 * Subclasses return the concrete classes for four screens, so shared code can refer to them
 * without naming app classes.
 */
package veldetec.icon.pop.quiz.common;

/**
 * Maps each shared screen to the app's own activity class.
 */
public abstract class ActivityClassGetterBase {

	public abstract Class getStageListActivity();

	public abstract Class getIconListActivity();

	public abstract Class getWordQuizActivity();

	public abstract Class getGuessOverActivity();

}

package veldetec.icon.pop.quiz.common.util;

/**
 * Facebook helper of the quiz screens; it holds nothing yet.
 */
public class FacebookUtil {
}

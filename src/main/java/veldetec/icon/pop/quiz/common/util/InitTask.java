/*
 * Returns the same constant string for every part value; the argument is never read.
 */
package veldetec.icon.pop.quiz.common.util;

/**
 * Holds the third part of the SQL-file passcode. It is a fixed fragment, not a key.
 */
public class InitTask {
	static final String TAG = "InitTask";

	private static final String ENCODE_3 = "vq3";

	public static String getEncode3(int part) {
		return ENCODE_3;
	}
}

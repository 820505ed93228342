/*
 * Returns one fixed string for any part number; the part argument is never read.
 */
package veldetec.icon.pop.quiz.common.util;

/**
 * Holds the second part of the SQL-file passcode. It is a fixed fragment, not a key.
 */
public class Constants {
	static final String TAG = "Constants";

	private static final String ENCODE_2 = "vq2";

	public static String getEncode2(int part) {
		return ENCODE_2;
	}
}

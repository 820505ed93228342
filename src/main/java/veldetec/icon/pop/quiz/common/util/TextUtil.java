/*
 * Splits a string into one-character strings and joins a list of strings back into one, treating
 * null input as empty.
 */
package veldetec.icon.pop.quiz.common.util;

import java.util.ArrayList;

/**
 * String helpers for answers and candidate letters. A null argument gives an empty result.
 */
public class TextUtil {
	static final String TAG = "TextUtil";

	/**
	 * One String per char, e.g. "AB C" gives ["A", "B", " ", "C"]; "" gives an empty array.
	 */
	public static String[] getEveryCharAsString(String s) {
		if (s == null) {
			return new String[0];
		}
		String[] chars = new String[s.length()];
		for (int i = 0; i < s.length(); i++) {
			// Splits by char rather than by code point, so a character outside the BMP becomes two
			// strings, each holding one surrogate half.
			chars[i] = String.valueOf(s.charAt(i));
		}
		return chars;
	}

	/**
	 * The elements joined with no separator.
	 */
	public static String getStringFromArrayList(ArrayList<String> l) {
		StringBuilder sb = new StringBuilder();
		if (l != null) {
			for (String s : l) {
				// StringBuilder appends a null element as the text "null".
				sb.append(s);
			}
		}
		return sb.toString();
	}
}

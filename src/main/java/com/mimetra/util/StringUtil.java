/*
 * Copies a list into a new one of the same size and order, with each string upper-cased in the
 * default locale; nulls stay null.
 */
package com.mimetra.util;

import java.util.ArrayList;

public class StringUtil {
	static final String TAG = "StringUtil";

	/** Returns a new list with every element upper-cased; the input is left as it is. */
	public static ArrayList<String> convertToUpperCase(ArrayList<String> list) {
		ArrayList<String> result = new ArrayList<String>(list.size());
		for (String s : list) {
			result.add(s == null ? null : s.toUpperCase());
		}
		return result;
	}
}

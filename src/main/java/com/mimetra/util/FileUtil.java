/*
 * Looks up a name in the app's private files directory through getFileStreamPath, so a directory
 * of that name or a zero-byte file counts the same as a missing one.
 */
package com.mimetra.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
	static final String TAG = "FileUtil";

	/** True when the app-private file exists (as a file) and is not empty; false for a null name. */
	public static boolean isFileExistAndValid(Context ctx, String fileName) {
		if (fileName == null) {
			return false;
		}
		File f = ctx.getFileStreamPath(fileName);
		return f.isFile() && f.length() > 0;
	}
}

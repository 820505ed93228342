/*
 * Each report becomes one warning line of the form "errorTag: detail" under this class's tag.
 */
package com.mimetra.network;

import com.mimetra.util.ALog;

/** Client error reports; this build sends nothing and only logs them. */
public class NetworkErrorHandler {
	static final String TAG = "NetworkErrorHandler";

	public static void simpleReportError(String errorTag, String detail) {
		ALog.w(TAG, errorTag + ": " + detail);
	}
}

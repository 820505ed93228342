/*
 * Checks connectivity and streams a URL's body into a caller-supplied OutputStream on a new
 * thread. asyncDownloadFile takes ownership of the stream: every path, including a null URL and
 * any failure, ends by closing it through closeQuietly, so callers must not close or reuse it.
 */
package com.mimetra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {
	static final String TAG = "NetworkUtil";
	/**
	 * Applied to both connecting and each blocking read, so a stalled server ends the download
	 * after 15 seconds of silence.
	 */
	static final int TIMEOUT_MS = 15000;

	/** True when the active network is connected. */
	public static boolean haveInternet(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Downloads url into out on a background thread and always closes out. Errors are logged
	 * and dropped; a null url downloads nothing.
	 */
	public static void asyncDownloadFile(final String url, final OutputStream out) {
		// Closes the stream even when there is nothing to download, so the ownership rule holds on
		// every path.
		if (url == null) {
			closeQuietly(out);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadFile(url, out);
			}
		}, TAG).start();
	}

	private static void downloadFile(String url, OutputStream out) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read returns -1 at end of stream; if a later read fails,
			// part of the body may already be in out.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
			if (ALog.D) ALog.d(TAG, "downloaded " + url);
		} catch (Exception e) {
			ALog.w(TAG, "download failed: " + url + ", " + e);
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			ALog.w(TAG, "close failed: " + e);
		}
	}
}

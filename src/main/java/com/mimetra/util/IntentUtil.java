/*
 * Builds implicit intents for store pages and text or image shares, then launches them on the
 * given Context. The share methods all start from createTextShareIntent. Where a particular app
 * may be missing, ActivityNotFoundException is caught and a web URL is opened through startViewUrl
 * instead. startViewUrl only logs when nothing can open the URL, so no public method passes that
 * exception on to its caller.
 */
package com.mimetra.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mimetra.content.ApplicationMetaInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Intents to the app store and to share targets. */
public class IntentUtil {
	static final String TAG = "IntentUtil";
	static final String TWITTER_PACKAGE = "com.twitter.android";

	/**
	 * Opens the store page of packageName: the Amazon store on an Amazon build, Google Play
	 * otherwise; the https page when no store app handles it.
	 */
	public static void go2MarketByPackageName(Context ctx, String packageName) {
		String storeUrl;
		String webUrl;
		if (ApplicationMetaInfo.isAmazonApp()) {
			storeUrl = "amzn://apps/android?p=" + packageName;
			webUrl = "https://www.amazon.com/gp/mas/dl/android?p=" + packageName;
		} else {
			storeUrl = "market://details?id=" + packageName;
			webUrl = "https://play.google.com/store/apps/details?id=" + packageName;
		}
		// With no store app installed, the VIEW intent finds no handler and throws; the catch
		// turns that into a visit to the web page.
		try {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
		} catch (ActivityNotFoundException e) {
			ALog.w(TAG, "no store app for " + storeUrl + ", opening " + webUrl);
			startViewUrl(ctx, webUrl);
		}
	}

	/** Plain text share through the chooser, titled with the subject. */
	public static void simpleShareText(Context ctx, String subject, String text) {
		ctx.startActivity(Intent.createChooser(createTextShareIntent(subject, text), subject));
	}

	/** Shares "subject text" in the Twitter app, or through the Twitter web intent without it. */
	public static void tryToShareViaTwitter(Context ctx, String subject, String text) {
		// The subject and text are joined with one space, and the same tweet text is used on both
		// the app path and the web path.
		String tweet = subject + " " + text;
		Intent intent = createTextShareIntent(subject, tweet);
		// Pinning the package makes startActivity throw ActivityNotFoundException when that app is
		// absent, instead of offering other share targets.
		intent.setPackage(TWITTER_PACKAGE);
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ALog.w(TAG, "no Twitter app, using the web intent");
			try {
				// The tweet is form-encoded as UTF-8 for the query string, with spaces becoming
				// '+'; e.g. "Hi there" gives text=Hi+there.
				startViewUrl(ctx, "https://twitter.com/intent/tweet?text="
						+ URLEncoder.encode(tweet, "UTF-8"));
			} catch (UnsupportedEncodingException e2) {
				ALog.e(TAG, e2.getMessage());
			}
		}
	}

	/**
	 * Asks friends through a share with a chooser titled chooserTitle. The quiz image (imageName)
	 * goes with the text when it is a drawable, whose android.resource Uri needs no content
	 * provider; an asset (imageFromAsset) would need one, so the share stays text only.
	 */
	public static void askFriendInShareIntent(Context ctx, String subject, String text,
			String chooserTitle, String imageName, boolean imageFromAsset) {
		Intent intent = createTextShareIntent(subject, text);
		if (!imageFromAsset) {
			// Switching the type from text/plain lets targets that take images accept the stream;
			// the subject and text extras stay on the intent.
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://"
					+ ctx.getPackageName() + "/drawable/" + imageName));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		ctx.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	private static Intent createTextShareIntent(String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}

	/**
	 * Logs instead of throwing when no app can view the URL, which keeps every fallback path
	 * quiet.
	 */
	private static void startViewUrl(Context ctx, String url) {
		try {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			ALog.w(TAG, "no app to open " + url);
		}
	}
}

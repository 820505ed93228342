// Stand-in for the Facebook SDK glue (the Facebook service is not rebuilt): init and
// activity results do nothing; a share never posts and always ends in FbPostCallback.onPostError.
package com.mimetra.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.facebook.FacebookException;
import com.mimetra.util.ALog;

public class FacebookCommonUtilImpl {
	static final String TAG = "FacebookCommonUtilImpl";

	private static FacebookCommonUtilImpl instance = null;

	private Activity mActivity;
	private Context mAppContext;

	private FacebookCommonUtilImpl() {
	}

	/** One instance, bound to the latest activity. */
	public static synchronized FacebookCommonUtilImpl getInstance(Activity activity) {
		if (instance == null) {
			instance = new FacebookCommonUtilImpl();
		}
		instance.mActivity = activity;
		return instance;
	}

	public void init(Context appContext) {
		mAppContext = appContext;
	}

	public boolean isApiLevelOk() {
		return Build.VERSION.SDK_INT >= 15;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void showFacebookShareDialog(Activity activity, FbPostCallback cb, String tag,
			String title, String description, String contentUrl, String imageUrl) {
		ALog.i(TAG, "showFacebookShareDialog() [" + tag + "]: sharing is not available");
		cb.beforePost();
		cb.onPostError(new FacebookException("Facebook sharing is not available"));
	}
}

/*
 * The listener for one Facebook share; the result and error arguments are the Facebook SDK's share
 * result and exception types.
 */
package com.mimetra.facebook;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Outcome of a Facebook post: exactly one of success, cancel or error follows beforePost.
 */
public interface FbPostCallback {

	void beforePost();

	void onPostSuccess(Sharer.Result result);

	void onPostCancel();

	void onPostError(FacebookException error);
}

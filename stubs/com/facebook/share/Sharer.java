// Stand-in for the Facebook SDK (not rebuilt): only Sharer.Result, the type of
// FbPostCallback.onPostSuccess's argument.
package com.facebook.share;

public interface Sharer {

	final class Result {
		private final String mPostId;

		public Result(String postId) {
			mPostId = postId;
		}

		public String getPostId() {
			return mPostId;
		}
	}
}

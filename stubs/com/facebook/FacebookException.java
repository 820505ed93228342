// Stand-in for the Facebook SDK (not rebuilt): the exception type FbPostCallback.onPostError
// receives.
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException() {
		super();
	}

	public FacebookException(String message) {
		super(message);
	}

	public FacebookException(String message, Throwable cause) {
		super(message, cause);
	}

	public FacebookException(Throwable cause) {
		super(cause);
	}
}

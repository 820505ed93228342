/*
 * The constructor's only work is to initialize the given +1 button with url and requestCode; no
 * field is kept, so the instance holds nothing afterwards.
 */
package com.mimetra.googleplayservices;

import android.app.Activity;

import com.google.android.gms.plus.PlusOneButton;

/**
 * Points a +1 button at url; the button reports back with requestCode.
 */
public class PlusOneHelper {
	static final String TAG = "PlusOneHelper";

	public PlusOneHelper(Activity activity, PlusOneButton button, int requestCode, String url) {
		button.initialize(url, requestCode);
	}
}

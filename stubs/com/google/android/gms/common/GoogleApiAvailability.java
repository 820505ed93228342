// Stand-in for Google Play services (not rebuilt): Play services are never available here;
// isGooglePlayServicesAvailable always answers ConnectionResult.SERVICE_MISSING.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

	private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();

	private GoogleApiAvailability() {
	}

	public static GoogleApiAvailability getInstance() {
		return sInstance;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		// The context is ignored, while the real class checks the Play services installed on the
		// device.
		return ConnectionResult.SERVICE_MISSING;
	}
}

/*
 * Always posts slot 1 whatever the source, which is only logged.
 */
package com.mimetra.tasks;

import android.content.Context;

import com.mimetra.util.ALog;

/** Posts the "come back and play" reminder (notification slot 1). */
public class DaemonSimpleTask extends DaemonTask {
	static final String TAG = "DaemonSimpleTask";

	public DaemonSimpleTask(Context context) {
		super(context);
	}

	@Override
	public void runTask(Context context, String source) {
		if (ALog.F) ALog.i(TAG, "runTask(), source:" + source);
		// Nothing is posted unless slot 1 was set up in NotificationSettings.
		postNotification(context, 1);
	}
}

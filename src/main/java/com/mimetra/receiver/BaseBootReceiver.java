/*
 * Subclasses supply setupNotificationInfo. onReceive runs it before DaemonTask.init, so the texts
 * are stored again before any task is set up, and ignores every broadcast other than boot
 * completed.
 */
package com.mimetra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimetra.tasks.DaemonTask;

/**
 * After a reboot: registers the app's notification texts again and re-arms the daemon task,
 * whose alarm the reboot cleared.
 */
public abstract class BaseBootReceiver extends BroadcastReceiver implements DaemonTask.SetupNotificationInfo {
	static final String TAG = "BaseBootReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			setupNotificationInfo(context);
			DaemonTask.init(context);
		}
	}
}

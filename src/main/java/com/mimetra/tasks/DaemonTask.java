/*
 * Base of the reminder tasks: a subclass picks a slot in runTask, and postNotification builds the
 * notification from that slot's stored content. The content comes from NotificationSettings, which
 * a process started by a boot fills again through SetupNotificationInfo. init only reads and logs
 * the configured type.
 */
package com.mimetra.tasks;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.mimetra.R;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.tasks.notification.NotificationSettings;
import com.mimetra.util.ALog;

/**
 * A background task that posts the app's reminder notification, by the app's daemon task type:
 * 0 none, 1 DaemonSimpleTask, 2 DaemonComplexTask.
 */
public abstract class DaemonTask {
	static final String TAG = "DaemonTask";

	/**
	 * On Android 8 and later every reminder goes to this one channel.
	 */
	static final String CHANNEL_ID = "reminder";
	/**
	 * Both slots share one id, so a new reminder replaces the one still showing.
	 */
	static final int NOTIFICATION_ID = 1;

	/** Lets a process started by an alarm or a boot register the app's notification texts. */
	public interface SetupNotificationInfo {
		void setupNotificationInfo(Context context);
	}

	protected Context mContext;

	public DaemonTask(Context context) {
		mContext = context;
	}

	public abstract void runTask(Context context, String source);

	/**
	 * Reads the app's daemon task type. Type 0 (this app) runs no daemon; the simple and complex
	 * tasks are only run directly from the main screen of debug builds, so nothing is scheduled.
	 */
	public static void init(Context context) {
		int type = ApplicationMetaInfo.getDaemonTaskType();
		if (ALog.F) ALog.i(TAG, "init(), daemon task type:" + type);
	}

	/** Posts the notification kept in the slot; does nothing when the slot was never set up. */
	protected void postNotification(Context context, int slot) {
		NotificationSettings.NotificationInfo info = NotificationSettings.getNotificationInfo(slot, context);
		if (info == null) {
			ALog.w(TAG, "postNotification(), no notification info for slot " + slot);
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating an existing channel again only updates its name, so every post may do it.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// setAutoCancel removes the reminder once it is tapped.
		builder.setSmallIcon(info.mSmallIcon)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), info.mLargeIcon))
				.setContentTitle(info.mTitle)
				.setContentText(info.mText)
				.setAutoCancel(true);
		// Null when the package has no launcher activity; the reminder then opens nothing when
		// tapped.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch != null) {
			// FLAG_IMMUTABLE is required for PendingIntents from Android 12 on;
			// FLAG_UPDATE_CURRENT refreshes an earlier intent with request code 0.
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		nm.notify(NOTIFICATION_ID, builder.build());
	}
}

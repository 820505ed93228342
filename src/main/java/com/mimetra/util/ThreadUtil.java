/*
 * Provides a shared main-thread Handler and a factory for configured scheduled executors.
 */
package com.mimetra.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
	static final String TAG = "ThreadUtil";

	/** Posts to the main (UI) thread. */
	public static final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * A scheduled executor; maxPoolSize is applied but has no effect on a scheduled pool, and
	 * allowCoreTimeOut lets idle core threads end after keepAlive.
	 */
	public static ScheduledThreadPoolExecutor createScheduledThreadExecutor(int corePoolSize,
			int maxPoolSize, long keepAlive, TimeUnit unit, boolean allowCoreTimeOut) {
		ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(corePoolSize);
		// setMaximumPoolSize throws IllegalArgumentException when given less than the core size,
		// so the larger of the two is used; e.g. core 4 and max 2 sets 4.
		exec.setMaximumPoolSize(Math.max(corePoolSize, maxPoolSize));
		exec.setKeepAliveTime(keepAlive, unit);
		// Called after the keep-alive time is set, because enabling core timeout while the
		// keep-alive is zero throws IllegalArgumentException.
		exec.allowCoreThreadTimeOut(allowCoreTimeOut);
		return exec;
	}
}

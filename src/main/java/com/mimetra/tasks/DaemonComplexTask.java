/*
 * Chooses between two reminder slots from the stored daily-award day; source is only logged.
 */
package com.mimetra.tasks;

import android.content.Context;

import com.mimetra.util.ALog;
import com.mimetra.util.DateUtil;
import com.mimetra.util.SettingsCommonUtil;

/**
 * Posts the "collect your award" reminder (slot 2) while today's daily award is still due, and
 * the "come back and play" reminder (slot 1) otherwise.
 */
public class DaemonComplexTask extends DaemonTask {
	static final String TAG = "DaemonComplexTask";

	public DaemonComplexTask(Context context) {
		super(context);
	}

	@Override
	public void runTask(Context context, String source) {
		String awardedDay = SettingsCommonUtil.getLastAwardDay(context);
		String today = DateUtil.getTodayDateStringInDetailFormat();
		// Due when the stored day is empty or at least one calendar day before today; a day that
		// fails to parse gives 0 and counts as not due.
		boolean awardDue = awardedDay.equals("") || DateUtil.calculateDayDifference(awardedDay, today) > 0;
		if (ALog.F) ALog.i(TAG, "runTask(), source:" + source + ", awardDue:" + awardDue);
		postNotification(context, awardDue ? 2 : 1);
	}
}

/*
 * Formats today as a day string in the device's time zone and counts the days between two day
 * strings; Locale.US keeps the digits ASCII.
 */
package com.mimetra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Day strings in the "yyyy-MM-dd" format and the calendar days between two of them. */
public class DateUtil {
	static final String TAG = "DateUtil";
	static final String DETAIL_FORMAT = "yyyy-MM-dd";
	static final long MS_PER_DAY = 24L * 60 * 60 * 1000;

	public static String getTodayDateStringInDetailFormat() {
		return new SimpleDateFormat(DETAIL_FORMAT, Locale.US).format(new Date());
	}

	/**
	 * Calendar days from {@code from} to {@code to}, positive when {@code to} is later. Returns 0
	 * when either day is empty or cannot be parsed.
	 */
	public static int calculateDayDifference(String from, String to) {
		if (from == null || to == null || from.length() == 0 || to.length() == 0) {
			return 0;
		}
		// Both days are read as UTC midnights, so the difference is a whole number of days.
		SimpleDateFormat format = new SimpleDateFormat(DETAIL_FORMAT, Locale.US);
		// In a local zone a daylight-saving change makes one day 23 hours long, which the
		// truncating division below would count as 0.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long fromMs = format.parse(from).getTime();
			long toMs = format.parse(to).getTime();
			// A day and the next one are 86,400,000 ms apart, giving 1; swapping them gives -1.
			return (int) ((toMs - fromMs) / MS_PER_DAY);
		} catch (ParseException e) {
			ALog.w(TAG, "can not parse day: " + from + " / " + to);
			return 0;
		}
	}
}

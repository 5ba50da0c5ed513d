package com.galtario.SorularlaIslamiyet.veritabani.activeandroid;

import java.util.Calendar;

public abstract class DateUtils {

	/**
	 * Milliseconds of today's midnight in the device's time zone, the same value all day long.
	 */
	public static long getStartOfToday() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}

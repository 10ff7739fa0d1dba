package com.bm.jihulianuser.utils;

public final class MyUtil {

	private MyUtil() {
	}

	/** Number of days of the month (1-12) in the given year, leap years included. */
	public static int tianshu(int year, int month) {
		switch (month) {
		case 2:
			// 2000 and 2024 are leap years, 1900 is not; months outside 1-12 give 31.
			boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
			return leap ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}
}

package com.bm.jihulianuser.utils;

import android.annotation.SuppressLint;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 * 
 */
public class TimeUtils {

	/**
	 * 毫秒转天时分秒
	 * 
	 * @param millis
	 * @return
	 */
	public static String getCurrentTime(long millis) {
		// A duration, not a date: 90000 ms becomes 00天00时01分30秒.
		long s = millis / 1000;
		return String.format("%02d天%02d时%02d分%02d秒", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
	}

	/**
	 * 将yyyy-MM-dd HH:mm:ss时间转换为***以前
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDatebefore(String time) {
		String r = "";
		SimpleDateFormat ma = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		try {
			Date old = ma.parse(time);
			// A time in the future gives a negative result, and negative values fall into the "刚刚"
			// branch.
			long result = (System.currentTimeMillis() - old.getTime());
			if (result < 60 * 1000) {
				// s
				r = "刚刚";
			} else if (result >= 60 * 1000 && result < 60 * 60 * 1000) {
				// m
				long s = result / (60 * 1000);
				r = s + "分钟前";
			} else if (result >= 60 * 60 * 1000 && result < 24 * 60 * 60 * 1000) {
				// h
				long ss = result / (60 * 60 * 1000);
				r = ss + "小时前";
			} else if (result >= 24 * 60 * 60 * 1000 && result < 2 * 24 * 60 * 60 * 1000) {
				// d
				r = "昨天";
			} else if (result >= 2 * 24 * 60 * 60 * 1000) {
				if (old.getYear() + 1900 == cal.get(Calendar.YEAR)) {
					// Dates two or more days old show only month and day when the year matches
					// this year, e.g. 3月5日; other years also show the year.
					r = old.getMonth() + 1 + "月" + old.getDate() + "日";
				} else {
					r = old.getYear() + 1900 + "年" + (old.getMonth() + 1) + "月" + old.getDate() + "日";
				}
			}

		} catch (Exception e) {
			// On a parse failure the dateToStr result ("") is discarded, so the method returns the
			// empty string.
			dateToStr(time);
		}
		return r;
	}

	public static String dateToStr(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		// The ParsePosition form returns null instead of throwing on bad input, which gives "".
		Date strtodate = format.parse(time, pos);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return strtodate == null ? "" : formatter.format(strtodate);
	}
}

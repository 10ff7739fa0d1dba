package com.bm.jihulianuser.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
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
		// Formats an epoch instant as a date in the default time zone, not as a duration. "dd" is
		// the day of the month, so 90000 ms becomes 01天 plus the zone-shifted hour, not 0天0时1分30秒.
		DateFormat df = new SimpleDateFormat("dd天HH时mm分ss秒");
		Date d = new Date(millis);
		return df.format(d);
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
			// On a parse failure the dateToStr result is discarded, so the method returns the
			// empty string.
			dateToStr(time);
		}
		return r;
	}

	public static String dateToStr(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		// The ParsePosition form returns null instead of throwing on bad input, and format(null)
		// then throws.
		Date strtodate = format.parse(time, pos);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(strtodate);
		return dateString;
	}
}

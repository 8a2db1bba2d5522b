/*
 * Converts between date-time strings, millisecond or second values and display text such as
 * relative ages. Each method builds its own formatter, so no formatter is shared between calls or
 * threads. Several methods turn dashes into slashes first, so the "yyyy-MM-dd HH:mm:ss" and
 * "yyyy/MM/dd HH:mm:ss" spellings both parse with one slash pattern. Parse failures are not
 * thrown: each parsing method returns a fallback instead, namely -1, null, the current date, the
 * input string, an empty string or ±1.
 */
package com.example.dawn.dawnsutils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	public static final String TIME_FORMAT1 = "yyyy-MM-dd HH:mm:ss";
	public static final String TIME_FORMAT_OSS_KEY = "yyyy/MM/dd";

	/**
	 * time:年-月-日 时:分:秒 例:"2015-04-09 20:56:10"
	 */
	public static long getMilliFromString(String time) {
		@SuppressLint("SimpleDateFormat") SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(TIME_FORMAT1, Locale.CHINA);
		// -1 stays the result when the text cannot be parsed, so callers must check for it.
		long milli = -1;
		try {
			Date date = mSimpleDateFormat.parse(time);
			milli = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return milli;
	}

	/**
	 * 把一个毫秒数，转为1999-01-23 21:05:40形式
	 */
	public static String getFormatTime(long nd) {
		return getFormatTime(nd, TIME_FORMAT1);
	}

	/**
	 * 把一个毫秒数，按给定格式转为时间字符串
	 * 
	 * @param nd
	 *            长整型
	 * @param format
	 *            时间格式化
	 */
	public static String getFormatTime(long nd, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(nd);
	}

	public static Date getDateFromString(String dateStr){

		SimpleDateFormat df = (SimpleDateFormat)java.text.DateFormat.getInstance();

		// The pattern is date-only, and parse(String) reads from the start and ignores trailing
		// text, so a full "yyyy-MM-dd HH:mm:ss" string still gives midnight of that day.
		df.applyPattern("yyyy-MM-dd");

		Date date=null;

		try {

			date = df.parse(dateStr);

		} catch (ParseException e) {

			e.printStackTrace();

		}

		// Unparseable text yields the current date and time, so the result is never null.
		if (date == null){

			date = new Date();

		}

		return date;

	}

	public static String GetNow(){
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return f.format(new Date());
	}

	public static String Time_data(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
		Date date;
		String times = null;
		try {
			date = sdr.parse(time);
			// 秒级时间戳
			times = String.valueOf(date.getTime() / 1000);

		} catch (ParseException e) {
			e.printStackTrace();

		}
		// Null when parsing fails; otherwise the whole seconds, with the millisecond part dropped
		// by integer division.
		return times;
	}

	public static String formatDateTime(String dateString){

		String date = dateString;

		try{

			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

			ParsePosition pos = new ParsePosition(0);

			String ds1 = dateString.replace("-", "/");
			// Parsing with a ParsePosition returns null instead of throwing on bad text.
			// Formatting that null then throws, and the catch returns the input unchanged, as it
			// also does for a null input.
			Date dd = formatter1.parse(ds1, pos);

			// Month, day and hour lose their leading zeros, so 04, 09 and 08 print as 4, 9 and 8.
			SimpleDateFormat formatter = new SimpleDateFormat("M月d日 H:mm");

			date = formatter.format(dd);

		} catch(Exception e){

			// 解析失败时原样返回
			date = dateString;

		}

		return date;

	}

	public static String Fortime(String  time) {
		String text_time = "";
		if (time == null || time.length() == 0) {
		} else {
			@SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			//获取当前时间
			Date now = new Date(System.currentTimeMillis());
			try {
                String s;
                // Dashes are swapped for slashes only when one occurs after the first character.
                if (time.indexOf("-") > 0) {
					s = time.replace("-", "/");
				} else {
					s = time;
				}
				Date date = format.parse(s);
				// temp is the age in milliseconds, hours is its whole hours and mins is the
				// minutes left within the current hour. For example, 2 h 10 min ago gives hours 2
				// and "2小时前", and 0 h 5 min gives "5分钟前".
				long temp = now.getTime() - date.getTime();
				//计算小时
				long hours = temp / 1000 / 60 / 60;
				//计算分钟
				long mins = (temp % (1000 * 60 * 60)) / 1000 / 60;
				// 判断是否大于2天
				if (hours > 48) {
					// Over 48 whole hours shows a short date in the device's default locale;
					// exactly 48 still takes the yesterday branch below.
					DateFormat dateFormatter = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
					text_time = dateFormatter.format(date);
					// 判断是否小于2天大于一天
				}else if (hours >= 24 && hours <= 48) {
					text_time = "昨天";
					//判断是否小于1天大于一小时
				} else if (hours > 0 && hours < 24) {
					text_time = hours + "小时前";
					//判断是否小于1小时大于3分钟
				} else if (hours == 0 && mins >= 3) {
					text_time = mins + "分钟前";
					//判断是否小于三分钟
				} else if (hours == 0 && mins < 3) {
					text_time = "刚刚";
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return text_time;
	}

	static public int Compare(String o1,String o2) {

		SimpleDateFormat f=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date d1;
		try {
			// A first string that fails to parse gives -1 before the second is even read. If only
			// the second fails, the result is 1.
			d1 = f.parse(o1.replace("-","/"));
		} catch (ParseException e) {
			e.printStackTrace();
			return - 1;
		}

		Date d2;
		try {
			d2 = f.parse(o2.replace("-","/"));
		} catch (ParseException e) {
			e.printStackTrace();
			return 1;
		}
		return d1.compareTo(d2);
	}
}

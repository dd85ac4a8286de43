/*
 * Works with dates and times held as compact digit strings (yyyyMMdd, yyyyMMddHHmm,
 * yyyyMMddHHmmss) and picks the parse pattern from the string's length. It measures and shifts
 * those values, expands HHmm time periods into lists of time slots, and tests day ranges, hours
 * and weekdays. Open dates are decided by a one-digit holiday flag, comma-separated date ranges
 * and a holiday set. That set is stored in CacheHandler as a JSON array of yyyyMMdd integers.
 * setHolidayCache writes the set and getHolidayCache reads it, so holiday checks only find
 * holidays after something has filled that cache entry.
 */
package com.welvemex.hualala.util;

import com.alibaba.fastjson.JSONArray;
import com.welvemex.platform.cache.CacheHandler;
import com.welvemex.platform.commons.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.PropertyPlaceholderHelper;

public class DateFunctions {

	// 一小时秒数
	public static final long ONE_HOUR_SECONDS = 60l * 60l;

	// 一天秒数
	public static final long ONE_DAY_SECONDS = 60l * 60l * 24l;

	
	/**
	 * Cache key for the holiday list; the value is a JSON array string of yyyyMMdd integers such
	 * as [20240101,20240210].
	 */
	public static final String HOLIDAY_CACHE_ID = "common_data.holiday";

	// 默认系统年月日格式  
	private static String PATTERN_DATE = "yyyyMMdd";

	// 默认系统年月日时分秒格式
	private static String PATTERN_DATETIME = "yyyyMMddHHmmss";

	// 默认系统年月日时分格式
	private static String PATTERN_DATE_MINUTE = "yyyyMMddHHmm";

	/**
	 * HHmm bound used as the inclusive end when a period or opening time gives no end.
	 */
	private static final String DAY_END_TIME = "2359";

	/**
	 * HHmm bound used when a period or opening time gives no start.
	 */
	private static final String DAY_START_TIME = "0000";

	// 全天模式
	public static final int HOLIDAY_FLAG_ALL = 0;

	// 节假日模式
	public static final int HOLIDAY_FLAG_ONLY = 1;

	// 除去节假日模式
	public static final int HOLIDAY_FLAG_EXCLUDE = 2;

	private static Logger logger = LoggerFactory.getLogger(DateFunctions.class);

	// 获取日期不变
	private static int EQUALS_FIELD_DEFAULT = 1;

	// 获取日期最大值方式
	private static int EQUALS_FIELD_MAX = 2;

	// 获取日期最小值方式
	private static int EQUALS_FIELD_MIN = 3;

	/**
	 * A new formatter is built on each call because SimpleDateFormat is not thread-safe and must
	 * not be shared across threads.
	 */
	public static String now() {
		return new SimpleDateFormat(PATTERN_DATETIME).format(new Date());
	}

	public static String nowDate() {
		return new SimpleDateFormat(PATTERN_DATE).format(new Date());
	}

	public static String nowMinutes() {
		return new SimpleDateFormat(PATTERN_DATE_MINUTE).format(new Date());
	}

	/**
	 * Length 8 selects yyyyMMdd and length 12 selects yyyyMMddHHmm; every other length, 14
	 * included, falls back to yyyyMMddHHmmss. For example, "202401011230" is read as 2024-01-01
	 * 12:30.
	 */
	public static SimpleDateFormat getDateFormatByLength(String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(PATTERN_DATETIME);
		if (date.length() == 8) {
			dateFormat = new SimpleDateFormat(PATTERN_DATE);
		}
		if (date.length() == 12) {
			dateFormat = new SimpleDateFormat(PATTERN_DATE_MINUTE);
		}
		if (date.length() == 14) {
			dateFormat = new SimpleDateFormat(PATTERN_DATETIME);
		}
		return dateFormat;
	}

	/**
	 * 返回时间差
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public static long timeInterval(String start, String end) {
		// Each argument gets its own pattern, so the two may differ in precision. The result is
		// end minus start in milliseconds; for example, "20240101" and "202401010130" give
		// 5,400,000.
		SimpleDateFormat startDateFormat = getDateFormatByLength(start);
		SimpleDateFormat endDateFormat = getDateFormatByLength(end);

		try {
			return endDateFormat.parse(end).getTime() - startDateFormat.parse(start).getTime();
		} catch (ParseException e) {
			throw new UtilException(e);
		}
	}

	/**
	 * 返回当前时间和给定时间差
	 * 
	 * @param start
	 * @return
	 */
	public static long nowInterval(String start) {
		SimpleDateFormat startDateFormat = getDateFormatByLength(start);

		try {
			// Milliseconds from start to the present, positive when start lies in the past.
			return System.currentTimeMillis() - startDateFormat.parse(start).getTime();
		} catch (ParseException e) {
			throw new UtilException(e);
		}
	}

	/**
	 * interval is in seconds, and the result is formatted with the input's own pattern. For
	 * example, "202401012330" plus 3600 gives "202401020030", while a yyyyMMdd input loses any
	 * part-day shift.
	 */
	public static String timeAdd(String dateStr, long interval) {
		try {
			SimpleDateFormat sdf = getDateFormatByLength(dateStr);
			Date date = sdf.parse(dateStr);
			date.setTime(date.getTime() + interval * 1000);
			return sdf.format(date);
		} catch (ParseException e) {
			throw new UtilException(e);
		}
	}

	/**
	 * 返回当前时间interval秒后的时间
	 * 
	 * @param interval
	 * @return
	 */
	public static String nowAdd(long interval) {
		SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATETIME);

		Date date = new Date();
		date.setTime(date.getTime() + interval * 1000);

		return sdf.format(date);
	}

	/**
	 * 返回当前日期interval天后的日期
	 * 
	 * @param interval
	 * @return
	 */
	public static String dateAdd(long interval) {
		SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE);

		Date date = new Date();
		// Each day counts as a fixed 86,400,000 ms; the arithmetic stays in long because interval
		// is long.
		date.setTime(date.getTime() + interval * 1000 * 60 * 60 * 24);

		return sdf.format(date);
	}

	/**
	 * 返回从dateStr起days天日期列表
	 * 
	 * @param days
	 * @return
	 */
	public static TreeSet<String> getPeriodDays(String dateStr, int days, String holidayFlag) {
		// The pattern follows the length of dateStr, so every returned date has the same layout as
		// the input.
		SimpleDateFormat sdf = getDateFormatByLength(dateStr);
		try {
			Date start = sdf.parse(dateStr);
			return getPeriodDays(start, days, holidayFlag, sdf);
		} catch (ParseException e) {
			throw new UtilException(e);
		}
	}

	/**
	 * Periods look like "0800,1200;2200,0200": entries are separated by ';', start and end by ','.
	 * A missing end defaults to 2359. HHmm strings compare correctly as text only because they
	 * have a fixed four-digit width.
	 */
	public static String[][] parseTimePeriods(String periods, boolean crossDay, boolean sort) {

		if (periods == null)
			return new String[][] {};

		ArrayList<String[]> timesPeriods = new ArrayList<String[]>();

		String[] splittedPeriods = periods.split(";");
		for (int i = 0; i < splittedPeriods.length; i++) {
			// 解析时间段 有多个时间分段的时间段之间用;分隔
			String[] period = splittedPeriods[i].split(",");
			String[] periodStrict = new String[2];
			periodStrict[0] = DAY_START_TIME;
			periodStrict[1] = DAY_END_TIME;
			if (period.length > 0)
				periodStrict[0] = period[0];
			if (period.length > 1)
				periodStrict[1] = period[1];

			// With crossDay, an overnight entry such as "2200,0200" becomes two same-day pieces,
			// ["2200","2359"] and ["0000","0200"].
			if (crossDay && (periodStrict[0].compareTo(periodStrict[1]) > 0)) {
				String[] night = { periodStrict[0], DAY_END_TIME };
				String[] morning = { DAY_START_TIME, periodStrict[1] };
				timesPeriods.add(night);
				timesPeriods.add(morning);
			} else {
				timesPeriods.add(periodStrict);
			}
		}

		String[][] ret = new String[timesPeriods.size()][2];
		for (int i = 0; i < ret.length; i++) {
			String[] period = timesPeriods.get(i);
			ret[i][0] = period[0];
			ret[i][1] = period[1];
		}

		if (sort) {
			// Rows are ordered by start string only; rows built above always hold two elements, so
			// the null and empty branch is not reached from this method.
			Arrays.sort(ret, new Comparator<String[]>() {
				@Override
				public int compare(String[] a, String[] b) {
					if (a == null || b == null || a.length == 0 || b.length == 0) {
						return -1;
					}
					return a[0].compareTo(b[0]);
				}
			});
			return ret;
		}

		return ret;

	}

	/**
	 * Returns every time point from today's periods, stepping interval seconds, rendered through
	 * format with ${hour}, ${minute} and ${second} and joined by delimiter. For example,
	 * "0800,0900" with interval 1800 and format "${hour}:${minute}" gives "08:00,08:30"; the end
	 * point is excluded.
	 */
	public static String getPeriodTimes(String timePeriod, int interval, String format, String delimiter, boolean mode) {

		// Overnight periods are split and sorted, so output runs in ascending start order within
		// one day.
		String[][] periods = parseTimePeriods(timePeriod, true, true);

		if (periods == null || periods.length == 0)
			return "";

		// A zero step would never advance the loop below, so it returns an empty string.
		if (interval == 0) {
			return "";
		}

		int mod = 1;
		int[] modeArray = { 3600 * 24 * 60, 3600 * 60, 3600, 60 };
		if (mode) {
			for (int i = 0; i < modeArray.length; i++) {
				if (interval % modeArray[i] == 0) {
					mod = modeArray[i];
					break;
				}
			}
		}

		StringBuffer result = new StringBuffer(1000);
		String today = DateFunctions.nowDate();
		Calendar calendar = Calendar.getInstance();
		Properties fieldMap = new Properties();

		for (int i = 0; i < periods.length; i++) {
			// Prefixing today's date turns HHmm into absolute times, held as epoch seconds.
			String start = today + periods[i][0];
			String end = today + periods[i][1];
			long time = DateFunctions.parseDate(start, DateFunctions.PATTERN_DATE_MINUTE).getTime() / 1000;
			long ends = DateFunctions.parseDate(end, DateFunctions.PATTERN_DATE_MINUTE).getTime() / 1000;
			// In mode, the first slot is rounded up to the next multiple of interval in epoch
			// seconds. For example, in a whole-hour offset zone, 08:10 with 1800 becomes 08:30.
			if (mode && time % interval != 0) {
				time = time + interval - time % interval;
			}
			for (; time < ends; time += interval) {
				calendar.setTimeInMillis(time * 1000);
				String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
				String minute = String.valueOf(calendar.get(Calendar.MINUTE));
				String second = String.valueOf(calendar.get(Calendar.SECOND));

				// Calendar fields are zero-padded to two digits, so 8 becomes "08".
				fieldMap.setProperty("hour", hour.length() == 1 ? "0" + hour : hour);
				fieldMap.setProperty("minute", minute.length() == 1 ? "0" + minute : minute);
				fieldMap.setProperty("second", second.length() == 1 ? "0" + second : second);
				PropertyPlaceholderHelper helper = new PropertyPlaceholderHelper("${", "}");
				// The delimiter goes only between items, never before the first.
				if (result.length() > 0) {
					result.append(delimiter);
				}
				result.append(helper.replacePlaceholders(format, fieldMap));
			}
		}

		return result.toString();
	}

	/**
	 * 返回从start起days天日期列表
	 * 
	 * @param days
	 * @return
	 */
	public static TreeSet<String> getPeriodDays(Date start, int days, String holidayFlag, SimpleDateFormat sdf) {
		// Walks days steps of 24 hours from start and keeps each formatted date that passes
		// holidayOpen. The holiday set is read once for the whole loop. The TreeSet sorts the
		// dates and drops duplicates, and days of zero or less yields an empty set.
		TreeSet<String> dates = new TreeSet<String>();

		Date tmpDt = new Date();

		// 读取节假日设置
		HashSet<Integer> holidaySet = getHolidayCache();

		for (int i = 0; i < days; i++) {
			tmpDt.setTime(start.getTime() + i * ONE_DAY_SECONDS * 1000);

			String dtStr = sdf.format(tmpDt);
			if (holidayOpen(dtStr, holidayFlag, holidaySet)) {
				dates.add(dtStr);
			}
		}

		return dates;

	}

	public static boolean holidayOpen(String date, String holidayFlagStr, HashSet<Integer> holidaySet) {
		// Only the first character is used and it must be a digit: '0' means every day, '1' only
		// holidays and '2' everything but holidays. Other characters fall to the default and
		// return true, and an empty string throws.
		int holidayFlag = holidayFlagStr.charAt(0) - '0';
		switch (holidayFlag) {
		// 全天
		case HOLIDAY_FLAG_ALL:
			return true;
		// 只有节假日开启
		case HOLIDAY_FLAG_ONLY:
			return isHoliday(date, holidaySet);
		// 除了节假日其他时间开启
		case HOLIDAY_FLAG_EXCLUDE:
			return !isHoliday(date, holidaySet);
		// 默认
		default:
			return true;
		}
	}

	/**
	 * Same rules as the overload above, but it reads the holiday cache on every call that needs
	 * it.
	 */
	public static boolean holidayOpen(String date, String holidayFlagStr) {
		int holidayFlag = holidayFlagStr.charAt(0) - '0';
		switch (holidayFlag) {
		// 全天
		case HOLIDAY_FLAG_ALL:
			return true;
		// 只有节假日开启
		case HOLIDAY_FLAG_ONLY:
			return isHoliday(date, getHolidayCache());
		// 除了节假日其他时间开启
		case HOLIDAY_FLAG_EXCLUDE:
			return !isHoliday(date, getHolidayCache());
		// 默认
		default:
			return true;
		}
	}

	/**
	 * Builds the open dates over the window from two sources. Given include ranges, those dates
	 * are filtered against the cached holidays by the flag; otherwise the next days dates from
	 * today are filtered through holidayOpen. Exclude ranges are removed last. For example, flag
	 * "2", includes "20240101-20240103" and holidays {20240101} leave 20240102 and 20240103, if
	 * they fall inside the window.
	 */
	public static TreeSet<String> nowPeriodDays(int days, String holidayFlagStr, String includeDates, String excludeDates) {
		if (holidayFlagStr == null || holidayFlagStr.length() == 0)
			return new TreeSet<String>();

		TreeSet<String> includeDatesSet = null;

		if (includeDates != null && includeDates.length() > 0) {
			includeDatesSet = generateDatesSet(includeDates, days);

			int holidayFlag = holidayFlagStr.charAt(0) - '0';
			// Flag 0 and any flag other than 1 or 2 keep the include dates unchanged;
			// getHolidayCache never returns null, so the null checks always pass here.
			if (holidayFlag != HOLIDAY_FLAG_ALL) {
				HashSet<Integer> holidaySet = getHolidayCache();
				// 只有节假日开启
				if (holidaySet != null && holidayFlag == HOLIDAY_FLAG_ONLY) {
					// Holiday integers are turned into strings before lookup; they match because
					// both sides use the yyyyMMdd layout.
					TreeSet<String> holidayDatesSet = new TreeSet<String>();
					for (int holiday : holidaySet) {
						String holidayStr = String.valueOf(holiday);
						if (includeDatesSet.contains(holidayStr)) {
							holidayDatesSet.add(holidayStr);
						}
					}
					includeDatesSet = holidayDatesSet;
				// 除了节假日其他时间开启
				} else if (holidaySet != null && holidayFlag == HOLIDAY_FLAG_EXCLUDE) {
					for (int holiday : holidaySet) {
						String holidayStr = String.valueOf(holiday);
						includeDatesSet.remove(holidayStr);
					}
				}
			}

		} else {
			// With no include list, candidates are today plus the following days, already filtered
			// by the flag.
			includeDatesSet = getPeriodDays(new Date(), days, holidayFlagStr, new SimpleDateFormat(PATTERN_DATE));
		}

		if (includeDatesSet == null || includeDatesSet.size() == 0) {
			return new TreeSet<String>();
		} else {
			// 除去不营业时间，只留下营业时间
			if (excludeDates != null && excludeDates.length() > 0) {
				// Exclude ranges are clipped to the same window as the includes.
				TreeSet<String> excludeDatesSet = generateDatesSet(excludeDates, days);

				for (String excludeDate : excludeDatesSet) {
					includeDatesSet.remove(excludeDate);
				}
			}

			return includeDatesSet;
		}
	}

	/**
	 * Expands entries like "20240101-20240105,20240110" into yyyyMMdd strings clipped to the
	 * window from today's midnight to days days later. A single date counts as a one-day range.
	 */
	public static TreeSet<String> generateDatesSet(String dates, int days) {
		String[] periods = dates.split(",");
		TreeSet<String> set = new TreeSet<String>();
		long now = System.currentTimeMillis();
		// Rounds now down to local midnight of a UTC+8 zone. The window then runs for days whole
		// 24-hour steps from there.
		long startTime = now - (now + 8 * 3600 * 1000) % (DateFunctions.ONE_DAY_SECONDS * 1000);
		long endTime = startTime + DateFunctions.ONE_DAY_SECONDS * 1000 * days;
		for (int i = 0; i < periods.length; i++) {
			// Empty entries, as in "a,,b", are skipped.
			if (periods[i].length() == 0)
				continue;
			String[] betweenDates = periods[i].split("-");
			try {
				long periodStartTime = new SimpleDateFormat(PATTERN_DATE).parse(betweenDates[0]).getTime();
				long periodEndTime = periodStartTime;

				if (betweenDates.length > 1 && betweenDates[1].length() > 0) {
					periodEndTime = new SimpleDateFormat(PATTERN_DATE).parse(betweenDates[1]).getTime();
				}

				// Inverted ranges and ranges ending before today are dropped; ranges starting
				// after the window produce nothing, because their clipped end falls before their
				// start.
				if (periodStartTime > periodEndTime || periodEndTime < startTime) {
					continue;
				}

				periodStartTime = (startTime > periodStartTime) ? startTime : periodStartTime;
				periodEndTime = (endTime > periodEndTime) ? periodEndTime : endTime;

				// The end is inclusive, so a range covering the whole window can yield days+1
				// dates when both midnights line up.
				for (long time = periodStartTime; time <= periodEndTime; time += DateFunctions.ONE_DAY_SECONDS * 1000) {
					set.add(new SimpleDateFormat(PATTERN_DATE).format(time));
				}
			} catch (ParseException e) {
				logger.error("ignore parse format error :" + dates);
				// One unparsable entry empties the whole result rather than skipping just that
				// entry.
				set.clear();
				return set;
			}

		}
		return set;
	}

	/**
	 * 返回当前days天日期列表
	 * 
	 * @param days
	 * @return
	 */
	public static String[] nowPeriodDays(int days, String holidayFlag) {

		// Today plus the following days, filtered by the flag, returned sorted ascending.
		SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE);
		Date start = new Date();
		TreeSet<String> datesSet = getPeriodDays(start, days, holidayFlag, sdf);

		return datesSet.toArray(new String[0]);

	}

	/**
	 * Takes the yyyyMMdd prefix, e.g. "202401011230" gives "20240101"; input shorter than 8
	 * characters gives "0".
	 */
	public static String getOrderDate(String orderTime) {
		if (orderTime.length() < 8) {
			return "0";
		}
		return orderTime.substring(0, 8);
	}

	/*
	 * 优先级 是否满足关店 是否满足开店 是否工作日开店
	 * 
	 * @param dtStr
	 * 
	 * @param days
	 * 
	 * @param holidayFlag
	 * 
	 * @param openDates
	 * 
	 * @param closeDates
	 * 
	 * @return
	 */
	public static boolean dateOpen(String dtStr, int days, String holidayFlag, String openDates, String closeDates) {
		// Close dates win first; then a non-empty open list alone decides; only without it does
		// the holiday flag apply. For example, a date in both lists is closed.
		if (closeDates != null && closeDates.length() > 0) {
			TreeSet<String> closeDatesSet = generateDatesSet(closeDates, days);
			if (closeDatesSet.contains(dtStr)) {
				return false;
			}
		}
		// 重点日期不为空则以重点日期为准，否则按工作日开店
		if (openDates != null && openDates.length() > 0) {
			// When open dates are given, the holiday flag is ignored entirely.
			TreeSet openDatesSet = generateDatesSet(openDates, days);
			return openDatesSet.contains(dtStr);
		} else {
			return holidayOpen(dtStr, holidayFlag);
		}
	}

	public static boolean dateOpen(String dtStr, String holidayFlagStr) {
		// With no open or close lists, the 90-day window is never used, and the result is just
		// holidayOpen for the flag.
		return dateOpen(dtStr, 90, holidayFlagStr, null, null);
	}

	/**
	 * Times are HHmm strings. A null end runs to 2359 and a null start runs from 0000. When start
	 * is later than end, the period wraps midnight: start 2200 and end 0200 accept 0130.
	 */
	public static boolean timeInOpen(String time, String startTime, String endTime) {
		if (endTime == null) {
			return DateFunctions.dateBetween(time, startTime, DAY_END_TIME);
		}
		if (startTime == null) {
			return DateFunctions.dateBetween(time, DAY_START_TIME, endTime);
		}
		if (startTime.compareTo(endTime) <= 0) {
			return DateFunctions.dateBetween(time, startTime, endTime);
		} else {
			return DateFunctions.dateBetween(time, startTime, DAY_END_TIME) || DateFunctions.dateBetween(time, DAY_START_TIME, endTime);
		}
	}

	/**
	 * Strings are padded to equal length before the text comparison: target and start get '0', the
	 * end gets '9', so a short bound covers its whole prefix. For example, target "202401011230"
	 * against "20240101".."20240101" compares with "202401010000".."202401019999" and is true. A
	 * null argument gives false.
	 */
	public static boolean dateBetween(String target, String startTime, String endTime) {

		logger.debug("dateBetween ( " + target + ", " + startTime + " , " + endTime + " )");

		if (target == null || startTime == null || endTime == null)
			return false;

		int maxDateLength = Math.max(target.length(), Math.max(startTime.length(), endTime.length()));
		int minDateLength = Math.min(target.length(), Math.min(startTime.length(), endTime.length()));

		for (int i = minDateLength; i < maxDateLength; i++) {
			if (target.length() < maxDateLength)
				target = target + "0";
			if (startTime.length() < maxDateLength)
				startTime = startTime + "0";
			if (endTime.length() < maxDateLength)
				endTime = endTime + "9";
		}

		return (target.compareTo(startTime) >= 0) && (target.compareTo(endTime) <= 0);
	}

	/**
	 * Uses the same padding as dateBetween; it returns -1 before the range, 1 after it, and 0
	 * inside it or when any argument is null.
	 */
	public static int dateCompare(String target, String startTime, String endTime) {

		if (target == null || startTime == null || endTime == null)
			return 0;

		int maxDateLength = Math.max(target.length(), Math.max(startTime.length(), endTime.length()));
		int minDateLength = Math.min(target.length(), Math.min(startTime.length(), endTime.length()));

		for (int i = minDateLength; i < maxDateLength; i++) {
			if (target.length() < maxDateLength)
				target = target + "0";
			if (startTime.length() < maxDateLength)
				startTime = startTime + "0";
			if (endTime.length() < maxDateLength)
				endTime = endTime + "9";
		}

		if (target.compareTo(startTime) < 0) {
			return -1;
		}

		if (target.compareTo(endTime) > 0) {
			return 1;
		}

		return 0;
	}

	/**
	 * 时间范围校验
	 * 
	 * @param orderTime
	 * @param minHour
	 * @param maxHour
	 * @return
	 */
	public static boolean hoursBetween(String orderTime, int minHour, int maxHour) {
		// orderTime must be yyyyMMddHHmm; both hour bounds are inclusive. A string that does not
		// parse makes parseDate return null, and the getHours call then throws
		// NullPointerException.
		Date date = parseDate(orderTime, PATTERN_DATE_MINUTE);
		if (date.getHours() <= maxHour && date.getHours() >= minHour) {
			return true;
		}
		return false;
	}

	public static boolean timeBetween(String orderTime, int minTime, int maxTime) {
		Date date = parseDate(orderTime, PATTERN_DATE_MINUTE);
		// The time of day becomes an HHmm integer, e.g. 09:05 gives 905, so the bounds are given
		// the same way, like 900 and 1730.
		int time = date.getHours() * 100 + date.getMinutes();
		if (time <= maxTime && time >= minTime) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces the cached holiday list with the set serialized as a JSON array; the debug string
	 * is only built when debug logging is on.
	 */
	public static void setHolidayCache(HashSet<Integer> holidaySet) {
		if (logger.isDebugEnabled()) {
			StringBuffer holidayList = new StringBuffer("cachingHolidayList:");
			for (Integer hld : holidaySet) {
				holidayList.append(hld.toString());
				holidayList.append(",");
			}
			logger.debug(holidayList.toString());
		}
		List<Object> holidayList = new ArrayList<Object>();
		for (Integer hld : holidaySet) {
			holidayList.add(hld);
		}
		JSONArray jsonArray = new JSONArray(holidayList);
		String holidayStr = jsonArray.toJSONString();
		if (logger.isDebugEnabled()) {
			logger.debug("holidayStr [" + holidayStr + "]");
		}
		CacheHandler.set(HOLIDAY_CACHE_ID, holidayStr);
	}

	/**
	 * Returns an empty set when the cache entry is empty or missing, or when reading or parsing
	 * fails. It never returns null, so a null set only reaches isHoliday when a caller passes one.
	 */
	public static HashSet<Integer> getHolidayCache() {
		try {
			HashSet<Integer> retSet = new HashSet<Integer>();
			String holidayStr = CacheHandler.getString(HOLIDAY_CACHE_ID);
			if (!StringUtils.isEmpty(holidayStr)) {
				// Elements are taken as Integer; yyyyMMdd values fit easily in an int.
				List<Integer> holidayList = (List<Integer>) JSONArray.parse(holidayStr);
				for (Integer holiday : holidayList) {
					retSet.add(holiday);
				}

			}
			if (logger.isDebugEnabled()) {
				logger.debug("ret Set [" + retSet + "]");
			}
			return retSet;
		} catch (Exception e) {
			logger.error("get holidayCache error", e);
			e.printStackTrace();
		}
		return new HashSet<Integer>();
	}

	/**
	 * orderTime 格式 yyyyMMddHHmm
	 * 
	 * @param orderTime
	 */
	public static boolean isHoliday(String orderTime) {
		return isHoliday(orderTime, getHolidayCache());
	}

	/**
	 * Only all-digit input is considered. Eight digits parse as yyyyMMdd and any other length as
	 * yyyyMMddHHmm. The parsed date is then turned into a yyyyMMdd integer and looked up. With a
	 * null set, Saturdays and Sundays count as holidays instead.
	 */
	public static boolean isHoliday(String orderTime, HashSet<Integer> holidaySet) {

		if (orderTime == null || orderTime.length() == 0) {
			return false;
		}
		// 只接受纯数字的日期
		if(orderTime.matches("^[0-9]+$")){


			if (holidaySet != null) {
				Date date = null;
				if (orderTime.length() == 8) {
					date = parseDate(orderTime, PATTERN_DATE);
				} else {
					date = parseDate(orderTime, PATTERN_DATE_MINUTE);
				}
				if (date == null) {
					logger.warn("isHoliday get bad format date:" + orderTime);
					return false;
				}

				// getYear counts from 1900 and getMonth from 0; for example, 2024-01-01 gives
				// 2024*10000+1*100+1 = 20240101.
				Integer dateInt = (date.getYear() + 1900) * 10000 + ((date.getMonth() + 1) * 100) + date.getDate();
				if (logger.isDebugEnabled()) {
					StringBuffer holidayList = new StringBuffer("isHoliday:");
					holidayList.append(orderTime);
					holidayList.append(":");
					holidayList.append(dateInt);
					holidayList.append(":");
					for (Integer hld : holidaySet) {
						holidayList.append(hld.toString());
						holidayList.append(",");
					}
					logger.debug(holidayList.toString());
				}
				return holidaySet.contains(dateInt);
			} else {
				return isWeekEnd(orderTime);
			}

		}

		return false;
	}

	/**
	 * 判断是否为月末
	 * 
	 * @param dateStr
	 *            20140830
	 * @return
	 */
	public static boolean isMonthEnd(String dateStr) {
		// Compares the day of month with that month's actual maximum, so "20240229" is true in a
		// leap year.
		return contains(dateStr, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, dateStr.length() == 8 ? PATTERN_DATE : PATTERN_DATE_MINUTE, EQUALS_FIELD_MAX);
	}

	/**
	 * 判断是否双休
	 * 
	 * @param dateStr
	 *            20140830
	 * @return
	 */
	public static boolean isWeekEnd(String dateStr) {
		String pattern = PATTERN_DATE_MINUTE;
		if (dateStr.length() == 8) {
			pattern = PATTERN_DATE;
		}
		// Calendar numbers Sunday as 1 and Saturday as 7.
		return (dayOfWeek(dateStr, 1, pattern) || dayOfWeek(dateStr, 7, pattern));
	}

	/**
	 * 周
	 * 
	 * @param dateStr
	 * @param dayOfWeek
	 *            1-7 星期天为1 星期一为2 星期六为 7;
	 * @return
	 */
	public static boolean dayOfWeek(String dateStr, int dayOfWeek) {
		// Assumes yyyyMMddHHmm input; other layouts should use the overload that takes a pattern.
		return contains(dateStr, Calendar.DAY_OF_WEEK, dayOfWeek, PATTERN_DATE_MINUTE);
	}

	/**
	 * 周
	 * 
	 * @param dateStr
	 * @param dayOfWeek
	 *            1-7 星期天为1 星期一为2 星期六为 7;
	 * @return
	 */
	public static boolean dayOfWeek(String dateStr, int dayOfWeek, String pattern) {
		return contains(dateStr, Calendar.DAY_OF_WEEK, dayOfWeek, pattern);
	}

	public static boolean contains(String dateStr, int getDate, int equalDate, String pattern) {
		return contains(dateStr, getDate, equalDate, pattern, EQUALS_FIELD_DEFAULT);
	}

	/**
	 * 判断日期的指定字段是否等于给定值
	 * 
	 * @param dateStr
	 * @param getFieldDate
	 * @param equalsFieldDate
	 * @param pattern
	 * @param status
	 * @return
	 */
	public static boolean contains(String dateStr, int getFieldDate, int equalsFieldDate, String pattern, int status) {
		// Unparsable input gives false. With status 2 or 3, equalsFieldDate names a Calendar field
		// whose actual maximum or minimum is compared instead of a fixed value.
		Date date = parseDate(dateStr, pattern);
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			if (calendar.get(getFieldDate) == (getEqualsFieldDate(calendar, equalsFieldDate, status))) {
				return true;
			}
		}
		return false;
	}

	public static boolean isDate(Object dateStr, String pattern) {
		// The length must equal the pattern length exactly, e.g. 8 characters for yyyyMMdd.
		if (dateStr == null || dateStr.toString().length() != pattern.length()) {
			return false;
		}
		return parseDate(dateStr, pattern) != null;
	}

	/**
	 * toString runs inside the try, so null input and parse errors both return null instead of
	 * throwing.
	 */
	public static Date parseDate(Object dateStr, String pattern) {
		SimpleDateFormat df = getDateFormat(pattern);
		try {
			return df.parse(dateStr.toString());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Always returns a fresh instance; the three named patterns give the same result as the
	 * general branch.
	 */
	private static SimpleDateFormat getDateFormat(String pattern) {
		if (PATTERN_DATE.equals(pattern)) {
			return new SimpleDateFormat(PATTERN_DATE);
		} else if (PATTERN_DATETIME.equals(pattern)) {
			return new SimpleDateFormat(PATTERN_DATETIME);
		} else if (PATTERN_DATE_MINUTE.equals(pattern)) {
			return new SimpleDateFormat(PATTERN_DATE_MINUTE);
		} else {
			return new SimpleDateFormat(pattern);
		}
	}

	/**
	 * Status 1 or any unknown status returns the given value unchanged; 2 and 3 return the actual
	 * maximum and minimum of that field for the calendar's current date.
	 */
	private static int getEqualsFieldDate(Calendar calendar, int equalsFieldDate, int status) {

		int ret;

		switch (status) {

		case 1: {
			ret = equalsFieldDate;
			break;
		}
		case 2: {
			ret = calendar.getActualMaximum(equalsFieldDate);
			break;
		}
		case 3: {
			ret = calendar.getActualMinimum(equalsFieldDate);
			break;
		}
		default:
			ret = equalsFieldDate;
		}

		return ret;
	}

	/**
	 * The result is in seconds, the first argument minus the second, the reverse of timeInterval's
	 * order. For example, "20240102" and "20240101" give 86400.
	 */
	public static int getDateInterval(String dateTime1, String dateTime2) {

		long startTime = 0;
		long endTime = 0;

		try {
			SimpleDateFormat startDateFormat = getDateFormatByLength(dateTime1);
			startTime = startDateFormat.parse(dateTime1).getTime();

			SimpleDateFormat endDateFormat = getDateFormatByLength(dateTime2);
			endTime = endDateFormat.parse(dateTime2).getTime();

		} catch (ParseException e) {
			throw new UtilException(e);
		}

		// Integer division truncates toward zero, and the int cast limits spans to about 68 years.
		return (int) ((startTime - endTime) / (1000));
	}

}

/*
 * Covers DateFunctions' clock readers, date arithmetic, time-period parsing, holiday checks and
 * open-day sets, plus helpers in JustEatDataUtil and UserDataUtils. Holidays live in a shared
 * cache under HOLIDAY_CACHE_ID; @Before saves the value and @After puts it back, so each test can
 * overwrite it through holidays(). day() gives dates relative to today, so the open-day tests do
 * not depend on the run date.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.welvemex.platform.cache.CacheHandler;

/** DateFunctions, plus JustEatDataUtil and UserDataUtils. */
public class DateFunctionsTest {

	/**
	 * The cache value in force before the current test.
	 */
	private String savedHolidays;

	@Before
	public void saveHolidays() {
		savedHolidays = CacheHandler.getString(DateFunctions.HOLIDAY_CACHE_ID);
	}

	@After
	public void restoreHolidays() {
		CacheHandler.set(DateFunctions.HOLIDAY_CACHE_ID, savedHolidays);
	}

	static String day(int daysFromToday) {
		// The offset is multiplied in long, so large day counts do not overflow int; dates use the
		// default time zone.
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + daysFromToday * 86400000L));
	}

	private static void holidays(Integer... days) {
		DateFunctions.setHolidayCache(new HashSet<Integer>(Arrays.asList(days)));
	}

	private static TreeSet<String> set(String... dates) {
		return new TreeSet<String>(Arrays.asList(dates));
	}

	@Test
	public void dateBasics() throws Exception {
		String before = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// now has fourteen digits, nowDate eight and nowMinutes twelve.
		String now = DateFunctions.now(), today = DateFunctions.nowDate(), minutes = DateFunctions.nowMinutes();
		assertTrue(now.compareTo(before) >= 0 && now.length() == 14);
		// today is read after now, so a midnight in between makes today later than now's date.
		assertTrue(now.startsWith(today) || today.compareTo(now) > 0);
		assertEquals(12, minutes.length());
		// nowAdd takes seconds and timeInterval returns milliseconds; two seconds of slack cover
		// the calls in between.
		long ahead = DateFunctions.timeInterval(now, DateFunctions.nowAdd(3600));
		assertTrue(ahead >= 3600000 && ahead <= 3602000);
		// dateAdd may run after midnight, so two days on from today is also accepted.
		String next = DateFunctions.timeAdd(today, 86400), tomorrow = DateFunctions.dateAdd(1);
		assertTrue(tomorrow.equals(next) || tomorrow.equals(DateFunctions.timeAdd(today, 172800)));
		// The output keeps the input's length and crosses month ends: 8 digits in give 8 out, 12
		// in give 12 out.
		assertEquals("20240201", DateFunctions.timeAdd("20240131", 86400));
		assertEquals("202402010030", DateFunctions.timeAdd("202401312330", 3600));
		// An eight-digit date means midnight, so 01:30 later is 5,400,000 ms.
		assertEquals(5400000, DateFunctions.timeInterval("20240101", "202401010130"));
		// Returns seconds from the second time to the first: 00:01:00 is 60 seconds after
		// midnight.
		assertEquals(60, DateFunctions.getDateInterval("20240101000100", "20240101"));
		long since = DateFunctions.nowInterval(before);
		assertTrue(since >= 0 && since < 60000);
		// Keeps the first eight digits; a shorter input gives "0".
		assertEquals("20240115", DateFunctions.getOrderDate("202401151200"));
		assertEquals("0", DateFunctions.getOrderDate("2024011"));
		assertTrue(DateFunctions.isDate("20240115", "yyyyMMdd"));
		assertFalse(DateFunctions.isDate("2024011", "yyyyMMdd"));
		assertFalse(DateFunctions.isDate("2024ab15", "yyyyMMdd"));
		assertFalse(DateFunctions.isDate(null, "yyyyMMdd"));
		assertNull(DateFunctions.parseDate(null, "yyyyMMdd"));
		// A twelve-character input picks the minute pattern, while a four-character one falls back
		// to the fourteen-digit pattern.
		assertEquals("yyyyMMddHHmm", DateFunctions.getDateFormatByLength("202401011200").toPattern());
		assertEquals("yyyyMMddHHmmss", DateFunctions.getDateFormatByLength("2024").toPattern());
		try {
			// A malformed time throws UtilException.
			DateFunctions.timeAdd("2024-01", 1);
			fail();
		} catch (UtilException expected) {
		}
		// May run after midnight, so today or tomorrow is accepted.
		String sys = JustEatDataUtil.getCurrentSysDate("yyyyMMdd");
		assertTrue(sys.equals(today) || sys.equals(next));
		// Signed minutes from the first time to the second: 23:30 to 01:00 next day is 90,
		// reversed -90; a short, non-digit or null time gives 0.
		assertEquals(90, JustEatDataUtil.getBetweenDateNumber("202401012330", "202401020100"));
		assertEquals(-90, JustEatDataUtil.getBetweenDateNumber("202401020100", "202401012330"));
		assertEquals(0, JustEatDataUtil.getBetweenDateNumber("20240101233", "202401020100"));
		assertEquals(0, JustEatDataUtil.getBetweenDateNumber("2024010123ab", "202401020100"));
		assertEquals(0, JustEatDataUtil.getBetweenDateNumber(null, "202401020100"));
		// Fourteen digits become year.month.day with no leading zeros, two spaces, then HH:mm;
		// twelve digits are returned unchanged and null stays null.
		assertEquals("2011.8.8  00:31", UserDataUtils.formatDate("20110808003100"));
		assertEquals("201108080031", UserDataUtils.formatDate("201108080031"));
		assertNull(UserDataUtils.formatDate(null));
	}

	@Test
	public void timePeriods() {
		// With both flags true, 2200-0200 splits into 0000-0200 and 2200-2359, a lone 0800 runs to
		// 2359, and the result is sorted by start; with both false, periods stay as given and in
		// order.
		String[][] p = DateFunctions.parseTimePeriods("2200,0200;1000,1400;0800", true, true);
		assertArrayEquals(new String[][] { { "0000", "0200" }, { "0800", "2359" }, { "1000", "1400" }, { "2200", "2359" } }, p);
		assertArrayEquals(new String[][] { { "2200", "0200" }, { "1000", "1400" } },
				DateFunctions.parseTimePeriods("2200,0200;1000,1400", false, false));
		// A null text gives an empty array.
		assertEquals(0, DateFunctions.parseTimePeriods(null, true, true).length);
		// Steps by the given seconds and leaves out the end: 10:00 to 11:00 by 1800 gives 10:00
		// and 10:30.
		assertEquals("10:00,10:30", DateFunctions.getPeriodTimes("1000,1100", 1800, "${hour}:${minute}", ",", true));
		// With the last flag true the start rounds up to the next step (10:07 to 10:15); with it
		// false the steps start at 10:07 itself.
		assertEquals("10:15|10:30|10:45", DateFunctions.getPeriodTimes("1007,1100", 900, "${hour}:${minute}", "|", true));
		assertEquals("10:07 10:37", DateFunctions.getPeriodTimes("1007,1100", 1800, "${hour}:${minute}", " ", false));
		// A period across midnight yields 00:00 and 23:00 in sorted order; 00:30 is the excluded
		// end.
		assertEquals("00:00,23:00", DateFunctions.getPeriodTimes("2300,0030", 3600, "${hour}:${minute}", ",", true));
		// A zero step or a null period gives "".
		assertEquals("", DateFunctions.getPeriodTimes("1000,1100", 0, "${hour}", ",", true));
		assertEquals("", DateFunctions.getPeriodTimes(null, 60, "${hour}", ",", true));
		// A window across midnight holds 2300 and 0100 but not 1200; the end is inclusive; a null
		// end leaves the window open, while a null start gives false.
		assertTrue(DateFunctions.timeInOpen("2300", "2200", "0200"));
		assertTrue(DateFunctions.timeInOpen("0100", "2200", "0200"));
		assertFalse(DateFunctions.timeInOpen("1200", "2200", "0200"));
		assertTrue(DateFunctions.timeInOpen("1100", "0900", "1100"));
		assertFalse(DateFunctions.timeInOpen("1101", "0900", "1100"));
		assertTrue(DateFunctions.timeInOpen("2300", "2200", null));
		assertFalse(DateFunctions.timeInOpen("0300", null, "0200"));
		// The end day counts through 23:59; the next midnight is outside, and a null time gives
		// false.
		assertTrue(DateFunctions.dateBetween("202401152359", "20240115", "20240115"));
		assertFalse(DateFunctions.dateBetween("202401160000", "20240115", "20240115"));
		assertFalse(DateFunctions.dateBetween(null, "20240115", "20240115"));
		// -1 before the range, 0 inside with the end day inclusive, 1 after; a null bound gives 0.
		assertEquals(-1, DateFunctions.dateCompare("202401142359", "20240115", "20240116"));
		assertEquals(0, DateFunctions.dateCompare("202401162359", "20240115", "20240116"));
		assertEquals(1, DateFunctions.dateCompare("20240117", "20240115", "20240116"));
		assertEquals(0, DateFunctions.dateCompare("20240117", null, "20240116"));
		// The end hour counts through its last minute (22:59 in at 10 to 22), and 09:59 is
		// outside.
		assertTrue(DateFunctions.hoursBetween("202401152259", 10, 22));
		assertFalse(DateFunctions.hoursBetween("202401150959", 10, 22));
		// Bounds are HHmm and inclusive: 14:05 is in, 14:06 is out.
		assertTrue(DateFunctions.timeBetween("202401151405", 1400, 1405));
		assertFalse(DateFunctions.timeBetween("202401151406", 1400, 1405));
	}

	@Test
	public void holidaysAndWeekdays() {
		// The cache holds exactly the dates written.
		holidays(20240101, 20240210);
		assertEquals(new HashSet<Integer>(Arrays.asList(20240101, 20240210)), DateFunctions.getHolidayCache());
		// Only the first eight digits are read; dashed or empty input gives false.
		assertTrue(DateFunctions.isHoliday("202401011200"));
		assertTrue(DateFunctions.isHoliday("20240210"));
		assertFalse(DateFunctions.isHoliday("20240106"));
		assertFalse(DateFunctions.isHoliday("2024-01-01"));
		assertFalse(DateFunctions.isHoliday(""));
		// With a null second argument these dates come out the other way round: Saturday 20240106,
		// not in the cache, gives true and the cached 20240101 gives false.
		assertTrue(DateFunctions.isHoliday("20240106", null));
		assertFalse(DateFunctions.isHoliday("20240101", null));
		// "0" is open on any day, "1" only on a holiday, "2" only off holidays, and "9" is open;
		// an explicit set is used in place of the cache.
		assertTrue(DateFunctions.holidayOpen("20240102", "0"));
		assertTrue(DateFunctions.holidayOpen("20240101", "1"));
		assertFalse(DateFunctions.holidayOpen("20240102", "1"));
		assertFalse(DateFunctions.holidayOpen("20240101", "2"));
		assertTrue(DateFunctions.holidayOpen("20240101", "9"));
		assertTrue(DateFunctions.holidayOpen("20240102", "1", new HashSet<Integer>(Arrays.asList(20240102))));
		// Saturday and Sunday are weekend days, with or without a time; Monday is not.
		assertTrue(DateFunctions.isWeekEnd("20240106"));
		assertTrue(DateFunctions.isWeekEnd("202401071200"));
		assertFalse(DateFunctions.isWeekEnd("20240108"));
		assertTrue(DateFunctions.dayOfWeek("202401081200", Calendar.MONDAY));
		assertFalse(DateFunctions.dayOfWeek("202401081200", Calendar.TUESDAY));
		assertTrue(DateFunctions.contains("20240115", Calendar.MONTH, Calendar.JANUARY, "yyyyMMdd"));
		assertTrue(DateFunctions.contains("20240229", Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, "yyyyMMdd", 2));
		assertTrue(DateFunctions.contains("20240201", Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, "yyyyMMdd", 3));
		// The last day of a month counts, including 28 February in a non-leap year; the 1st, the
		// 5th and an unparsable input do not.
		assertTrue(DateFunctions.isMonthEnd("201408311200"));
		assertTrue(DateFunctions.isMonthEnd("201402281200"));
		assertTrue(DateFunctions.isMonthEnd("20261231"));
		assertFalse(DateFunctions.isMonthEnd("201408051200"));
		assertFalse(DateFunctions.isMonthEnd("201408011200"));
		assertFalse(DateFunctions.isMonthEnd("bad"));
		// An unparsable cache value reads as an empty set rather than throwing.
		CacheHandler.set(DateFunctions.HOLIDAY_CACHE_ID, "not json");
		assertTrue(DateFunctions.getHolidayCache().isEmpty());
	}

	@Test
	public void openDateSets() {
		// Counts days from the start: with 0102 and 0103 as holidays, "0" keeps all four, "1" the
		// holidays, and "2" the others, in the input's twelve-digit form.
		holidays(20240102, 20240103);
		assertEquals(set("20240101", "20240102", "20240103", "20240104"), DateFunctions.getPeriodDays("20240101", 4, "0"));
		assertEquals(set("20240102", "20240103"), DateFunctions.getPeriodDays("20240101", 4, "1"));
		assertEquals(set("202401011200", "202401041200"), DateFunctions.getPeriodDays("202401011200", 4, "2"));
		assertTrue(DateFunctions.getPeriodDays("20240101", 0, "0").isEmpty());
		// Dates relative to today keep them inside the window that generateDatesSet counts from
		// today.
		String t1 = day(1), t2 = day(2), t3 = day(3), t5 = day(5);
		holidays(Integer.valueOf(t2));
		// Items may be single dates or a-b ranges; empty items are skipped, 20000101 falls outside
		// the window, and the holiday t2 is kept.
		assertEquals(set(t1, t2, t5), DateFunctions.generateDatesSet(t1 + "-" + t2 + ",," + t5 + ",20000101,", 10));
		// A long range is clipped to the window, so t2 is in and day 4 is out.
		TreeSet<String> clipped = DateFunctions.generateDatesSet(t1 + "-" + day(30), 3);
		assertTrue(clipped.contains(t2) && !clipped.contains(day(4)));
		// A reversed range gives nothing, and one bad item empties the whole result, even the
		// valid t1.
		assertTrue(DateFunctions.generateDatesSet(t2 + "-" + t1, 10).isEmpty());
		assertTrue(DateFunctions.generateDatesSet(t1 + ",x1", 10).isEmpty());
		// The window starts at today's midnight at any hour, so yesterday is never in it.
		assertTrue(DateFunctions.generateDatesSet(day(-1), 3).isEmpty());
		// Of today, t1 and t2, only the two non-holidays remain under "2".
		String[] open = DateFunctions.nowPeriodDays(3, "2");
		assertEquals(2, open.length);
		assertFalse(Arrays.asList(open).contains(t2));
		// The date list limits the days and the fourth argument removes dates: "1" keeps the
		// holiday t2, "2" keeps t1 once t3 is removed, and "0" keeps t1 and t3 once t2 is removed.
		assertEquals(set(t2), DateFunctions.nowPeriodDays(10, "1", t1 + "-" + t3, null));
		assertEquals(set(t1), DateFunctions.nowPeriodDays(10, "2", t1 + "-" + t3, t3));
		assertEquals(set(t1, t3), DateFunctions.nowPeriodDays(10, "0", t1 + "-" + t3, t2));
		// An empty date list means every day in the window, while an empty flag gives no days.
		assertEquals(3, DateFunctions.nowPeriodDays(3, "0", "", null).size());
		assertTrue(DateFunctions.nowPeriodDays(3, "", t1, null).isEmpty());
		// A date removed by the last argument is closed; a listed date is open under "2"; an
		// unlisted date is closed; the holiday t2 is closed under "2" and open under "1".
		assertFalse(DateFunctions.dateOpen(t1, 10, "0", t1, t1));
		assertTrue(DateFunctions.dateOpen(t1, 10, "2", t1 + "," + t2, null));
		assertFalse(DateFunctions.dateOpen(t3, 10, "0", t1 + "," + t2, null));
		assertFalse(DateFunctions.dateOpen(t2, 10, "2", null, ""));
		assertTrue(DateFunctions.dateOpen(t2, "1"));
	}
}

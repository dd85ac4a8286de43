/*
 * Checks hualala DataUtil's date templates: strTimeToDateforweek takes a twelve-digit time and
 * strTimeToDate an eight-digit date, and each replaces bracketed names with date parts and a
 * bracketed weekday. An empty, "0" or null time in strTimeToDateforweek falls back to the current
 * time; strTimeToDate has no such fallback.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DataUtilPlaceholderTest {

	/**
	 * The hour has no leading zero but the minute keeps two digits, so 09:05 renders as 9:05.
	 */
	static final String TPL = "[year]年[month]月[day]日[week][hour]:[minute]";

	@Test
	public void orderTimeFillsTemplate() throws Exception {
		assertEquals("2011年2月17日(周四)9:05", DataUtil.strTimeToDateforweek("201102170905", TPL));
		assertEquals("2018年10月1日(周一)0:00", DataUtil.strTimeToDateforweek("201810010000", TPL));
		assertEquals("送达 2009年2月17日(周二)", DataUtil.strTimeToDate("20090217", "送达 [year]年[month]月[day]日[week]"));
	}

	@Test
	public void unknownPlaceholdersStayAndDefaultsApply() throws Exception {
		// strTimeToDate has no hour; a missing name stays as written unless it carries a default.
		assertEquals("12月31日(周日)[hour]点 本店", DataUtil.strTimeToDate("20171231", "[month]月[day]日[week][hour]点 [shop:本店]"));
		// [shop] has no default, so it stays as written.
		assertEquals("[shop]23:59", DataUtil.strTimeToDateforweek("201712312359", "[shop][hour]:[minute]"));
	}

	@Test
	public void emptyOrZeroTimeMeansNow() throws Exception {
		// The clock is read before and after each call, so a minute boundary passed during the
		// call still matches one of the two readings.
		for (String none : new String[] {"", "0", null}) {
			String before = now(), text = DataUtil.strTimeToDateforweek(none, TPL), after = now();
			assertTrue(text, text.equals(DataUtil.strTimeToDateforweek(before, TPL))
					|| text.equals(DataUtil.strTimeToDateforweek(after, TPL)));
		}
		try {
			// "0" throws ParseException rather than meaning today.
			DataUtil.strTimeToDate("0", TPL);
			throw new AssertionError("strTimeToDate has no current-date fallback");
		} catch (ParseException expected) {
		}
	}

	static String now() {
		// Matches the twelve-digit input form that strTimeToDateforweek expects.
		return new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
	}
}

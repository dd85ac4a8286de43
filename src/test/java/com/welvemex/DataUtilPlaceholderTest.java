/*
 * Checks that strTimeToDateforweek fills bracketed names from a twelve-digit order time, leaves an
 * unknown name such as [shop] as written, and turns [name:本店] into its default 本店.
 */
package com.welvemex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataUtilPlaceholderTest {

	@Test
	public void orderTimeFillsTemplate() throws Exception {
		assertEquals("2011年2月17日(周四)9:05 [shop] 本店", DataUtil.strTimeToDateforweek("201102170905",
				"[year]年[month]月[day]日[week][hour]:[minute] [shop] [name:本店]"));
		// With no [year] in the template no year appears; 2018-10-01 is a Monday, shown as (周一).
		assertEquals("10月1日(周一)0:00", DataUtil.strTimeToDateforweek("201810010000", "[month]月[day]日[week][hour]:[minute]"));
	}
}

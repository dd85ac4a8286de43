/*
 * Checks StringFunctions: in tests membership in a delimited list, and between tests a number
 * against "low,high" ranges or a single lower bound. decode maps a value through value/result
 * pairs with an optional trailing default, and strDelimit and spaceDelimit insert a separator
 * every given number of characters.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.StringFunctions.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringFunctionsTest {

	/** List membership, bounds, decoding and splitting of made-up values. */
	@Test
	public void helpers() {
		assertTrue(in("b", "a,b,c"));
		assertTrue(between("5", "1,9"));
		// "b" matches the second pair, so 2 is returned; the trailing 0 is the default.
		assertEquals(2, decode("b", "a", 1, "b", 2, 0));
		assertEquals("abc-def-g", strDelimit("abcdefg", 3, "-"));
		assertEquals("1234 5678", spaceDelimit("12345678", 4));
	}

	@Test
	public void inRules() {
		// An empty value is in an empty list, but not in "a,,b".
		assertTrue(in("", ""));
		assertFalse(in("", "a,,b"));
		// Items must match whole, so "a" is not in "ab".
		assertFalse(in("a", "ab,c"));
		assertFalse(in(null, "a"));
		// An empty delimiter finds nothing.
		assertFalse(in("a", "a", ""));
		// the delimiter is a regular expression
		assertFalse(in("a", "a.b", "."));
		assertTrue(in("b", "a;b", ";"));
	}

	@Test
	public void betweenIsNumeric() {
		// Bounds compare as numbers, where text order would put "10" before "9"; a single bound is
		// a lower bound.
		assertTrue(between("10", "9"));
		assertFalse(between("9", "10"));
		assertTrue(between("10", "9,20"));
		assertFalse(between("5", "6,9"));
		// Several ranges may be given and any one may match; the null is skipped and the upper
		// bound 5 is inclusive.
		assertTrue(between("5", null, "6,9", "1,5"));
		// With no range at all, the result is false.
		assertFalse(between("5"));
	}

	@Test
	public void decodeAndDelimitRules() {
		assertEquals(0, decode("c", "a", 1, "b", 2, 0));
		// A null value matches a null key.
		assertEquals("n", decode(null, "a", 1, null, "n", 0));
		// With an odd number of arguments after the value, the last one is the default.
		assertEquals(0, decode(null, "a", 1, 0));
		// Without a default, an unmatched value gives null.
		assertNull(decode("c", "a", 1));
		// An empty string returns "" even with a count of 0, but a non-empty one throws.
		assertEquals("", strDelimit("", 0, "-"));
		try {
			strDelimit("ab", 0, "-");
			throw new AssertionError("charCount 0 must throw");
		} catch (ArithmeticException expected) {
		}
	}
}

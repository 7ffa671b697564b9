/*
 * Tests the _Date helpers on fixed dates: formatting and parsing with patterns, day differences,
 * adding days and months across year and month ends, strict comparison, and Korean weekday names.
 */
package com.torbenix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class _DateTest {

	@Test
	void nowAndFormat() throws Exception {
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), _Date.getNow("yyyyMMdd"));
		Date d = _Date.stringToDate("2026-12-17 09:30", "yyyy-MM-dd HH:mm");
		assertEquals("2026.12.17 09:30", _Date.dateToString(d, "yyyy.MM.dd HH:mm"));
	}

	@Test
	void dateArithmetic() throws Exception {
		// Dec 1 to Dec 17 is 16 days. Adding a month to Jan 31 lands on Feb 28, since 2027 has no
		// Feb 29. Minus 12 months moves back exactly one year.
		assertEquals(16, _Date.getDiff("2026-12-01", "2026-12-17"));
		assertEquals("20270101", _Date.addDate("20261231", 1, "yyyyMMdd"));
		assertEquals("20270228", _Date.addMonth("20270131", 1, "yyyyMMdd"));
		assertEquals("20251217", _Date.addMonth("20261217", -12, "yyyyMMdd"));
		// compareDate is true only when the first date is later, so equal dates give false.
		assertTrue(_Date.compareDate("20261218", "20261217"));
		assertFalse(_Date.compareDate("20261217", "20261217"));
	}

	@Test
	void getWeekGivesKoreanDayNameWhateverDefaultLocale() {
		Locale saved = Locale.getDefault();
		// Forcing the US locale, and restoring it in finally, shows that getWeek yields Korean
		// names regardless; null or unparseable input gives an empty string.
		Locale.setDefault(Locale.US);
		try {
			assertEquals("목요일", _Date.getWeek("20261217"));
			assertEquals("월요일", _Date.getWeek("20261221"));
			assertEquals("", _Date.getWeek(null));
			assertEquals("", _Date.getWeek("bad"));
		} finally {
			Locale.setDefault(saved);
		}
	}
}

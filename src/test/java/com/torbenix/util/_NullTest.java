/*
 * Checks the _Null overloads: Object forms keep whitespace, String forms trim and treat blank as
 * missing, nvlNTrim keeps spaces, and numeric forms replace null, unparseable text or zero with
 * the default.
 */
package com.torbenix.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class _NullTest {

	@Test
	void nvlFamily() {
		assertEquals("", _Null.nvl((Object) null));
		assertEquals(" a ", _Null.nvl((Object) " a "));
		assertEquals("x", _Null.nvl((Object) null, "x"));
		assertEquals("a", _Null.nvl(" a ", "x"));
		assertEquals("x", _Null.nvl("   ", "x"));
		assertEquals("a", _Null.nvl(" a "));
		assertEquals("", _Null.nvl((String) null));
		assertEquals(" a ", _Null.nvlNTrim(" a "));
		assertEquals("", _Null.nvlNTrim(null));
		assertEquals(12, _Null.nvl((Object) "12", 5));
		assertEquals(5, _Null.nvl((Object) "abc", 5));
		assertEquals(5, _Null.nvl((Object) null, 5));
		assertEquals(5, _Null.nvl("", 5));
		// A zero number counts as absent, so 0 gives 7.
		assertEquals(7, _Null.nvl(0, 7));
		assertEquals(3L, _Null.nvl(0L, 3L));
		assertEquals(2.5, _Null.nvl(0.0, 2.5));
	}
}

/*
 * Tests _Response output: JSON written as UTF-8, either plain or wrapped in a JSONP callback; an
 * HTML script block with an optional alert before script the caller supplies; and parsing a JSON
 * string into a map that keeps value types.
 */
package com.torbenix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

class _ResponseTest {

	@Test
	void outJsonPlainAndJsonp() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "홍길동");
		MockHttpServletResponse plain = new MockHttpServletResponse();
		_Response.outJson(plain, map, false, null);
		assertEquals("{\"name\":\"홍길동\"}", plain.getContentAsString());
		assertTrue("utf-8".equalsIgnoreCase(plain.getCharacterEncoding()));

		MockHttpServletResponse jsonp = new MockHttpServletResponse();
		// The callback loses "<", ">" and "/", so "cb.done</script><script>" becomes
		// "cb.donescriptscript", while the dot stays.
		_Response.outJson(jsonp, map, true, "cb.done</script><script>");
		assertEquals("cb.donescriptscript({\"name\":\"홍길동\"})", jsonp.getContentAsString());
	}

	@Test
	void outPrintWithAndWithoutAlert() throws Exception {
		MockHttpServletResponse res = new MockHttpServletResponse();
		// A non-empty message adds an alert line, and the block ends with the given script, then
		// CRLF and the closing tag.
		_Response.outPrint(res, "저장되었습니다", "history.back();");
		String out = res.getContentAsString();
		assertTrue(out.startsWith("<script type='text/javascript'>"));
		assertTrue(out.contains("alert(\"저장되었습니다\");"));
		assertTrue(out.endsWith("history.back();\r\n</script>\r\n"));

		MockHttpServletResponse quiet = new MockHttpServletResponse();
		// An empty message leaves out the alert entirely.
		_Response.outPrint(quiet, "", "location.href='/';");
		assertFalse(quiet.getContentAsString().contains("alert"));
		assertTrue(quiet.getContentAsString().contains("location.href='/';"));
	}

	@Test
	void formatJsonToMap() {
		Map<String, Object> map = _Response.formatJsonToMap("{\"a\":\"1\",\"b\":2}");
		assertEquals("1", map.get("a"));
		// Strings stay strings and numbers stay Integer.
		assertEquals(2, map.get("b"));
	}
}

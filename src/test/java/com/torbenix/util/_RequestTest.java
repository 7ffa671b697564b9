/*
 * Tests _Request: reading a header with its "Basic " prefix stripped and blank when absent,
 * reading a UTF-8 body back unchanged, and building the header/data result map.
 */
package com.torbenix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class _RequestTest {

	@Test
	void getHeaderDropsBasic() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addHeader("Authorization", "Basic dXNlcjpwdw==");
		assertEquals("dXNlcjpwdw==", _Request.getHeader(req, "Authorization"));
		assertEquals("", _Request.getHeader(req, "X-Missing"));
	}

	@Test
	void getBodyReadsKoreanText() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		// A newline and 300 filler characters check that line breaks and a longer body come back
		// unchanged along with the Korean text.
		String body = "{\"name\":\"홍길동\"}\n" + new String(new char[300]).replace('\0', 'x');
		req.setContent(body.getBytes(StandardCharsets.UTF_8));
		assertEquals(body, _Request.getBody(req));
	}

	@Test
	void setResultSuccessAndFailure() {
		// When the code is "success", the message argument is ignored: resultCode is 0, the
		// message is "success" and isSuccessful is true.
		Map<String, Object> ok = _Request.setResult("success", "ignored", "d");
		assertEquals("d", ok.get("data"));
		Map<?, ?> h = (Map<?, ?>) ok.get("header");
		assertEquals(0, h.get("resultCode"));
		assertEquals("success", h.get("resultMessage"));
		assertEquals(true, h.get("isSuccessful"));

		// A failure code such as E01 gives resultCode 1 with the given message and isSuccessful
		// false.
		Map<?, ?> fail = (Map<?, ?>) _Request.setResult("E01", "실패", null).get("header");
		assertEquals(1, fail.get("resultCode"));
		assertEquals("실패", fail.get("resultMessage"));
		assertEquals(false, fail.get("isSuccessful"));
	}
}

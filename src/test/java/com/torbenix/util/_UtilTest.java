/*
 * Tests _Util string helpers and client detection: substring bounds that clamp or give empty,
 * length capping with "..", client IP with the IPv6 loopback mapped to the host address, and
 * browser and operating-system labels from the User-Agent.
 */
package com.torbenix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class _UtilTest {

	@Test
	void subString() {
		assertEquals("bcd", _Util.subString("abcdef", 1, 4));
		// An end past the length clamps to it; a start past the end or past the length, or a null
		// input, gives an empty string.
		assertEquals("def", _Util.subString("abcdef", 3, 99));
		assertEquals("", _Util.subString("abcdef", 4, 2));
		assertEquals("", _Util.subString("abc", 4, 5));
		assertEquals("", _Util.subString(null, 0, 1));
	}

	@Test
	void setMaxLength() {
		assertEquals("abc", _Util.setMaxLength("abc", 5));
		assertEquals("abcd..", _Util.setMaxLength("abcdefgh", 5));
		assertEquals("ab", _Util.setMaxLength("abcd", 1));
		// Over-length text keeps max-1 characters, trims trailing spaces, then appends "..": "abcd
		// " at 6 keeps "abcd " and trims it to "abcd".
		assertEquals("abcd..", _Util.setMaxLength("abcd  ", 5));
		assertEquals("abcd..", _Util.setMaxLength("abcd   ", 6));
		assertEquals("", _Util.setMaxLength(null, 5));
	}

	@Test
	void clientInfo() throws Exception {
		MockHttpServletRequest v6 = _CookieTest.request(null);
		v6.setRemoteAddr("0:0:0:0:0:0:0:1");
		assertEquals(InetAddress.getLocalHost().getHostAddress(), _Util.getClientIp(v6));
		assertEquals("127.0.0.1", _Util.getClientIp(_CookieTest.request(null)));

		String chrome = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";
		String ie11 = "Mozilla/5.0 (Windows NT 6.1; Trident/7.0; rv:11.0) like Gecko";
		String iphone = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 Version/17.0 Mobile/15E148 Safari/604.1";
		// An iPhone agent reports Safari and IE11 is recognized from Trident and rv:11, while an
		// agent that is not recognized comes back unchanged, as with curl/8.0.
		assertEquals("Chrome", _Util.getClientBrowser(_CookieTest.request(chrome)));
		assertEquals("IE11", _Util.getClientBrowser(_CookieTest.request(ie11)));
		assertEquals("Safari", _Util.getClientBrowser(_CookieTest.request(iphone)));
		assertEquals("Edge", _Util.getClientBrowser(_CookieTest.request("Mozilla/5.0 Edge/18.0")));
		assertEquals("curl/8.0", _Util.getClientBrowser(_CookieTest.request("curl/8.0")));

		// Windows NT 10.0 maps to win10 and 6.1 maps to win7; a missing agent gives "other".
		assertEquals("win10", _Util.getClientOS(_CookieTest.request(chrome)));
		assertEquals("win7", _Util.getClientOS(_CookieTest.request(ie11)));
		assertEquals("iphone", _Util.getClientOS(_CookieTest.request(iphone)));
		assertEquals("other", _Util.getClientOS(_CookieTest.request(null)));
	}
}

/*
 * Tests the _Cookie helpers against Spring mock requests and responses: issuing a signed
 * three-part token cookie, reading it back with and without client checks, refusing edited tokens
 * or a different client, writing and reading an encoded key-value cookie, and deleting cookies
 * with or without a redirect. The request helper here is shared, and _UtilTest reuses it. Result
 * codes come back in element 0 of a String array, where "0" means success.
 */
package com.torbenix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import net.sf.json.JSONObject;

class _CookieTest {

	/**
	 * Contains "Chrome", which the issued token records as its agent value; tests that compare
	 * clients reuse this exact string so the agent check matches.
	 */
	static final String CHROME = "Mozilla/5.0 (Windows NT 10.0) AppleWebKit/537.36 Chrome/120.0 Safari/537.36";

	static MockHttpServletRequest request(String agent) {
		MockHttpServletRequest req = new MockHttpServletRequest();
		if (agent != null) req.addHeader("User-Agent", agent);
		return req;
	}

	/**
	 * Issues a token carrying only userId=hong as cookie TK on example.com; days sets the cookie
	 * lifetime, and 0 makes it a session cookie.
	 */
	static String[] issue(MockHttpServletRequest req, MockHttpServletResponse res, int days) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", "hong");
		return _Cookie.getTokenCookie(req, res, map, "TK", "example.com", days);
	}

	@Test
	void getTokenCookieIssuesSignedTokenCookie() throws Exception {
		MockHttpServletResponse res = new MockHttpServletResponse();
		String[] msg = issue(request(CHROME), res, 2);
		assertEquals("0", msg[0]);
		Cookie c = res.getCookie("TK");
		assertEquals(msg[1], c.getValue());
		assertEquals("/", c.getPath());
		assertEquals("example.com", c.getDomain());
		// Max age is days times 86400 seconds, so 2 days gives 172800.
		assertEquals(2 * 86400, c.getMaxAge());
		// The token has three dot-separated segments: header, payload and signature, as the
		// tampering test below relies on.
		assertEquals(3, msg[1].split("\\.").length);

		// getTokenDataForce takes no request, so it skips the client check and shows the addr,
		// agent and exp fields that were added at issue time.
		JSONObject payload = JSONObject.fromObject(_Cookie.getTokenDataForce(msg[1])[1]);
		assertEquals("hong", payload.getString("userId"));
		assertEquals("127.0.0.1", payload.getString("addr"));
		assertEquals("Chrome", payload.getString("agent"));
		assertTrue(Long.parseLong(payload.getString("exp")) > 0);

		MockHttpServletResponse session = new MockHttpServletResponse();
		issue(request(CHROME), session, 0);
		// With days 0 the max age is -1, which the servlet API treats as a browser-session cookie.
		assertEquals(-1, session.getCookie("TK").getMaxAge());
	}

	@Test
	void getTokenCookieRefusesMissingClientInfo() throws Exception {
		MockHttpServletRequest noAddr = request(CHROME);
		// An empty remote address gives code 99, and a missing User-Agent gives 98 with no cookie
		// set.
		noAddr.setRemoteAddr("");
		assertEquals("99", issue(noAddr, new MockHttpServletResponse(), 1)[0]);
		MockHttpServletResponse res = new MockHttpServletResponse();
		assertEquals("98", issue(request(null), res, 1)[0]);
		assertNull(res.getCookie("TK"));
	}

	@Test
	void isTokenCookie() throws Exception {
		MockHttpServletRequest req = request(CHROME);
		// Only the presence of a cookie with that name is checked, so the invalid value "x" still
		// counts.
		assertFalse(_Cookie.isTokenCookie(req, "TK"));
		req.setCookies(new Cookie("TK", "x"));
		assertTrue(_Cookie.isTokenCookie(req, "TK"));
	}

	@Test
	void getTokenDataDropsClientFieldsAndForceKeepsThem() throws Exception {
		MockHttpServletRequest req = request(CHROME);
		String token = issue(req, new MockHttpServletResponse(), 1)[1];
		// getTokenData strips addr, exp and agent, leaving only the fields the caller put in.
		String[] data = _Cookie.getTokenData(req, token);
		assertEquals("0", data[0]);
		assertEquals(JSONObject.fromObject("{\"userId\":\"hong\"}"), JSONObject.fromObject(data[1]));
		assertEquals(new HashSet<Object>(Arrays.asList("userId", "addr", "exp", "agent")),
				JSONObject.fromObject(_Cookie.getTokenDataForce(token)[1]).keySet());
		// Input that cannot be parsed gives 9999 from both readers.
		assertEquals("9999", _Cookie.getTokenData(req, "not a token")[0]);
		assertEquals("9999", _Cookie.getTokenDataForce("not a token")[0]);
	}

	@Test
	void getTokenDataRefusesEditedTokenAndOtherClient() throws Exception {
		String token = issue(request(CHROME), new MockHttpServletResponse(), 1)[1];
		String[] part = token.split("\\.");
		// Decodes the payload, swaps the user id, and re-encodes it unpadded while keeping the old
		// signature, so the signature no longer matches and both readers report 97.
		String payload = new String(Base64.getUrlDecoder().decode(part[1]), StandardCharsets.UTF_8).replace("hong", "kim");
		String edited = part[0] + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "." + part[2];
		assertEquals("97", _Cookie.getTokenData(request(CHROME), edited)[0]);
		assertEquals("97", _Cookie.getTokenDataForce(edited)[0]);

		// An intact token read from another browser or another address gives 96, which shows that
		// both agent and addr are compared.
		assertEquals("96", _Cookie.getTokenData(request("Mozilla/5.0 Firefox/120.0"), token)[0]);
		MockHttpServletRequest otherAddr = request(CHROME);
		otherAddr.setRemoteAddr("10.0.0.2");
		assertEquals("96", _Cookie.getTokenData(otherAddr, token)[0]);
	}

	@Test
	void setCookieAndReadItBack() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "홍길동");
		map.put("lang", "ko kr");
		MockHttpServletResponse res = new MockHttpServletResponse();
		_Cookie.setCookie(request(CHROME), res, map, "PC", "example.com", 1);
		Cookie c = res.getCookie("PC");
		assertEquals(86400, c.getMaxAge());
		assertEquals("/", c.getPath());
		// The value is encoded, so neither spaces nor the "&" that joins the entries appear raw.
		assertFalse(c.getValue().contains(" ") || c.getValue().contains("&"));

		// getCookieStr picks the named cookie from the array and returns it decoded as name=value
		// pairs joined by "&"; the order is not fixed, so the test compares sets.
		String read = _Cookie.getCookieStr(new Cookie[] { new Cookie("other", "1"), c }, "PC");
		assertEquals(new HashSet<String>(Arrays.asList("name=홍길동", "lang=ko kr")),
				new HashSet<String>(Arrays.asList(read.split("&"))));
		// A missing name or a null array gives null, not an empty string.
		assertNull(_Cookie.getCookieStr(new Cookie[] { c }, "absent"));
		assertNull(_Cookie.getCookieStr(null, "PC"));

		MockHttpServletResponse session = new MockHttpServletResponse();
		_Cookie.setCookie(request(CHROME), session, map, "PC", "example.com", 0);
		assertEquals(-1, session.getCookie("PC").getMaxAge());
	}

	@Test
	void deleteCookieBothForms() throws Exception {
		MockHttpServletResponse res = new MockHttpServletResponse();
		// The two-argument form returns {"0","SUCCESS"} and expires the cookie with max age 0.
		assertArrayEquals(new String[] { "0", "SUCCESS" }, _Cookie.deleteCookie(res, "TK", "example.com"));
		assertEquals(0, res.getCookie("TK").getMaxAge());

		MockHttpServletResponse to = new MockHttpServletResponse();
		// The redirect form also sends the client to the given URL, and falls back to "/" when the
		// URL is null.
		_Cookie.deleteCookie(to, "TK", "example.com", "/login");
		assertEquals(0, to.getCookie("TK").getMaxAge());
		assertEquals("/login", to.getRedirectedUrl());

		MockHttpServletResponse root = new MockHttpServletResponse();
		_Cookie.deleteCookie(root, "TK", "example.com", null);
		assertEquals("/", root.getRedirectedUrl());
	}
}

/*
 * Issues and checks signed tokens kept in cookies, and sets, reads and deletes plain cookies.
 * getTokenCookie adds the client IP, user agent and current time to a caller map, signs it as an
 * HS512 JWS with sharedKey and stores the URL-encoded token; getCookieStr reads it back decoded,
 * and getTokenData or getTokenDataForce verify it with the same key. sharedKey is regenerated each
 * time the class loads, so a token issued before a restart, or by another JVM, fails verification
 * with code 97. The array results hold a status code at index 0 ("0" success, "9999" on an
 * exception) and the token, data or message at index 1.
 */
package com.torbenix.util;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/*
cookie 클래스, 
전달받은 HttpServletResponse 에 cookie 를 set 하거나,
HttpServletRequest 의 cookie 중 원하는 항목의 값 또는 key가 같은 쿠키들을 return하는 함수들을 가진다
*/
public class _Cookie {
	
	// 토큰 서명 키: 클래스가 올라올 때 한 번 만들어 발급과 확인에 같이 쓴다
	private static final byte[] sharedKey = new byte[64];
	static {
		//use secure random to generate new shared key
		new SecureRandom().nextBytes(sharedKey);
	}
	
	/**
	 * Returns {status, token}. Status "99" or "98" means the client IP or user agent came back
	 * empty, and then no cookie is written.
	 */
	public static String[] getTokenCookie(HttpServletRequest req, HttpServletResponse res
			, HashMap<String, String> cookieMap
			, String cookieName
			, String cookieDomain
			, int duration) throws Exception {
		
		String[] return_msg = new String[2];
		return_msg[0] = "0";
		return_msg[1] = "";
		System.out.println("## com.torbenix.tools.util.Cookies.class-getTokenCookie(request,response,cookieMap,cookieName,cookieDomain,ipAddr)");
		
		try {
			String ipAddr = _Util.getClientIp(req);
			String agent  = _Util.getClientBrowser(req);
			
			if(ipAddr.equals("")) {
				
				return_msg[0] = "99";
				return_msg[1] = "클라이언트 정보가 필요합니다.(IP)";
				
			}else if(agent.equals("")) {
				
				return_msg[0] = "98";
				return_msg[1] = "브라우저 정보가 필요합니다.(Browser)";
				
			}else					
			{
				Date expireTime = new Date();
				
				// These puts overwrite any caller entries named addr, exp or agent and remain in
				// the caller's map after return; exp holds the signing time in epoch milliseconds.
				cookieMap.put("addr", ipAddr);
				cookieMap.put("exp", Long.toString(expireTime.getTime()));
				cookieMap.put("agent", agent);
				
				JSONObject json = new JSONObject();
				json.putAll(cookieMap);
				
				System.out.println("JWS payload message: " + json.toString());
		        JWSObject jwsObject = new JWSObject(new JWSHeader(JWSAlgorithm.HS512), new Payload(json.toString()));
		        
		        //attach an HMAC protection to the JWS object
		        jwsObject.sign(new MACSigner(sharedKey));
		        // The compact JWS is URL-encoded for the cookie value, so it must be decoded
		        // (getCookieStr does this) before it is passed to getTokenData.
		        String tk = _Encode.urlEncode(jwsObject.serialize());
						
				Cookie cookie = new Cookie(cookieName, tk);    
				
				cookie.setDomain(cookieDomain);
				cookie.setPath("/");   					
				// duration is in days: 7 gives 60*60*24*7 = 604800 seconds; zero or negative gives
				// -1, a cookie kept only for the browser session.
				if(duration > 0) {
					cookie.setMaxAge(60 * 60 * 24 * duration);
				}else {
					cookie.setMaxAge(-1);
				}
				res.addCookie(cookie);    
				
				return_msg[1] = tk;
				
			} //상위 if~else 문 끝  
		}
		catch(Exception ex) {
			
			ex.printStackTrace();
			
			return_msg[0] = "9999";
			return_msg[1] = ex.getMessage();
			
		}		
				
		return return_msg;
	}

	/**
	 * Checks only whether a cookie with exactly this name is present; its value is neither read
	 * nor verified. getCookies returns null when the request has no cookies, which yields false.
	 */
	public static Boolean isTokenCookie(HttpServletRequest req, String cookieName) throws Exception {
		Boolean hasCookie = false;
		
		System.out.println("## com.torbenix.tools.util.Cookies.class-isTokenCookie(req, cookieName)");
		Cookie[] cookies = req.getCookies();
		
		if ( cookies != null ) {
			for (Cookie c :cookies) {
				if ( c.getName().equals(cookieName) ) {
					hasCookie = true;
				}
	        }
		}
		
		return hasCookie;
		
	}
	
	/**
	 * Expects the decoded compact JWS. Returns "97" for a bad signature, "96" when this request's
	 * IP or user agent differs from the signed ones, "9999" when parsing fails, and otherwise the
	 * payload as JSON.
	 */
	public static String[] getTokenData(HttpServletRequest req, String cookieData) throws Exception {
				
		String[] return_msg = new String[2];
		return_msg[0] = "0";
		return_msg[1] = "";
		System.out.println("## com.torbenix.tools.util.Cookies.class-getTokenData(cookieData,ip)");
		
		try {
			
			JWSObject cookieobj = JWSObject.parse(cookieData);
			if(!cookieobj.verify(new MACVerifier(sharedKey))) {
				return_msg[0] = "97";
				return_msg[1] = "토큰 서명이 올바르지 않습니다.";
				return return_msg;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			ObjectMapper mapper = new ObjectMapper();
			
			// convert JSON string to Map
			map = mapper.readValue(cookieobj.getPayload().toString(), new TypeReference<Map<String, String>>(){});
			
			// 토큰을 발급받은 클라이언트(IP, 브라우저)인지 확인
			if(!_Util.getClientIp(req).equals(map.get("addr")) || !_Util.getClientBrowser(req).equals(map.get("agent"))) {
				return_msg[0] = "96";
				return_msg[1] = "토큰을 발급받은 클라이언트가 아닙니다.";
				return return_msg;
			}
					
			//ip, 시간값 등 제거
			map.remove("addr");
			// Dropping the three entries that getTokenCookie added leaves only the caller's own
			// entries, e.g. {id=a, addr=.., exp=.., agent=..} is returned as {"id":"a"}.
			map.remove("exp");
			map.remove("agent");
			
			return_msg[1] = JSONObject.fromObject(map).toString();
			
		}
		catch(Exception ex) {
			
			ex.printStackTrace();
			
			return_msg[0] = "9999";
			return_msg[1] = ex.getMessage();
			
		}		
		
		return return_msg;
	}
	
	
	/**
	 * Performs the same signature check as getTokenData but skips the IP and agent comparison, and
	 * the returned JSON keeps addr, exp and agent.
	 */
	public static String[] getTokenDataForce(String cookieData) throws Exception {
		
		System.out.println("## com.torbenix.tools.util.Cookies.class-getTokenDataForce(cookieData)");
		
		String[] return_msg = new String[2];
		return_msg[0] = "0";
		return_msg[1] = "";
		
		try {
			
			JWSObject cookieobj = JWSObject.parse(cookieData);
			if(!cookieobj.verify(new MACVerifier(sharedKey))) {
				return_msg[0] = "97";
				return_msg[1] = "토큰 서명이 올바르지 않습니다.";
				return return_msg;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			ObjectMapper mapper = new ObjectMapper();
			
			// convert JSON string to Map
			map = mapper.readValue(cookieobj.getPayload().toString(), new TypeReference<Map<String, String>>(){});
			return_msg[1] = JSONObject.fromObject(map).toString();
		}
		catch(Exception ex) {
			
			ex.printStackTrace();
			
			return_msg[0] = "9999";
			return_msg[1] = ex.getMessage();
			
		}		
		
		return return_msg;
	}
	
	/**
	 * Writes the map as one unsigned cookie whose value is the URL-encoded pairs; domain, path and
	 * max-age follow the same rules as getTokenCookie.
	 */
	public static void setCookie(HttpServletRequest req, HttpServletResponse res, HashMap<String, String> cookieMap, String cookieName, String cookieDomain, int duration) throws Exception {
		    	
    	String ckStr = "";
    	Iterator<String> itKey   = cookieMap.keySet().iterator();
        Iterator<String> itValue = cookieMap.values().iterator();

        // key=value 쌍을 & 로 이어 붙임
        while( itKey.hasNext()) {
            // keySet and values iterate a HashMap in the same order, so advancing both together
            // pairs each key with its value; the inner loop consumes every pair, e.g. {a=1, b=2}
            // gives a=1&b=2 in map order, and an empty map gives "".
            while( itValue.hasNext()) {
            	ckStr += itKey.next() + "=" + itValue.next();
            	if(itValue.hasNext()) {
            		ckStr += "&";
            	}
            }
        }
		
		for(Map.Entry<String, String> entry : cookieMap.entrySet()){
           	System.out.println("## com.torbenix.tools.util.Cookies.class-setCookie(request,response,cookieMap,cookieName,cookieDomain) " + entry.getKey() + " : "+entry.getValue());
		}
				
		Cookie cookie = new Cookie(cookieName, _Encode.urlEncode(ckStr));    
		
		cookie.setDomain(cookieDomain);
		cookie.setPath("/");   					
		if(duration > 0) {
			cookie.setMaxAge(60 * 60 * 24 * duration);
		}else {
			cookie.setMaxAge(-1);
		}
		res.addCookie(cookie);    
				
	}
	
	/**
	 * Returns the trimmed, URL-decoded value of the first cookie with this name, or null when none
	 * matches or cookies is null.
	 */
	public static String getCookieStr(Cookie[] cookies, String cookieKeyName) throws Exception {
		
		String result = null;

		for(int i=0; cookies != null && i<cookies.length; i++) {
			
		    if(cookies[i].getName().equals(cookieKeyName)) {
		    	result = _Encode.urlDecode(cookies[i].getValue().trim());
		        break;
		    }
		}
		
		System.out.println("## com.torbenix.tools.util.Cookies.class-getCookieStr(cookie,cookieKeyName) " + result);

		return result;   
		
	}
		
	/**
	 * Expires the cookie, then redirects to redirectUrl, or to "/" when it is null. Domain and
	 * path "/" must match those used when the cookie was set, or the browser keeps it. Failures
	 * are only logged, not thrown.
	 */
	public static void deleteCookie(HttpServletResponse res, String cookieName, String cookieDomain, String redirectUrl) throws Exception {
		try {
			Cookie cookie = new Cookie(cookieName, "");
			cookie.setDomain(cookieDomain);
			cookie.setPath("/");
			cookie.setMaxAge(0);
			res.addCookie(cookie);
			System.out.println("## com.torbenix.tools.util.Cookies.class-deleteCookie(res,cookieName,cookieDomain,redirectUrl) SUCCESS");
			
			if(redirectUrl!= null) {
				res.sendRedirect(redirectUrl);
			}else {
				res.sendRedirect("/");
			}
		}catch(Exception ex) {
			System.out.println("## com.torbenix.tools.util.Cookies.class-deleteCookie(res,cookieName,cookieDomain,redirectUrl) ERROR : " + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Expires the cookie like the redirecting overload but without a redirect, returning
	 * {"0","SUCCESS"} or {"9999", message}.
	 */
	public static String[] deleteCookie(HttpServletResponse res, String cookieName, String cookieDomain) throws Exception {
		
		String[] return_msg = new String[2];
		return_msg[0] = "0";
		return_msg[1] = "SUCCESS";
		
		try {
			Cookie cookie = new Cookie(cookieName, "");
			cookie.setDomain(cookieDomain);
			cookie.setPath("/");
			cookie.setMaxAge(0);
			res.addCookie(cookie);
			
			System.out.println("## com.torbenix.tools.util.Cookies.class-deleteCookie(res,cookieName,cookieDomain) SUCCESS");
			
		}catch(Exception ex) {
			
			ex.printStackTrace();
			
			return_msg[0] = "9999";
			return_msg[1] = ex.getMessage();
			
		}
		
		return return_msg;
	}
	
	
}

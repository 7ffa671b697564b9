/*
 * Static helpers that shorten strings for display and classify the client of an HTTP request by
 * address, browser and operating system. The methods share no state and can be called in any
 * order. The request helpers read the remote address or the User-Agent header and map known tokens
 * to short labels. Unknown agents fall back to the raw header or to "other".
 */
package com.torbenix.util;

import java.net.InetAddress;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class _Util {
	
	/**
	 * 문자열 자르기.<br></br>
	 */
	public static String subString(String src, int start, int end) {
		System.out.println("## com.torbenix.tools.util._Util.class-subString(" + src +","+ start +","+ end +") ") ;
		// error check
		if(src==null||"".equals(src)||start>src.length()||start>end||start<0) {
			return "";
		}
		// end 변수와 길이를 비교
		if(end>src.length()) {
			// Clamping end lets callers pass a large end to mean "to the end of the string".
			end = src.length();
		}
		
		return  src.substring(start, end);
	}
	
	public static String setMaxLength(String str, int maxLength) {
		// Only the length is logged, not the content.
		System.out.println("## com.torbenix.tools.util._Util.class-setMaxLength(str.count:" + (str == null ? 0 : str.length()) +"," + maxLength + ") ") ;
		String rtnStr = "";
		// 에러 체크
		if(str!=null) {
			// Default가 length초과시 자르고 뒤에 ".." 붙임. 사용
			if(str.length()<=maxLength) 
			{
				rtnStr = str;	
			} 
			else 
			{
				// Below three there is no room for "..", so the first two characters are kept as
				// they are.
				if(maxLength<3) {
					rtnStr = str.substring(0, 2);
				} else {
					StringBuffer returnString = new StringBuffer();
					// Trimming happens only after the length test, so leading and trailing spaces
					// still count toward the comparison.
					str = str.trim();
					// Keeps maxLength - 1 characters (fewer if trimming left fewer) plus "..", so
					// ("abcdefgh", 5) gives "abcd..", six characters.
					returnString.append(str.substring(0, Math.min(maxLength - 1, str.length())));
					returnString.append("..");
					rtnStr = returnString.toString();
				}
			}			
		} 
		return rtnStr;
	}
	
	public static String getClientIp(HttpServletRequest req) {
		// This is the address of the direct peer; forwarding headers are not read.
		String ip = req.getRemoteAddr();
		
		 try { 
			 // IPv6 loopback is replaced by the local host's address
			 if(ip.equalsIgnoreCase("0:0:0:0:0:0:0:1")){ 
				 // If the lookup throws, the empty catch keeps the loopback string as the result.
				 ip = InetAddress.getLocalHost().getHostAddress();
			 } 
		 } catch (Exception e) {
		 } 
		
		return ip;
	}
	
	public static String getClientBrowser(HttpServletRequest req) {
		String browser = _Null.nvlNTrim(req.getHeader("User-Agent"));

		// Tests use > 0, so a token at position 0 is not matched. When both MSIE and Trident
		// tokens appear, the later Trident checks set the version. With no match the raw
		// User-Agent is returned, or "" when there is no User-Agent header.
		if (browser.indexOf("MSIE")>0 || (browser.indexOf("Trident")>0)) { 
			String ver = "";
			if (browser.indexOf("MSIE 10.0") > -1) ver= "10";
			if (browser.indexOf("MSIE 9.0") > -1) ver= "9";
			if (browser.indexOf("MSIE 8.0") > -1) ver= "8";
			if (browser.indexOf("MSIE 7.0") > -1) ver= "7";
			if (browser.indexOf("MSIE 6.0") > -1) ver= "6";
			if (browser.indexOf("Trident/7.0") > -1) ver= "11";
			if (browser.indexOf("Trident/6.0") > -1) ver= "10";
			if (browser.indexOf("Trident/5.0") > -1) ver= "9";
			if (browser.indexOf("Trident/4.0") > -1) ver= "8";
			browser= "IE" + ver; 			
		}else if(browser.indexOf("Edge") > 0){
			browser="Edge";
		}else if(browser.indexOf("Opera")>0||browser.indexOf("OPR")>0){
			browser="Opera";
		}else if(browser.indexOf("Firefox")>0){
			browser="Firefox";
		}else if(browser.indexOf("Whale")>0){
			browser="Whale";
		}else if(browser.indexOf("Safari")>0){
			// Chrome agents also contain the Safari token, so Chrome is told apart inside this
			// branch.
			if(browser.indexOf("Chrome")>0){
				browser="Chrome";
			}else{
				browser="Safari";
			}
		}
		
		return browser;
	}
	
	public static String getClientOS(HttpServletRequest req){
		String userAgent = null;
		String os  = null;
		// The first token found wins, so the array order sets the priority.
		String[] osVer = { "Windows 98", "Windows NT 5.0", "Windows NT 5.1", "Windows NT 5.2", "Windows NT 6.0",
						   "Windows NT 6.1", "Windows NT 6.2", "Windows NT 6.3", "Windows NT 6.4", "Windows NT 10.0", 
						   "Macintosh" };
		String[] mobileVer = { "Android", "iPhone", "iPad", "iPod", "BlackBerry" };
		
		HashMap<String,String> map = new HashMap<String,String>(13);
		map.put("Windows 98", "win98");
		map.put("Windows NT 5.0", "w2000");
		map.put("Windows NT 5.1", "winxp");
		map.put("Windows NT 5.2", "w2003");
		map.put("Windows NT 6.0", "vista");
		map.put("Windows NT 6.1", "win7");
		map.put("Windows NT 6.2", "win8");
		map.put("Windows NT 6.3", "win8");
		map.put("Windows NT 6.4", "win10");
		map.put("Windows NT 10.0", "win10");
		map.put("Macintosh", "mac");
		map.put("Android", "andro");
		map.put("iPhone", "iphone");
		map.put("iPad", "ipad");
		map.put("iPod", "ipod");
		map.put("BlackBerry", "berry");
		
		userAgent = req.getHeader("User-Agent");
		
		for( String str : osVer ){
			// StringUtils.contains is false for a null agent, so a request with no User-Agent ends
			// as "other".
			if( StringUtils.contains(userAgent,str) ){
				os = map.get(str);
				break;
			}
		}
		
		if( os == null ){
			// Mobile tokens are tried only when no desktop token matched, so an agent with both
			// "Windows NT 10.0" and "Android" gives "win10".
			for( String str : mobileVer ){
				if( StringUtils.contains(userAgent,str) ){
					os = map.get(str);
					break;
				}
			}
		}
		
		if( os == null ) os = "other";
		
		return os;
	}
}

/*
 * Wraps the JDK URL encoder and decoder with a fixed UTF-8 charset, printing a trace line to
 * standard output before each conversion.
 */
package com.torbenix.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/*
	URL 인코딩/디코딩 전용 (UTF-8)
*/
public class _Encode {

	public static String urlEncode(String str) throws UnsupportedEncodingException {
		System.out.println("## com.torbenix.tools.util._Encode.class-urlEncode(str) ");
		// Spaces become '+' rather than %20, and urlDecode turns them back into spaces.
		return URLEncoder.encode(str, "UTF-8");
	}

	public static String urlDecode(String str) throws UnsupportedEncodingException {
		System.out.println("## com.torbenix.tools.util._Encode.class-urlDecode(str) ");
		return URLDecoder.decode(str, "UTF-8");
	}
}

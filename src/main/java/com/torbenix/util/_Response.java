/*
 * Writes servlet responses as an inline script or as JSON or JSONP, and converts JSON-like objects
 * into maps.
 */
package com.torbenix.util;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class _Response {
	
	public static void outPrint(HttpServletResponse response, String alertmsg, String outmsg) throws Exception {
		
		response.setContentType("text/html;charset=UTF-8");
		
        ServletOutputStream outs = response.getOutputStream();  
		
		outs.println("<script type='text/javascript'>");
		
		if(!alertmsg.equals("")) {
			// Re-reading the UTF-8 bytes as ISO-8859-1 turns each byte into one char, so
			// ServletOutputStream.println writes the original UTF-8 bytes, matching the charset
			// declared above.
			outs.println("alert(\""+ new String(alertmsg.getBytes("UTF-8"),"ISO_8859_1") +"\");");
		}
		
		outs.println(new String(outmsg.getBytes("UTF-8"), "ISO_8859_1"));
		outs.println("</script>");
		outs.flush();
		
		System.out.println("## com.torbenix.tools.util.Response.class-outPrint(response, alertmsg, outmsg) SUCCESS");
	
	}
	
	public static void outJson(HttpServletResponse response, Map<String, Object> map, boolean callback, String callname) throws Exception{
			
	    JSONObject jsonObj = JSONObject.fromObject(map);
	    
	    response.setContentType("text/html; charset=utf-8");
	    
	    PrintWriter printWriter = response.getWriter();
	    
	    if(callback) {
	    	// 콜백 이름에는 식별자 문자만 허용
	    	String safeName = String.valueOf(callname).replaceAll("[^A-Za-z0-9_.$]", "");
	    	// Only letters, digits, _, . and $ remain in the callback name, e.g. "cb(1)" becomes
	    	// "cb1"; a null callname becomes "null".
	    	printWriter.write(safeName + "(" + jsonObj.toString() + ")");
	    }else {
	    
	    	printWriter.write(jsonObj.toString());
	    
	    }
	    
	    printWriter.flush();
	    
	    System.out.println("## com.torbenix.tools.util.Response.class-outJson(response, map, callback, callname) SUCCESS");
	}
	
	public static Map<String, Object> formatJsonToMap(Object obj) {
		
		Map<String, Object> map = new HashMap<String, Object>();

		/* JSON 을 Map 으로 형변환 */
		JSONObject jsonObj = JSONObject.fromObject(obj);
		// json-lib's toBean fills a HashMap from the JSON object; the cast is needed because it
		// returns Object.
		map = (Map<String, Object>)JSONObject.toBean(jsonObj,HashMap.class, map);

		System.out.println("## com.torbenix.tools.util.Response.class-formatJsonToMap(obj) SUCCESS");
		
		return map;
	}	
	
}

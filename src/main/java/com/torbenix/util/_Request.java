/*
 * Reads a request header or the raw body, and builds response maps of the form {header:
 * {resultCode, resultMessage, isSuccessful}, data} for callers to send as JSON.
 */
package com.torbenix.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class _Request {

	public static String getHeader(HttpServletRequest request, String headerType) {

        String rtnHeader = "";

        try {

            // Removes every "Basic" substring and trims, leaving e.g. the credentials of a Basic
            // Authorization header. A missing header makes getHeader return null; the resulting
            // exception is caught and "" is returned.
            rtnHeader =  request.getHeader(headerType).replace("Basic","").trim();

            System.out.println("## com.torbenix.tools.util.Request.class-getHeader(request,headerType) SUCCESS");

        } catch (Exception ex) {

            System.out.println("## com.torbenix.tools.util.Request.class-getHeader(request,headerType) ERROR:"+ex.getMessage());

        }

        return rtnHeader;

    }

    public static String getBody(HttpServletRequest request) throws IOException {
        String body = null;
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = request.getInputStream();
            if (inputStream != null) {
                // Reads the body in 128-character chunks using the platform default charset; an
                // IOException is logged and rethrown, and the reader is closed in finally either
                // way.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                char[] charBuffer = new char[128];
                int bytesRead = -1;
                while ((bytesRead = bufferedReader.read(charBuffer)) > 0) {
                    stringBuilder.append(charBuffer, 0, bytesRead);
                }
                System.out.println(stringBuilder.toString());
            }
        } catch (IOException ex) {

            System.out.println("## com.torbenix.tools.util.Request.class-getBody(request) ERROR:"+ex.getMessage());

            throw ex;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                    System.out.println("## com.torbenix.tools.util.Request.class-getBody(request) ERROR:"+ex.getMessage());
                    throw ex;
                }
            }
        }

        body = stringBuilder.toString();

        System.out.println("## com.torbenix.tools.util.Request.class-getBody(request) SUCCESS:"+body);

        return body;
    }

    private static Map<String, Object> setResultHeader(String code, String msg) {

        Map<String,Object> map =new HashMap<String,Object>();

        int resultCode = 1;
        String resultMsg = code;
        Boolean isSuccessful = false;
        // "success" gives resultCode 0, isSuccessful true and message "success", ignoring msg; any
        // other code gives 1, false and msg. A null code throws a NullPointerException here.
        if(code.equals("success")) {

            resultCode = 0;
            isSuccessful = true;


        }else {

            resultMsg = msg;

        }

        map.put("resultCode",resultCode);
        map.put("resultMessage",resultMsg);
        map.put("isSuccessful",isSuccessful);

        System.out.println("## com.torbenix.tools.util.Request.class-setResultHeader(code,msg) SUCCESS:"+map.toString());

        return map;
    }

    /**
     * data is stored as the given string under "data", beside the header map built from code and
     * msg.
     */
    public static Map<String, Object> setResult(String code, String msg, String data) {

        Map<String,Object> resultMap =new HashMap<String,Object>();
        resultMap.put("header", setResultHeader(code,msg));
        resultMap.put("data",data);

        System.out.println("## com.torbenix.tools.util.Request.class-setResult(code,msg,data) SUCCESS:"+resultMap.toString());

        return resultMap;
    }
}

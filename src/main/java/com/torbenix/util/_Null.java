package com.torbenix.util;

/*
	Null 처리 전용
*/

public class _Null {
		
	public static String nvl(Object obj){
		if(obj==null){
			return "";
		}else{
			return obj.toString();
		}
	}
	
	public static String nvl(Object obj, String ret){
		if(obj==null){
			return ret;
		}else{
			return obj.toString();
		}
	}
	
	public static int nvl(Object obj, int ret){
		int val = 0;
		if(obj==null){
			return ret;
		}else{
			try{
				val =  Integer.parseInt(obj.toString());
			}catch(Exception e){
				val = ret;
			}
			return val;
		}
	}
	
	public static String nvl(String str, String str2){
		if(str == null ||  "".equals(str.trim()))
			return str2;
		return str.trim();
	}
	
	public static String nvl(String str){
		if(str==null){
			return "";
		}else{
			return str.trim();
		}
	}
		
	public static String nvlNTrim(String str) {
		if(str==null){
			return "";
		}else{
			return str;
		}
	}

	/**
	 * int 값 컨버팅
	 * @param val2 - 체크할 값이 0 일 경우 치환 값 
	 */
	public static int nvl(int val, int val2){
		if(val == 0){
			return val2;
		}else{
			return val;
		}
	}
	
	/**
	 * int값 컨버팅
	 */
	public static int nvl(int val){
		if(val == 0){
			return 0;
		}else{
			return val;
		}
	}
	
	/**
	 * int 값 컨버팅
	 * @param defaultValue - 체크할 값이 null 또는 빈 문자열일 경우 치환 값 
	 */
	public static int nvl(String value, int defaultValue) {
		if (value == null || "".equals(value) ) {
			return defaultValue;
		}else{
			return Integer.parseInt(value);
		}
	}
	
	/**
	 * long 값 컨버팅
	 * @param val2 - 체크할 값이 0 일 경우 치환 값 
	 */
	public static long nvl(long val, long val2){
		if(val == 0){
			return val2;
		}else{
			return val;
		}
	}
	
	/**
	 * long값 컨버팅
	 */
	public static long nvl(long val){
		if(val == 0){
			return 0;
		}else{
			return val;
		}
	}
	
	public static float nvl(float val, float val2){
		if(val == 0){
			return val2;
		}else{
			return val;
		}
	}
	
	public static float nvl(float val){
		if(val == 0){
			return 0;
		}else{
			return val;
		}
	}
	
	public static double nvl(double val, double val2){
		if(val == 0){
			return val2;
		}else{
			return val;
		}
	}
	
	public static double nvl(double val){
		if(val == 0){
			return 0;
		}else{
			return val;
		}
	}
}

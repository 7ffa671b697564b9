/*
 * Formats the current time, parses and formats dates with a caller-supplied SimpleDateFormat
 * pattern, shifts dates by days or months, and compares or subtracts dates. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.torbenix.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class _Date {
	
	public static String getNow(String formatType) {
		
		System.out.println("## com.torbenix.tools.util._Date.class-getNow("+formatType+") ");
		
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatDate = new SimpleDateFormat(formatType);
		return formatDate.format(cal.getTime());
		
	}
		
	/**
	 * Both strings must be yyyy-MM-dd. The millisecond gap is divided by 86,400,000 with integer
	 * division, so 172,800,000 ms gives 2 and a partial day is dropped; an end before begin gives
	 * a negative count.
	 */
	public static long getDiff(String begin, String end) throws Exception {
				
		System.out.println("## com.torbenix.tools.util._Date.class-getDiff("+begin+","+end+") ");
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");		
	    Date beginDate = formatter.parse(begin);
	    Date endDate = formatter.parse(end);
	    
	    // 밀리초 차이를 일 수로 환산
	    long diff = endDate.getTime() - beginDate.getTime();
	    long diffDays = diff / (24 * 60 * 60 * 1000);
	    	    
		return diffDays;
	}
	
	public static String addDate(String dt, int offset, String fieldType) throws ParseException{
		
		System.out.println("## com.torbenix.tools.util._Date.class-addDate("+dt+","+offset+","+fieldType+") ");
		
    	// dt is parsed and the result formatted with the same pattern, so the output keeps the
    	// input's layout; a negative offset moves backwards.
    	SimpleDateFormat sdf = new SimpleDateFormat(fieldType, Locale.KOREA);
    	Date fromDate = sdf.parse(dt);                                                    
    	
    	//날짜 연산을 위해 Calendar 객체 생성
    	Calendar cal = Calendar.getInstance();

    	//날짜 연산을 위해 입력 날짜를 Calendar 객체에 세팅
    	cal.setTime(fromDate);

    	// 입력받은 날만큼 더함. 음수도 가능함         
    	cal.add(Calendar.DATE, offset);   
    	
        return sdf.format(cal.getTime());
        
	}
	
	public static String addMonth(String dt, int offset, String fieldType) throws ParseException{
		
		System.out.println("## com.torbenix.tools.util._Date.class-addMonth("+dt+","+offset+","+fieldType+") ");
		
    	SimpleDateFormat sdf = new SimpleDateFormat(fieldType, Locale.KOREA);
    	Date fromDate = sdf.parse(dt);                                                    
    	
    	//날짜 연산을 위해 Calendar 객체 생성
    	Calendar cal = Calendar.getInstance();

    	//날짜 연산을 위해 입력 날짜를 Calendar 객체에 세팅
    	cal.setTime(fromDate);

    	// 입력받은 개월 수만큼 더함. 음수도 가능함         
    	cal.add(Calendar.MONTH, offset);   
    	
        // Calendar.add clamps to the target month's last day, so day 31 moved into a 30-day month
        // becomes day 30.
        return sdf.format(cal.getTime());
        
	}
	
	public static Date stringToDate(String dateStr, String formatType) throws ParseException{
		
		System.out.println("## com.torbenix.tools.util._Date.class-stringToDate("+dateStr+","+formatType+") ");
		
        SimpleDateFormat df = new SimpleDateFormat(formatType, Locale.KOREA);
        return df.parse(dateStr);
	}

	
	public static String dateToString(Date dt, String formatType) throws ParseException {

		System.out.println("## com.torbenix.tools.util._Date.class-dateToString(date,"+formatType+") ");
		
		SimpleDateFormat transFormat = new SimpleDateFormat(formatType, Locale.KOREA);
	    return transFormat.format(dt);
	        
	}
		
	public static String getWeek(String inputDate) {
		     
		System.out.println("## com.torbenix.tools.util._Date.class-getWeek("+inputDate+") ");
		
        String week="";
         
        String weekSub="요일";
         
        try {
        	
        	if (inputDate == null) {
                return "";
            }             
            
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            DateFormat ddf = new SimpleDateFormat("EEE", Locale.KOREA);

            // The Korean short weekday name plus 요일 gives the full name, e.g. 월 becomes 월요일. A
            // parse failure is logged and leaves week empty, so "" comes back just as for null
            // input.
            week = ddf.format(df.parse(inputDate)) + weekSub;
                          
        }catch (Exception e) {
        	e.printStackTrace();               
        }
         
        return week;
 }
	
	public static boolean compareDate(String preDate, String afterDate) throws Exception {
		
		boolean returnBle = false;
		
		System.out.println("## com.torbenix.tools.util._Date.class-compareDate("+preDate+","+afterDate+") ");
		
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		
		// True only when preDate is strictly later than afterDate; equal dates give false. Both
		// strings must be yyyyMMdd.
		if(fmt.parse(preDate).compareTo(fmt.parse(afterDate)) > 0){
			 
			returnBle = true;
		}
		
		return returnBle;
	}
}

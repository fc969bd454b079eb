/*
 * Turns past moments into short relative-time labels for display. Millisecond timestamp strings
 * (getTime2, time) and spaceless date strings (getTime) reduce to a millisecond gap from now.
 * getWord turns that gap into a label using the largest whole unit. friendly_time instead compares
 * local calendar days to choose between minutes, hours, yesterday, the day before, a day count or
 * a plain date. The two ThreadLocal formatters give each thread its own SimpleDateFormat, because
 * that class keeps mutable parse state.
 */
package tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GetTime {
  public GetTime() {
  
  }
  /** 
   * 根据毫秒时间戳返回距今的相对时间描述
   */  
  public static String getTime2(String time) throws ParseException {  
	// The argument is read as epoch milliseconds, so non-numeric text throws NumberFormatException
	// rather than ParseException; the gap is measured up to the current clock.
	Date dt = new Date();
	Long time2=dt.getTime();
	
	
	return stringDaysBetween(Long.parseLong(time),time2);
  }  
  
  public static String getTime(String time1) throws ParseException {  
	    // Both sides use a pattern with no space between date and hour, so time1 must be written
	    // in the same spaceless layout or parsing throws ParseException.
	    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		Date now = new Date(System.currentTimeMillis());
		String time2 = f.format(now);
		Date dt = new Date();
		Long time22=dt.getTime();
		return stringDaysBetween(time1,time2);
	  } 
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>(){
		@Override
		protected SimpleDateFormat initialValue()
		{
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>()
	{
		@Override
		protected SimpleDateFormat initialValue()
		{
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
   

    /**
     * Formatting and reparsing at second precision drops the milliseconds before subtracting;
     * integer division then floors to whole days, e.g. a 36 hour gap gives 1.
     */
    private static int daysBetween(Date startDate, Date endDate)throws ParseException{
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        Date date=sdf.parse(sdf.format(startDate));
        Date date1=sdf.parse(sdf.format(endDate));
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        long time1=calendar.getTimeInMillis();
        calendar.setTime(date1);
        long time2=calendar.getTimeInMillis();
        long betweenDays=(time2-time1)/(1000*3600*24);
        return Integer.parseInt(String.valueOf(betweenDays));     
    }
    /**
     * Despite the parameter names, the label comes from the raw millisecond gap bdate minus
     * smdate, not from a day count.
     */
    public static String stringDaysBetween(long smdate,long bdate)throws ParseException,ParseException{
      
        Long time1=smdate;
        Long time2=bdate;
        long between_days=time2-time1;
        return getWord(between_days);
    }
    public static String stringDaysBetween(String smdate,String bdate)throws ParseException,ParseException{
    
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
    Calendar cal=Calendar.getInstance();
    cal.setTime(sdf.parse(smdate));
    long time1=cal.getTimeInMillis();
    cal.setTime(sdf.parse(bdate));
    long time2=cal.getTimeInMillis();
    long between_days=time2-time1;
    return getWord(between_days);
    }
    /**
     * Each unit is the gap floored by integer division, with months counted as 30 days and years
     * as 360; the first nonzero unit from years down wins. Example: 5,400,000 ms gives year, month
     * and day 0 and hour 1, so the label reads one hour ago; 119,000 ms gives minute 1 and falls
     * into "just now".
     */
    private static String getWord(long between_days){
    	// The long literal is needed here and on the month line because 360 and 30 days of
    	// milliseconds exceed the int range; the day, hour and minute divisors still fit in int.
    	Long year=Long.parseLong(String.valueOf(between_days))/(1000L*3600*24*30*12);
        Long mon=Long.parseLong(String.valueOf(between_days))/(1000L*3600*24*30);
        Long day=Long.parseLong(String.valueOf(between_days))/(1000*3600*24);
        Long hour=Long.parseLong(String.valueOf(between_days))/(1000*3600);
        Long minute=Long.parseLong(String.valueOf(between_days))/(1000*60);
        Long second=Long.parseLong(String.valueOf(between_days))/(1000);	
        
        		return (year==0)?(mon==0)?(day==0)?(hour==0)?(minute<=1)?"刚刚":minute+"分钟前":hour+"小时前":day+"天前":mon+"月前":year+"年前";
    }
    public static String time(String time){
    	Date newsDate = new Date(Long.parseLong(time)); 
		Date nowDate = new Date(System.currentTimeMillis());
		long betweenTime = nowDate.getTime() - newsDate.getTime();  
		// Whole minutes elapsed: one or less reads as just now, under 60 as minutes, under 1440 as
		// minute/60 hours (150 gives 2), and anything older shows the item's month, day and time
		// instead.
		int minute =(int)(betweenTime/1000/60);  
		String s;
		if(minute<=1){
			s="刚刚";
		}else if(minute<60){
			s=String.valueOf(minute)+"分钟前";
		}else if(minute<1440){
            s=String.valueOf(minute/60)+"小时前";	
		}
		else{
			SimpleDateFormat sf4=new SimpleDateFormat("MM-dd HH:mm");
			s=sf4.format(newsDate);
		}
    	return s;
    }
    
    public static String friendly_time(String sdate) throws ParseException
	  {
	    Date time = null ;
	   
	    
	    // toDate returns null for text that does not match the spaced pattern, which becomes
	    // "Unknown" below.
	    time = toDate(sdate); 
	    String s;
	    if (time == null)
	    {
	      s = "Unknown"; 
	      }
	    else{
	      s = "";
	      Calendar cal = Calendar.getInstance();

	      String curDate = dateFormater2.get().format(cal.getTime());
	      String paramDate = dateFormater2.get().format(time);
	      if (curDate.equals(paramDate)){
	        // Integer division floors, so 59 minutes still gives 0 and the minute branch follows;
	        // Math.max keeps a very recent time at one minute rather than zero.
	        int hour = (int)((cal.getTimeInMillis() - time.getTime()) / 3600000);
	        if (hour == 0){
	          int i = (int)((cal.getTimeInMillis() - time.getTime()) / 3600000);
	          s = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) +"分钟前";
	        }else{
	          s = hour + "小时前";
	        }
	      }else{
	        // These day numbers are counted on local calendar days, shifted by the zone offset, so
	        // they agree with the local date comparison above.
	        long lt = (time.getTime() + cal.getTimeZone().getOffset(time.getTime())) / 86400000;
	        long ct = (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 86400000;
	        int days = (int)(ct - lt);
	        // A later calendar day gives a negative count, which matches none of the branches, so
	        // the initial label is returned.
	        if (days == 0){
	          int hour = (int)((cal.getTimeInMillis() - time.getTime()) / 3600000);
	          if (hour == 0)
	            s = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
	          else
	            s = hour + "小时前";
	         
	        }else if (days == 1)
	        {
	          s = "昨天";
	        }
	        else
	          if (days == 2)
	          {
	            s = "前天";
	          }
	          else{
	            // Three to ten days show a count; beyond ten only the year-month-day date is
	            // shown.
	            if ((days > 2) && (days <= 10)) {
	              s = days + "天前";
	            }
	            else if (days > 10)
	            {
	              s = dateFormater2.get().format(time) + "";
	            }
	          }
	      }
	    }
	    return s;
	  }
	
	/**
	 * Returns null instead of throwing when the text does not fit "yyyy-MM-dd HH:mm:ss" from its
	 * start.
	 */
	public static Date toDate(String sdate)
	{
		Date date=null;
		try{
		  date=  dateFormater.get().parse(sdate);
		  return date;
		}catch(ParseException e){
			return null;
		}
	}
}

/*
 * Static helpers that move dates between strings in fixed patterns ("yyyy-MM-dd", "yyyy-MM-dd
 * HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"), millisecond timestamps, Date and Calendar, in the device's
 * default time zone. Each call builds its own formatter, so no formatting state is shared between
 * calls. Range checks such as isInInterval and getCountInInterval rest on compareDates, while
 * findDates and isWeekend(String) parse through getDate. The relative labels of getShortTime and
 * getTimeDown rest on calculateDayStatus and isSameYear. Parse failures are caught and turned into
 * a fallback (null, "", 0, false or "-1", depending on the method), so callers have to check the
 * result.
 */
package com.zalrivo.signin.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
    /**
     * Millisecond lengths of a minute, an hour and a day; the relative-time ladders and
     * getDistanceTime divide intervals by them.
     */
    public static final long ONE_MINUTE_MILLIONS = 60 * 1000;
    public static final long ONE_HOUR_MILLIONS = 60 * ONE_MINUTE_MILLIONS;
    public static final long ONE_DAY_MILLIONS = 24 * ONE_HOUR_MILLIONS;
    public static void test(){
    }
    static  String TAG = DateUtils.class.getName();

    /**
     * Both bounds are "H:mm"-style strings split on ':'. Each part must be an integer or parseInt
     * throws, and a bound without ':' throws on the missing second element. A null or empty bound
     * returns false before any parsing.
     */
    public static boolean isInSignTime(String timeBegin,String timeEnd){
        if(TextUtils.isEmpty(timeBegin)){
            return false;
        }
        if(TextUtils.isEmpty(timeEnd)){
            return false;
        }

        // Only the current wall-clock hour and minute in the default zone are used; the date plays
        // no part.
        Calendar calendar = Calendar.getInstance();
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);



        String timeBegins[]=timeBegin.split(":");
        int startHour = Integer.parseInt(timeBegins[0]);
        int startMinute = Integer.parseInt(timeBegins[1]);

        String timeEnds[]=timeEnd.split(":");
        int endHour = Integer.parseInt(timeEnds[0]);
        int endMinute = Integer.parseInt(timeEnds[1]);

        LogUtils.d("thl aaa cur time:" + "curHour:" + curHour + " time:" + "curMinute:" + curMinute);
        LogUtils.d("thl aaa time: " + "startHour:" + startHour + " endHour:" + endHour
                 + " startMinute:" + startMinute + " endMinute:" + endMinute);


        // The begin minute is inside the window and the end minute is outside it. With "08:30" to
        // "17:00", both 08:30 and 16:59 pass this first test, while 17:00 fails both tests. A
        // window whose begin is later than its end, such as "22:00" to "02:00", matches at no
        // time.
        if((curHour>startHour||curHour==startHour&&curMinute>=startMinute)&&curHour<endHour){
            return true;
        }

        // Covers minutes inside the end hour itself. With "08:30" to "09:45", the time 09:10 fails
        // the first test because 9 is not below 9, but it passes here because 10 < 45.
        if(curHour==endHour&&(curHour>startHour||curMinute>=startMinute)&&curMinute<endMinute){
            return true;
        }

        return false;
    }

    /**
     * 获取当前日期
     * @return
     */
    public static String getCurFormatDate(){
        // Gives the same "yyyy-MM-dd" text for today as getTodayStr.
        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            return sdf.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定时间戳的日期
     * @return
     */
    public static String getFormatDate2(long date){
        // Formats any millisecond timestamp as a local calendar date; the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date curDate = new Date(date);
        try {
            return sdf.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /*指定日期是否是周末*/
    public static boolean isWeekend(int year,int month,int day){

        // Here month is 1-based and is shifted to Calendar's 0-based field. The calendar is
        // lenient, so day 32 rolls into the next month instead of throwing.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year,month-1,day);

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return true;
        }
        return false;
    }

    public static boolean isWeekend(String date){
        // An empty string becomes getDate's current moment, so the call then reports whether today
        // is a weekend.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getDate(date));

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return true;
        }
        return false;
    }

    public static String getDateFromTime(String time){
        // Once a space appears, keeps the first ten characters, turning "yyyy-MM-dd HH:mm:ss" into
        // "yyyy-MM-dd". A string that has a space but is shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        if(time.contains(" ")){
            return time.substring(0,10);
        }
        return time;
    }

    public static int getMonthDays(int year, int month) {
        // Month is 1-based, and any value outside 1..12 leaves the -1 sentinel. February follows
        // the Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, gets 29,
        // so a year divisible by 100 but not by 400 gets 28.
        int day = -1;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12: {
                day = 31;
                break;
            }
            case 4:
            case 6:
            case 9:
            case 11: {
                day = 30;
                break;
            }
            case 2: {
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    day = 29;
                } else {
                    day = 28;
                }
            }
        }

        return day;
    }

    /***
     * 获取 month 月第一天的前一天是周几
     * @param year
     * @param month
     * @return
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 0 resolves leniently to the last day of the previous month. The result is therefore
        // the DAY_OF_WEEK (1 = Sunday … 7 = Saturday) of the day before the 1st of the 1-based
        // month; for a month whose 1st is a Monday it returns Calendar.SUNDAY.
        calendar.set(year, month - 1, 0);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取 month 月第一天的前一天是周几
     *
     * @param year
     * @param month
     * @return
     */
    public static int getFirstDayMoth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Same computation as getFirstDayWeek, so both return identical values for the same
        // arguments.
        calendar.set(year, month - 1, 0);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }



    /**
     * Gives the same result as Calendar.getInstance() at the current moment; setTime only pins the
     * calendar to that instant.
     */
    public static Calendar getCurCalendar(){
        //当前时间毫秒数
        final long curTime = System.currentTimeMillis();
        //Date类的一个对象：从一个long类型的时间毫秒数得到一个Date对象
        final Date date = new Date(curTime);

        //Calendar类的一个对象，是一个日历对象
        //并使用上面的时间进行了初始化
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 日期拼接
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static String getSplitDateStr(int year,int month,int day){
        Calendar mCalendar=Calendar.getInstance();
        // Unlike isWeekend, month goes to Calendar unchanged, so it is 0-based: (y, 0, 5) formats
        // as January 5 of y, and month 12 rolls into January of the next year. The current time of
        // day stays in the calendar, but the pattern prints only the date.
        mCalendar.set(year,month,day);//时间拼接
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(mCalendar.getTime());
    }
    /**
     * 时间拼接
     * @return
     */
    public static String getSplitTimeStr(int hourOfDay, int minute){
        Calendar mCalendar=Calendar.getInstance();
        // Keeps today's date and replaces the hour, minute and second. Because the calendar is
        // lenient, hourOfDay 25 carries into tomorrow and prints as "01:..". The call (9, 5) gives
        // "09:05".
        mCalendar.set(mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH),mCalendar.get(Calendar.DAY_OF_MONTH),hourOfDay,minute,0);//时间拼接
        SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm");
        return dateFormat.format(mCalendar.getTime());
    }

    public static String getTodayStr(){
        // Same output as getCurFormatDate, without the catch.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date());
    }



    public static String getCurStr(){

        // Gives 14 digits. HH is the 24-hour field (00–23).
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date()) ;

    }

    /**
     *比较两个时间大小  @return date1 - date2
     * @param date1
     * @param date2
     * @return
     */
    public static long compareDates(String date1, String date2) {
        // Both strings are read as local midnight, and the result is date1 minus date2 in
        // milliseconds, so a positive value means date1 is later. One day apart usually gives
        // 86400000; a daylight-saving change between the dates shifts this by an hour.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        // diff stays 0 when either parse fails (date2 is never parsed if date1 already failed).
        // Callers cannot tell that from two equal dates.
        long diff=0;
        try {
            // 把字符串转换为日期类型
            dt1 = df.parse(date1);
            dt2 = df.parse(date2);
            diff =  dt1.getTime() -dt2.getTime() ;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  diff;

    }


    /**
     * @return 昨日
     */
    public static boolean isYestoday(String date) {

        //yyyy-MM-dd
        return  date.equals(getPastDate(1))? true : false ;



    }


    /**
     * @return 是否在date和日历天数cur为相差一天
     */
    public static boolean isYestodayToCur(String date,String curDate) {

        Calendar pCal = Calendar.getInstance();
        Date da = getDate(date);
        // getDate returns null only when parsing fails, which gives false here. An empty date
        // instead becomes the current moment and is treated as today.
        if(da==null){
            return false;
        }
        pCal.setTime(da);
        int day = pCal.get(Calendar.DAY_OF_YEAR);
        // Steps back one calendar day, so the method is true when curDate is the day before date.
        // At day 1 of a year, DAY_OF_YEAR 0 rolls back to the last day of the previous year.
        pCal.set(Calendar.DAY_OF_YEAR, day - 1);
        Date past = pCal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String result = sdf.format(past);

        // Plain string equality, so curDate must be in the same zero-padded "yyyy-MM-dd" form.
        return result.equals(curDate)? true : false ;

    }



    public static boolean isToday(String date) {

        // Exact string match against today's "yyyy-MM-dd". A date with a time appended, or without
        // zero padding, never counts as today, and a null date throws at equals.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateBJ = sdf.format(new Date());

        if(date.equals(dateBJ)){
             return true;
        }else{
            return false;
        }


    }

    /***
     *
     * @param past
     * @return 过去n天的日期
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // A DAY_OF_YEAR value outside the current year is resolved leniently. On day 3 with past
        // 5, the field becomes -2 and the result lands near the end of the previous year. A
        // negative past moves forward instead.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    public static String getFutureDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Mirror of getPastDate with the offset added. On day 365 of a 365-day year, days = 1 sets
        // day 366, which carries into the first day of the next year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + days);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /***
     * 输入日期，输出结果日期
     * @return 日期 +days天
     */
    public static String getFutureDate(String date,int days){
        // Empty input returns "", while an unparseable date returns null because result keeps its
        // initial value.
        if(TextUtils.isEmpty(date)){
            return "";
        }
        String result = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date dt1 = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dt1);
            // Same lenient carry as getPastDate, so adding days can move into the next year.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + days);
            Date dt2 = calendar.getTime();

            result = sdf.format(dt2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static boolean isYestoday2(String date) {
        boolean result = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted and parsed back so that both dates sit at local midnight. A
        // calculateDayStatus result of -1 then means date is the calendar day before today, also
        // across a year boundary. A parse failure leaves result false.
        String dateBJ = df.format(new Date());

        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(date);
            dt2 = df.parse(dateBJ);
            if (-1 == calculateDayStatus(dt1, dt2)) {
                result = true;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getShortTime(String date)
    {
        String result="";

        // Expects a local time such as "yyyy-MM-ddTHH:mm:ss" with no zone suffix; on a parse
        // failure the label stays "".
        SimpleDateFormat fromString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            long modifiedTime = fromString.parse(date).getTime();
            result = getShortTime(modifiedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String getShortTimeOfMin(long date) {


        // Uses Android's formatter in the default zone and prints to the minute, with a space
        // between the date and the time.
        return android.text.format.DateFormat.format("yyyy-MM-dd' 'HH:mm", new Date(date)).toString();


    }


    public static String getShortTimeOfDay(long date) {


        // Prints only the two-digit day of the month.
        return android.text.format.DateFormat.format("dd", new Date(date)).toString();


    }

    public static String getShortTimeOfMoon(long date) {


        // Prints only the year and the month.
        return android.text.format.DateFormat.format("yyyy-MM", new Date(date)).toString();


    }


    public static String getShortTime(long date)
    {
        String result="";
        Date modifiedDate = new Date(date);
        Date nowDate = new Date();
        long timeInterval=nowDate.getTime()-modifiedDate.getTime();
        int dayStatus=calculateDayStatus(modifiedDate,nowDate);

        // The branches are tested in order, so the earlier ones win. Any interval up to ten
        // minutes gives "刚刚". That includes every timestamp in the future, because the interval is
        // then negative.
        if (timeInterval <= (10 * ONE_MINUTE_MILLIONS))
        {
            result="刚刚";
        }
        else if (timeInterval < (60 * ONE_MINUTE_MILLIONS))
        {
            // Minutes are floored: 25 minutes 50 seconds gives "25分钟前".
            long minutes=timeInterval/ONE_MINUTE_MILLIONS;
            result=minutes+"分钟前";
        }
        else if (dayStatus==0)
        {
            // Reached only at one hour or more on the same calendar day, with the hours floored: 3
            // h 59 min gives "3小时前".
            long hours=timeInterval/ONE_HOUR_MILLIONS;
            result=hours+"小时前";
        }
        else if (dayStatus==-1)
        {
            // A day status of -1 means the previous calendar day, even when less than 24 h has
            // passed. A time of 23:50 seen at 01:30 shows "昨天23:50".
            result="昨天"+android.text.format.DateFormat.format("HH:mm", modifiedDate).toString();
        }
        else if (isSameYear(modifiedDate,nowDate)&&(dayStatus<-1))
        {
            // Older days of the same year show month and day. Days from other years fall through
            // to year and month in the last branch.
            result=android.text.format.DateFormat.format("MM-dd", modifiedDate).toString();
        }
        else
        {
            result=android.text.format.DateFormat.format("yyyy-MM", modifiedDate).toString();
        }
        return result;
    }

    public static String getDateWithYearMonth(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        // Calendar months are 0-based, hence the +1. The number is not padded, so MONTH 2 gives
        // "…年3月", whereas the no-argument overload pads it to "03月".
        int month = cal.get(Calendar.MONTH) + 1;
        return year + "年" + month + "月";
    }

    /**
     * 获取时间字符串
     *
     * @return
     */
    public static String getDateWithYearMonth() {
        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

        try {
            return sdf.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Null or empty input returns the current moment, not midnight, and a parse failure returns
     * null. Parsing stops after the date part, so "yyyy-MM-dd HH:mm:ss" input gives midnight of
     * that date. Leniency rolls an out-of-range day, such as the 30th of February, into March.
     */
    public static Date getDate(String dateStr){
        if(TextUtils.isEmpty(dateStr)){
            return new Date();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String toDateStr(Date date){
        // Null is returned if formatting throws.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    public static String getTimeDown(String date)
    {
        String result="";

        // Builds the same label ladder as getShortTime(long), with the parse done inside, so the
        // two must change together for their labels to agree. A parse failure returns "".
        SimpleDateFormat fromString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date modifiedDate = fromString.parse(date);
            Date nowDate = new Date();
            long timeInterval = nowDate.getTime() - modifiedDate.getTime();
            int dayStatus = calculateDayStatus(modifiedDate, nowDate);

            if (timeInterval <= (10 * ONE_MINUTE_MILLIONS)) {
                result = "刚刚";
            } else if (timeInterval < (60 * ONE_MINUTE_MILLIONS)) {
                long minutes = timeInterval / ONE_MINUTE_MILLIONS;
                result = minutes + "分钟前";
            } else if (dayStatus == 0) {
                long hours = timeInterval / ONE_HOUR_MILLIONS;
                result = hours + "小时前";
            } else if (dayStatus == -1) {
                result = "昨天" + android.text.format.DateFormat.format("HH:mm", modifiedDate).toString();
            } else if (isSameYear(modifiedDate, nowDate) && (dayStatus < -1)) {
                result = android.text.format.DateFormat.format("MM-dd", modifiedDate).toString();
            } else {
                result = android.text.format.DateFormat.format("yyyy-MM", modifiedDate).toString();
            }
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getCurrentTimeDown(long time)
    {
        SimpleDateFormat fromString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Round-trips through the seconds-only pattern, so milliseconds are dropped before the
        // label is computed.
        return  getTimeDown(fromString.format(new Date(time)));

    }

    public static String getTimePoint(String date){
        String result="";
        // Converts "yyyy-MM-dd HH:mm:ss" to the dotted "yyyy.MM.dd" form, or returns "" on a parse
        // failure.
        SimpleDateFormat fromString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

        try {
            Date date1 = fromString.parse(date);
            result = format.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static  String generateTime(long time) {
        // Takes a duration in milliseconds and truncates it to whole seconds; hours are not
        // wrapped at 24. 3725000 is 1 h 2 min 5 s and prints "01:02:05", while 65000 has no hours
        // and prints "01:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() :
                String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }


    public static  String generateTimeFormatte(long time) {
        // Leading zero units are dropped. 3725000 prints "01’02’05”", 65000 prints "01’05”" and
        // 5000 prints "05”". A zero minute inside an hour still prints, as in "01’00’05”" for
        // 3605000.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "%02d’%02d’%02d”", hours, minutes, seconds).toString();
        }

        if (minutes > 0) {
            return  String.format(Locale.US, "%02d’%02d”", minutes, seconds).toString();
        }
        return String.format(Locale.US, "%02d”", seconds).toString();
    }


    public static  String generateSecFormatte(long time) {
        // Prints only whole seconds, padded to at least two digits: 125000 prints "125”" and 5000
        // prints "05”".
        int totalSeconds = (int) (time / 1000);

        return  String.format(Locale.US, "%02d”", totalSeconds).toString();
    }

    public static String getDistanceTime(String date)
    {
        String result="-1";

        // Counts down to a future local time. The result is "-1" both for a parse failure and,
        // through the early return, for a moment that is now or already past.
        SimpleDateFormat fromString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            final Date modifiedDate = fromString.parse(date);
            final Date nowDate = new Date();


            long timeInterval = modifiedDate.getTime() - nowDate.getTime();
            if(timeInterval<=0){
                return "-1";
            }
            // Each unit subtracts the larger units already taken. For 90061000 ms, day = 1, hour =
            // 25 - 24 = 1, min = 1501 - 1440 - 60 = 1 and s = 90061 - 86400 - 3600 - 60 = 1,
            // giving "1天1小时1分1秒".
            long day = timeInterval / ONE_DAY_MILLIONS;
            long hour = (timeInterval / ONE_HOUR_MILLIONS) - day * 24;
            long min = ((timeInterval / ONE_MINUTE_MILLIONS) - day * 24 * 60 - hour * 60);
            long s = (timeInterval / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            result = day+"天"+hour+"小时"+min+"分"+s+"秒";
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isSameYear(Date date1, Date date2) {
        // Compares only the YEAR field of each date, in the default calendar and zone.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        int year1 = cal1.get(Calendar.YEAR);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int year2 = cal2.get(Calendar.YEAR);

        return (year1 == year2) ? true : false;
    }

    /**
     * Calendar days from date2 to date1. Day 40 against day 42 gives -2, and Dec 31 against the
     * next Jan 1 gives -1: the days of each year between count too.
     */
    public static int calculateDayStatus(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        int dayOfYear1 = cal1.get(Calendar.DAY_OF_YEAR);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int dayOfYear2 = cal2.get(Calendar.DAY_OF_YEAR);

        // Only one of these two loops runs. It advances the earlier calendar one year at a time
        // and adds that year's real length (365 or 366, from getActualMaximum) to the other date's
        // day count. The DAY_OF_YEAR values were read beforehand, so moving the calendar does not
        // change them.
        for (; cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR); cal1.add(Calendar.YEAR, 1)) {
            dayOfYear2 += cal1.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        for (; cal2.get(Calendar.YEAR) < cal1.get(Calendar.YEAR); cal2.add(Calendar.YEAR, 1)) {
            dayOfYear1 += cal2.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return dayOfYear1 - dayOfYear2;
    }

    /**
     * 时间戳（毫秒）转时间格式
     *
     * @param time
     * @return
     */
    public static String getFormatDate(long time) {

        // Prints a timestamp to the minute, with a space between date and time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm");

        Date curDate = new Date(time);

        return sdf.format(curDate);
    }

    /**
     * 时间格式转化，只保留到分钟
     * @param time
     * @return
     */
    public static String getFormatTime(String time){
        String result = null;

        // Drops the seconds from "yyyy-MM-dd HH:mm:ss", or returns null on a parse failure.
        SimpleDateFormat fromString= new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = fromString.parse(time);
            result = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }


    /***
     * 时间戳转化为时长
     * @param timeInMillis
     * @return
     */
    public static String getTimeString(long timeInMillis){
        String result = null;
        // Minutes are floored, and hours are not split into days. 5400000 ms is 90 min and gives
        // "1小时30分", 7200000 gives "2小时", and anything under a minute gives "0分钟".
        long tMin = timeInMillis/ONE_MINUTE_MILLIONS;
        if(tMin>=60){
            long tHour = tMin/60;
            tMin = tMin%60;
            if(tMin==0){
                result = String.valueOf(tHour)+"小时";
            }else{
                result = String.valueOf(tHour)+"小时"+String.valueOf(tMin)+"分";
            }


        }else{
            result = String.valueOf(tMin)+"分钟";
        }

        return result;
    }

    static public String getConstellation(int month, int day) {
        final String[] constellationArr = {"魔羯座", "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座",
                "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
        final int[] constellationEdgeDay = {20, 18, 20, 20, 20, 21, 22, 22, 22, 22,
                21, 21};
        // Month is 1-based and selects the cutoff day of its own month. A day at or before the
        // cutoff keeps index month - 1, and a later day moves to index month: month 3, day 25 is
        // past cutoff 20 and picks index 3. The 13th name lets December after its cutoff land on
        // an entry that repeats the first. A month outside 1..12 throws
        // ArrayIndexOutOfBoundsException.
        return constellationArr[day <= constellationEdgeDay[month - 1] ? month - 1 : month];
    }

    /**
     * 根据生日日期算实足年龄
     * @param birthDay
     * @return
     * @throws Exception
     */
    public static int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        // A birthday later than the current moment throws IllegalArgumentException.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // The year difference drops by one while this year's birthday is still ahead. With now at
        // month index 4, day 10, and a birth at month index 4, day 12, the same-month branch sees
        // 10 < 12 and subtracts one; on the birthday itself nothing is subtracted.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }

        return age;
    }

    /***
     * 毫秒转化为 时长 例如 3分43秒
     * @param time
     * @return
     */
    public static String getFormatTimeMin(long time){
        // Minutes are not split into hours, so 3723000 ms prints "62:03".
        int minutes = (int) (time / ONE_MINUTE_MILLIONS);
        String str = "";
        str += (minutes>0)?minutes+":":"";

        // 223000 ms gives 3 minutes and 43 seconds, shown as "3:43", and 183000 gives "3:03".
        // Under a minute, 43000 gives "43秒".
        int seconds = (int) (time - minutes * ONE_MINUTE_MILLIONS) / 1000;
        str += (minutes>0)?zeroTime(seconds):(seconds+"秒");

        return  str;
    }

    /**
     * 时间格式转换
     * @param time
     * @return
     */
    public static String zeroTime(int time){
        // Pads values 0..9 to two digits and leaves 10 and above unchanged.
        if(time < 10){
            return  "0" + time;
        }
        return time+"";
    }

    /***
     * 指定开始日期 结束日期 查出中间的日期
     * @param dBegin
     * @param dEnd
     * @return List<String>
     */
    public static List<String> findDates(String dBegin, String dEnd)
    {
        // Returns every day from dBegin to dEnd, both ends included, and an empty list when either
        // bound is empty.
        if(TextUtils.isEmpty(dBegin)||TextUtils.isEmpty(dEnd)){
            return new ArrayList<>();
        }
        Date d_begin = DateUtils.getDate(dBegin);
        Date d_end = DateUtils.getDate(dEnd);
        List<String> lDate = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // The first entry is dBegin exactly as passed, not reformatted; later entries come from
        // sdf.
        lDate.add(dBegin);

        Calendar calBegin = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calBegin.setTime(d_begin);

        Calendar calEnd = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calEnd.setTime(d_end);
        // 测试此日期是否在指定日期之后
        while (d_end.after(calBegin.getTime()))
        {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            calBegin.add(Calendar.DAY_OF_MONTH, 1);
            // Each pass adds one day and records it, until the cursor reaches dEnd. From the 30th
            // of a 31-day month to the 2nd of the next month, this gives 30, 31, 1, 2. If dBegin
            // is later than dEnd, the loop never runs and the list holds only dBegin.
            lDate.add(sdf.format(calBegin.getTime()));
        }
        return lDate;
    }

    /**
     * 根据年月获取最后一天的日期 yyyy-MM-dd
     * @param yearMonth
     * @return
     */
    public static String getLastDayOfMonth(String yearMonth){
        // Only the first two '-' parts are read, so "yyyy-MM-dd" input also works. A string
        // without '-', or with a non-numeric part, throws.
        int year = Integer.parseInt(yearMonth.split("-")[0]);  //年
        int month = Integer.parseInt(yearMonth.split("-")[1]); //月

        Calendar cal = null;// 通过其静态方法获得一个Calendar
        cal = Calendar.getInstance();
        // Calendar.set defers recomputation until getTime, so today's day of the month never
        // clamps the month set here. Month "02" in a non-leap year gives the 28th, and month 12
        // rolls to January of the next year before stepping back to December 31.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);// 月份在Calendar中以零开始，这里实际设置为下一个月
        cal.set(Calendar.DATE, (cal.getMinimum(Calendar.DATE) - 1));  //下个月第0天即本月最后一天
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        return formatter.format(cal.getTime());
    }

    /***
     * 统计list出现次数在两个日期之间
     * @param list
     * @param startDate
     * @param endDate
     * @return
     */
    public static int getCountInInterval(List<String> list,String startDate,String endDate){
        // Counts the entries inside [startDate, endDate], both ends included, using the sign of
        // compareDates. An entry that cannot be parsed gets 0 from both comparisons, so it is
        // counted.
        int total = 0;

        for(int i = 0;i<list.size();i++){
            if(DateUtils.compareDates(list.get(i),startDate)>=0&&DateUtils.compareDates(list.get(i),endDate)<=0){
                total++;
            }
        }

        return total;
    }

    /***
     * 判断是否在两个日期之间
     * @param date
     * @param startDate
     * @param endDate
     * @return
     */
    public static boolean isInInterval(String date,String startDate,String endDate){
        // Both ends are included. An unparseable date or bound makes its comparison 0, and 0
        // passes that check.
        if(DateUtils.compareDates(date,startDate)>=0&&DateUtils.compareDates(date,endDate)<=0){

            return true;
        }

        return false;
    }

    /***
     * 判断是否符合template格式
     * @param dateStr
     * @param template 例如 "yyyy-MM"
     * @return
     */
    public static boolean isValidDate(String dateStr, String template) {

        if(TextUtils.isEmpty(dateStr)){
            return false;
        }

        boolean convertSuccess = true;
        // Strict parsing rejects out-of-range fields, and Locale.CHINA governs any text fields in
        // the template. parse(String) needs only a matching prefix, so trailing characters after a
        // valid date are still accepted.
        SimpleDateFormat format = new SimpleDateFormat(template, Locale.CHINA);
        try {
            // 设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
            format.setLenient(false);
            format.parse(dateStr);
        } catch (Exception e) {
            // 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }

}

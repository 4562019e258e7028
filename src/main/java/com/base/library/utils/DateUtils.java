/*
 * Static date helpers. They parse strings into Date, work out ages, compare dates, step a date
 * forward one day, and build relative "time ago" text. That text is in Chinese via string
 * resources when the app language is "zh", and in English otherwise. Other helpers split a
 * millisecond difference into days, hours and minutes, or convert between UTC timestamps and
 * local-time strings. Each method builds its own SimpleDateFormat or Calendar, so calls share no
 * state. Most parse failures are caught and replaced by a fallback such as 0 or the input string.
 */
package com.base.library.utils;

import android.text.TextUtils;

import com.base.library.BaseApplication;
import com.base.library.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {


    /**
     * 根据给出时间转为时间对象 计算年龄
     *
     * @param birthDateString 出生日期的字符串
     * @param datePattern   出生日期字符串的时间格式
     * @return
     */
    public static int getAgeByBirthday(String birthDateString, String datePattern) {
        // A parse failure returns 0. A future birth date still throws IllegalArgumentException
        // from the Date overload, which is not caught here.
        SimpleDateFormat sdf1 = new SimpleDateFormat(datePattern);
        try {
            Date birthDate = sdf1.parse(birthDateString);
            return getAgeByBirthday(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 根据给出时间 计算年龄
     *
     * @param birthDateString 出生日期的字符串
     * @return
     */

    public static int getAgeByBirthday(String birthDateString) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date birthDate = sdf1.parse(birthDateString);
            return getAgeByBirthday(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 根据出生日期计算年龄
     *
     * @param birthDate 出生日期的日期对象
     * @return
     */
    public static int getAgeByBirthday(Date birthDate) {

        Calendar cal = Calendar.getInstance();
        // Rejects a birth date later than now before any fields are read, so the result is never
        // negative.
        if (cal.getTime().before(birthDate)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH) + 1;//当前月份(得到的月份是[0,11] 需要加1)
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);//当前日期 日
        cal.setTime(birthDate);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;   //计算整岁数

        // Subtract one year if this year's birthday hasn't come yet. Example: 24 years apart, now
        // on day 10 of month 3, birth on day 15 of month 3: the months match and 10 < 15, so the
        // age is 23.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;//当前日期在生日之前，年龄减一
            } else {
                age--;//当前月份在生日之前，年龄减一
            }
        }

        return age;
    }

    /**
     * 比较两个时间date1和date2大小的方法
     *
     * @param date1 Date
     * @param date2 Date
     * @return int
     */
    public static int compareDate(Date date1, Date date2) {
        // Returns 1 when date1 is later, -1 when it is earlier, and 0 when the milliseconds are
        // equal.
        if (date1.getTime() > date2.getTime()) {
            return 1;
        } else if (date1.getTime() < date2.getTime()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * 比较两个时间date1和date2大小的方法
     * @param DATE1 String
     * @param DATE2   String
     * @return int
     * 格式：yyyy-MM-dd
     */
    public static int compareDate(String DATE1, String DATE2) {
        // A parse failure of either string also ends in return 0, the same value as equal dates.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * @param date
     * @return 返回传入date的下一天
     * 格式：yyyy-MM-dd
     */

    public static String nextDay(String date) {
        // Calendar.add rolls over month and year ends, so day 31 of month 01 becomes day 01 of
        // month 02. Unparseable input is returned unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = format.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.DAY_OF_MONTH, 1);
            Date nextDay = c.getTime();
            return format.format(nextDay);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * 返回时间间隔
     *
     * @param time 需要转换格式的时间字符串 ，后台采用的时间格式可能各有不同。
     * @return
     */

    public static String getTimeSpan(String time) {
      // A null format makes the two-argument overload use "yyyy-MM-dd HH:mm:ss".
      return  getTimeSpan( time,null);
    }

    /**
     * 返回时间间隔
     *
     * @param time 需要转换格式的时间字符串 ，后台采用的时间格式可能各有不同。
     * @param format 非必填项，传空或null 走默认格式。
     * @return
     */


    public static String getTimeSpan(String time, String format) {
        // Empty or null input gives "" without trying to parse.
        if(TextUtils.isEmpty(time)){
            return "";
        }
        String dateFormat =
                TextUtils.isEmpty(format) ? "yyyy-MM-dd HH:mm:ss" : format;

        long time1;
        // -1 marks a failed parse. It stays -1 only if parse throws, and then the original string
        // is returned.
        long nDay = -1;
        long curTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            Date curDate = sdf.parse(time);
            // A time in the future gives a negative difference, so min is below 1 and the result
            // is the just_now text.
            time1 = curTime - curDate.getTime();
            nDay = time1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (nDay == -1) {
            return time;
        }
        String language = BaseApplication.getAppContext().getLanguage();

        //秒
        long time2 = nDay / 1000;
        //分钟
        long min = time2 / 60;
        // Example: 150000 ms ago gives 150 s and min 2, so English output is "2 minutes ago".
        if (min < 1) {
            return BaseApplication.getAppContext().getString(R.string.just_now);//刚刚
        }
        if (min >= 1 && min < 60) {
            // For "zh" the number is followed by a string resource. Every other language gets
            // hard-coded English, singular when the value is 1.
            return language.equals("zh") ? min + BaseApplication.getAppContext().getString(R.string.minutes) : min <= 1 ? "1 minute ago" :  min + " minutes ago";//分钟前（中文）    分钟前（英文）
        }
        //小时
        long hour = time2 / 3600;
        if (hour >= 1 && hour < 24) {
            return language.equals("zh") ? hour + BaseApplication.getAppContext().getString(R.string.hour) : hour <= 1 ? "1 hour ago" : hour + " hours ago";//小时（中文）  小时（英文）
        }
        // Each bucket is checked in order, so the first unit reaching 1 wins. For example, 90
        // minutes gives hour 1 and returns the hour text.
        long day = time2 / 3600 / 24;
        if (day >= 1 && day < 30) {
            return language.equals("zh") ? day + BaseApplication.getAppContext().getString(R.string.day) : day <= 1 ? "1 day ago" : day + " days ago";//天（中文）  天（英文）
        }
        // Months are counted as 30 days. 12 or more such months, e.g. 400 days giving 13, skips
        // every bucket and returns the input string.
        long m = time2 / 3600 / 24 / 30;
        if (m >= 1 && m < 12) {
            return language.equals("zh") ? m + BaseApplication.getAppContext().getString(R.string.month_before) : m <= 1 ? "1 month ago" : +m + " months ago";//个月前（中文）     个月前（英文）
        }
        return time;
    }

    /**
     * 获取年
     *
     * @param date
     * @return
     */
    public static int getYear(Date date) {
        // Uses the default time zone, so fields near midnight depend on the device zone.
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTime(date);

        return ca.get(GregorianCalendar.YEAR);
    }

    /**
     * 获取月,返回1-12
     *
     * @param date
     * @return
     */
    public static int getMonth(Date date) {
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTime(date);

        // Calendar months are 0-based, hence the +1.
        return ca.get(GregorianCalendar.MONTH) + 1;
    }

    /**
     * 一个月中的某一天
     *
     * @param date
     * @return
     */
    public static int getDay(Date date) {
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTime(date);

        return ca.get(GregorianCalendar.DAY_OF_MONTH);
    }

    /**
     * 得到二个日期间的间隔（天、小时、分）
     */
    public static String getDiffer(long time1, long time2) {
        long timediff;
        long day;
        long hour;
        long min;
        long second;
        timediff = time2 - time1;
        // Example: 90061000 ms gives day 1. The remainder 3661000 gives hour 1, then min 1, so the
        // result is "1天1小时1分". A negative difference truncates toward zero, so every part comes
        // out negative.
        day = timediff / (3600 * 24 * 1000);
        hour = (timediff - (day * 3600 * 24 * 1000)) / (3600 * 1000);
        min = (timediff - (day * 3600 * 24 * 1000) - (hour * 3600 * 1000)) / (60 * 1000);
        second = timediff / 1000;
        return day + "天" + hour + "小时" + min + "分";
    }
    /**
     * 得到二个日期间的间隔，精确到给定的时间单位
     */
    public static String getDiffer(long time1, long time2, Unit unit) {
        long timediff;
        long day;
        long hour;
        long min;
        long second;
        timediff = time2 - time1;
        day = timediff / (3600 * 24 * 1000);
        hour = (timediff - (day * 3600 * 24 * 1000)) / (3600 * 1000);
        min = (timediff - (day * 3600 * 24 * 1000) - (hour * 3600 * 1000)) / (60 * 1000);
        second = timediff / 1000;
        String date = "";
        // Only DAY uses a localized resource. HOUR and MIN append fixed Chinese unit text.
        switch (unit) {
            case DAY:
                date = day + BaseApplication.getAppContext().getString(R.string.day);//天
                break;
            case HOUR:
                date = day + "天" + hour + "小时";
                break;
            case MIN:
                date = day + "天" + hour + "小时" + min + "分";
                break;
        }

        return date;
    }

    /**
     * 时间单位
     */
    public enum Unit {DAY, HOUR, MIN}


    /**
     * 把UTC时间转化为正常时间
     * param pattern UTC时间字符串，格式：yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     * 返回本地时区的时间，格式：yyyy-MM-dd HH:mm:ss
     */

    public static String parseDate(String pattern){

        // The 'Z' is quoted, so the parser reads it as a literal and not as an offset. Setting UTC
        // explicitly is what makes the input read as UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        //要注意时区的不同
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Formats the parsed instant in the device's default zone, shifting it by the local
        // offset.
        t.setTimeZone(TimeZone.getDefault());

        Date d = null;
        try {
            d = format.parse(pattern);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input is returned as-is instead of null.
            return pattern;
        }
        return t.format(d);
    }
    /**
     * Formats an epoch-millisecond timestamp as a UTC string in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     * pattern, the same shape parseDate accepts.
     */
    public static String parseISO8601(long timestamp){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        //要注意时区的不同
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        t.setTimeZone(TimeZone.getDefault());

        Date d = new Date(timestamp);

        return format.format(d);
    }


}

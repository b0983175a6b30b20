/*
 * Turns Date values, epoch-second strings and second counts into display strings, and reads fields
 * of the current clock. Each method builds its own SimpleDateFormat or Calendar per call, in the
 * default time zone and locale, so no formatter state is shared between calls. No method reads the
 * static calendar field. fromToday and toToday measure the gap in whole seconds between a date and
 * System.currentTimeMillis and choose a wording by comparing it with the ONE_* constants, where a
 * month is 30 days and a year 360 days. The secondTest methods all go through secondToDate, and
 * secondTest6 then strips leading zeros through simplify.
 */
package com.melmemex.all.baselib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化时间的工具
 * 
 */
public class DateUtils {

    /**
     * Filled in once when the class loads and never reset here; getDate, getFullDate and
     * getYear through getSecond read a fresh Calendar instead, so they report the moment of the call.
     */
    public static Calendar calendar = Calendar.getInstance();

    // 格式化時間
    public static String formatDate(Date date) {
        // MM and dd are zero-padded, so 5 March 2021 gives "2021-03-05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String formatDate2(Date date) {
        // KK is the 0–11 hour within the half-day and a is the AM/PM marker, which Locale.US
        // renders as AM or PM; 13:05 on 5 March 2021 gives "2021 年 03 月 05 日 01:05 PM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy 年 MM 月 dd 日 KK:mm a", Locale.US);
        return simpleDateFormat.format(date);
    }


    // 获取当前日期的字符串
    public static String getCurrentDayStr() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, hence the +1.
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DATE);
        switch (c.get(Calendar.DAY_OF_WEEK)) {
        }
        String ms = "" + m;
        String ds = "" + d;
        // Month and day are padded to two digits so the result matches yyyy-MM-dd, e.g. 2021, 3, 5
        // gives "2021-03-05".
        if (m < 10)
            ms = "0" + m;
        if (d < 10)
            ds = "0" + ds;

        return y + "-" + ms + "-" + ds;
    }


    // 获取指定日期的字符串
    public static String getCurrentDayStr(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DATE);
        switch (c.get(Calendar.DAY_OF_WEEK)) {
        }
        String ms = "" + m;
        String ds = "" + d;
        if (m < 10)
            ms = "0" + m;
        if (d < 10)
            ds = "0" + ds;

        return y + "-" + ms + "-" + ds;
    }

    public static String getWeekend(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each case maps one value to
        // its Chinese weekday name; the empty initial string only survives for a value outside 1
        // to 7.
        int mWay = c.get(Calendar.DAY_OF_WEEK);
        String week = "";
        switch (mWay) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        return week;
    }

    // 获取时间的字符串
    public static String getTime(Date time) {
        // HH is the 24-hour clock, so 9 pm formats as "21:07" rather than "09:07".
        SimpleDateFormat date1Format = new SimpleDateFormat("HH:mm");
        String currentTime = date1Format.format(time);
        return currentTime;
    }

    // 获取时间的字符串
    public static String getTime2(Date time) {
        SimpleDateFormat date1Format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = date1Format.format(time);
        return currentTime;
    }

    // 获取当前年份
    public static int getCurrentYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    // 获取当前月份
    public static int getCurrentMonth() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.MONTH) + 1;
    }

    // 获取当前日份
    public static int getCurrentDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DATE);
    }

    /**
     * 根据所给的格式返回系统时间 年 "yyyy" 月 "MM" 日 "dd" 时 "HH" 分 "mm" 秒 "ss"
     *
     * @param format
     * @return
     */
    public static String getDate(String format) {
        // The pattern comes from the caller; a pattern SimpleDateFormat cannot read makes its
        // constructor throw IllegalArgumentException.
        SimpleDateFormat simple = new SimpleDateFormat(format);
        return simple.format(Calendar.getInstance().getTime());
    }

    // 获取系统时间 格式为："yyyy-MM-dd"
    public static String getDate() {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        return simple.format(Calendar.getInstance().getTime());
    }

    // 获取系统时间 格式为："yyyy-MM-dd HH:mm:ss"
    public static String getFullDate() {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simple.format(Calendar.getInstance().getTime());
    }


    /**
     * 从今天开始计算（当天时间）
     *
     * @param date
     * @return
     */
    public static String fromToday(Date date) {
        String format = "";
        // Despite its name, today holds the given date, not the current day; the older branches
        // take month and day from it.
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        // Both instants are cut to whole seconds so the gap can be compared with the second-based
        // ONE_* constants.
        long tt = date.getTime() / 1000;
        long nt = System.currentTimeMillis() / 1000;
        long dt = nt - tt;
        // The first threshold the gap fits under wins: a gap of 5000 s is over ONE_HOUR but within
        // ONE_DAY, so 5000 / 3600 = 1 gives "1小时前", and any gap under a minute gives "0分钟前".
        if (dt <= ONE_HOUR) {
            format = dt / ONE_MINUTE + "分钟前";
        } else if (dt <= ONE_DAY) {
            format = dt / ONE_HOUR + "小时前";
        } else if (dt <= HELF_MONTH) {
            // HELF_MONTH is 15 days (1,296,000 s), so a gap of 20 days skips the day count.
            format = (dt / ONE_DAY) + "天前";
        } else if (dt <= ONE_YEAR) {
            // Between 15 and 360 days, only the month and day of the given date are shown, such as
            // "3月5日".
            format = (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
        } else {
            // Beyond 360 days the year count is dt / ONE_YEAR, so a gap of 400 days gives 1,
            // placed in front of the date's month and day.
            format = (dt / ONE_YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
        }
        return format;
    }

    /**
     * 从今天开始记算
     *
     * @param date
     * @return
     */
    public static String fromToday(String date) {
        String ret = "";
        // Input that TextUtil.isValidate rejects returns "" without any parsing.
        if (!TextUtil.isValidate(date))
            return ret;
        // Text that this pattern cannot parse throws ParseException, which is printed and leaves
        // ret as "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d_date = sdf.parse(date);
            ret = fromToday(d_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 计算到今天的时间
     *
     * @param date 具体时间
     * @return
     */
    public static String toToday(Date date) {
        String time = "";
        long tt = date.getTime() / 1000;
        long nt = System.currentTimeMillis() / 1000;
        long secondDiff = nt - tt;
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Unlike fromToday, the first two branches give an elapsed duration: 5000 s gives 5000 /
        // 3600 = 1 hour and 5000 % 3600 / 60 = 23 minutes, so "1小时23分钟".
        if (secondDiff <= ONE_HOUR) {
            time = (secondDiff / ONE_MINUTE) + "分钟";
        } else if (secondDiff <= ONE_DAY) {
            time = (secondDiff / ONE_HOUR) + "小时" + (secondDiff % ONE_HOUR / ONE_MINUTE) + "分钟";
        } else if (secondDiff <= (ONE_DAY * 2)) {
            // 昨天 and 前天 are followed by the time of day of the date.
            time = "昨天" + day.get(Calendar.HOUR_OF_DAY) + "点" + day.get(Calendar.MINUTE) + "分";
        } else if (secondDiff <= (ONE_DAY * 3)) {
            time = "前天" + day.get(Calendar.HOUR_OF_DAY) + "点" + day.get(Calendar.MINUTE) + "分";
        } else if (secondDiff <= HELF_MONTH * 2) {
            long tmp = secondDiff;
            // Up to 30 days, days, hours and minutes come from successive remainders: 400,000 s
            // gives 4 days, a remainder of 54,400 s gives 15 hours, and 400 s gives 6 minutes, so
            // "4天前15点6分".
            time = (tmp / ONE_DAY) + "天前" + (tmp % ONE_DAY / ONE_HOUR) + "点" + (tmp % ONE_DAY % ONE_HOUR / ONE_MINUTE) + "分";
        } else if (secondDiff <= ONE_YEAR) {
            long tmp = secondDiff;
            // Months are 30-day blocks: 5,000,000 s gives 1 month, then 2,408,000 s gives 27 days,
            // 75,200 s gives 20 hours and 3,200 s gives 53 minutes, so "1个月27天20点53分前".
            time = (tmp / ONE_MONTH) + "个月" + (tmp % ONE_MONTH / ONE_DAY) + "天"
                    + (tmp % ONE_MONTH % ONE_DAY / ONE_HOUR) + "点" + (tmp % ONE_MONTH % ONE_DAY % ONE_HOUR / ONE_MINUTE) + "分前";
        } else {
            long tmp = secondDiff;
            // ONE_YEAR is 31,104,000 s: 40,000,000 s gives 1 year, then 8,896,000 s gives 3 months
            // and 1,120,000 s gives 12 days, so "1年前3月12天".
            time = (tmp / ONE_YEAR) + "年前" + (tmp % ONE_YEAR / ONE_MONTH) + "月" + (tmp % ONE_YEAR % ONE_MONTH / ONE_DAY) + "天";
        }

        return time;
    }

    /**
     * All durations are in seconds; ONE_MONTH is 30 days, HELF_MONTH is 15 days and ONE_YEAR is
     * twelve such months, that is 360 days, so month and year counts do not line up with calendar
     * months and years.
     */
    private static final long ONE_MINUTE = 60;
    private static final long ONE_HOUR = 3600;
    private static final long ONE_DAY = 86400;
    private static final long ONE_MONTH = 2592000;
    private static final long HELF_MONTH = 2592000 / 2;
    private static final long ONE_YEAR = 2592000 * 12;

    // 获取系统时间的年
    public static String getYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + "";
    }

    // 获取系统时间的月
    public static String getMonth() {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return month + "";
    }

    // 获取系统时间的日
    public static String getDay() {
        return Calendar.getInstance().get(Calendar.DATE) + "";
    }

    // 获取系统时间的时
    public static String get24Hour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "";
    }

    // 获取系统时间的分
    public static String getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE) + "";
    }

    // 获取系统时间的秒
    public static String getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND) + "";
    }


    /**
     * @param totalWhenLong 遗留秒数
     * @return 返回文字
     */
    public static String getTimeString(long totalWhenLong) {


        // Seconds are split into hours, minutes and seconds: 7385 gives s = 5, totalm = 123, m = 3
        // and h = 2, so "2小时3分钟". Once the total reaches an hour the seconds are dropped, while
        // 185 gives "3分钟5秒".
        int s = (int) (totalWhenLong % 60);
        int totalm = (int) (totalWhenLong / 60);
        int m = totalm % 60;
        int h = totalm / 60;
        String hms = "";
        if (h > 0)
            hms = h + "小时" + m + "分钟";
        else
            hms = m + "分钟" + s + "秒";

        return hms;


    }

    /**
     * @param totalWhenLong 秒数
     * @return 例：6h50m
     */
    public static String getTimeString2(long totalWhenLong) {

        int s = (int) (totalWhenLong % 60);
        int totalm = (int) (totalWhenLong / 60);
        int m = totalm % 60;
        int h = totalm / 60;
        String hms = "";
        // Same split as getTimeString with ASCII units and no zero padding: 24600 gives "6h50m"
        // and 125 gives "2m5s".
        if (h > 0)
            hms = h + "h" + m + "m";
        else
            hms = m + "m" + s + "s";

        return hms;
    }
    
    /**
     * @param totalWhenLong 秒数
     * @return 返回时分秒
     */
    public static String getTimeString3(long totalWhenLong) {


        int s = (int) (totalWhenLong % 60);
        int totalm = (int) (totalWhenLong / 60);
        int m = totalm % 60;
        int h = totalm / 60;
        String hms = "";
        // Each part goes through NumberUtil.Time before the parts are joined with colons, and the
        // hour part is left out under one hour.
        if (h > 0)
            hms = NumberUtil.Time(h) + ":" + NumberUtil.Time(m) + ":"+NumberUtil.Time(s);
        else
            hms =  NumberUtil.Time(m) + ":" + NumberUtil.Time(s);

        return hms;
    }

    // 秒时间戳转 yyyy-MM-dd
    public static String secondTest(String se) {
        // Long.valueOf throws NumberFormatException for non-numeric text, and this method passes
        // it to the caller; secondTest2 catches it and returns "" instead.
        long l = Long.valueOf(se);
        return secondToDate(l, "yyyy-MM-dd");
    }

    // 秒时间戳转 yyyy-MM-dd HH:mm，解析失败返回空串
    public static String secondTest2(String se) {
        String s = "";
        try {
            long l = Long.valueOf(se);
            s = secondToDate(l, "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    // 秒时间戳转 yyyy/MM/dd HH:mm
    public static String secondTest3(String se) {
        long l = Long.valueOf(se);
        return secondToDate(l, "yyyy/MM/dd HH:mm");
    }

    // 秒时间戳转 yyyy/MM/dd
    public static String secondTest4(String se) {
        return secondToDate(Long.valueOf(se), "yyyy/MM/dd");
    }

    // 秒时间戳转 yyyy.MM.dd HH:mm
    public static String secondTest5(String se) {
        return secondToDate(Long.valueOf(se), "yyyy.MM.dd HH:mm");
    }

    // 秒时间戳转 yyyy.M.d（去掉月日前导零）
    public static String secondTest6(String se) {
        long l = Long.valueOf(se);
        // The dotted pattern is what lets simplify locate the year, month and day by the first and
        // last '.'.
        String date = secondToDate(l, "yyyy.MM.dd");
        return simplify(date);
    }

    /**
     * Depends on the exact yyyy.MM.dd shape: the year is everything before the first dot, and
     * month and day are the two characters after each dot with a leading "0" dropped, so
     * "2021.03.05" becomes "2021.3.5" and "2021.12.05" becomes "2021.12.5".
     */
    private static String simplify(String date) {
        int index1 = date.indexOf(".");
        int index2 = date.lastIndexOf(".");

        int year = Integer.parseInt(date.substring(0, index1));

        int month;
        if (date.substring(index1 + 1, index1 + 2).equals("0")) {
            month = Integer.parseInt(date.substring(index1 + 2, index1 + 3));
        } else {
            month = Integer.parseInt(date.substring(index1 + 1, index1 + 3));
        }

        int day;
        if (date.substring(index2 + 1, index2 + 2).equals("0")) {
            day = Integer.parseInt(date.substring(index2 + 2, index2 + 3));
        } else {
            day = Integer.parseInt(date.substring(index2 + 1, index2 + 3));
        }

        String date1 = year + "." + month + "." + day;
        return date1;
    }

    // 秒时间戳按指定格式转为日期字符串
    private static String secondToDate(long second, String patten) {
        //毫秒
        Calendar calendar = Calendar.getInstance();
        // The input is epoch seconds, and multiplying by 1000 gives the milliseconds Calendar
        // expects, e.g. 1600000000 becomes 1600000000000.
        calendar.setTimeInMillis(second * 1000);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateString = format.format(date);
        return dateString;
    }


}

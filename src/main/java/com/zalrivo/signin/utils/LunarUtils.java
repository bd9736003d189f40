/*
 * Turns a Gregorian date into a lunar month-and-day label by counting days from the lunar epoch
 * and using them up against LUNAR_INFO, which holds one packed entry per year. getLunar first
 * subtracts whole lunar years with yearDays, then walks the months, putting each leap month right
 * after the regular month with the same number. What is left indexes DAY_NAMES. yearDays,
 * leapMonth, leapDays and monthDays all decode the same table entry with the same bit layout.
 */
package com.zalrivo.signin.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900-2100），返回如 "腊月初八"、"闰四月十五" 的月日文字。
 */
public class LunarUtils {

    /**
     * 1900-2100 每年的农历数据，一年一个数：
     * 低 4 位为闰月月份（0 表示无闰月）；第 4-15 位依次为十二月到正月的大小（1 为 30 天，0 为 29 天，
     * 正月在第 15 位）；第 16 位为闰月的大小。
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910-1919
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000-2009
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020-2029
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040-2049
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050-2059
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060-2069
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070-2079
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080-2089
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090-2099
            0x0d520 // 2100
    };

    /**
     * 农历 1900 年正月初一对应公历 1900-01-31
     */
    private static final int BASE_YEAR = 1900;

    /**
     * Indexed by lunarMonth - 1, so month 1 is "正" and month 12 is "腊".
     */
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    /**
     * Thirty labels for day offsets 0 to 29. Offset 29, the last day of a 30-day month, is "三十".
     */
    private static final String[] DAY_NAMES = {
            "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /**
     * @param year  公历年
     * @param month 公历月，从 1 开始
     * @param day   公历日
     * @return 农历月日，如 "腊月初八"；超出 1900-01-31 至 2100 年底的范围时返回空串
     */
    public static String getLunar(int year, int month, int day) {
        // 按 UTC 计算相差天数，不受夏令时影响
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() resets the time fields, so both dates sit at UTC midnight and their difference
        // is an exact multiple of a day.
        base.clear();
        base.set(BASE_YEAR, Calendar.JANUARY, 31);
        Calendar target = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        target.clear();
        // Calendar months start at 0, hence month - 1. For example, 1900-02-01 gives offset 1,
        // which stays in 1900 and in month 1, so the result is "正月初二".
        target.set(year, month - 1, day);
        // Dividing the milliseconds by 86,400,000 gives whole days.
        int offset = (int) ((target.getTimeInMillis() - base.getTimeInMillis()) / (24L * 60 * 60 * 1000));
        // Dates before 1900-01-31 produce a negative offset and return an empty string.
        if (offset < 0) {
            return "";
        }

        // 先减去整年
        int lunarYear = BASE_YEAR;
        // The loop stops once offset falls inside lunarYear's length, so offset is now counted
        // from that year's first day.
        while (offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
            // Stops after the last table entry, year 2100, so dates past the end of lunar 2100
            // return an empty string.
            if (lunarYear - BASE_YEAR >= LUNAR_INFO.length) {
                return "";
            }
        }

        // 再逐月减去，闰月排在同名月之后
        int leap = leapMonth(lunarYear);
        boolean isLeap = false;
        int lunarMonth = 1;
        // The loop ends before month 13, because offset is smaller than the year's total, which is
        // the sum of the twelve months plus the leap month.
        while (true) {
            int days = monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            // Gives the order month, leap month, next month. With leap 4, the walk is 4, leap 4,
            // 5. A day inside the leap month keeps lunarMonth at 4 and sets isLeap, which gives
            // "闰四月".
            if (lunarMonth == leap) {
                days = leapDays(lunarYear);
                if (offset < days) {
                    isLeap = true;
                    break;
                }
                offset -= days;
            }
            lunarMonth++;
        }
        // offset is now the 0-based day within the month that was found.
        return (isLeap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月" + DAY_NAMES[offset];
    }

    /**
     * 农历某年的总天数：12 个月各按 29 天，加上大月多出的天数和闰月天数
     */
    private static int yearDays(int lunarYear) {
        // Every month starts at 29 days and each set month bit adds one, so a year has 348 to 360
        // days, plus 0, 29 or 30 for a leap month.
        int sum = 12 * 29;
        int info = LUNAR_INFO[lunarYear - BASE_YEAR];
        // Tests the twelve masks 0x8000 down to 0x10, one per month, and stops before the low four
        // bits that hold the leap month number.
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((info & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(lunarYear);
    }

    /**
     * 闰哪个月，0 表示没有闰月
     */
    private static int leapMonth(int lunarYear) {
        // The low four bits give the number of the leap month, 1 to 12.
        return LUNAR_INFO[lunarYear - BASE_YEAR] & 0xf;
    }

    /**
     * 闰月天数，没有闰月时为 0
     */
    private static int leapDays(int lunarYear) {
        if (leapMonth(lunarYear) == 0) {
            return 0;
        }
        // The 0x10000 bit only counts when the year has a leap month.
        return (LUNAR_INFO[lunarYear - BASE_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * 非闰月 month（1-12）的天数
     */
    private static int monthDays(int lunarYear, int month) {
        // Month 1 maps to 0x8000 and month 12 to 0x10, the same bits that yearDays counts.
        return (LUNAR_INFO[lunarYear - BASE_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }
}

package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the month-calendar library's Calendar bean (not served by any reachable registry):
 * one day (month 1-based, week 0 = Sunday) with an optional marker text and colour.
 * {@link #toString()} is the day's key yyyyMMdd, used as the key of the scheme map.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private int week;
    /** Marker text drawn under the day number, e.g. "记"; null when the day has no marker. */
    String scheme;
    int schemeColor;
    private final List<Scheme> schemes = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** 0 for Sunday through 6 for Saturday. */
    public int getWeek() {
        return week;
    }

    void setWeek(int week) {
        this.week = week;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public void addScheme(int schemeColor, String scheme) {
        Scheme s = new Scheme();
        s.schemeColor = schemeColor;
        s.scheme = scheme;
        schemes.add(s);
    }

    /** Local midnight at the start of this day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year
                && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** yyyyMMdd, e.g. "20240105". */
    @Override
    public String toString() {
        return String.valueOf(year * 10000 + month * 100 + day);
    }

    /** One extra marker of a day. */
    public static class Scheme implements Serializable {
        int schemeColor;
        String scheme;
    }
}

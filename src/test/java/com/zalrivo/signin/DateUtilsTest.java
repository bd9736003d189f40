/*
 * Moves the device clock with clockAt to pin DateUtils.isInSignTime to a half-open window. The
 * start minute is inside, the end minute is outside, and an empty start means no window at all.
 * The second test checks calculateDayStatus and isYestoday2 across a change of year.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.clockAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrivo.signin.utils.DateUtils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Test;

/** The daily check-in window of a target, DateUtils.isInSignTime(startTime, endTime); day counts. */
public class DateUtilsTest extends AppTestCase {

    @Test
    public void checkInIsAllowedOnlyInsideTheDailyWindow() {
        clockAt(7, 59);
        assertFalse("before the window", DateUtils.isInSignTime("8:00", "10:30"));
        clockAt(8, 0);
        assertTrue("at its start", DateUtils.isInSignTime("8:00", "10:30"));
        clockAt(9, 15);
        assertTrue("inside", DateUtils.isInSignTime("8:00", "10:30"));
        clockAt(10, 29);
        assertTrue("in its last minute", DateUtils.isInSignTime("8:00", "10:30"));
        clockAt(10, 30);
        assertFalse("at its end", DateUtils.isInSignTime("8:00", "10:30"));
        clockAt(11, 0);
        assertFalse("after it", DateUtils.isInSignTime("8:00", "10:30"));
        assertFalse("a target without a window", DateUtils.isInSignTime("", "10:30"));
        clockAt(8, 10);
        // A window of 8:30 to 10:15 shows that minutes are weighed together with hours, not on
        // their own. 8:10 is outside, and 10:00 is inside although its minute 0 is below 30.
        assertFalse("before its start minute", DateUtils.isInSignTime("8:30", "10:15"));
        clockAt(10, 0);
        assertTrue("in its end hour before the start minute", DateUtils.isInSignTime("8:30", "10:15"));
    }

    @Test
    public void dayCountsGoOnAcrossTheYearEnd() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Twelve hours apart but on consecutive days across New Year, the earlier date gives -1: a
        // day difference, not an hour count.
        assertEquals(-1, DateUtils.calculateDayStatus(format.parse("2024-12-31 21:00"), format.parse("2025-01-01 09:00")));
        Calendar lastYear = Calendar.getInstance();
        int today = lastYear.get(Calendar.DAY_OF_YEAR);
        lastYear.add(Calendar.YEAR, -1);
        // Yesterday's day of year one year earlier. A check on day of year alone would pass this
        // date, but isYestoday2 must reject it.
        lastYear.set(Calendar.DAY_OF_YEAR, today - 1);
        assertFalse("a year before yesterday", DateUtils.isYestoday2(new SimpleDateFormat("yyyy-MM-dd").format(lastYear.getTime())));
        assertTrue(DateUtils.isYestoday2(DateUtils.getPastDate(1)));
    }
}

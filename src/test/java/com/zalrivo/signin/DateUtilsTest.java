package com.zalrivo.signin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrivo.signin.utils.DateUtils;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily check-in window of a target, DateUtils.isInSignTime(startTime, endTime). */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private final TimeZone zone = TimeZone.getDefault();

    /** Puts the device's local time at hour:minute:30 by choosing its time zone. */
    private static void clockAt(int hour, int minute) {
        long day = 24 * 3600_000L;
        long wanted = (hour * 60 + minute) * 60_000L + 30_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (wanted - System.currentTimeMillis() % day), "test"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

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
    }
}

package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.clockAt;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrivo.signin.utils.DateUtils;
import org.junit.Test;

/** The daily check-in window of a target, DateUtils.isInSignTime(startTime, endTime). */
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
    }
}

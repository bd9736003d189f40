package com.zalrivo.signin;

import static org.junit.Assert.assertEquals;

import com.zalrivo.signin.utils.LunarUtils;
import org.junit.Test;

/** The lunar date the diary calendar shows beside the weekday. */
public class LunarUtilsTest {

    @Test
    public void lunarDatesIncludingLeapMonthsAndTheEndsOfTheTable() {
        assertEquals("正月初一", LunarUtils.getLunar(1900, 1, 31));
        assertEquals("", LunarUtils.getLunar(1900, 1, 30));
        assertEquals("正月初一", LunarUtils.getLunar(2024, 2, 10));
        assertEquals("八月十五", LunarUtils.getLunar(2024, 9, 17));
        // A 29-day month has no 三十: new year's eve 2025 was 腊月廿九.
        assertEquals("腊月廿九", LunarUtils.getLunar(2025, 1, 28));
        // The leap month follows the month of its name, and the next month follows the leap one.
        assertEquals("二月三十", LunarUtils.getLunar(2023, 3, 21));
        assertEquals("闰二月初一", LunarUtils.getLunar(2023, 3, 22));
        assertEquals("三月初一", LunarUtils.getLunar(2023, 4, 20));
        assertEquals("闰四月初一", LunarUtils.getLunar(2020, 5, 23));
        assertEquals("闰冬月初一", LunarUtils.getLunar(2033, 12, 22));
        assertEquals("腊月初一", LunarUtils.getLunar(2034, 1, 20));
        assertEquals("腊月初一", LunarUtils.getLunar(2100, 12, 31));
    }
}

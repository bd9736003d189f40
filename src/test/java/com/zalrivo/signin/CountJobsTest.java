/*
 * Checks the statistics screen in two ways: the digits of the total check-in count with the
 * month's missed days, and repairing missed days by tapping them. The calendar is read through
 * Robolectric's ShadowCanvas. drawn renders it to a bitmap, marked pairs each drawn circle with
 * the day text inside it, and tap touches the point where a day's number was drawn. show runs
 * first in tap, so the wanted month is on screen before anything is read. It only pages backwards.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.giveRepairCards;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.signs;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.target;
import static com.zalrivo.signin.AppTest.text;
import static com.zalrivo.signin.AppTest.toast;
import static com.zalrivo.signin.AppTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import backend.User;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.custom.calendarview.CalendarView;
import com.zalrivo.signin.ui.activity.CountActivity;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.utils.DateUtils;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowCanvas;

/** Statistics and the absence calendar, and repair sign-in with a repair card. */
public class CountJobsTest extends AppTestCase {

    /** Moves the calendar with the month buttons until it shows the month of date (yyyy-MM-dd). */
    private static CalendarView show(CountActivity count, String date) {
        CalendarView calendar = count.findViewById(R.id.calendarView);
        // Months are compared as year*12 + month index, e.g. 2025-03 gives 2025*12+2 = 24302. The
        // loop presses the previous-month button until the shown month is no later than the wanted
        // one; an earlier shown month is left as it is.
        int want = Integer.parseInt(date.substring(0, 4)) * 12 + Integer.parseInt(date.substring(5, 7)) - 1;
        while (calendar.getCalendar().get(Calendar.YEAR) * 12 + calendar.getCalendar().get(Calendar.MONTH) > want) {
            click(count, R.id.iv_last);
        }
        return calendar;
    }

    /** What the calendar draws, as the canvas recorded it. */
    private static ShadowCanvas drawn(CalendarView calendar) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888));
        calendar.draw(canvas);
        return shadowOf(canvas);
    }

    /** The day numbers the calendar draws on a marked (red) disc. */
    private static Set<String> marked(CalendarView calendar) {
        ShadowCanvas drawn = drawn(calendar);
        Set<String> days = new TreeSet<>();
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent disc = drawn.getDrawnCircle(i);
            for (int j = 0; j < drawn.getTextHistoryCount(); j++) {
                ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(j);
                // A day counts as marked when its text has the circle's centre x and lies
                // vertically within the radius, because the text baseline need not sit on the
                // centre.
                if (text.x == disc.centerX && Math.abs(text.y - disc.centerY) < disc.radius) {
                    days.add(text.text);
                }
            }
        }
        return days;
    }

    private static String day(String date) {
        // Drops leading zeros: "2025-03-07" gives "7", the text the calendar draws.
        return String.valueOf(Integer.parseInt(date.substring(8)));
    }

    /** Taps the calendar where it draws the day of date. */
    private static void tap(CountActivity count, String date) {
        CalendarView calendar = show(count, date);
        ShadowCanvas drawn = drawn(calendar);
        for (int j = 0; j < drawn.getTextHistoryCount(); j++) {
            ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(j);
            // Touches where the matching day number was drawn. The AssertionError below means the
            // shown month drew no such number.
            if (text.text.equals(day(date))) {
                touch(calendar, text.x, text.y);
                return;
            }
        }
        throw new AssertionError("the calendar shows no day " + date);
    }

    @Test
    public void statisticsShowTheTotalAndTheMonthsMissedDays() {
        String title = "跑步" + System.nanoTime();
        target(title, 4, 30, 2, 0);
        MyApplication.signCount.setSignTotalNum(123); // what earlier check-ins counted
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.pub_title_back);
        CountActivity count = follow(home, CountActivity.class);

        // The total of 123 set on signCount shows as the hundreds, tens and units digits 1, 2 and
        // 3.
        assertEquals("1", text(count, R.id.tv_hundred));
        assertEquals("2", text(count, R.id.tv_tens));
        assertEquals("3", text(count, R.id.tv_units));
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月",
                text(count, R.id.month_title));
        // Missed: 4, 3 and 1 days ago; only those in this month count and show here.
        Set<String> missed = new TreeSet<>();
        for (int daysAgo : new int[] {4, 3, 1}) {
            String date = DateUtils.getPastDate(daysAgo);
            // Only dates with today's yyyy-MM prefix count. Near a month's start the set shrinks:
            // on the 2nd, 4 and 3 days ago fall in the month before, so only the 1st counts.
            if (date.startsWith(DateUtils.getTodayStr().substring(0, 7))) {
                missed.add(day(date));
            }
        }
        assertEquals("当月缺勤" + missed.size() + "次", text(count, R.id.tv_absence_num));
        // The marked discs must be exactly this month's missed days, compared as sorted sets of
        // day numbers.
        assertEquals(missed, marked(count.findViewById(R.id.calendarView)));
    }

    @Test
    public void repairCardSignsAMissedDayNormalCardsFirst() {
        login();
        // The returned server-side user is polled below. The first repair must use up the normal
        // card and the second the VIP one.
        User user = giveRepairCards(1, 1);
        String yesterday = DateUtils.getPastDate(1);
        String before = DateUtils.getPastDate(2);
        TargetBean target = target("早起" + System.nanoTime(), 3, 30);
        CountActivity count = start(CountActivity.class);
        int total = MyApplication.signCount.getSignTotalNum();
        // Yesterday starts marked as missed; after its repair it must lose the mark.
        assertTrue(marked(show(count, yesterday)).contains(day(yesterday)));

        tap(count, yesterday);
        assertEquals("补签成功", toast());
        assertEquals(1, signs(target).size());
        assertEquals(yesterday, signs(target).get(0).getSignDate());
        assertEquals(0, MyApplication.userInfo.getRepairCountNormal());
        assertEquals(1, MyApplication.userInfo.getRepairCountVip());
        // The local card counts change at once, while the server user's count is waited for
        // separately.
        settle(() -> user.repairCountNormal == 0);
        assertEquals(total + 1, MyApplication.signCount.getSignTotalNum());
        assertFalse(marked(show(count, yesterday)).contains(day(yesterday)));

        tap(count, before);
        assertEquals(0, MyApplication.userInfo.getRepairCountVip());
        settle(() -> user.repairCountVip == 0);
        // The target is read again by id, so the checks see the stored keepDays and duration
        // rather than the fields of the object made earlier.
        TargetBean repaired = LitePal.where("id = ?", String.valueOf(target.getId())).find(TargetBean.class).get(0);
        // Two repaired days give keepDays 2 and duration 2.
        assertEquals(2, repaired.getKeepDays());
        assertEquals(2, repaired.getDuration());

        // With both cards used, a third repair is refused: no new check-in row is added and the
        // day stays marked.
        tap(count, DateUtils.getPastDate(3));
        assertEquals("你已没有补签卡", toast());
        assertEquals(2, signs(target).size());
        assertTrue(marked(show(count, DateUtils.getPastDate(3))).contains(day(DateUtils.getPastDate(3))));
    }
}

/*
 * Checks the counting rules behind check-ins by calling the helpers directly and reading the
 * results back from memory, from the encrypted "sign_count" preference and from the server-side
 * user. Targets are built by AppTest.target; the trailing numbers of each call are its check-ins,
 * read as days before today. streaksCountConsecutiveDaysAndTheTotalGrowsOncePerDay leaves four
 * targets in the database, and its last two asserts read them. The repair-card and upload tests
 * log in first and use settle to wait until a server round trip has changed local state.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.app;
import static com.zalrivo.signin.AppTest.giveRepairCards;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.makeMember;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.signs;
import static com.zalrivo.signin.AppTest.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apache.rio.kluas_base.utils.SPUtils;
import backend.User;
import com.alibaba.fastjson.JSON;
import com.zalrivo.signin.bean.SignCount;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.helper.SignHelper;
import com.zalrivo.signin.helper.TargetHelper;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.MyUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import org.litepal.LitePal;
import org.junit.Test;

/** The rules the check-in jobs rest on: streaks and totals, repair cards, the target list query. */
public class SignRulesTest extends AppTestCase {

    private static SignCount savedSignCount() {
        // Reads back what the app persisted rather than the live object: the "sign_count"
        // preference is decrypted and parsed as JSON into a fresh SignCount, so a passing assert
        // proves the change was saved.
        return JSON.parseObject(MyUtils.decryptString((String) SPUtils.get(app(), "sign_count", "")), SignCount.class);
    }

    @Test
    public void streaksCountConsecutiveDaysAndTheTotalGrowsOncePerDay() {
        // The newest run of consecutive days, even when it ended before today.
        assertEquals(3, SignHelper.getDurationDays(target("a", 10, 30, 0, 1, 2, 5, 6)));
        // Days 4 and 5 form the newest run, and 9 stands alone, so the result is 2.
        assertEquals(2, SignHelper.getDurationDays(target("b", 10, 30, 4, 5, 9)));
        // Days 0 and 2 have a gap at day 1, so the run ending today holds only day 0.
        assertEquals(1, SignHelper.getDurationDays(target("c", 10, 30, 0, 2)));
        // A target with no check-ins has no run at all, so the result is 0.
        assertEquals(0, SignHelper.getDurationDays(target("d", 10, 30)));

        // The asserts below read this same reference, so they rely on updateSignCount changing the
        // shared object in place.
        SignCount count = MyApplication.signCount;
        // The first call of the day raises both the total and the current streak from 0 to 1.
        SignHelper.updateSignCount(app());
        assertEquals(1, count.getSignTotalNum());
        assertEquals(1, count.getSignNum());
        SignHelper.updateSignCount(app()); // a second check-in the same day
        assertEquals(1, count.getSignTotalNum());
        // Moving the last date back to yesterday makes the next call a new day that follows the
        // last one, so the total and the streak both go to 2.
        count.setLastSignDate(DateUtils.getPastDate(1)); // the next day
        SignHelper.updateSignCount(app());
        assertEquals(2, count.getSignTotalNum());
        assertEquals(2, count.getSignNum());
        assertEquals(DateUtils.getTodayStr(), count.getLastSignDate());
        // The total reaches the saved preference as well as the object in memory.
        assertEquals(2, savedSignCount().getSignTotalNum());

        // A repaired day adds to the total only when no target was checked in that day.
        List<TargetBean> all = TargetHelper.getTargetBeans();
        // Day 4 already has a check-in on target "b", so it is not a repaired day.
        assertFalse(SignHelper.isRepairOneDay(all, DateUtils.getPastDate(4)));
        // No target above has a check-in on day 3, so a repair there counts.
        assertTrue(SignHelper.isRepairOneDay(all, DateUtils.getPastDate(3)));
    }

    @Test
    public void repairCardsCountOnlyWhenLoggedInAndEverySpendIsSaved() {
        // The card count is only given while logged in, which the last lines of this test show.
        login();
        User user = giveRepairCards(2, 1);
        // Two normal cards plus one VIP card make 3.
        assertEquals(3, MyUtils.getRepairCardCount());

        SignHelper.reduceASupplementarySignCount(app());
        // The spend reaches the server asynchronously, so the test waits until the local count
        // shows it before checking the server user.
        settle(() -> MyApplication.signCount.getSupplementarySignNum() == 1); // once the server took it
        // Only the normal count fell, from 2 to 1, and the VIP count is untouched.
        assertEquals(1, user.repairCountNormal);
        assertEquals(1, user.repairCountVip);
        SignHelper.reduceAVipSupplementarySignCount(app());
        settle(() -> MyApplication.signCount.getVipSupplementarySignNum() == 0);
        assertEquals(0, user.repairCountVip);
        assertEquals(1, user.repairCountNormal);
        // Both spends are in the saved preference, not only in memory.
        assertEquals(0, savedSignCount().getVipSupplementarySignNum());
        assertEquals(1, savedSignCount().getSupplementarySignNum());
        // The next start reads the spent counts back.
        MyApplication.userInfo = null;
        // With userInfo cleared, this load can only take its values from what was stored locally.
        MyUtils.getUserInfoFromLocal(app());
        assertEquals(1, MyApplication.userInfo.getRepairCountNormal());
        assertEquals(0, MyApplication.userInfo.getRepairCountVip());

        // A reward gives back a normal card, 1 to 2, and turns on the hint state.
        SignHelper.addAReward(app());
        settle(() -> MyApplication.signCount.getSupplementarySignNum() == 2);
        assertEquals(2, user.repairCountNormal);
        assertTrue(MyApplication.signCount.isHintState());
        assertEquals(2, MyUtils.getRepairCardCount());
        MyUtils.setLoginFlag(false); // logged out, no card counts
        // The same counts now yield 0 because the login flag is off.
        assertEquals(0, MyUtils.getRepairCardCount());
    }

    @Test
    public void targetListHoldsTargetsEndingTodayOrLaterWithTheirCheckIns() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the query compares with SQLite's UTC date
        // "ended" has an end offset of -1 and is left out, while "today" (0) and "later" (5) are
        // kept.
        target("ended", 10, -1, 2);
        target("today", 10, 0, 0, 1);
        target("later", 10, 5, 3);
        List<String> titles = new ArrayList<>();
        List<Integer> signs = new ArrayList<>();
        for (TargetBean target : TargetHelper.getTargetBeans()) {
            titles.add(target.getTitle());
            signs.add(target.getSingInList().size());
        }
        assertEquals(Arrays.asList("today", "later"), titles);
        // Each kept target carries its own check-ins: two for "today" (days 0 and 1) and one for
        // "later" (day 3).
        assertEquals(Arrays.asList(2, 1), signs);
    }

    @Test
    public void aMembersCheckInReachesTheServerTargetByItsServerId() {
        login();
        makeMember();
        // The nanoTime suffix gives the title no other target shares.
        TargetBean target = target("云端" + System.nanoTime(), 0, 30, 0);
        SignInBean sign = signs(target).get(0);
        SignHelper.addTargetBeanToServerForVip(target);
        // The server id is assigned only after the server answers, so the test waits for it before
        // uploading.
        settle(() -> target.getServerId() > 0);
        // Restored on another phone, the same server target is kept under another local id.
        target.setId(target.getServerId() + 1000);
        SignHelper.uploadSignToServerForVip(target, sign, SignHelper.RECORD_TYPE_ADD);
        // Reads the check-in back from the database by its local id and waits until the server has
        // given it a server id.
        settle(() -> LitePal.where("id = ?", String.valueOf(sign.getId())).find(SignInBean.class).get(0).getServerId() > 0);
    }
}

/*
 * Drives a member's data through the screens, the server and back. A logged-in member adds a
 * target on the home screen and checks in. Then every local target and check-in row is deleted,
 * and a new home screen must fetch them from the server. The clock, login and membership are set
 * before the first screen starts. Each settle call is given the condition that the next step
 * reads, so the asynchronous upload or download has reached the LitePal tables first.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.checkIn;
import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.clockAt;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.makeMember;
import static com.zalrivo.signin.AppTest.newTarget;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.signs;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.targetRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.utils.DateUtils;
import org.junit.Test;
import org.litepal.LitePal;

/** A member's targets and check-ins go up to the server and come back to an empty install. */
public class CloudRestoreTest extends AppTestCase {

    /**
     * Finds a target by its title, which carries System.nanoTime so only this test's row matches.
     * LitePal's findFirst gives null while no such row is stored.
     */
    private static TargetBean local(String title) {
        return LitePal.where("title = ?", title).findFirst(TargetBean.class);
    }

    @Test
    public void aMembersTargetAndCheckInComeBackFromTheServerToAnEmptyInstall() {
        // The clock is fixed at 12:00 before anything else, so the check-in and
        // DateUtils.getTodayStr() below fall on a known day.
        clockAt(12, 0);
        login();
        makeMember();
        HomeActivity home = start(HomeActivity.class);
        String title = "早起喝水 " + System.nanoTime();
        click(newTarget(home, title), R.id.btn_add_target);
        // A serverId above zero marks the upload as answered. Its value is kept to prove that the
        // restored row is the same server record, not a new one.
        settle(() -> local(title) != null && local(title).getServerId() > 0);
        long serverId = local(title).getServerId();

        checkIn(home, title);
        // Waits for the check-in's own server id too, so the server holds the check-in before the
        // local copy is wiped.
        settle(() -> signs(local(title)).size() == 1 && signs(local(title)).get(0).getServerId() > 0);
        assertEquals(View.VISIBLE, targetRow(home, title).findViewById(R.id.is_sign).getVisibility());

        // A new install of the same member: no local rows; the Target tab fetches them again.
        LitePal.findAll(SignInBean.class).forEach(SignInBean::delete);
        // Emptying both tables is what an empty install looks like locally; the server side is
        // left untouched.
        LitePal.findAll(TargetBean.class).forEach(TargetBean::delete);
        HomeActivity again = start(HomeActivity.class);
        // The restore counts as done only when the target and its one check-in are both back.
        // keepDays 1 and today's sign date then show that the check-in came back as well as the
        // target.
        settle(() -> local(title) != null && signs(local(title)).size() == 1);
        TargetBean restored = local(title);
        assertEquals(serverId, restored.getServerId());
        assertEquals(1, restored.getKeepDays());
        assertEquals(DateUtils.getTodayStr(), signs(restored).get(0).getSignDate());
        assertNotNull(targetRow(again, title));
    }
}

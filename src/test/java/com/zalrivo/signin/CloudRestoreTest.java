package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.makeMember;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.TargetChooseActivity;
import com.zalrivo.signin.ui.activity.TargetCreateActivity;
import com.zalrivo.signin.ui.fragment.TargetFragment;
import com.zalrivo.signin.utils.DateUtils;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;

/** J9: a member's targets and check-ins go up to the server and come back to an empty install. */
public class CloudRestoreTest extends AppTestCase {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the device's local time near 12:00 by choosing its time zone (check-ins end at 23:59). */
    private static void noon() {
        long day = 24 * 3600_000L;
        long offset = Math.floorMod(12 * 3600_000L - System.currentTimeMillis() % day, day);
        long minutes = (offset >= day / 2 ? offset - day : offset) / 60_000;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
    }

    private static TargetFragment targetTab(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TargetFragment) {
                return (TargetFragment) fragment;
            }
        }
        throw new AssertionError("no Target tab");
    }

    /** The row of the Target tab that shows the target called title. */
    private static View row(TargetFragment tab, String title) {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView_target_ongoing);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100_000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("the Target tab does not show " + title);
    }

    private static TargetBean local(String title) {
        return LitePal.where("title = ?", title).findFirst(TargetBean.class);
    }

    private static List<SignInBean> signs(TargetBean target) {
        return LitePal.where("targetBean_id = ?", String.valueOf(target.getId())).find(SignInBean.class);
    }

    @Test
    public void aMembersTargetAndCheckInComeBackFromTheServerToAnEmptyInstall() {
        noon();
        login();
        makeMember();
        HomeActivity home = start(HomeActivity.class);
        TargetFragment tab = targetTab(home);
        tab.getView().findViewById(R.id.pub_title_menu_img).performClick();
        settle();
        TargetChooseActivity choose = follow(home, TargetChooseActivity.class);
        click(choose, R.id.btn_my_sure);
        TargetCreateActivity create = follow(choose, TargetCreateActivity.class);
        String title = "早起喝水 " + System.nanoTime();
        type(create, R.id.et_input_content, title);
        click(create, R.id.btn_add_target);
        settle(() -> local(title) != null && local(title).getServerId() > 0);
        long serverId = local(title).getServerId();

        row(tab, title).findViewById(R.id.ll_target_ongoing).performClick();
        settle(() -> signs(local(title)).size() == 1 && signs(local(title)).get(0).getServerId() > 0);
        assertEquals(View.VISIBLE, row(tab, title).findViewById(R.id.is_sign).getVisibility());

        // A new install of the same member: no local rows; the Target tab fetches them again.
        LitePal.findAll(SignInBean.class).forEach(SignInBean::delete);
        LitePal.findAll(TargetBean.class).forEach(TargetBean::delete);
        TargetFragment again = targetTab(start(HomeActivity.class));
        settle(() -> local(title) != null && signs(local(title)).size() == 1);
        TargetBean restored = local(title);
        assertEquals(serverId, restored.getServerId());
        assertEquals(1, restored.getKeepDays());
        assertEquals(DateUtils.getTodayStr(), signs(restored).get(0).getSignDate());
        assertNotNull(row(again, title));
    }
}

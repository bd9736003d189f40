/*
 * Drives the Target tab through its user paths: adding a target (from a preset or with a daily
 * time window), editing it, giving it up, and checking in as a logged-out user, a logged-in
 * non-member and a member. Each result is checked three ways: the rows in the home list, the
 * TargetBean records in LitePal, and the activities the app asked Android to start. lastStarted
 * drains Robolectric's queue of started activities, so a call made only to empty the queue sets up
 * the next assert. Titles end in System.nanoTime() so that stored(title) can match only the target
 * made in that test.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.app;
import static com.zalrivo.signin.AppTest.checkIn;
import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.clockAt;
import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.fragment;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.newTarget;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.tap;
import static com.zalrivo.signin.AppTest.target;
import static com.zalrivo.signin.AppTest.targetRow;
import static com.zalrivo.signin.AppTest.text;
import static com.zalrivo.signin.AppTest.toast;
import static com.zalrivo.signin.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TimePicker;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.dialog.DoubleTimePickerDialog;
import com.zalrivo.signin.dialog.UpDownButtonDialog;
import com.zalrivo.signin.dialog.VipShowDialog;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.ui.activity.SettingActivity;
import com.zalrivo.signin.ui.activity.TargetChooseActivity;
import com.zalrivo.signin.ui.activity.TargetCreateActivity;
import com.zalrivo.signin.ui.activity.VipUpdateActivity;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.zalrivo.signin.utils.ExecutionTracker;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** Create, edit, give up and check in on a target from the Target tab. */
public class TargetJobsTest extends AppTestCase {

    /** The screen the app asked Android to start last (null if none since the last call). */
    private static String lastStarted() {
        // The queue is drained in full, so the value is the newest start since the previous call
        // and the next call begins empty.
        String last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next.getComponent().getClassName();
        }
        return last;
    }

    /**
     * Adds a target through the title-bar add, "自定义" (btn_my_sure) and the create screen; with
     * fromHour >= 0 its daily window is set to fromHour:00-(fromHour+1):00 in the time dialog.
     */
    private static void addTarget(HomeActivity home, String title, int fromHour) {
        // With fromHour below 0, the create screen is saved with whatever window it already shows.
        TargetCreateActivity create = newTarget(home, title);
        if (fromHour >= 0) {
            click(create, R.id.tv_start_end_time);
            View pickers = fragment(create, DoubleTimePickerDialog.class).getView();
            TimePicker from = pickers.findViewById(R.id.timepicker_start);
            TimePicker to = pickers.findViewById(R.id.timepicker_end);
            from.setHour(fromHour);
            // The window ends on the next hour, wrapping around midnight: fromHour 23 gives an end
            // of 0.
            to.setHour((fromHour + 1) % 24);
            to.setMinute(0);
            settle();
        }
        click(create, R.id.btn_add_target);
        // Saving must put a row with this title on the home list.
        assertNotNull(targetRow(home, title));
    }

    /** Logs in, opens home and adds a target with the title. */
    private static HomeActivity homeWithTarget(String title) {
        login();
        HomeActivity home = start(HomeActivity.class);
        addTarget(home, title, -1);
        return home;
    }

    /** Opens the row's menu and picks the item. */
    private static void menu(HomeActivity home, String title, int item) {
        // The row's menu icon opens a PopupMenu, and the chosen item is passed straight to its
        // listener, as a tap on that item would be.
        targetRow(home, title).findViewById(R.id.iv_target_item_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        settle();
    }

    private static int dkColor(View row) {
        // The check-in button's background is a GradientDrawable, and its colour list's default
        // colour is the colour it shows.
        return ((GradientDrawable) row.findViewById(R.id.text_dk).getBackground()).getColor().getDefaultColor();
    }

    private static List<TargetBean> stored(String title) {
        // The eager find also loads each target's related records, so getSingInList is filled on
        // the returned beans.
        return LitePal.where("title = ?", title).find(TargetBean.class, true);
    }

    @Test
    public void createTargetNeedsLoginThenAPresetAndATitle() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.pub_title_menu_img);
        // Tapping add while logged out asks for the login screen and opens no chooser.
        assertEquals(LoginActivity.class.getName(), lastStarted());

        login();
        click(home, R.id.pub_title_menu_img);
        TargetChooseActivity choose = follow(home, TargetChooseActivity.class);
        RecyclerView presets = choose.findViewById(R.id.recyclerView_habit_choose);
        // The first preset fills the title with "跑步".
        presets.getChildAt(0).findViewById(R.id.mainLinearLayout).performClick();
        TargetCreateActivity create = follow(choose, TargetCreateActivity.class);
        assertEquals("跑步", text(create, R.id.et_input_content));

        // A title of only spaces is refused like an empty one.
        type(create, R.id.et_input_content, "  ");
        click(create, R.id.btn_add_target);
        assertFalse(create.isFinishing());
        assertEquals("目标名称不能为空！", toast());
        // A refused save writes nothing to the database.
        assertTrue(LitePal.findAll(TargetBean.class).isEmpty());

        String title = "跑步" + System.nanoTime();
        type(create, R.id.et_input_content, title);
        click(create, R.id.btn_add_target);
        assertTrue(create.isFinishing());
        // On the first day the chooser cannot be left by Back: a saved target closes it too.
        assertTrue(MyUtils.isFirst());
        // Being the first day, the chooser is closed along with the create screen.
        assertTrue(choose.isFinishing());
        List<TargetBean> saved = stored(title);
        assertEquals(1, saved.size());
        // The preset's icon, today's start date and zero kept days are saved with the target.
        assertEquals("jianli_icon_paobu", saved.get(0).getIcon());
        assertEquals(DateUtils.getTodayStr(), saved.get(0).getStartDate());
        assertEquals(0, saved.get(0).getKeepDays());
        assertNotNull(targetRow(home, title));
    }

    @Test
    public void editTargetChangesTheRowInPlace() {
        String title = "读书" + System.nanoTime();
        HomeActivity home = homeWithTarget(title);
        // The row count is taken before the edit, so the last assert can tell an in-place change
        // from an added row.
        int rows = ((RecyclerView) home.findViewById(R.id.recyclerView_target_ongoing)).getAdapter().getItemCount();
        menu(home, title, R.id.item_target_edit);
        TargetCreateActivity edit = follow(home, TargetCreateActivity.class);
        assertEquals(title, text(edit, R.id.et_input_content));
        Switch prompt = edit.findViewById(R.id.switch_sign_in_success_hint);
        // Without a change by the user, the success prompt switch of a target comes up checked on
        // edit.
        assertTrue(prompt.isChecked());

        String renamed = "精读" + System.nanoTime();
        type(edit, R.id.et_input_content, renamed);
        prompt.setChecked(false);
        click(edit, R.id.btn_add_target);
        assertTrue(edit.isFinishing());
        // No record is left under the old title, and exactly one exists under the new one.
        assertTrue(stored(title).isEmpty());
        List<TargetBean> saved = stored(renamed);
        assertEquals(1, saved.size());
        assertFalse(saved.get(0).isPrompt());
        assertNull(targetRow(home, title));
        assertNotNull(targetRow(home, renamed));
        // The same number of rows means the edited row replaced the old one instead of being added
        // beside it.
        assertEquals(rows, ((RecyclerView) home.findViewById(R.id.recyclerView_target_ongoing)).getAdapter().getItemCount());
    }

    @Test
    public void giveUpDeletesOnlyOnGiveUp() {
        String title = "早睡" + System.nanoTime();
        HomeActivity home = homeWithTarget(title);
        menu(home, title, R.id.item_target_remove);
        UpDownButtonDialog ask = fragment(home, UpDownButtonDialog.class);
        assertEquals("真的不想坚持了吗？", text(ask.getView(), R.id.dialog_content));
        // The confirm button keeps the target: both the record and the row stay.
        tap(ask, R.id.btn_my_sure); // 坚持一下
        assertEquals(1, stored(title).size());
        assertNotNull(targetRow(home, title));

        menu(home, title, R.id.item_target_remove);
        ask = fragment(home, UpDownButtonDialog.class);
        assertEquals("放弃", text(ask.getView(), R.id.btn_my_cancel));
        // Only the cancel button, labelled "放弃", deletes the record and removes the row.
        tap(ask, R.id.btn_my_cancel);
        assertTrue(stored(title).isEmpty());
        assertNull(targetRow(home, title));
    }

    @Test
    public void checkInAsksLoginThenSendsNonMembersToMembership() {
        clockAt(12, 0);
        String title = "阅读" + System.nanoTime();
        HomeActivity home = homeWithTarget(title);
        // Logs out through the settings screen.
        click(start(SettingActivity.class), R.id.tv_logout);
        // Empties the started-activity queue so the next assert sees only what the check-in
        // started.
        lastStarted();
        checkIn(home, title);
        // A logged-out check-in sends the user to log in.
        assertEquals(LoginActivity.class.getName(), lastStarted());

        login();
        // Empties the queue again after logging back in.
        lastStarted();
        checkIn(home, title);
        VipShowDialog offer = fragment(home, VipShowDialog.class);
        // Tapping the video image closes the offer; the check-in below still asks for membership.
        tap(offer, R.id.iv_ad); // the reward video is skipped
        assertNull(fragment(home, VipShowDialog.class));
        checkIn(home, title);
        tap(fragment(home, VipShowDialog.class), R.id.btn_my_sure);
        // Confirming the offer opens the membership screen.
        assertEquals(VipUpdateActivity.class.getName(), lastStarted());

        // After a fully watched video is recorded, a non-member's check-in skips the offer and
        // goes straight to the membership screen.
        ExecutionTracker.Executed(app()); // a reward video watched to the end before
        checkIn(home, title);
        assertNull(fragment(home, VipShowDialog.class));
        assertEquals(VipUpdateActivity.class.getName(), lastStarted());
        assertTrue(LitePal.findAll(SignInBean.class).isEmpty());
        // None of the attempts saved a check-in, so the row's checked mark stays hidden.
        assertEquals(View.GONE, targetRow(home, title).findViewById(R.id.is_sign).getVisibility());
    }

    @Test
    public void memberChecksInOnceADayInsideTheWindowAndKeepsTheStreak() {
        clockAt(12, 0);
        login();
        // A target a previous day left: checked in yesterday, on a three-day streak.
        String streak = "喝水" + System.nanoTime();
        // Checked in one day back, with the streak and kept days set to 3 and a fixed colour, this
        // target continues a streak today.
        TargetBean old = target(streak, 5, 30, 1);
        old.setKeepDays(3);
        old.setDuration(3);
        old.setColor(0xFF2E7D32);
        old.save();

        HomeActivity home = start(HomeActivity.class);
        String title = "跑步" + System.nanoTime();
        String later = "冥想" + System.nanoTime();
        // Two hours after the current hour, wrapping at midnight: at 12:00 this is 14, so a
        // 14:00-15:00 window has not begun yet.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        addTarget(home, title, -1);
        addTarget(home, later, hour);
        // The chosen hour is stored as the target's start time in the "HH:mm" form getSplitTimeStr
        // gives.
        assertEquals(DateUtils.getSplitTimeStr(hour, 0), stored(later).get(0).getStartTime());
        // Each row's check-in button shows its own target's colour.
        assertEquals(0xFF2E7D32, dkColor(targetRow(home, streak)));
        assertEquals(stored(title).get(0).getColor(), dkColor(targetRow(home, title)));
        AppTest.makeMember();
        // The daily total before any check-in today, for comparison below.
        int total = MyApplication.signCount.getSignTotalNum();

        checkIn(home, title);
        TargetBean signed = stored(title).get(0);
        assertEquals(1, signed.getSingInList().size());
        assertEquals(DateUtils.getTodayStr(), signed.getSingInList().get(0).getSignDate());
        assertEquals(1, signed.getKeepDays());
        assertEquals(1, signed.getDuration());
        // The first check-in of the day raises the daily total by one.
        assertEquals(total + 1, MyApplication.signCount.getSignTotalNum());
        assertEquals(View.VISIBLE, targetRow(home, title).findViewById(R.id.is_sign).getVisibility());
        // The row's count shows the new kept days.
        assertEquals("1", text(targetRow(home, title), R.id.tv_units));
        // Waits until the upload has given the check-in a server id before trying again.
        settle(() -> stored(title).get(0).getSingInList().get(0).getServerId() > 0);
        checkIn(home, title);
        // A second check-in the same day adds no record.
        assertEquals(1, stored(title).get(0).getSingInList().size());

        checkIn(home, streak);
        TargetBean kept = stored(streak).get(0);
        assertEquals(2, kept.getSingInList().size());
        // A check-in that follows yesterday's continues the streak, from 3 to 4.
        assertEquals(4, kept.getKeepDays());
        assertEquals(4, kept.getDuration());
        // The total stays at total + 1, because today was already counted by the first check-in.
        assertEquals(total + 1, MyApplication.signCount.getSignTotalNum());

        checkIn(home, later);
        // A check-in before the target's window opens saves nothing and leaves the mark hidden.
        assertTrue(stored(later).get(0).getSingInList().isEmpty());
        assertEquals(View.GONE, targetRow(home, later).findViewById(R.id.is_sign).getVisibility());
    }
}

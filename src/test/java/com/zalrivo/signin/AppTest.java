package com.zalrivo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.User;
import com.zalrivo.signin.adapter.TargetOnGoingAdapter;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.ui.activity.TargetChooseActivity;
import com.zalrivo.signin.ui.activity.TargetCreateActivity;
import com.zalrivo.signin.ui.fragment.MineFragment;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.MyUtils;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the job tests share: one replacement server per test JVM (the app's server setting points
 * at it before the app's Retrofit client is made), running the main looper while the app's
 * network calls come back, and starting the screens the app asks Android to start.
 */
public final class AppTest {
    private static BackendServer server;

    private AppTest() {}

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("signin.server.url", server.url());
        }
        return server;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until done holds (background calls post their answers to it). */
    public static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for a short while, so answers already on their way arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        settle(() -> System.currentTimeMillis() > end);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        server();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen that from asked Android to start last, which must be of class next. */
    public static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return start(next, intent);
    }

    /** The home tab that shows (tabs sit in the bar's container; dialogs and Glide's have none). */
    public static Fragment shownTab(HomeActivity home) {
        Fragment visible = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getId() != 0) {
                assertNull("two tabs show at once", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    /** Selects the home tab at index (the app may refuse it) and returns the tab that then shows. */
    public static Fragment tab(HomeActivity home, int index) {
        home.getNavigationBar().selectTab(index);
        settle();
        return shownTab(home);
    }

    /** Selects the Mine tab of a home screen and returns it, shown. */
    public static MineFragment mineTab(HomeActivity home) {
        Fragment mine = tab(home, 3);
        assertTrue("no Mine tab", mine instanceof MineFragment);
        return (MineFragment) mine;
    }

    /** The last fragment of type the screen holds, or null; a dialog fragment that is held must show. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        T found = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                found = type.cast(fragment);
            }
        }
        if (found instanceof DialogFragment) {
            Dialog dialog = ((DialogFragment) found).getDialog();
            assertTrue(type.getSimpleName() + " is held but does not show", dialog != null && dialog.isShowing());
        }
        return found;
    }

    /** The app's dialog (MyDialog or a kind of it) the screen shows last; fails if none shows. */
    public static MyDialog dialog(FragmentActivity screen) {
        MyDialog shown = fragment(screen, MyDialog.class);
        assertNotNull("no dialog shows", shown);
        return shown;
    }

    /** Taps the view id inside the fragment (a tab, a dialog) and lets the app answer. */
    public static void tap(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        assertNotNull("no view " + fragment.getResources().getResourceEntryName(id), view);
        view.performClick();
        settle();
    }

    /** Touches the view at x, y (down and up, as a finger does) and lets the app answer. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The text the TextView id inside root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text the TextView id of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Text of the latest toast, also of one that shows its own view (the utils library's), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    /** Sets the device's clock to hour:minute by choosing the time zone (a GMT offset java.time takes too). */
    public static void clockAt(int hour, int minute) {
        // At noon the local date is the UTC date SQLite compares with, and no day or check-in
        // window (00:00-23:59) ends during the test. The offset is whole minutes: keep 2 s of this one.
        settle(() -> System.currentTimeMillis() % 60_000 < 58_000);
        long day = 24 * 3600_000L;
        long offset = Math.floorMod((hour * 60 + minute) * 60_000L - System.currentTimeMillis() / 60_000 * 60_000, day);
        long minutes = (offset > day / 2 ? offset - day : offset) / 60_000;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
    }

    /** Stores a target begun startDaysAgo, ending in endInDays (< 0: ended), open all day, checked in signedDaysAgo. */
    public static TargetBean target(String title, int startDaysAgo, int endInDays, int... signedDaysAgo) {
        TargetBean target = new TargetBean();
        target.setTitle(title);
        target.setColor(0xFFB06FF1);
        target.setStartDate(DateUtils.getPastDate(startDaysAgo));
        target.setEndDate(endInDays < 0 ? DateUtils.getPastDate(-endInDays) : DateUtils.getFutureDate(endInDays));
        target.setStartTime("00:00");
        target.setEndTime("23:59");
        target.setKeepDays(signedDaysAgo.length);
        target.save();
        for (int daysAgo : signedDaysAgo) {
            SignInBean sign = new SignInBean();
            sign.setSignDate(DateUtils.getPastDate(daysAgo));
            sign.setTargetBean_id(target.getId());
            sign.save();
        }
        return target;
    }

    /** The check-ins stored for the target. */
    public static List<SignInBean> signs(TargetBean target) {
        return LitePal.where("targetBean_id = ?", String.valueOf(target.getId())).find(SignInBean.class);
    }

    /** The Target tab's row that shows the target titled title (scrolled into view), or null. */
    public static View targetRow(HomeActivity home, String title) {
        RecyclerView list = home.findViewById(R.id.recyclerView_target_ongoing);
        List<TargetBean> shown = ((TargetOnGoingAdapter) list.getAdapter()).getTargetBeans();
        for (int i = 0; i < shown.size(); i++) {
            if (title.equals(shown.get(i).getTitle())) {
                list.scrollToPosition(i);
                settle();
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                assertEquals(title, text(row, R.id.tv_title));
                return row;
            }
        }
        return null;
    }

    /** Opens the create screen of a custom target (title-bar add, then "自定义") with title typed in. */
    public static TargetCreateActivity newTarget(HomeActivity home, String title) {
        click(home, R.id.pub_title_menu_img);
        TargetChooseActivity choose = follow(home, TargetChooseActivity.class);
        click(choose, R.id.btn_my_sure);
        TargetCreateActivity create = follow(choose, TargetCreateActivity.class);
        type(create, R.id.et_input_content, title);
        return create;
    }

    /** Taps the Target tab's row of the target titled title, which checks in on it. */
    public static void checkIn(HomeActivity home, String title) {
        View row = targetRow(home, title);
        assertNotNull("no row " + title, row);
        row.findViewById(R.id.ll_target_ongoing).performClick();
        settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        settle();
    }

    /**
     * Logs in through the login screen with the test number and its code. The server keeps that
     * user between tests, so test code first takes back a membership an earlier test gave it.
     */
    public static void login() {
        for (User user : server().users()) {
            if ("13800000000".equals(user.mobile)) {
                user.vip = 0;
                user.vipExpireDate = null;
            }
        }
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.al_et_phone, "13800000000");
        type(login, R.id.al_et_psw, "1234");
        click(login, R.id.al_btn_login);
        settle(MyUtils::isLogin);
    }

    /** The server's record of the logged-in user. */
    public static User serverUser() {
        String token = MyApplication.userInfo.getToken();
        for (User user : server().users()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        throw new AssertionError("the server does not know the app's user");
    }

    /** Test code gives the logged-in user repair cards on the server, fetched by the app; returns the record. */
    public static User giveRepairCards(int normal, int vip) {
        User user = serverUser();
        user.repairCountNormal = normal;
        user.repairCountVip = vip;
        MyUtils.getAndSaveUserInfo(app(), false);
        settle(() -> MyApplication.userInfo.getRepairCountNormal() == normal
                && MyApplication.userInfo.getRepairCountVip() == vip);
        return user;
    }

    /**
     * Test code alone makes the logged-in user a paying member: it sets the membership on the
     * server's record, then lets the app fetch the user as it does at start.
     */
    public static void makeMember() {
        User user = serverUser();
        user.vip = 1;
        user.vipExpireDate = LocalDate.now().plusYears(1).toString();
        MyUtils.getAndSaveUserInfo(app(), false);
        settle(() -> MyApplication.userInfo != null && MyApplication.userInfo.getVip() > 0);
    }
}

package com.zalrivo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import backend.BackendServer;
import backend.User;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.utils.MyUtils;
import java.io.IOException;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

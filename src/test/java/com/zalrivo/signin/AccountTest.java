/*
 * Robolectric tests drive the app's account screens against the shared replacement server: a phone
 * login from the Mine tab, logout from settings, and cancelling the account through its
 * confirmation dialog. Each test starts a screen with start, moves on with follow to the screen
 * the app asked Android for, and waits with settle while the app's network answers arrive on the
 * main looper. The assertions compare the app's login state (MyUtils.isLogin,
 * MyApplication.userInfo) with the server's user records, which are found by token or by the test
 * number.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.dialog;
import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.mineTab;
import static com.zalrivo.signin.AppTest.server;
import static com.zalrivo.signin.AppTest.serverUser;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.tap;
import static com.zalrivo.signin.AppTest.text;
import static com.zalrivo.signin.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import backend.User;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.ui.activity.SettingActivity;
import com.zalrivo.signin.ui.fragment.MineFragment;
import com.zalrivo.signin.utils.MyUtils;
import java.time.Duration;
import org.junit.Test;

/** Log in, log out and cancel the account: from the Mine tab and its settings. */
public class AccountTest extends AppTestCase {

    /**
     * AppTest.login types the same literal, so both reach the one server record for this number,
     * which the server keeps between tests.
     */
    private static final String PHONE = "13800000000";

    /**
     * Scans every server user for the test number and returns null when the server holds no such
     * record.
     */
    private static User phoneUser() {
        for (User user : server().users()) {
            if (PHONE.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** Settings, opened from the Mine tab's gear. */
    private static SettingActivity settings(HomeActivity home) {
        // mineTab first selects tab 3; follow then starts the settings screen that the gear tap
        // asked for.
        tap(mineTab(home), R.id.iv_header_setting);
        return follow(home, SettingActivity.class);
    }

    @Test
    public void mineOpensThePhoneLoginWhichTakesOnlyTheTestCode() {
        HomeActivity home = start(HomeActivity.class);
        MineFragment mine = mineTab(home);
        // Before login the name slot shows the default string, which a successful login later
        // replaces with the masked number.
        assertEquals(home.getString(R.string.me_setting_login_default), text(mine.getView(), R.id.tv_vip_user_name));
        tap(mine, R.id.ll_login);
        LoginActivity login = follow(home, LoginActivity.class);

        // Test code marks the server's record of the test number: a login request would set its type again.
        User record = phoneUser();
        // The user count is taken before the wrong-code attempt, so the check after it proves that
        // no record was added.
        int users = server().users().size();
        if (record != null) {
            // Zeroed so that the later check can see whether the rejected attempt reached the
            // server and changed this record.
            record.userType = 0;
        }
        type(login, R.id.al_et_phone, PHONE);
        // This is not the code the app accepts, so the click must leave the app logged out.
        type(login, R.id.al_et_psw, "4321");
        click(login, R.id.al_btn_login);
        assertFalse(MyUtils.isLogin());
        assertEquals(users, server().users().size());
        if (record != null) {
            assertEquals(0, record.userType);
        }

        // The accepted code, the same one AppTest.login uses; settle waits until MyUtils.isLogin
        // turns true.
        type(login, R.id.al_et_psw, "1234");
        click(login, R.id.al_btn_login);
        settle(MyUtils::isLogin);
        assertEquals(PHONE, serverUser().mobile);
        assertEquals(1, MyApplication.userInfo.getUserType());
        // The middle four digits are masked: 13800000000 shows as 138 + **** + 0000.
        assertEquals("138****0000", text(mine.getView(), R.id.tv_vip_user_name));
        // Advancing the main looper by one virtual second runs posts the app delayed, after which
        // the login screen must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutInSettingsLeavesTheAnonymousUserOfTheServer() {
        login();
        HomeActivity home = start(HomeActivity.class);
        SettingActivity settings = settings(home);
        // The same view object is checked again after logout, so the settings screen has to update
        // it in place.
        View logout = settings.findViewById(R.id.tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        // Kept to prove that the app holds a different user after logout.
        String token = MyApplication.userInfo.getToken();

        click(settings, R.id.tv_logout);
        settle(() -> MyApplication.userInfo != null);
        assertFalse(MyUtils.isLogin());
        assertNotEquals(token, MyApplication.userInfo.getToken());
        // serverUser finds the record by the app's new token; userType 0 there is the anonymous
        // user that logout leaves.
        assertEquals(0, serverUser().userType);
        assertEquals(View.GONE, logout.getVisibility());
        MineFragment mine = mineTab(home);
        assertEquals(home.getString(R.string.me_setting_login_default), text(mine.getView(), R.id.tv_vip_user_name));
    }

    @Test
    public void cancelAccountAsksThenDeletesTheUserOnTheServer() {
        login();
        // The token identifies the server record that confirming must delete.
        String token = MyApplication.userInfo.getToken();
        HomeActivity home = start(HomeActivity.class);
        SettingActivity settings = settings(home);

        click(settings, R.id.menu_cancel_account);
        MyDialog ask = dialog(settings);
        assertEquals("是否确认注销？（注销账户后所有数据都将删除）", text(ask.getView(), R.id.dialog_content));
        // Cancelling must change nothing: the app stays logged in and the server still knows the
        // same token.
        tap(ask, R.id.btn_my_cancel);
        assertTrue(MyUtils.isLogin());
        assertEquals(token, serverUser().token);

        click(settings, R.id.menu_cancel_account);
        tap(dialog(settings), R.id.btn_my_sure);
        // userInfo was already non-null before the confirmation, so a null check alone would pass
        // at once; requiring a different token waits for the replacement user.
        settle(() -> MyApplication.userInfo != null && !token.equals(MyApplication.userInfo.getToken()));
        assertFalse(MyUtils.isLogin());
        // No server record holds the old token any more, so the account was deleted and not only
        // logged out.
        assertTrue(server().users().stream().noneMatch(user -> token.equals(user.token)));
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
    }
}

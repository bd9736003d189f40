/*
 * Exercises entries of HomeActivity's Mine tab through the helpers from AppTest. tapMine starts
 * one home screen on first use and reuses it, so a test that taps several entries stays on one
 * screen. The revoke test moves time with the main looper's idleFor and checks the button and the
 * data wipe at exact seconds. openedPage follows the started web page screen and reads the URL its
 * WebView loaded last.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.dialog;
import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.fragment;
import static com.zalrivo.signin.AppTest.mineTab;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.tap;
import static com.zalrivo.signin.AppTest.text;
import static com.zalrivo.signin.AppTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import com.thl.commonframe.config.AppConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.zalrivo.signin.dialog.UserRevokeDialog;
import com.zalrivo.signin.ui.activity.AboutUsActivity;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.SettingActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab's update check, cache clearing, consent revoke and legal pages. */
public class MineMenuTest extends AppTestCase {

    /**
     * Null until the first tapMine. JUnit makes a new instance for each test, so no screen carries
     * over between tests.
     */
    private HomeActivity home;

    /** Starts home on the Mine tab and taps the menu entry. */
    private void tapMine(int id) {
        if (home == null) {
            home = start(HomeActivity.class);
        }
        tap(mineTab(home), id);
    }

    /** The URL the web page screen opened for the link. */
    private static String openedPage(android.app.Activity from) {
        Fhad_WebPageActivity page = follow(from, Fhad_WebPageActivity.class);
        // Only the direct children of the first view under the content root are searched for the
        // WebView.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) {
                return shadowOf((WebView) root.getChildAt(i)).getLastLoadedUrl();
            }
        }
        throw new AssertionError("the page shows no web view");
    }

    @Test
    public void theUpdateCheckSaysTheAppIsTheLatest() {
        tapMine(R.id.menu_update);
        assertEquals("当前已是最新版本啦", toast());
        assertEquals(home.getString(R.string.setting_update_version), text(dialog(home).getView(), R.id.dialog_content));
    }

    @Test
    public void clearingTheCacheShowsItsSizeAndEmptiesIt() throws Exception {
        File cached = new File(AppTest.app().getCacheDir(), "img/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 512 KiB = 1,572,864 bytes, which the dialog must show as 1.50M.
            out.write(new byte[3 * 512 * 1024]);
        }
        tapMine(R.id.iv_header_setting);
        SettingActivity settings = follow(home, SettingActivity.class);
        click(settings, R.id.menu_clear_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_title).startsWith("成功清除缓存1.50M"));
        // The cache folder has no entries left, so the img subfolder is removed too, not just
        // emptied.
        assertEquals(0, AppTest.app().getCacheDir().listFiles().length);
        dialog.findViewById(R.id.bt_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void revokingConsentWaitsTenSecondsAsksAgainThenWipesTheAppData() {
        tapMine(R.id.menu_revoke);
        UserRevokeDialog first = fragment(home, UserRevokeDialog.class);
        Button confirm = first.getView().findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());
        // Nine seconds leave the button disabled and the tenth enables it, which pins the delay at
        // ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Runs the pending work so that the second revoke dialog is shown before it is looked up.
        settle();

        UserRevokeDialog second = fragment(home, UserRevokeDialog.class);
        assertEquals("无法继续使用", text(second.getView(), R.id.txt_title));
        assertTrue(second.getDialog().isShowing());
        ActivityManager manager = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
        tap(second, R.id.btn_confirm);
        // The wipe does not happen on the tap itself, only after three more seconds.
        assertFalse(shadowOf(manager).isApplicationUserDataCleared());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(manager).isApplicationUserDataCleared());
    }

    @Test
    public void aRotationClosesTheRevokeDialog() {
        AppTest.server();
        // The activity is built through a controller so that recreate can replay a rotation on it.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        tap(mineTab(screen.get()), R.id.menu_revoke);
        screen.recreate();
        settle();
        // After the recreate, the revoke dialog fragment must not be restored.
        assertNull(fragment(screen.get(), UserRevokeDialog.class));
    }

    @Test
    public void aboutAndPrivacyPagesOpenTheirAddresses() {
        tapMine(R.id.menu_about_me);
        AboutUsActivity about = follow(home, AboutUsActivity.class);
        assertEquals("版本号:v1.2.0", text(about, R.id.tv_version_name));
        assertEquals(View.GONE, about.findViewById(R.id.beian).getVisibility());
        click(about, R.id.tv_private);
        assertEquals(AppConfig.url_private, openedPage(about));
        click(about, R.id.tv_user_agreement);
        assertEquals(AppConfig.url_agreement, openedPage(about));

        tapMine(R.id.menu_list);
        assertEquals(AppConfig.url_list, openedPage(home));
        tapMine(R.id.menu_third);
        assertEquals(AppConfig.url_third, openedPage(home));
    }
}

/*
 * Checks the gate on home tab 1 and what a member's weight page receives. A non-member tapping the
 * tab gets a VipShowDialog or the membership screen and stays on the Target tab; the one free
 * unlock is tracked through ExecutionTracker3. A member gets a WeightFragment whose WebView loads
 * PAGE. Once the page finishes loading, the fragment calls a JavaScript function with the user's
 * data as a JSON string.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.fragment;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.tab;
import static com.zalrivo.signin.AppTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import com.zalrivo.signin.dialog.VipShowDialog;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.VipUpdateActivity;
import com.zalrivo.signin.ui.fragment.TargetFragment;
import com.zalrivo.signin.ui.fragment.WeightFragment;
import com.zalrivo.signin.utils.ExecutionTracker3;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The weight tab is for members; a member's H5 page is loaded and given the user's data. */
public class WeightTest extends AppTestCase {

    /**
     * The URL a member's weight page must load.
     */
    private static final String PAGE = "https://oss.app-host.example/UNI_app/food_menu_h5/index.html#/";

    private static void assertSentToVipPage(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VipUpdateActivity.class.getName(), next.getComponent().getClassName());
        // The gate leaves the Target tab showing instead of switching.
        assertTrue(AppTest.shownTab(home) instanceof TargetFragment);
    }

    @Test
    public void aNonMemberIsOfferedTheVipPageAndKeptOffTheTab() {
        HomeActivity home = start(HomeActivity.class);
        tab(home, 1);
        VipShowDialog offer = fragment(home, VipShowDialog.class);
        // Watching the reward video is offered, but a video that is not watched to the end
        // unlocks nothing.
        tap(offer, R.id.iv_ad);
        assertNull(fragment(home, VipShowDialog.class));
        assertTrue(AppTest.shownTab(home) instanceof TargetFragment);
        // The counter that ExecutionTracker3 keeps in these preferences stays 0, so the skipped
        // video used up nothing.
        assertEquals(0, home.getSharedPreferences("ExecutionPrefs3", 0).getInt("execution_count3", 0));

        tab(home, 1);
        tap(fragment(home, VipShowDialog.class), R.id.btn_my_sure);
        assertSentToVipPage(home);

        // Once the one free unlock (a fully watched video) is used up, the tab leads straight
        // to the VIP page.
        ExecutionTracker3.Executed(home);
        tab(home, 1);
        assertNull(fragment(home, VipShowDialog.class));
        assertSentToVipPage(home);
    }

    @Test
    public void aMemberSeesTheWeightPageWhichGetsTheUsersData() throws Exception {
        AppTest.login();
        // The nickname is set on the server's user, so the page can only show it if the app
        // fetched it.
        AppTest.serverUser().nickname = "体重测试";
        AppTest.makeMember();
        HomeActivity home = start(HomeActivity.class);
        Fragment weight = tab(home, 1);
        assertNull(fragment(home, VipShowDialog.class));
        assertTrue(weight instanceof WeightFragment);

        WebView page = weight.getView().findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // The user data is only sent once the page reports it has finished loading.
        shadow.getWebViewClient().onPageFinished(page, PAGE);
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("getUserInfoFromAndroid(") && js.endsWith(")"));
        // The 23 characters of "getUserInfoFromAndroid(" and the closing parenthesis are stripped;
        // what is left is a quoted JSON string, so it is read as a String first and then parsed as
        // an object.
        String argument = (String) new JSONTokener(js.substring(23, js.length() - 1)).nextValue();
        JSONObject user = new JSONObject(argument);
        // A member's vip value reaches the page as the string "2".
        assertEquals("2", user.getString("vip"));
        assertEquals(AppTest.serverUser().vipExpireDate, user.getString("vip_expire_date"));
        assertEquals("体重测试", user.getString("nickname"));
        assertEquals("official", user.getString("channel"));
        assertEquals("com.zalrivo.signin", user.getString("package_name"));

        // A page that asks for the location is not given it.
        boolean[] granted = {true};
        // The flag starts true, so it can only end false if the prompt callback was called with
        // allow set to false.
        shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> granted[0] = allow);
        assertFalse(granted[0]);
    }
}

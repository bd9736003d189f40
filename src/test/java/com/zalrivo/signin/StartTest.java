/*
 * Drives the first start through the splash consent dialog and the guide pages to the home screen,
 * and checks which fragment each home tab shows. The first test also starts the splash a second
 * time to show that consent and the guide are not asked again. The second test skips the splash
 * and leaves the guide with a dragged swipe instead of a tap.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.toast;
import static com.zalrivo.signin.AppTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.viewpager.widget.ViewPager;
import com.thl.thl_advertlibrary.utils.UserAgreementHelper;
import com.zalrivo.signin.ui.activity.GuideActivity;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.SplashActivity;
import com.zalrivo.signin.ui.fragment.MemoryFragment;
import com.zalrivo.signin.ui.fragment.MineFragment;
import com.zalrivo.signin.ui.fragment.TargetFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash asks for consent once, the first start shows the guide, then the home tabs. */
public class StartTest extends AppTestCase {


    @Test
    public void firstStartAsksConsentShowsTheGuideThenTheHomeTabs() {
        SplashActivity splash = start(SplashActivity.class);
        // The consent dialog is the newest dialog right after the splash starts.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The agreement counts as not accepted until the positive button is clicked.
        assertFalse(UserAgreementHelper.isAcceptedUserAgreement(splash));
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(UserAgreementHelper.isAcceptedUserAgreement(splash));

        GuideActivity guide = follow(splash, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_viewPager);
        // The guide has three pages, so item 2 is the last one.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        settle();
        // The ViewPager's child order need not match page order, so every child is clicked to be
        // sure the last page's view gets its click.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        HomeActivity home = follow(guide, HomeActivity.class);
        assertTrue(guide.isFinishing());

        // Tab 1 is not checked here.
        assertTrue(AppTest.shownTab(home) instanceof TargetFragment);
        assertTrue(AppTest.tab(home, 2) instanceof MemoryFragment);
        assertTrue(AppTest.tab(home, 3) instanceof MineFragment);

        // A later start asks nothing and goes straight home.
        SplashActivity again = start(SplashActivity.class);
        // The newest dialog is still the first start's consent dialog, so the second start showed
        // none.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        follow(again, HomeActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aForwardSwipeOnTheLastGuidePageGoesHomeWhereAStrayTouchShowsNothing() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_viewPager);
        pages.setCurrentItem(2);
        settle();
        long now = SystemClock.uptimeMillis();
        // A down at x 900 followed by six moves to x 300 drags 600 pixels leftwards along y 800 on
        // the last page, and no up event is sent.
        for (int x = 900; x >= 300; x -= 100) {
            pages.dispatchTouchEvent(MotionEvent.obtain(now, now, x == 900 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 800, 0));
        }
        settle();
        HomeActivity home = follow(guide, HomeActivity.class);
        assertTrue(guide.isFinishing());

        ShadowToast.reset();
        touch(home.getWindow().getDecorView(), 1, 1);
        // A touch near the window's corner on home puts up no toast.
        assertNull(toast());
    }
}

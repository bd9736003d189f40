package com.zalrivo.signin;

import com.blankj.utilcode.util.SPStaticUtils;
import com.zalrivo.signin.helper.MyDialogHelper;
import com.zalrivo.signin.ui.activity.HomeActivity;
import java.lang.reflect.Field;
import java.util.TimeZone;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests. Robolectric gives each test a new application, database and
 * preferences, but keeps the classes: this puts back the process-wide state a new process of the
 * app starts with, so no test sees the screens, subscribers or user of the one before.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void newProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MyApplication.userInfo = null;
        MyApplication.configShareVo = null;
        MyApplication.goodsInfoCliVo = null;
        HomeActivity.currentActivity = null;
        MyDialogHelper.instance = null;
        // SPStaticUtils keeps the preferences of the first application for the whole JVM, so a
        // membership flag ("ic_vip") of one test would count in the next.
        SPStaticUtils.clear();
        // A test may choose the time zone to set the device's clock (AppTest.clockAt).
        TimeZone.setDefault(zone);
    }
}

package com.thl.framework.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Stand-in for the private base framework's BaseActivity (not served by any reachable registry):
 * sets the layout of {@link #thisLayoutResourceId()}, then calls {@link #initializeView()} and
 * {@link #initData()}; registers itself with EventBus when it has @Subscribe methods.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscribeMethod(getClass())) {
            EventBus.getDefault().register(this);
            registered = true;
        }
        setContentView(thisLayoutResourceId());
        initializeView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    /**
     * Back goes to the normal handling unless processBackPressed swallows it.
     */
    @Override
    public void onBackPressed() {
        if (!processBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * @return true to swallow the Back key
     */
    protected boolean processBackPressed() {
        return false;
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public abstract boolean isLogin();

    public abstract boolean isMustLogin();

    public abstract int thisLayoutResourceId();

    public abstract void initializeView();

    public abstract void initData();

    /**
     * True when the class or one of its superclasses declares an @Subscribe method.
     */
    static boolean hasSubscribeMethod(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}

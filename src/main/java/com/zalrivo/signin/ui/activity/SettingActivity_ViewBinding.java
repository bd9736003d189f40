/*
 * Binds SettingActivity's four menu views and their click handlers, and later undoes the binding.
 * The constructor finds each required view in the source view, casts it into the matching activity
 * field and keeps its own reference. It then attaches a DebouncingOnClickListener that forwards to
 * the activity's handler. unbind clears the activity fields and listeners, and can run only once.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;

public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity target;

    private View view7f090219;
    private View view7f0903ad;
    private View view7f09021c;
    private View view7f09021a;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // With no source view given, the window's decor view is searched, so all four ids must
        // exist in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error. castView likewise fails if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.menu_cancel_account, "field 'cancelAccountView' and method 'onCancelAccountClicked'");
        target.cancelAccountView = Utils.castView(view, R.id.menu_cancel_account, "field 'cancelAccountView'", LinearLayout.class);
        view7f090219 = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelAccountClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'logOutView' and method 'onLogoutClicked'");
        target.logOutView = Utils.castView(view, R.id.tv_logout, "field 'logOutView'", Button.class);
        view7f0903ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_feedback, "field 'feedBackLayout' and method 'onFeedBackClicked'");
        target.feedBackLayout = Utils.castView(view, R.id.menu_feedback, "field 'feedBackLayout'", LinearLayout.class);
        view7f09021c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_clear_cache, "field 'clearCacheLayout' and method 'onClearCacheClicked'");
        target.clearCacheLayout = Utils.castView(view, R.id.menu_clear_cache, "field 'clearCacheLayout'", LinearLayout.class);
        view7f09021a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearCacheClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws, because the first call set target to null; this makes unbind
        // single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelAccountView = null;
        target.logOutView = null;
        target.feedBackLayout = null;
        target.clearCacheLayout = null;

        // The listeners are removed from the stored views so they no longer keep the activity
        // reachable through the captured target.
        view7f090219.setOnClickListener(null);
        view7f090219 = null;
        view7f0903ad.setOnClickListener(null);
        view7f0903ad = null;
        view7f09021c.setOnClickListener(null);
        view7f09021c = null;
        view7f09021a.setOnClickListener(null);
        view7f09021a = null;
    }
}

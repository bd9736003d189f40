/*
 * Binds ShareActivity's poster views and its three share buttons, and later undoes the binding.
 * Display-only views are found and typed in one step with findRequiredViewAsType. The three
 * clickable views are found, cast and kept in fields, then given a DebouncingOnClickListener that
 * forwards to the matching share handler. unbind sets every bound activity field to null, removes
 * the listeners and can run only once.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widget.RioImgText;
import com.zalrivo.signin.R;

public class ShareActivity_ViewBinding implements Unbinder {

    private ShareActivity target;

    private View view7f09009d;
    private View view7f0902e6;
    private View view7f0902e8;

    public ShareActivity_ViewBinding(ShareActivity target) {
        // Searches the window's decor view, so every bound id must exist in the activity's layout
        // or construction fails.
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is absent or the view is not of the stated class; the
        // quoted text names the field in that error message.
        target.signNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'signNumTextView'", TextView.class);
        target.shareViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_share_view, "field 'shareViewLayout'", RelativeLayout.class);
        target.cardImageView = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'cardImageView'", ImageView.class);
        target.asideTextView = Utils.findRequiredViewAsType(source, R.id.tv_aside, "field 'asideTextView'", TextView.class);
        target.referenceTextView = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'referenceTextView'", TextView.class);
        target.monthTextView = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'monthTextView'", TextView.class);
        target.dayTextView = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'dayTextView'", TextView.class);
        target.weekTextView = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'weekTextView'", TextView.class);
        // Clickable views use the two-step form because the same view is needed both for the field
        // and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.btn_share_pyq, "field 'sharePYQView' and method 'sharePYQOnClicked'");
        target.sharePYQView = Utils.castView(view, R.id.btn_share_pyq, "field 'sharePYQView'", Button.class);
        view7f09009d = view;
        // The debouncing listener ignores a second click until it re-enables itself on the main
        // thread, so a double tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sharePYQOnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQQView' and method 'shareQQOnClicked'");
        target.shareQQView = Utils.castView(view, R.id.share_qq, "field 'shareQQView'", RioImgText.class);
        view7f0902e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareQQOnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_wx, "field 'shareWXView' and method 'shareWXOnClicked'");
        target.shareWXView = Utils.castView(view, R.id.share_wx, "field 'shareWXView'", RioImgText.class);
        view7f0902e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWXOnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // unbind is single-use: the first call sets target to null, and any second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field goes back to null, so any later callback on the activity that touches
        // these views must expect null.
        target.signNumTextView = null;
        target.shareViewLayout = null;
        target.cardImageView = null;
        target.asideTextView = null;
        target.referenceTextView = null;
        target.monthTextView = null;
        target.dayTextView = null;
        target.weekTextView = null;
        target.sharePYQView = null;
        target.shareQQView = null;
        target.shareWXView = null;

        // Only the three clickable views got listeners, so only they are stored and cleared here.
        view7f09009d.setOnClickListener(null);
        view7f09009d = null;
        view7f0902e6.setOnClickListener(null);
        view7f0902e6 = null;
        view7f0902e8.setOnClickListener(null);
        view7f0902e8 = null;
    }
}

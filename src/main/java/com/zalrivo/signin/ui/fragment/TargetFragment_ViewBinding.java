/*
 * Binds TargetFragment's views and title-menu click to an inflated layout, and clears them again.
 * The constructor finds three required views by id, stores them in the fragment's fields and
 * routes clicks on the menu image to addTargetOnclicked; unbind nulls those fields, detaches the
 * listener and may run only once.
 */
package com.zalrivo.signin.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivo.signin.R;

public class TargetFragment_ViewBinding implements Unbinder {
    private TargetFragment target;

    /**
     * Kept so unbind can detach the click listener from the menu image.
     */
    private View view7f09029e;

    public TargetFragment_ViewBinding(final TargetFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pub_title_menu_img, "field 'addTargetImageView' and method 'addTargetOnclicked'");
        target.addTargetImageView = Utils.castView(view, R.id.pub_title_menu_img, "field 'addTargetImageView'", ImageView.class);
        view7f09029e = view;
        // The debouncing listener drops a click that comes too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addTargetOnclicked();
            }
        });
        target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'noContentLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_target_ongoing, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TargetFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.addTargetImageView = null;
        target.noContentLayout = null;
        target.recyclerView = null;

        view7f09029e.setOnClickListener(null);
        view7f09029e = null;
    }
}

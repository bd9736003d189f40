/*
 * Linear layout that tracks one checked child id itself: check unchecks the view stored before,
 * checks the new one, stores its id and tells the listener. Children are found by id and change
 * state only if they implement Checkable; an id that matches no view is still stored and reported.
 */
package com.zalrivo.signin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 自定义RadioGroup
 * 与Radio自定义搭配使用
 * <p>
 * 处理Radio选择
 */
public class MultiRadioGroup extends LinearLayout {

    /**
     * -1 means nothing is checked, and findViewById(-1) finds no view, so the first check has
     * nothing to uncheck.
     */
    private int mCheckedId = -1;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiRadioGroup group, int checkedId);
    }

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void check(int id) {
        // Passing the current id unchecks and then rechecks the same view, and the listener still
        // fires.
        setCheckedStateForView(mCheckedId, false);
        setCheckedStateForView(id, true);

        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }


    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof Checkable) {
            ((Checkable) checkedView).setChecked(checked);
        }
    }


    private void changeCheckedStateForView(int viewId) {
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof Checkable) {
            ((Checkable) checkedView).toggle();
        }
    }
}

package com.common.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the common view library's fixed indicator view (not served by any reachable
 * registry): a horizontal LinearLayout holding the tab views, the current one in the selected
 * state, so a selector drawable on the tab view shows which page is on screen.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ViewGroup getTabContainer() {
        return this;
    }

    @Override
    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}

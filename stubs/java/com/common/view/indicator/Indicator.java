package com.common.view.indicator;

import android.view.ViewGroup;

/**
 * Stand-in for the common view library's Indicator (not served by any reachable registry): a
 * row of tab views, one per page, that marks the current page's tab as selected.
 * {@link FixedIndicatorView} is the view a layout uses.
 */
public interface Indicator {

    /** The group the tab views are added to. */
    ViewGroup getTabContainer();

    /** Marks the tab at position selected and the others not selected. */
    void setCurrentItem(int position);
}

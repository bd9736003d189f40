package com.thl.recycleviewutils.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the private recycler-view library's SwipeRefreshLayout (not served by any
 * reachable registry): the AndroidX pull gesture, reported to the listener as the direction set
 * with {@link #setDirection} (TOP by default).
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    private SwipeRefreshLayoutDirection direction = SwipeRefreshLayoutDirection.TOP;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null
                : new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        listener.onRefresh(direction);
                    }
                });
    }
}

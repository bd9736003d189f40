package com.thl.recycleviewutils.swipeRefresh;

/**
 * Stand-in for the private recycler-view library's refresh direction (not served by any reachable
 * registry): TOP is a pull-to-refresh, BOTTOM a load-more.
 */
public enum SwipeRefreshLayoutDirection {
    TOP,
    BOTTOM
}

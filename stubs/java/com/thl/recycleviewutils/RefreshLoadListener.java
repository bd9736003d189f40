package com.thl.recycleviewutils;

import java.util.List;

/**
 * Stand-in for the private recycler-view library's paging listener (not served by any reachable
 * registry).
 */
public interface RefreshLoadListener<T> {

    /**
     * Asks for a page; lastModel is the last item of the previous page, null on a refresh.
     */
    void onLoadMoreData(T lastModel, int pageIndex, int pageSize);

    void showData(List<T> dataList, int pageIndex, int pageSize);

    void noMoreData();
}

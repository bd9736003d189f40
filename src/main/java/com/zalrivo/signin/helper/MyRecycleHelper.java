/*
 * Tracks paging state for a swipe-refresh list and turns top and bottom pulls into load requests
 * on a RefreshLoadListener. A top pull resets to page 1 with no anchor model and calls
 * onLoadMoreData. A bottom pull advances the page and loads again, unless setNoMore(true) was
 * called; then the spinner stops and noMoreData is called instead. The caller must call
 * refreshComplete when data arrives, and may store the last loaded item with setLastModel for the
 * next request.
 */
package com.zalrivo.signin.helper;

import android.util.Log;

import com.thl.recycleviewutils.RefreshLoadListener;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayout;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayoutDirection;

public class MyRecycleHelper<T> {
    private SwipeRefreshLayout refreshLayout;
    private RefreshLoadListener loadListener;
    private boolean noMore = false;
    public int mPageSize = 10;
    public int mPageIndex = 1;
    private T lastModel;//上一页的最后一个model，下拉刷新时置null

    public MyRecycleHelper(RefreshLoadListener loadListener, SwipeRefreshLayout layout) {
        this(loadListener,layout, SwipeRefreshLayoutDirection.TOP);
    }

    public MyRecycleHelper(RefreshLoadListener loadListener, SwipeRefreshLayout layout, SwipeRefreshLayoutDirection direction) {
        this.loadListener = loadListener;
        // Without a layout no pull listener is installed, but onRefreshTop and onRefreshMore can
        // still be called directly, and setRefreshing ignores the missing layout.
        if (layout == null) return;
        this.refreshLayout = layout;
        layout.setDirection(direction);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                Log.d("RecycleHelper", "thl aaa [onRefresh] noMore :" + noMore);
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    onRefreshTop();
                } else if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
                    if (!noMore) {
                        onRefreshMore();
                    } else {
                        loadNoData();
                    }
                }
            }
        });
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }


    /**
     * 刷新获取数据，需要清空adapter，并回调
     */
    public void onRefreshTop() {
        lastModel = null;
        mPageIndex = 1; //下拉刷新，需要是第一页
        noMore = false;
        setRefreshing(true);
        this.loadListener.onLoadMoreData(lastModel, mPageIndex, mPageSize);
    }

    /**
     * 加载更多，并回调获取数据
     */
    public void onRefreshMore() {
        if (noMore) {
            loadNoData();
            return;
        }
        // The page advances before the request, so after a fresh refresh two bottom pulls request
        // pages 2 and 3; a failed load leaves the index advanced.
        ++mPageIndex;
        setRefreshing(true);
        this.loadListener.onLoadMoreData(lastModel, mPageIndex, mPageSize);
    }

    private void loadNoData() {
        setRefreshing(false);
        this.loadListener.noMoreData();
    }

    private void setRefreshing(boolean refreshing) {
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(refreshing);
    }

    public T getLastModel() {
        return lastModel;
    }

    public void setLastModel(T lastModel) {
        this.lastModel = lastModel;
    }
}

package com.thl.recycleviewutils;

/**
 * Stand-in for the private recycler-view library's item callback (not served by any reachable
 * registry): a row was clicked, or a bound row reports its checked state.
 */
public interface RecycleItemCallBack<T> {

    void onItemClick(int position, T model, int tag);

    void onItemCheck(int position, T model, boolean checked);
}

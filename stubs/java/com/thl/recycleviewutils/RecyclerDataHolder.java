package com.thl.recycleviewutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the private recycler-view library's RecyclerDataHolder (not served by any
 * reachable registry): one list item, which creates and binds its own view holder. The adapter
 * sets the holder state; {@link #STATE_SELECTED} (2) marks the selected row.
 */
public abstract class RecyclerDataHolder<T> {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 2;

    private final T data;
    private int holderState = STATE_NORMAL;
    protected RecycleItemCallBack<T> itemCallBack;

    public RecyclerDataHolder(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setItemCallBack(RecycleItemCallBack<T> itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    public int getHolderState() {
        return holderState;
    }

    public void setHolderState(int holderState) {
        this.holderState = holderState;
    }

    /**
     * Inflates layoutResId for a row of parent.
     */
    public View createView(Context context, ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int layoutResId);

    public abstract void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, T data);

    /**
     * The view type; holders with the same type share view holders.
     */
    public abstract int getType();
}

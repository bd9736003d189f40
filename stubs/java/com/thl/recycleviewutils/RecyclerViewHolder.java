package com.thl.recycleviewutils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the private recycler-view library's RecyclerViewHolder (not served by any
 * reachable registry): a plain view holder.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}

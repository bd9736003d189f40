package com.thl.recycleviewutils.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thl.recycleviewutils.RecyclerDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the private recycler-view library's RecyclerRadioAdapter (not served by any
 * reachable registry): shows a list of {@link RecyclerDataHolder}s, of which at most one is
 * selected (holder state 2).
 */
public class RecyclerRadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<RecyclerDataHolder> holders = new ArrayList<>();

    public RecyclerRadioAdapter(Context context) {
        this.context = context;
    }

    public void setDataHolders(List<RecyclerDataHolder> dataHolders) {
        holders.clear();
        if (dataHolders != null) {
            holders.addAll(dataHolders);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the row at position as selected and every other row as not selected.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).setHolderState(i == position
                    ? RecyclerDataHolder.STATE_SELECTED : RecyclerDataHolder.STATE_NORMAL);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (RecyclerDataHolder holder : holders) {
            if (holder.getType() == viewType) {
                return holder.onCreateViewHolder(context, parent, viewType);
            }
        }
        throw new IllegalStateException("no data holder for view type " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerDataHolder holder = holders.get(position);
        holder.onBindViewHolder(context, position, viewHolder, holder.getData());
    }

    @Override
    public int getItemCount() {
        return holders.size();
    }
}

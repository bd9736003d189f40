/*
 * Adds the same gap between neighbouring rows of a vertical list by giving every row but the first
 * a top offset.
 */
package com.zalrivo.signin.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的等间距：除第一行外，每行上方留出 space，所以相邻两行之间的距离都相同
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    /**
     * @param space 行间距（px）
     */
    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, and so does a view whose position is unknown, which
        // RecyclerView reports as NO_POSITION (-1).
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}

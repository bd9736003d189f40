/*
 * Base for the app's fragments: it binds ButterKnife views, sets the top spacer view to the
 * status-bar height, and offers helpers that set up a RecyclerView as a vertical staggered grid or
 * a vertical list. The binding is released in onDestroy.
 */
package com.zalrivo.signin.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrivo.signin.R;
import com.zalrivo.signin.custom.GridSpacingItemDecoration;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.commonframe.base.BaseAppFragment;

/**
 * fragment基础类
 */
public class MyBaseFragment extends BaseAppFragment {

    protected Unbinder unbinder;

    @Override
    public int thisLayoutResourceId() {
        // Returns 0, so each subclass must override it with a real layout.
        return 0;
    }

    @Override
    public void initializeView() {
        // Keeps the Unbinder so onDestroy can release the bindings; the spacer lookup that follows
        // needs rootView to be inflated.
        unbinder = ButterKnife.bind(this, rootView);
        adjustMarginTop();
    }

    /**
     * 初始化recyclerview
     *
     * @param spanCount 列数
     */
    public void initRecyclerView(int spanCount, RecyclerView rv, boolean haveEmptyView, BaseQuickAdapter adapter) {
        // Delegates with a default spacing of 5, passed to dp2px.
        initRecyclerView(spanCount, rv, adapter, 5, haveEmptyView);
    }

    public void initRecyclerView(int spanCount, RecyclerView rv, BaseQuickAdapter adapter, int space, boolean haveEmptyView) {
        //瀑布流样式
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(staggeredGridLayoutManager);
        // The decoration gets the same span count as the layout manager, so spacing is computed
        // per column.
        rv.addItemDecoration(new GridSpacingItemDecoration(spanCount, GraphicUtils.dp2px(space)));
        MyUtils.optimizeRecyclerView(rv);
        if (haveEmptyView) {
            // The empty view is set before the adapter is attached; it needs rv as its parent.
            adapter.setEmptyView(R.layout.layout_no_content, rv);
        }
        rv.setAdapter(adapter);
    }

    public void initRecyclerView(RecyclerView rv, BaseQuickAdapter adapter, boolean haveEmptyView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(rv);
        if (haveEmptyView) {
            adapter.setEmptyView(R.layout.layout_no_content, rv);
        }
        rv.setAdapter(adapter);
    }

    public void initRecyclerView(RecyclerView rv, BaseQuickAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(rv);

        rv.setAdapter(adapter);
    }

    private View spanView;

    public void adjustMarginTop() {
        spanView = rootView.findViewById(R.id.view_top_span);
        // Status-bar height plus dp2px(2), so content starts just below the status bar. Every
        // layout using this base must contain view_top_span, or getLayoutParams is called on null.
        int height = GraphicUtils.getStatusBarHeight(getActivity()) + GraphicUtils.dp2px(2);
        ViewGroup.LayoutParams params = spanView.getLayoutParams();
        params.height = height;
        spanView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initializeView never ran, for example if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

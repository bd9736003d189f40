/*
 * Serves as the base for the app's activities. It binds ButterKnife views, sizes a top spacer to
 * the status bar height, and chains the title-bar overloads so each one ends by resizing that
 * spacer. It also sets up RecyclerViews as vertical staggered grids and tracks in mStateEnable
 * whether the activity is started and its state not yet saved.
 */
package com.zalrivo.signin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrivo.signin.R;
import com.zalrivo.signin.custom.GridSpacingItemDecoration;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.commonframe.base.BaseAppActivity;

public abstract class MyBasAppActivity extends BaseAppActivity {
    public View spanView;
    public Unbinder unbinder;
    /**
     * True from onStart or onResume until onSaveInstanceState or onStop. It is read through
     * isStateEnable before dialog changes that could fail once state is saved.
     */
    boolean mStateEnable;

    @Override
    public void initializeView() {
        unbinder = ButterKnife.bind(this);
        adjustMarginTop();
    }

    @Override
    protected void initPubTitleBar(String pubTitle, boolean addBackButton) {
        // The two- and three-argument versions fill in an empty subtitle and a menu id of -1,
        // ending in the four-argument override below.
        initPubTitleBar(pubTitle, addBackButton, "");
    }

    @Override
    protected void initPubTitleBar(String pubTitle, boolean addBackButton, String subTitle) {
        initPubTitleBar(pubTitle, addBackButton, subTitle, -1);
    }

    /**
     * 初始化RecyclerView的布局管理器和适配器
     *
     * @param spanCount ： 布局的列数
     * @param recyclerView : 需要操作的RecyclerView
     * @param disableRefresh : 是否需要设置无内容时的空布局
     * @param adapter : 显示在列表中的适配器对象
     */
    public void initRecyclerView(int spanCount, RecyclerView recyclerView, boolean disableRefresh, BaseQuickAdapter adapter) {
        // Uses a fixed 5 dp spacing between items.
        initRecyclerView(spanCount, recyclerView,  adapter, 5, disableRefresh);
    }

    public void initRecyclerView(int spanCount, RecyclerView recyclerView, BaseQuickAdapter adapter, int spaceOffset, boolean disableRefresh) {

        //对RecyclerView进行配置
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, GraphicUtils.dp2px(spaceOffset)));

        MyUtils.optimizeRecyclerView(recyclerView);

        // When true, layout_no_content is attached as the adapter's empty view; nothing else
        // depends on the flag.
        if (disableRefresh) adapter.setEmptyView(R.layout.layout_no_content, recyclerView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses that override initializeView without calling super, as LoginActivity and
        // MyNotesActivity do, leave unbinder null, hence the check.
        if (null != unbinder) unbinder.unbind();
    }

    @Override
    protected void initPubTitleBar(String pubTitle, boolean addBackButton, String subTitle, int menuRid) {
        super.initPubTitleBar(pubTitle, addBackButton, subTitle, menuRid);

        // The spacer is sized again after the base class builds the title bar.
        adjustMarginTop();
    }

    /**
     * Requires the current layout to contain view_top_span. Its height is set to the status bar
     * height in pixels from GraphicUtils.
     */
    public void adjustMarginTop() {
        spanView = findViewById(R.id.view_top_span);
        int height = GraphicUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = spanView.getLayoutParams();
        params.height = height;
        spanView.setLayoutParams(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStateEnable = true;
    }

    @Override
    protected void onResume() {
        mStateEnable = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        mStateEnable = false;
        super.onStop();
    }

    public boolean isStateEnable() {
        return mStateEnable;
    }


}

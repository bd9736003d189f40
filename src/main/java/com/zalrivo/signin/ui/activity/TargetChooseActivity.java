/*
 * Lists a fixed set of suggested habits in a four-column grid, and any click registered by this
 * activity opens TargetCreateActivity. initData turns each title and icon pair of habitArr into a
 * TargetBean. initializeView builds the grid around the habitBeans list, and onResume asks the
 * adapter to redraw. During first use, the title back view is hidden, and processBackPressed
 * reports true.
 */
package com.zalrivo.signin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.signin.R;
import com.zalrivo.signin.adapter.TargetChooseAdapter;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.custom.GridSpacingItemDecoration;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标选择列表
 */
public class TargetChooseActivity extends MyBasAppActivity {
    private FrameLayout backView;
    private Button defaultHabitBt;
    private RecyclerView habitRecyclerView;
    private TargetChooseAdapter targetChooseAdapter;
    /**
     * Handed to the adapter in initialRecyclerView and later cleared and refilled in place by
     * initData, so the instance the adapter received stays the same.
     */
    private List<TargetBean> habitBeans = new ArrayList<>();
    /**
     * Twenty pairs: index 0 is the shown title and index 1 is the icon name stored on the
     * TargetBean.
     */
    public static final String[][] habitArr = {{"跑步", "jianli_icon_paobu"}, {"早起", "jianli_icon_zaoqi"},
            {"吃水果", "jianli_icon_shuiguo"}, {"阅读", "jianli_icon_yuedu"}, {"记账", "jianli_icon_jizhang"},
            {"健身", "jianli_icon_jianshen"}, {"思考", "jianli_icon_sikao"}, {"宠物", "jianli_icon_chongwu"},
            {"家务", "jianli_icon_jiawu"}, {"喝水", "jianli_icon_heshui"}, {"护肤", "jianli_icon_hufu"},
            {"电影", "jianli_icon_dianying"}, {"收纳", "jianli_icon_shouna"}, {"摄影", "jianli_icon_sheying"},
            {"学习烹饪", "jianli_icon_penren"}, {"情绪管理", "jianli_icon_qingxu"}, {"绘画", "jianli_icon_huihua"},
            {"减肥", "jianli_icon_jianfei"}, {"吃早饭", "jianli_icon_zaofan"}, {"早睡", "jianli_icon_zaoshui"}
    };


    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_habit_choose;
    }

    @Override
    public void initializeView() {
        super.initPubTitleBar(getString(R.string.habit_title_choose),true);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);
        //习惯列表
        habitRecyclerView = findViewById(R.id.recyclerView_habit_choose);

        defaultHabitBt = findViewById(R.id.btn_my_sure);
        defaultHabitBt.setOnClickListener(this);

        backView = findViewById(R.id.pub_title_back);
        // On first use the back view is made invisible, the same condition under which
        // processBackPressed returns true.
        if(MyUtils.isFirst()) {
            backView.setVisibility(View.INVISIBLE);
        }
        initialRecyclerView();
    }

    /**
     * Only the confirm button registers this listener here, so no id check is made.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, TargetCreateActivity.class);
        startActivity(intent);
    }


    @Override
    public void initData() {
        // Clearing first keeps repeated calls from appending the twenty habits a second time.
        habitBeans.clear();
        for (int i = 0; i < habitArr.length; i++) {
            TargetBean targetBean = new TargetBean();
            targetBean.setIcon(habitArr[i][1]);
            targetBean.setTitle(habitArr[i][0]);
            habitBeans.add(targetBean);
        }
    }


    @Override
    protected boolean processBackPressed() {
        if(MyUtils.isFirst()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after initializeView, hence the null check before refreshing.
        if(targetChooseAdapter != null) {
            targetChooseAdapter.notifyDataSetChanged();
        }
    }

    public void initialRecyclerView() {
        targetChooseAdapter = new TargetChooseAdapter(this, habitBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TargetChooseActivity.this, 4);
        habitRecyclerView.setFocusableInTouchMode(false);
        habitRecyclerView.requestFocus();
        habitRecyclerView.setAdapter(targetChooseAdapter);
        habitRecyclerView.setHasFixedSize(true);
        habitRecyclerView.setItemAnimator(null);
        habitRecyclerView.setNestedScrollingEnabled(false);

        // Converts 4dp to pixels for the spacing between the four grid columns.
        int spanOffsetPadding = GraphicUtils.dp2px(4f);
        habitRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,spanOffsetPadding));
        habitRecyclerView.setLayoutManager(gridLayoutManager);
        habitRecyclerView.setLayoutManager(gridLayoutManager);
    }

}

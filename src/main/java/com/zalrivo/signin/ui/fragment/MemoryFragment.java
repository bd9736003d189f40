/*
 * Shows the diary page: a title bar, today's date, and three tap targets that each open
 * MemoryActivity. MemoryFragment_ViewBinding fills the annotated views and wires their clicks
 * before initializeView uses time_memory.
 */
package com.zalrivo.signin.ui.fragment;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrivo.signin.R;
import com.zalrivo.signin.ui.activity.memory.MemoryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemoryFragment extends MyBaseFragment {

    @BindView(R.id.memory_top)
    ImageView  memory_top;
    @BindView(R.id.start_memory)
    TextView start_memory;
    @BindView(R.id.time_memory)
    TextView time_memory;
    @BindView(R.id.diary_memory)
    ImageView diary_memory;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.memory_layout;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("日记手账",false );
       //当前日期
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // The pattern gives a four-digit year and a zero-padded month and day, so the seventh of
        // March prints 03 and 07 between the unit characters. The date is read once, when the view
        // is built, so it does not change while the page stays open.
        Date now = new Date(System.currentTimeMillis());
        time_memory.setText(sdf.format(now));
    }
    /**
     * All three click handlers start the same activity, so any of the three views opens the diary.
     */
    @OnClick(R.id.memory_top)
    public void topTitleOnClicked() {
        startActivity(new Intent(getContext(), MemoryActivity.class));
    }

    @OnClick(R.id.start_memory)
    public void  startMemoryOnClicked  (){
        startActivity(new Intent(getContext(), MemoryActivity.class));
    }
    @OnClick(R.id.diary_memory)
    public void  ImgMemoryOnClicked() {
        startActivity(new Intent(getContext(), MemoryActivity.class));
    }
}

/*
 * Lets the user pick a sticker for a memo and returns it to the caller. The sticker grid is built
 * from the second element of each TargetChooseActivity.habitArr row and shown four per row. The
 * font tab only hides the grid. A tap in the grid reaches this class indirectly: TietuAdapter
 * posts a BackPath on EventBus, and onTietuChosen stores its path in tieTuUri on the main thread.
 * The "完成" tap then reads that field to build the result.
 */
package com.zalrivo.signin.ui.activity.memory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrivo.signin.R;
import com.zalrivo.signin.adapter.TietuAdapter;
import com.zalrivo.signin.bean.BackPath;
import com.zalrivo.signin.bean.TietuBean;
import com.zalrivo.signin.ui.activity.MyBasAppActivity;
import com.zalrivo.signin.ui.activity.TargetChooseActivity;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日记的字体与贴图选择。The chosen sticker (a mipmap name) is returned to the caller as the
 * result extra {@link #EXTRA_TIETU} when "完成" is tapped.
 */
public class EditFontActivity extends MyBasAppActivity {

    /**
     * Extra key that AddMemoActivity also uses to read the chosen sticker name from the result
     * intent.
     */
    public static final String EXTRA_TIETU = "tieTuUri";

    @BindView(R.id.rbn_font)
    RadioButton rbn_font;
    @BindView(R.id.rbn_tietu)
    RadioButton rbn_tietu;
    @BindView(R.id.recyclerView_tiezhi_choose)
    RecyclerView tieTuRecyclerView;
    @BindView(R.id.pub_title_menu_text)
    TextView submitBtn;

    /**
     * Filled once in initializeView and then given to TietuAdapter.
     */
    private List<TietuBean> tietuBeans = new ArrayList<>();
    /**
     * Null until a sticker is tapped.
     */
    private String tieTuUri;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_edit_font;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("贴图", true, "完成");
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);
        // 贴图使用习惯图标
        for (String[] habit : TargetChooseActivity.habitArr) {
            TietuBean tietuBean = new TietuBean();
            // Only index 1 of each habit row is used, as the sticker's icon name.
            tietuBean.setIcon(habit[1]);
            tietuBeans.add(tietuBean);
        }
        tieTuRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // With a null animator, RecyclerView plays no item change animations.
        tieTuRecyclerView.setItemAnimator(null);
        tieTuRecyclerView.setAdapter(new TietuAdapter(this, tietuBeans));
    }

    @OnClick({R.id.rbn_font, R.id.rbn_tietu, R.id.pub_title_menu_text})
    void otherOnClicked(View view) {
        int id = view.getId();
        if (id == R.id.rbn_font) {
            // 暂无可选字体
            tieTuRecyclerView.setVisibility(View.GONE);
        } else if (id == R.id.rbn_tietu) {
            tieTuRecyclerView.setVisibility(View.VISIBLE);
        } else if (id == R.id.pub_title_menu_text) {
            // With no sticker tapped, no result is set, so the caller receives RESULT_CANCELED.
            // After several taps, the last one wins.
            if (tieTuUri != null) {
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_TIETU, tieTuUri));
            }
            finish();
        }
    }

    /**
     * TietuAdapter posts the tapped sticker's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTietuChosen(BackPath backPath) {
        // Each event overwrites the previous choice.
        tieTuUri = backPath.getPath();
    }
}

/*
 * Screen for creating a target or editing a stored one. initializeView reads the target_edit extra
 * and sets isEdit, and initData then fills the title, icon, colour, dates, time window, statement
 * and reminder switch, either from that target or from defaults and the preset extras. Click and
 * touch handlers change the working fields and refresh their views; saving copies everything into
 * the TargetBean, writes it with LitePal, posts EventBus messages and finishes. The colour list is
 * a horizontal RecyclerView whose adapter shares colorPos and color with the screen.
 */
package com.zalrivo.signin.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.blankj.utilcode.util.ActivityUtils;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.SelectPos;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.dialog.DoubleTimePickerDialog;
import com.zalrivo.signin.helper.SignHelper;
import com.zalrivo.signin.message.TargetMessage;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建/编辑目标。Without extras it starts blank; "icon_name" and "target_title" prefill a preset;
 * "target_edit" (a stored TargetBean) edits that target.
 */
public class TargetCreateActivity extends MyBasAppActivity {

    /**
     * 可选颜色 ARGB
     */
    private static final int[] COLORS = {0xFFB06FF1, 0xFFFF7A7A, 0xFFFFAC3D, 0xFFFFC93C,
            0xFF4CD99B, 0xFF3CC8E6, 0xFF2487DA, 0xFF8271FB};

    /**
     * 激励语，点击刷新区域依次切换
     */
    private static final String[] STATEMENTS = {"坚持就是胜利！", "每天进步一点点。",
            "不积跬步，无以至千里。", "自律的人最自由。", "今天的努力是明天的礼物。", "只要开始，永远不晚。"};

    @BindView(R.id.recyclerView_habit_color_choose)
    RecyclerView habitRecyclerView;
    @BindView(R.id.imageView_target_bg)
    ImageView colorImageView;
    @BindView(R.id.pub_title_menu_img)
    ImageView saveImageView;
    @BindView(R.id.imageview_icon)
    ImageView iconView;
    @BindView(R.id.text_start_date)
    TextView startDateTextView;
    @BindView(R.id.text_end_date)
    TextView endDateTextView;
    @BindView(R.id.et_input_content)
    EditText targetInput;
    @BindView(R.id.tv_encouraging_statement)
    EditText statementInput;
    @BindView(R.id.switch_sign_in_success_hint)
    Switch successHint;
    @BindView(R.id.tv_start_end_time)
    TextView startEndTimeTv;
    @BindView(R.id.btn_add_target)
    Button addTargetButton;

    /**
     * Null target_edit means a new target.
     */
    private TargetBean targetBean;
    /**
     * Set once in initializeView; initData and the save handler both branch on it.
     */
    private boolean isEdit;
    /**
     * Mipmap resource name shown in iconView and saved with the target.
     */
    private String icon;
    /**
     * ARGB colour shown in the header image and saved with the target; kept in step with colorPos
     * by selectColor.
     */
    private int color;
    /**
     * Colour selection; -1 when the colour of an edited target is not in the list.
     */
    private SelectPos colorPos = new SelectPos(-1, -1);
    private ColorAdapter colorAdapter;
    /**
     * Index into STATEMENTS; starting at 0 makes a new target begin with the first statement.
     */
    private int statementIndex = 0;
    /**
     * Shown as they are and parsed again by showDatePicker each time a picker opens.
     */
    private String startDate, endDate;
    /**
     * Defaults cover the whole day and are kept when an edited target has no stored times.
     */
    private String startTime = "00:00";
    private String endTime = "23:59";

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_target_create;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        // A null extra means a new target; initData later replaces the null with a fresh bean.
        targetBean = (TargetBean) getIntent().getSerializableExtra("target_edit");
        isEdit = targetBean != null;
        super.initPubTitleBar(isEdit ? "编辑目标" : "新建目标", true);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);
        initialColorRecyclerView();
    }

    @Override
    public void initData() {
        if (isEdit) {
            targetInput.setText(targetBean.getTitle());
            icon = targetBean.getIcon();
            color = targetBean.getColor();
            startDate = targetBean.getStartDate();
            endDate = targetBean.getEndDate();
            // An empty stored time keeps the all-day default instead of a blank that
            // onMenuTimeClicked could not split and parse into hour and minute.
            if (!TextUtils.isEmpty(targetBean.getStartTime())) {
                startTime = targetBean.getStartTime();
            }
            if (!TextUtils.isEmpty(targetBean.getEndTime())) {
                endTime = targetBean.getEndTime();
            }
            statementInput.setText(targetBean.getStatement());
            successHint.setChecked(targetBean.isPrompt());
            addTargetButton.setText("保存修改");
        } else {
            // A fresh bean so the save handler always has an object to fill.
            targetBean = new TargetBean();
            // Both extras are absent for a custom target; setText(null) leaves the field empty.
            targetInput.setText(getIntent().getStringExtra("target_title"));
            icon = getIntent().getStringExtra("icon_name");
            // With no icon extra, the icon of the first preset in habitArr is used.
            if (TextUtils.isEmpty(icon)) {
                icon = TargetChooseActivity.habitArr[0][1];
            }
            // New targets start with the first colour, so the loop below selects swatch 0.
            color = COLORS[0];
            startDate = DateUtils.getTodayStr();
            endDate = DateUtils.getFutureDate(30);
            statementInput.setText(STATEMENTS[statementIndex]);
            successHint.setChecked(true);
        }
        // Finds the swatch for the current colour; if an edited target's colour is not in COLORS,
        // curSelected stays -1 and no swatch is outlined.
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                colorPos.setCurSelected(i);
            }
        }
        showIcon();
        showColor();
        startDateTextView.setText(startDate);
        endDateTextView.setText(endDate);
        showTime();
    }

    private void initialColorRecyclerView() {
        colorAdapter = new ColorAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        habitRecyclerView.setLayoutManager(layoutManager);
        // Without an item animator, notifyItemChanged redraws a swatch at once instead of
        // cross-fading old and new outlines.
        habitRecyclerView.setItemAnimator(null);
        habitRecyclerView.setAdapter(colorAdapter);
    }

    private void showIcon() {
        // A target without an icon name shows the default image, as the target list does.
        String name = TextUtils.isEmpty(icon) ? "start_img_eight" : icon;
        iconView.setImageResource(MyUtils.getMipmapResId(this, name));
    }

    private void showColor() {
        colorImageView.setBackgroundColor(color);
    }

    private void showTime() {
        startEndTimeTv.setText(startTime + "-" + endTime);
    }

    /**
     * 切换到下一个预设图标
     */
    @OnClick(R.id.imageview_icon)
    void onIconClicked() {
        // Stays -1 when the current icon is not a preset, so the step below goes to the first
        // preset.
        int index = -1;
        for (int i = 0; i < TargetChooseActivity.habitArr.length; i++) {
            if (TargetChooseActivity.habitArr[i][1].equals(icon)) {
                index = i;
            }
        }
        // Modulo wraps around: with n presets, index n-1 goes to 0, and -1 also goes to 0.
        icon = TargetChooseActivity.habitArr[(index + 1) % TargetChooseActivity.habitArr.length][1];
        showIcon();
    }

    @OnClick(R.id.text_start_date)
    void onMenuStartDateClicked() {
        showDatePicker(startDate, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's; turning it into text is left
                // to DateUtils.
                startDate = DateUtils.getSplitDateStr(year, month, dayOfMonth);
                startDateTextView.setText(startDate);
            }
        });
    }

    @OnClick(R.id.text_end_date)
    void onMenuEndDateClicked() {
        showDatePicker(endDate, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                endDate = DateUtils.getSplitDateStr(year, month, dayOfMonth);
                endDateTextView.setText(endDate);
            }
        });
    }

    /**
     * Opens the system date picker on the given yyyy-MM-dd date.
     */
    private void showDatePicker(String date, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getDate(date));
        // Calendar months and the picker's months are both zero-based, so the month passes
        // straight through.
        new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Only a touch on the refresh icon at the right end of the field is taken; elsewhere the
     * field stays editable. The next statement is shown when the finger is lifted.
     */
    @OnTouch(R.id.tv_encouraging_statement)
    boolean onStatementRefreshTouch(View view, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, the refresh icon.
        Drawable refresh = statementInput.getCompoundDrawables()[2];
        // Touches left of the icon return false so the EditText handles them as normal editing;
        // for a 600 px wide field with 20 px right padding and a 48 px icon, only x from 532 up
        // counts.
        if (refresh == null
                || event.getX() < view.getWidth() - view.getPaddingRight() - refresh.getBounds().width()) {
            return false;
        }
        // True is also returned for ACTION_DOWN so the later ACTION_UP reaches this handler.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Cycles through all six statements and wraps from the last back to the first.
            statementIndex = (statementIndex + 1) % STATEMENTS.length;
            statementInput.setText(STATEMENTS[statementIndex]);
        }
        return true;
    }

    /**
     * 打卡时间段。The dialog has no buttons: each change of a picker is taken at once.
     */
    @OnClick(R.id.tv_start_end_time)
    void onMenuTimeClicked() {
        // Times are HH:mm, so 08:30 splits into 8 and 30 for the pickers.
        String[] starts = startTime.split(":");
        String[] ends = endTime.split(":");
        DoubleTimePickerDialog dialog = DoubleTimePickerDialog.newInstance(Integer.parseInt(starts[0]),
                Integer.parseInt(starts[1]), Integer.parseInt(ends[0]), Integer.parseInt(ends[1]));
        // The first listener updates the start time and the second the end time, each refreshing
        // the shown range at once.
        dialog.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            startTime = DateUtils.getSplitTimeStr(hourOfDay, minute);
            showTime();
        }, (view, hourOfDay, minute) -> {
            endTime = DateUtils.getSplitTimeStr(hourOfDay, minute);
            showTime();
        });
        dialog.setOutCancel(true).show(getSupportFragmentManager());
    }

    @OnClick(R.id.btn_add_target)
    void onMenuSaveClicked() {
        // Only the trimmed title is checked, so a title of spaces is rejected as empty.
        String title = targetInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            MyUtils.showToast(this, "目标名称不能为空！");
            return;
        }
        targetBean.setTitle(title);
        targetBean.setIcon(icon);
        targetBean.setColor(color);
        targetBean.setStatement(statementInput.getText().toString().trim());
        targetBean.setStartDate(startDate);
        targetBean.setEndDate(endDate);
        targetBean.setStartTime(startTime);
        targetBean.setEndTime(endTime);
        // Every form value is copied into the bean before the branch, so edit and create store the
        // same fields.
        targetBean.setPrompt(successHint.isChecked());

        if (isEdit) {
            if (!targetBean.isPrompt()) {// update() 不会写入默认值，需显式设置
                targetBean.setToDefault("prompt");
            }
            // Updates the stored row whose id is this target's id.
            targetBean.update(targetBean.getId());
            // The message carries the same bean object, now holding the edited values.
            EventBus.getDefault().post(new TargetMessage(TargetMessage.EDIT_TARGET, targetBean));
            // The target list replaces the row with the same id.
            EventBus.getDefault().post(targetBean);
        } else {
            // A new target starts with both counters at zero.
            targetBean.setKeepDays(0);
            targetBean.setDuration(0);
            targetBean.save();
            // The target list appends the new target on ADD_TARGET.
            EventBus.getDefault().post(new TargetMessage(TargetMessage.ADD_TARGET, targetBean));
            // Runs after save(), so the bean handed over is the one just stored.
            SignHelper.addTargetBeanToServerForVip(targetBean);
            // 新目标来自目标选择页，一并关闭，回到首页的目标列表
            ActivityUtils.finishActivity(TargetChooseActivity.class);
        }
        // Closes this screen after either branch; a failed title check returns before reaching it.
        finish();
    }

    /**
     * 颜色列表：圆形色块，选中的带描边。
     */
    private class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each swatch is a bare ImageView whose background is set per position in
            // onBindViewHolder.
            ImageView view = new ImageView(parent.getContext());
            int size = GraphicUtils.dp2px(32f);
            int margin = GraphicUtils.dp2px(6f);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(params);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // A new drawable per bind, so removing the outline from the old swatch needs only a
            // rebind.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(COLORS[position]);
            // Only the swatch at curSelected gets the 3dp dark outline; with curSelected -1 none
            // does.
            if (position == colorPos.getCurSelected()) {
                drawable.setStroke(GraphicUtils.dp2px(3f), Color.parseColor("#333333"));
            }
            holder.itemView.setBackground(drawable);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current position at click time rather than the bound one,
                    // which can be stale after items move.
                    selectColor(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }

        private void selectColor(int position) {
            // Remembering the old selection lets both the old and new swatches be rebound, so the
            // outline moves.
            colorPos.setLastSelected(colorPos.getCurSelected());
            colorPos.setCurSelected(position);
            color = COLORS[position];
            // Skipped when nothing was selected, since -1 is not a valid item position.
            if (colorPos.getLastSelected() != -1) {
                notifyItemChanged(colorPos.getLastSelected());
            }
            notifyItemChanged(position);
            showColor();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ViewHolder(View view) {
                super(view);
            }
        }
    }
}

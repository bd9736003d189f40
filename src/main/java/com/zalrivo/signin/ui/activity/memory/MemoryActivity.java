/*
 * Shows a month calendar above a list of diary entries (MemoBean) for the selected day, and marks
 * each day of the selected month that has entries with a "记" badge. initializeView builds the list
 * and loads today's entries. initData marks the month, which needs selectedCalendar, and
 * initializeView sets it. Choosing a date, or receiving a MEMO DataOperatMessage, reloads the
 * day's list and redoes the marks from the shared selectedCalendar and mYear. Tapping the add
 * image or a list row opens AddMemoActivity with a MemoBean in the bundle.
 */
package com.zalrivo.signin.ui.activity.memory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zalrivo.signin.R;
import com.zalrivo.signin.adapter.MemoAdapter;
import com.zalrivo.signin.bean.MemoBean;
import com.zalrivo.signin.message.DataOperatMessage;
import com.zalrivo.signin.ui.activity.MyBasAppActivity;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.LunarUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MemoryActivity extends MyBasAppActivity implements
        CalendarView.OnCalendarSelectListener {

    @BindView(R.id.calendar_date)
    TextView calendar_date;
    @BindView(R.id.calendar_week)
    TextView calendar_week;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MemoAdapter adapter;

    /**
     * Holds the rows currently shown. Item clicks use the adapter position as an index into this
     * list, so it must be replaced together with the adapter data.
     */
    List<MemoBean> memos;
    Calendar selectedCalendar;
    /**
     * Year used when building marks. It follows the selected date, while the month is read from
     * selectedCalendar.
     */
    private int mYear;
    
    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_memory;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("日记集合", false);
        StatusBarTransluteUtils.newInstance(this)
                //透明状态栏
                .setStatusBarTransparent()
                //黑色状态栏字体
                .setTextBlack(true);
        initialRecyclerView();
        //设置日期点击回调
        mCalendarView.setOnCalendarSelectListener(this);
        mYear = mCalendarView.getCurYear();
        selectedCalendar = mCalendarView.getSelectedCalendar();
        // The header starts on today's date from the calendar view, not on selectedCalendar.
        calendar_date.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        long time = System.currentTimeMillis();
        calendar_week.setText(LunarUtils.getLunar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay()) + "  " + getWeeks(time));
        // Loads entries for the current moment, that is today, matching the header.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        long timeMillis = calendar.getTimeInMillis();
        getMemo(timeMillis);
    }

    @OnClick({R.id.img_add_memo})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_add_memo) {
            Bundle bundle = new Bundle();
            // The new entry is stamped with the selected day, so an entry can be added for a date
            // other than today.
            MemoBean memoBean = new MemoBean(DateUtils.getFormatDate2(selectedCalendar.getTimeInMillis()));
            bundle.putSerializable("memoBean", memoBean);
            MyUtils.startActivity(this, AddMemoActivity.class, bundle);
            MobclickAgent.onEvent(this, "diary");
        }
    }

    /**
     * Maps java.util.Calendar's DAY_OF_WEEK for the given epoch time, in the default time zone, to
     * its Chinese weekday name.
     */
    public static String getWeeks(long time) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(new Date(time));

        int year = cal.get(java.util.Calendar.YEAR);
        int month = cal.get(java.util.Calendar.MONTH) + 1;

        int day = cal.get(java.util.Calendar.DAY_OF_MONTH);

        switch (cal.get(java.util.Calendar.DAY_OF_WEEK)) {
            case java.util.Calendar.MONDAY:
                return "星期一";
            case java.util.Calendar.TUESDAY:
                return "星期二";
            case java.util.Calendar.WEDNESDAY:
                return "星期三";
            case java.util.Calendar.THURSDAY:
                return "星期四";
            case java.util.Calendar.FRIDAY:
                return "星期五";
            case java.util.Calendar.SATURDAY:
                return "星期六";
            case java.util.Calendar.SUNDAY:
                return "星期日";
        }
        return "星期六";
    }

    private void initialRecyclerView() {
        adapter = new MemoAdapter(this);
        initRecyclerView(recyclerView, adapter);
        adapter.setEmptyView(R.layout.layout_no_content, recyclerView);

        // position indexes memos, which getMemo keeps equal to the adapter's data.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MemoBean memoBean = memos.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("memoBean", memoBean);
            MyUtils.startActivity(this, AddMemoActivity.class, bundle);
        });
    }

    public void initRecyclerView(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the given day's entries and swaps them into the adapter; memos and the adapter
     * change together only here.
     */
    private void getMemo(long date) {
        memos = MemoBean.getMemosByDate(date);
        adapter.replaceData(memos);
    }

    private boolean getMemoIsEmpty() {
        return MemoBean.getMemosByDate().size() == 0;
    }

    @Override
    public void initData() {
        super.initData();
        setRecordFlags();
    }

    // 循环标记事件
    private void setRecordFlags() {
        // The month is in the same 1-based form the header prints, for example 3 for March.
        int mount = selectedCalendar.getMonth();
        List<MemoBean> diaryList = getDiaryInSelectMonth(mYear, mount);
        updateSchemeCalendar(diaryList, mount);
    }

    // 标记本月份事件
    private void updateSchemeCalendar(List<MemoBean> diaryList, int mount) {
        // Keyed by each mark's toString, so several entries on one day build the same key and
        // leave a single mark. Every day is placed in mYear and the given month; this holds
        // because getDiaryInSelectMonth returns only that month's entries.
        Map<String, Calendar> map = new HashMap<>();
        for (int i=0; i<diaryList.size(); i++){
            String createDate = diaryList.get(i).getCreateDate();
            Date date = DateUtils.getDate(createDate);
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
            map.put(getSchemeCalendar(mYear, mount, day, getResources().getColor(R.color.colorPrimary), "记").toString(),
                    getSchemeCalendar(mYear, mount, day, getResources().getColor(R.color.colorPrimary), "记"));
        }
        // The map built for this month is handed whole to the calendar view on each call.
        mCalendarView.setSchemeDate(map);
    }

    // 构建事件对象
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        // The mark carries the scheme colour and text, an empty Scheme, and a Scheme with the same
        // colour and text.
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(color, text);
        return calendar;
    }

    // 获取所选月份中的所有日记
    private List<MemoBean> getDiaryInSelectMonth(int year, int month){
        // For March (month 3) the start bound is built from (year, 2, 1) and the end bound from
        // (year, 3, 0).
        String startDate = DateUtils.getSplitDateStr(year, month-1, 1);
        // Day 0 of the next month is the last day of this one.
        String endDate = DateUtils.getSplitDateStr(year, month, 0);
        // SQLite's DATE() reduces both sides to the day, so entries timed late on the last day
        // still fall inside the range. Results come newest first.
        return LitePal.where("DATE(createDate) >= DATE(?) AND DATE(createDate) <= DATE(?)", startDate, endDate)
                .order("createDate desc")
                .find(MemoBean.class, false);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    // 选择日期 动态加载
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // State is updated before loading, because getMemo and setRecordFlags both read it.
        selectedCalendar = calendar;
        mYear = calendar.getYear();
        calendar_date.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
        calendar_week.setText(LunarUtils.getLunar(calendar.getYear(), calendar.getMonth(), calendar.getDay()) + "  " + getWeek(calendar.getWeek()));
        getMemo(calendar.getTimeInMillis());
        setRecordFlags();
    }

    /**
     * Runs on the main thread, so the list and calendar views can be touched directly. Other
     * message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage message) {
        if (message.getType() == DataOperatMessage.MEMO) { // 日记
            getMemo(selectedCalendar.getTimeInMillis());
            setRecordFlags();
        }
    }

    /**
     * Maps 0 for Sunday through 6 for Saturday. Any other value returns null, which the string
     * concatenation in onCalendarSelect would print as "null".
     */
    private String getWeek(int type) {
        switch (type) {
            case 0:
                return "星期日";
            case 1:
                return "星期一";
            case 2:
                return "星期二";
            case 3:
                return "星期三";
            case 4:
                return "星期四";
            case 5:
                return "星期五";
            case 6:
                return "星期六";
            default:
                break;
        }
        return null;
    }

}

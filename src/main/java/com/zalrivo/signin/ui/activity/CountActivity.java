/*
 * Shows a sign-in statistics screen: the total sign-in count split into three digits, a month
 * calendar that marks the unsigned dates of the chosen target, the absence count for the shown
 * month, and the latest stored achievement card. initData loads every target, picks the current
 * one, resets the calendar to this month, computes the unsigned dates and loads the card. The list
 * dataes is the shared state: initialAbsenceData fills it, goMonth counts it per month, the click
 * listener checks it, and removeSignedDate shrinks it. Clicking an unsigned calendar date passes a
 * chain of checks and then reaches repairSign, which saves a sign record, updates the target and
 * uses up one repair card. EventBus messages reload the screen or redraw the card.
 */
package com.zalrivo.signin.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import apache.rio.kluas_base.utils.NetworkUtil;

import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.AchieveCard;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.bean.response.AchieveCardVo;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.custom.Transform.CenterCropRoundCornerTransform;
import com.zalrivo.signin.custom.calendarview.CalendarView;
import com.zalrivo.signin.dialog.ActionSheetDialog;
import com.zalrivo.signin.helper.SignHelper;
import com.zalrivo.signin.helper.TargetHelper;
import com.zalrivo.signin.listener.MyTouchListener;
import com.zalrivo.signin.message.DataOperatMessage;
import com.zalrivo.signin.message.TargetMessage;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class CountActivity extends MyBasAppActivity {

    /**
     * Chosen by setCurTargetBean or the target dialog; null when there are no targets, and every
     * path that needs it checks for null first.
     */
    private TargetBean curTargetBean; // 当前的目标分类
    private LinearLayoutManager layoutManager;
    /**
     * Replaced on each initData call by TargetHelper.getTargetBeans(); the dialog lists these in
     * this order.
     */
    private List<TargetBean> targetBeans = new ArrayList<>(); // 所有的目标分类
    /**
     * Dates from the current target's start to today with no sign record, in the calendar's
     * yyyy-MM-dd form; rebuilt by initialAbsenceData and shrunk by removeSignedDate.
     */
    List<String> dataes = new ArrayList<>(); // 所有未签名的日期

    ImageView cardImageView; // 卡片的背景图片
    /**
     * Null when the local table has no card; setAchieveCard chooses between the card and the
     * calendar from this.
     */
    AchieveCard achieveCard = null; // 成就卡
    GestureDetector gestureDetector; // 手势

    ActionSheetDialog targetSortMenu; // 目标排序选择弹窗

    /**
     * Released in onDestroy only when it has been set.
     */
    Unbinder unbinder;

    TextView unitsTextView;
    TextView tensTextView;
    TextView hundredTextView;

    ImageView lastMonthImageView;
    TextView monthTitle;
    ImageView nextMonthImageView;
    CalendarView calendarView;

    TextView absenceNum; // 缺勤次数
    Button targetsButton;

    RelativeLayout cardInfoLayout;
    TextView referenceTextView;
    TextView asideTextView;

    TextView monthTextView;
    TextView dayTextView;
    TextView weekTextView;

    ImageView joinVipIv; // 广告

    TextView repairCardAdTv; // 补签广告


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void initializeView() {
        // 签到次数
        unitsTextView = findViewById(R.id.tv_units); // 个位
        tensTextView = findViewById(R.id.tv_tens); // 十位
        hundredTextView = findViewById(R.id.tv_hundred); // 百位

        lastMonthImageView = findViewById(R.id.iv_last); // 上一个月
        lastMonthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLastMonth();
            }
        });

        nextMonthImageView = findViewById(R.id.iv_next); // 下一个月
        nextMonthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextMonth();
            }
        });

        monthTitle = findViewById(R.id.month_title); // 月标题

        targetsButton = findViewById(R.id.bt_targets_sort); // 目标
        targetsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no targets the dialog would have no items, so the click does nothing.
                if (targetBeans.size() == 0) {
                    return;
                }
                showTargetSortDialog();
            }
        });

        absenceNum = findViewById(R.id.tv_absence_num); // 缺勤次数

        // 补签广告
        repairCardAdTv = findViewById(R.id.tv_ad_free_supplementary);
        repairCardAdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.startActivity(CountActivity.this, VipUpdateActivity.class);
            }
        });

        // 开通VIP广告
        joinVipIv = findViewById(R.id.btn_join_vip);
        joinVipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.startActivity(CountActivity.this, VipUpdateActivity.class);
            }
        });

        cardImageView = findViewById(R.id.iv_card); // 卡片的背景图片

        calendarView = findViewById(R.id.calendarView);
        // Date taps on the calendar go to signClickListener, which decides whether a repair sign
        // is allowed.
        calendarView.setOnDataClickListener(signClickListener);

        asideTextView = findViewById(R.id.tv_aside); // 心。语
        referenceTextView = findViewById(R.id.tv_reference); // 心。语 后面 来源

        monthTextView = findViewById(R.id.tv_month); // 月
        dayTextView = findViewById(R.id.tv_day); // 日
        weekTextView = findViewById(R.id.tv_week); // 周

        cardInfoLayout = findViewById(R.id.rl_card_info);
        cardInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardRecordActivity(); // 已补签记录，查看卡片记录
            }
        });
    }

    /**
     * The order matters: targetBeans must be loaded before setCurTargetBean reads it, and
     * initialCalendar needs the current target to mark absences. EventBus handlers call this again
     * to reload the whole screen.
     */
    @Override
    public void initData() {
        // 更新签到计数
        updateSignedTotalNum();
        // 获取所有目标分类，包括历史目标分类
        targetBeans = TargetHelper.getTargetBeans();
        // 设置当前目标分类
        setCurTargetBean();
        // 初始化日历
        initialCalendar();
        // 获取成就卡
        getAchieveCard();
        // 显示VIP广告
        showVIPAd();
    }

    // 设置当前目标
    private void setCurTargetBean() {
        // 如果之前没有保存过当前目标分类
        if (curTargetBean == null) {
            // 设置当前目标分类为第一个目标分类
            if (targetBeans.size() > 0) {
                // With an empty list curTargetBean stays null, so initialCalendar stops after
                // setting the month title.
                curTargetBean = targetBeans.get(0);
            }
        } else { // 如果以前保存过当前目标分类
            // 设置当前目标分类为最新的目标分类
            TargetBean shownTargetBean = curTargetBean;
            // Defaults to the first target, or to null when the reloaded list is empty; the loop
            // below may then replace it.
            curTargetBean = targetBeans.size() > 0 ? targetBeans.get(0) : null;
            for (int i = 0; i < targetBeans.size(); i++) {
                // This matches by id and swaps in the freshly loaded instance, so the sign-in list
                // reflects what was reloaded. If no id matches (the target is gone), the first
                // target is taken as on first load.
                if (shownTargetBean.getId() == targetBeans.get(i).getId()) {
                    curTargetBean = targetBeans.get(i);
                }
            }
        }
    }


    // 隐藏VIP广告
    private void showVIPAd() {
        // Hides the join-VIP image every time; onUpdateUserEvent calls this again whenever user
        // data arrives.
        joinVipIv.setVisibility(View.GONE);
    }

    // 获取本地数据库中最近的成就卡
    private void getAchieveCard() {
        // LitePal's findLast with false loads the last stored card without eager loading its
        // associated models; it returns null when the table is empty.
        achieveCard = LitePal.findLast(AchieveCard.class, false);
        setAchieveCard();
    }

    // 设置成就卡部分和日历是否显示
    private void setAchieveCard() {
        // With a card, non-VIP users lose the calendar and the card block is shown; VIP users keep
        // whatever calendar visibility is already set. Without a card the calendar is forced
        // visible and the card block hidden.
        if (achieveCard != null) {
            if (!MyUtils.isVip()) { // 非VIP用户不显示日历
                calendarView.setVisibility(View.GONE);
            }
            cardInfoLayout.setVisibility(View.VISIBLE);
            // An empty image path skips loading, so the image view keeps what it showed before.
            if (!TextUtils.isEmpty(achieveCard.getOrgImg())) {
                Glide.with(this).load(achieveCard.getOrgImg())
                        .apply(RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(GraphicUtils.dp2px(8))))
                        .into(cardImageView);
            }
            asideTextView.setText(achieveCard.getAside());
            // The reference text always gets a leading "# ", even when the reference itself is
            // empty.
            referenceTextView.setText("# " + achieveCard.getReference());
            initialTodayTextView(achieveCard.getRecordDate());
        } else {
            calendarView.setVisibility(View.VISIBLE);
            cardInfoLayout.setVisibility(View.GONE);
        }
    }

    // 初始化成就卡上的日期
    public void initialTodayTextView(String current) {
        // An empty record date returns early and leaves the previous month, day and week texts as
        // they were.
        if (TextUtils.isEmpty(current)) return;
        final Calendar c = Calendar.getInstance();
        Date date = DateUtils.getDate(current);
        c.setTime(date);
        // EEEE gives the full weekday name in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        // Calendar.MONTH is zero-based, so a March date gives 2 and the label shows 3月.
        monthTextView.setText(c.get(Calendar.MONTH) + 1 + "月"); // 月
        dayTextView.setText(c.get(Calendar.DAY_OF_MONTH) + ""); // 日
        weekTextView.setText(sdf.format(date)); // 周
    }


    /**
     * 初始化日历，默认当前月份
     */
    private void initialCalendar() {
        // Starts at the current month; goNextMonth uses the same DateUtils.getCurCalendar() value
        // as its upper limit.
        Calendar calendar = DateUtils.getCurCalendar();
        calendarView.setCalendar(calendar); // 设置当前日历
        // This pattern has to match the yyyy-MM-dd strings kept in dataes, or the marked dates
        // would not line up.
        calendarView.setDateFormatPattern("yyyy-MM-dd");

        // 设置日历月份
        monthTitle.setText(DateUtils.getDateWithYearMonth(calendar));

        // 如果当前没有目标
        if (curTargetBean == null) return;
        initialAbsenceData(); // 初始化未签名数据
    }


    /**
     * 更新未签名日期，根据之前保存的目标分类里面的数据
     * 更新初始化月份的缺勤次数
     */
    private void initialAbsenceData() {
        // Cleared first so that a reload or a target switch does not carry over the dates of the
        // previous target.
        dataes.clear();
        // 获取截止今日的所有日期
        List<String> allTargetDates = DateUtils.findDates(curTargetBean.getStartDate(),
                DateUtils.getTodayStr());
        // 获取所有记录中签名的日期
        List<String> signedDates = new ArrayList<>();
        // The signed dates come from the target's in-memory list, which repairSign also appends
        // to.
        for (int i = 0; i < curTargetBean.getSingInList().size(); i++) {
            String signDate = curTargetBean.getSingInList().get(i).getSignDate();
            signedDates.add(signDate);
        }
        // 获取未签名的日期
        for (int i = 0; i < allTargetDates.size(); i++) {
            // Dates run only up to today, so future days inside the target's range are never
            // marked or counted as absences.
            String currentDate = allTargetDates.get(i);
            if (!signedDates.contains(currentDate)) {
                dataes.add(currentDate);
            }
        }
        LogUtils.d("thl ddd dataes.size() is " + dataes.size()); // 缺签日期
        // The calendar marks exactly the dates kept in dataes; removeSignedDate later unmarks them
        // one at a time.
        calendarView.setSelectDate(dataes); // 显示缺签日期
        // An offset of 0 keeps the displayed month and only recounts its absences and title.
        goMonth(0); // 计算当前显示月份的缺勤次数
    }

    /**
     * 切换月份并通知更新
     * 计算当前月份的缺签次数
     *
     * @param month 要切换的月数偏移
     */
    public void goMonth(int month) {
        // Month navigation needs a target, because the absence range is clamped to its start and
        // end dates.
        if (curTargetBean == null) {
            MyUtils.showToast(this, "当前没有目标!");
            return;
        }
        // 需要显示的月日历
        Calendar curCal = calendarView.getCalendar();
        // Calendar.add rolls the year over, so December plus 1 becomes January of the next year,
        // and January minus 1 becomes December of the year before.
        curCal.add(Calendar.MONTH, month);
        calendarView.setCalendar(curCal);
        // 需要显示的月份，标题
        monthTitle.setText(DateUtils.getDateWithYearMonth(curCal));

        Calendar targetCal = calendarView.getCalendar();
        // Moves to the 1st so that starDate is the first day of the shown month and
        // getLastDayOfMonth can derive its last day.
        targetCal.set(curCal.get(Calendar.YEAR), curCal.get(Calendar.MONTH), 1); // 设置为1号

        String starDate, endDate;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (targetCal.getTime() == null) return;
        starDate = sdf.format(targetCal.getTime());
        endDate = DateUtils.getLastDayOfMonth(starDate);

        // 如果这个月的日期都小于目标的开始签到日期，不予显示
        if (DateUtils.compareDates(endDate, curTargetBean.getStartDate()) < 0) {
            absenceNum.setText("当月不在目标考勤范围内！");
            return;
        }

        // 如果当前月的第一天比目标的开始时间小，并且当前月的最后一天比目标开始时间大，
        // 说明开始时间在当前月份内
        if (DateUtils.compareDates(starDate, curTargetBean.getStartDate()) <= 0
                && DateUtils.compareDates(endDate, curTargetBean.getStartDate()) >= 0) {
            // The target starts inside this month, so counting begins at its start date, and the
            // end is clamped as well if the target also ends this month.
            starDate = curTargetBean.getStartDate();
            if (DateUtils.compareDates(endDate, curTargetBean.getEndDate()) >= 0) {
                endDate = curTargetBean.getEndDate();
            }
        } else if (DateUtils.compareDates(starDate, curTargetBean.getEndDate()) > 0) {
            // 如果这个月的日期都大于目标的结束签到日期，不予显示
            absenceNum.setText("当月不在目标考勤范围内！");
            return;
        } else if (DateUtils.compareDates(starDate, curTargetBean.getStartDate()) >= 0
                && DateUtils.compareDates(starDate, curTargetBean.getEndDate()) <= 0) {
            if (DateUtils.compareDates(endDate, curTargetBean.getEndDate()) > 0) {
                endDate = curTargetBean.getEndDate();
            }
        }

        // 计算当月内总的缺签次数
        int allAbsenceNum = DateUtils.getCountInInterval(dataes, starDate, endDate);
        absenceNum.setText("当月缺勤" + allAbsenceNum + "次"); // TODO 字符串
    }


    /**
     * Does nothing when MyApplication.signCount is null, which leaves the digit views as they
     * were.
     */
    private void updateSignedTotalNum() {
        if (MyApplication.signCount != null) {
            int signTotalCount = MyApplication.signCount.getSignTotalNum();
            // Splits the total into digits: 237 shows 7, 3 and 2. Totals above 999 show only their
            // last three digits, so 1234 shows 4, 3 and 2.
            unitsTextView.setText(String.valueOf(signTotalCount / 1 % 10)); // 个位
            tensTextView.setText(String.valueOf(signTotalCount / 10 % 10)); // 十位
            hundredTextView.setText(String.valueOf(signTotalCount / 100 % 10)); // 百位
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_targets_sort:
                if (targetBeans.size() == 0) {
                    return;
                }
                showTargetSortDialog();
                break;
            case R.id.btn_join_vip:
                MyUtils.startActivity(this, VipUpdateActivity.class);
                break;
            case R.id.iv_last: // 上一个月
                goLastMonth();
                break;
            case R.id.iv_next: // 下一个月
                goNextMonth();
                break;
            case R.id.rl_card_info:
                showCardRecordActivity(); // 已补签记录，查看卡片记录
                break;
            case R.id.tv_ad_free_supplementary: // 点击免广告补签按钮
                MyUtils.startActivity(this, VipUpdateActivity.class);
                break;
        }
        if (view.getId() == R.id.btn_join_vip) { // 点击立即开通会员
            MyUtils.startActivity(this, VipUpdateActivity.class);
        }
        if (view.getId() == R.id.btn_join_vip) { // 免广告开通会员
            MyUtils.startActivity(this, VipUpdateActivity.class);
        }
        if (view.getId() == R.id.rl_card_info) { // 已补签记录，查看卡片记录
            showCardRecordActivity();
        }
    }

    @OnClick(R.id.iv_last)
    public void onLastMonthClicked() {
        goLastMonth();
    }

    @OnClick(R.id.iv_next)
    public void onNextMonthClicked() {
        goNextMonth();
    }

    @OnClick(R.id.bt_targets_sort)
    public void onTargetsSortClicked() {
        // Same guard as the listener in initializeView: nothing happens when there are no targets.
        if (targetBeans.size() == 0) {
            return;
        }
        showTargetSortDialog();
    }

    // 展示目标分类的菜单弹窗
    private void showTargetSortDialog() {
        // A new dialog is built on each call, so it lists the current targetBeans in their current
        // order.
        targetSortMenu = new ActionSheetDialog(this).builder();
        targetSortMenu.setTitle("选择目标").setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < targetBeans.size(); i++) {
            // Each item's listener captures its own final target, so tapping an item selects that
            // item's target.
            final TargetBean targetBean = targetBeans.get(i);
            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                // 选择了一个目标
                @Override
                public void onClick(int which) {
                    // 把选择的目标分类设置为当前目标分类
                    curTargetBean = targetBean;
                    targetsButton.setText(targetBean.getTitle());
                    // 初始化缺勤部分
                    calendarView.setVisibility(View.VISIBLE);
                    // Rebuilds the unsigned dates and the absence count for the newly chosen
                    // target, starting from the month that is currently displayed.
                    initialAbsenceData();
                }
            };
            targetSortMenu.addSheetItem(targetBean.getTitle(), ActionSheetDialog.SheetItemColor.Blue, listener);
        }
        targetSortMenu.show();
    }

    @OnClick(R.id.tv_ad_free_supplementary)
    public void onRepairCardAdTvClicked() {
        MyUtils.startActivity(this, VipUpdateActivity.class);
    }

    @OnClick(R.id.btn_join_vip)
    public void onJoinVipClicked() {
        MyUtils.startActivity(this, VipUpdateActivity.class);
    }

    @OnClick(R.id.rl_card_info)
    public void onCardClicked() {
        showCardRecordActivity(); // 已补签记录，查看卡片记录
    }


    // 打开卡片记录页面
    public void showCardRecordActivity() {
        Intent intent = new Intent(this, CardRecordActivity.class);
        startActivity(intent);
    }

    // 补签：保存签到记录、计算最新的连击日、通知更新、VIP用户同步云端、减少补签次数
    private void repairSign(String date) {
        // 添加签到记录
        SignInBean signInBean = new SignInBean();
        // The record is saved on its own, linked to the current target by id, before the target
        // itself is changed.
        signInBean.setSignDate(date);
        signInBean.setTargetBean_id(curTargetBean.getId());
        signInBean.save();

        // 保存签到
        curTargetBean.setKeepDays(curTargetBean.getKeepDays() + 1); // TODO 坚持天数问题
        // Adding the record to the in-memory list keeps a later initialAbsenceData from marking
        // this date as unsigned again.
        curTargetBean.getSingInList().add(signInBean);
        // The longest streak is recomputed only after the new record has been added, so the
        // repaired day counts toward it.
        int duration = SignHelper.getDurationDays(curTargetBean); // 算最新的最大连击日
        curTargetBean.setDuration(duration);
        curTargetBean.save();
        // 发送成功补签事件
        EventBus.getDefault().post(curTargetBean);
        // 移除被签名的日期
        removeSignedDate(date);

        // 将补签的签到记录上传至云端
        if (MyUtils.isVip()) {
            signInBean.setSignDate(date);
            // The upload type follows the card that will be used: normal cards first, otherwise
            // VIP. This check has to come before reduceARepairSignCount, which lowers these
            // counts.
            if (MyApplication.userInfo.getRepairCountNormal() > 0) { // 普通补签卡
                SignHelper.uploadSignToServerForVip(curTargetBean, signInBean, SignHelper.RECORD_TYPE_REPAIR_NORMAL);
            } else {
                SignHelper.uploadSignToServerForVip(curTargetBean, signInBean, SignHelper.RECORD_TYPE_REPAIR_VIP); // VIP补签卡
            }
        }

        // 减少一次补签次数
        reduceARepairSignCount();
        Toast.makeText(this, "补签成功", Toast.LENGTH_SHORT).show();
    }


    // 移除被签名的日期
    private void removeSignedDate(String signedDate) {
        // Keeps the list and the calendar marks in step; List.remove drops only the first matching
        // string.
        dataes.remove(signedDate);
        calendarView.removeSelectDate(signedDate);
    }

    // 减少一次可使用的补签次数
    public void reduceARepairSignCount() {
        if (MyApplication.userInfo == null) {
            return;
        }
        if (MyApplication.userInfo.getRepairCountNormal() > 0) {
            SignHelper.reduceASupplementarySignCount(this);
        } else if (MyApplication.userInfo.getRepairCountVip() > 0) {
            SignHelper.reduceAVipSupplementarySignCount(this);
        }

        // 通知更新补签次数显示
        EventBus.getDefault().post(MyApplication.signCount);
    }


    /**
     * 是否是未签名的日期
     *
     * @param querytDate 要查询的日期
     * @return 是未签名的日期时返回 true
     */
    private boolean isUnSignedDate(String querytDate) {
        // Plain equality scan over dataes: true only when the exact date string is listed, so the
        // caller rejects signed dates and dates outside the target's range.
        for (int i = 0; i < dataes.size(); i++) {
            if (dataes.get(i).equals(querytDate)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when either kind of repair card count is positive; false when userInfo is null.
     */
    public boolean isHasRepairCard() {
        // 有普通补签卡
        if (MyApplication.userInfo != null && MyApplication.userInfo.getRepairCountNormal() > 0) {
            return true;
        }
        // 有VIP补签卡
        if (MyApplication.userInfo != null && MyApplication.userInfo.getRepairCountVip() > 0) {
            return true;
        }

        return false;
    }


    public void goLastMonth() {
        // Has no lower limit; goMonth shows the out-of-range message for months before the target
        // starts.
        goMonth(-1);
    }

    /**
     * Moves forward only while the shown month differs from the current year and month, so paging
     * stops at the current month.
     */
    public void goNextMonth() {
        Calendar curCal = calendarView.getCalendar();
        Calendar oriCal = DateUtils.getCurCalendar();
        if (!(curCal.get(Calendar.YEAR) == oriCal.get(Calendar.YEAR)
                && curCal.get(Calendar.MONTH) == oriCal.get(Calendar.MONTH))) {
            goMonth(1);
        }
    }

    // 设置点击补签的监听事件
    CalendarView.OnDataClickListener signClickListener = new CalendarView.OnDataClickListener() {
        // The checks run in this order: network, remaining repair cards, no future date, a current
        // target, a date inside the target's range, and a date still unsigned. The first one that
        // fails shows a toast and stops.
        @Override
        public void onDataClick(CalendarView view, int year, int month, int day) {
            if (!NetworkUtil.isNetworkAvailable(CountActivity.this)) {
                Toast.makeText(CountActivity.this, "当前没有网络，无法补卡", Toast.LENGTH_SHORT).show();
                return;
            }
            if (MyUtils.getRepairCardCount() == 0) {
                Toast.makeText(CountActivity.this, "你已没有补签卡", Toast.LENGTH_SHORT).show();
                return;
            }
            String clickedDate = DateUtils.getSplitDateStr(year, month, day);
            // 只能补签今日以前的
            String todayStr = DateUtils.getTodayStr();
            long dayDiff = DateUtils.compareDates(todayStr, clickedDate);
            // compareDates(today, clicked) is negative when the clicked date comes after today;
            // today itself is allowed through.
            if (dayDiff < 0) {
                Toast.makeText(CountActivity.this, "只能对目标今日以前的计划日期补签", Toast.LENGTH_SHORT).show();
                return;
            }

            if (curTargetBean == null) {
                // 弹提示
                Toast.makeText(CountActivity.this, "当前没有目标分类，请选择目标分类！", Toast.LENGTH_SHORT).show();
                return;
            }

            // 是否在签到范围内
            if (!DateUtils.isInInterval(clickedDate, curTargetBean.getStartDate(),
                    curTargetBean.getEndDate())) {
                Toast.makeText(CountActivity.this, "当前没有目标!", Toast.LENGTH_SHORT).show();
                return;
            }

            // 是否是未签的日期
            if (!isUnSignedDate(clickedDate)) {
                Toast.makeText(CountActivity.this, "无法对已签名日期补签，请选择红色未签名日期补签！", Toast.LENGTH_SHORT).show();
                return;
            }

            // 如果允许补签
            if (SignHelper.isRepairOneDay(targetBeans, clickedDate)) {

                // 更新补签总数，算进签到中
                MyApplication.signCount.setSignTotalNum(MyApplication.signCount.getSignTotalNum() + 1);
                SignHelper.saveSignCount(CountActivity.this);
                updateSignedTotalNum(); // 更新总数显示
            }
            // 补签后更新数据
            repairSign(clickedDate);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if a binder was set, releasing the bound views.
        if (unbinder != null) { unbinder.unbind(); }
    }

    // 同步签到数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignedUpdateEvent(TargetBean targetBean) {
        // 更新补签的签到信息
        initData();
    }

    // 更新首页成就卡后再次更新卡
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAchieveCardVoEvent(AchieveCardVo achieveCardVo) {
        // 更新最新的成就卡数据；没有卡时不更新
        if (achieveCard == null) {
            // No local card means there is nothing to update, so the server data is ignored.
            return;
        }
        // Copies the server id and image path onto the local card, saves it by its row id, then
        // redraws the card block.
        achieveCard.setServerId(achieveCardVo.getId());
        achieveCard.setOrgImg(achieveCardVo.getOrgImg());
        achieveCard.update(achieveCard.getId());
        setAchieveCard();
    }

    // 添加成就卡后更新卡
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAchieveCardVoEvent(AchieveCard achieveCard) {
        // 更新最新的成就卡数据
        if (achieveCard.getId() > 0) {
            this.achieveCard = achieveCard;
        }
        setAchieveCard();
    }

    // 更新签到数据消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignedUpdateEvent(DataOperatMessage message) {
        // 显示日历
        calendarView.setVisibility(View.VISIBLE);
    }

    // 更新目标数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTargetEvent(TargetMessage message) {
        // The log reads the message's target title, so this expects the message to carry a target.
        LogUtils.d("aaa thl 接受到目标操作消息" + message.getTargetBean().getTitle());
        // 重新初始化
        initData();
    }

    // 更新用户数据更新VIP信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UserVo userVo) {
        // 更新VIP广告显示
        showVIPAd();
    }

    // 手势识别：上滑隐藏日历，其余滑动显示日历
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // An upward fling of more than 10 pixels hides the calendar, and any fling of less
            // than 10 shows it. A difference of exactly 10 leaves it unchanged.
            if (e1.getY() - e2.getY() > 10) {
                calendarView.setVisibility(View.GONE);
            } else if (e1.getY() - e2.getY() < 10) {
                calendarView.setVisibility(View.VISIBLE);
            }
            return true;
        }

    }

    @Override
    public int thisLayoutResourceId() {
        // The screen's content comes from the fragment_all_target layout.
        return R.layout.fragment_all_target;
    }

    // 把触摸事件交给手势识别
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Hands each touch event to gestureDetector so that flings reach MyGestureListener.
            return gestureDetector.onTouchEvent(ev);
        }
    };

}

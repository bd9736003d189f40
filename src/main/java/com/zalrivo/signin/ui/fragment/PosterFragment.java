/*
 * Shows one sign-in target as a calendar of absence days, with a monthly absence count, a
 * three-digit total sign count and the newest achievement card. initData loads the targets and
 * picks the current one, then builds the absence list. That list drives the red calendar marks,
 * the month count and the check for which days can be repaired. Tapping an absent day spends a
 * repair card: it saves a new sign record, updates the target and removes the day from the list.
 * EventBus messages for signs, targets, cards and users call initData again or redraw parts of the
 * screen.
 */
package com.zalrivo.signin.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import apache.rio.kluas_base.utils.NetworkUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.zalrivo.signin.ui.activity.CardRecordActivity;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.VipUpdateActivity;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.commonframe.base.BaseAppFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class PosterFragment extends BaseAppFragment {

    private LinearLayoutManager layoutManager;

    /**
     * 记录我的所有目标的数据
     */
    private List<TargetBean> targetBeans = new ArrayList<>();

    /**
     * 目标选择按钮
     */
    @BindView(R.id.bt_targets_sort)
    Button targetsButton;

    /**
     * Shown only while an achievement card exists; tapping it opens the card record screen.
     */
    @BindView(R.id.rl_card_info)
    RelativeLayout cardInfoLayout;//包含封面、下面描述和引用、日期
    @BindView(R.id.tv_month)
    TextView monthTextView;
    @BindView(R.id.tv_day)
    TextView dayTextView;
    @BindView(R.id.tv_week)
    TextView weekTextView;
    //显示成就卡封面
    @BindView(R.id.iv_card)
    ImageView cardImageView;
    @BindView(R.id.tv_aside)
    TextView asideTextView;
    @BindView(R.id.tv_reference)
    TextView referenceTextView;

    @BindView(R.id.btn_join_vip)
    ImageView joinVipIv;
    @BindView(R.id.tv_ad_free_supplementary)
    TextView repairCardAdTv;

    @BindView(R.id.iv_last)
    ImageView lastMonthImageView;
    @BindView(R.id.iv_next)
    ImageView nextMonthImageView;

    //显示已签到总次数
    @BindView(R.id.tv_units)
    TextView unitsTextView;
    @BindView(R.id.tv_tens)
    TextView tensTextView;
    @BindView(R.id.tv_hundred)
    TextView hundredTextView;
    @BindView(R.id.month_title)
    TextView monthTitle;

    @BindView(R.id.calendarView)
    CalendarView calendarView;

    /**
     * 缺勤多少次
     */
    @BindView(R.id.tv_absence_num)
    TextView absenceNum;

    /**
     * Rebuilt on every picker open, so its items always match the current targetBeans.
     */
    ActionSheetDialog targetSortMenu;

    //缺勤的日期数据
    List<String> dataes = new ArrayList<>();

    Unbinder unbinder;

    /**
     * The target whose absences are shown. It stays null while there are no targets, and goMonth
     * and the repair flow refuse to act in that case.
     */
    private TargetBean curTargetBean;

    /**
     * Newest stored achievement card, or null when none exists; setAchieveCard switches the layout
     * on this value.
     */
    AchieveCard achieveCard = null;

    @Override
    public void initializeView() {
        // Views are bound here and released in onDestroy through this unbinder.
        unbinder = ButterKnife.bind(this, rootView);

        calendarView.setOnDataClickListener(signClickListener);
        //注册touchEvent监听，交给手势检测处理
        ((HomeActivity) getActivity()).registerMyTouchListener(myTouchListener);

        MyGestureListener listener = new MyGestureListener();
        gestureDetector = new GestureDetector(getContext(), listener);

    }

    @Override
    public void initData() {

        // The order matters: targets load before the current one is chosen, and the current target
        // must be set before initialCalendar builds the absence data from it.
        updateSignedTotalNum();

        targetBeans = TargetHelper.getTargetBeans();

        setCurTargetBean();

        initialCalendar();

        getAchieveCard();

        showVIPAd();
    }

    /**
     * When a target is already chosen, it is swapped for the freshly loaded bean with the same id,
     * so later edits go to the listed object. If the id is gone, the first target is taken. With no
     * targets it is null.
     */
    private void setCurTargetBean() {
        if (curTargetBean == null) {//没有选中目标时默认选第一个
            if (targetBeans.size() > 0) {
                curTargetBean = targetBeans.get(0);
            }
        } else {
            TargetBean shownTargetBean = curTargetBean;
            curTargetBean = targetBeans.size() > 0 ? targetBeans.get(0) : null;
            for (int i = 0; i < targetBeans.size(); i++) {
                if (shownTargetBean.getId() == targetBeans.get(i).getId()) {
                    curTargetBean = targetBeans.get(i);
                }
            }
        }
    }

    private void showVIPAd() {
        joinVipIv.setVisibility(View.GONE);//隐藏加入VIP
    }

    private void getAchieveCard() {//获取最新的成就卡
        // Reads the last row of the card table without eager loading of associations, so only the
        // card's own columns are filled.
        achieveCard = LitePal.findLast(AchieveCard.class, false);
        setAchieveCard();
    }

    private void setAchieveCard() {
        if (achieveCard != null) {
            // A non-VIP user sees the card in place of the calendar, while a VIP user keeps both.
            if (!MyUtils.isVip()) {
                calendarView.setVisibility(View.GONE);
            }
            cardInfoLayout.setVisibility(View.VISIBLE);
            // With an empty image path no load is made, so the image view keeps whatever it
            // already showed.
            if (!TextUtils.isEmpty(achieveCard.getOrgImg()))
                Glide.with(this).load(achieveCard.getOrgImg())
                        .apply(RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(GraphicUtils.dp2px(8.0F))))
                        .into(cardImageView);
            asideTextView.setText(achieveCard.getAside());
            referenceTextView.setText("# " + achieveCard.getReference());
            // The card's record date fills the month, day and weekday labels; an empty date leaves
            // them unchanged.
            initialTodayTextView(achieveCard.getRecordDate());
        } else {
            calendarView.setVisibility(View.VISIBLE);
            cardInfoLayout.setVisibility(View.GONE);
        }
    }

    public void initialTodayTextView(String recordDateStr) {
        if (TextUtils.isEmpty(recordDateStr))
            return;
        Calendar ca = Calendar.getInstance();
        Date date = DateUtils.getDate((recordDateStr));
        ca.setTime(date);
        // "EEEE" gives the full weekday name in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        // Calendar.MONTH counts from 0, so 1 is added. For example, month index 2 is shown as
        // "3月".
        monthTextView.setText((ca.get(Calendar.MONTH) + 1) + "月");
        dayTextView.setText(String.valueOf(ca.get(Calendar.DATE)));
        weekTextView.setText(sdf.format(date));
    }

    private void initialCalendar() {
        // The calendar always opens on the current month, whatever month was shown before.
        Calendar calendar = DateUtils.getCurCalendar();
        calendarView.setCalendar(calendar);
        //设置日期格式
        calendarView.setDateFormatPattern("yyyy-MM-dd");
        monthTitle.setText(DateUtils.getDateWithYearMonth(calendar));
        // With no target only the month title is set, and no absence marks are drawn.
        if (curTargetBean == null)
            return;

        initialAbsenceData();
    }

    //获取当前目标缺勤的日期数据
    private void initialAbsenceData() {
        //清除旧的缺勤日期，补签后数据会变化
        dataes.clear();

        //总缺勤数据的算法：
        //1.统计从开始到今天的所有日期
        //2.去掉已签到的日期
        List<String> totalkeepdays = DateUtils.findDates(curTargetBean.getStartDate(), DateUtils.getTodayStr());
        //统计现在的签到次数，转化为一个精确到天数的一个集合
        List<String> keeDays = new ArrayList<>();
        // Only sign dates are kept; a day is absent when no sign record matches it exactly. For
        // example, a target that started four days ago with signs on two of those days gives two
        // absence dates.
        List<SignInBean> signInBeanList = curTargetBean.getSingInList();
        for (int i = 0; i < curTargetBean.getSingInList().size(); i++) {
            keeDays.add(signInBeanList.get(i).getSignDate());
        }
        for (int i = 0; i < totalkeepdays.size(); i++) {
            String day = totalkeepdays.get(i);
            if (keeDays.contains(day))
                continue;
            else {
                dataes.add(day);
            }
        }
        LogUtils.d("thl ddd dataes.size() is " + dataes.size());
        // Replaces the calendar's red marks with the new list, since dataes was cleared above.
        calendarView.setSelectDate(dataes);

        //刷新当前月份的缺勤次数
        goMonth(0);
    }

    /**
     * 更新已签到总次数
     */
    private void updateSignedTotalNum() {
        if (MyApplication.signCount != null) {
            int num = MyApplication.signCount.getSignTotalNum();
            // Only three digits are shown. For a total of 247 the labels read 7, 4 and 2; for 1234
            // they read 4, 3 and 2, and the thousands digit is dropped.
            unitsTextView.setText(String.valueOf(num / 1 % 10));
            tensTextView.setText(String.valueOf(num / 10 % 10));
            hundredTextView.setText(String.valueOf(num / 100 % 10));
        }
    }

    //点击日历日期进行补签
    CalendarView.OnDataClickListener signClickListener = new CalendarView.OnDataClickListener() {
        @Override
        public void onDataClick(CalendarView calendarView, int year, int month, int day) {
            // The checks run in order, and the first one that fails shows its message and stops:
            // network, a repair card left, a date not after today, a chosen target, a date inside
            // the target's range, and the date still being absent.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                MyUtils.showToast(getContext(), "当前没有网络，无法补卡");
                return;
            }
            if (MyUtils.getRepairCardCount() == 0) {
                MyUtils.showToast(getContext(), "你已没有补签卡");
                return;
            }
            String dateStr = DateUtils.getSplitDateStr(year, month, day);
            // The tap is rejected when compareDates places today before the tapped date.
            if (DateUtils.compareDates(DateUtils.getTodayStr(), dateStr) < 0) {
                MyUtils.showCommonDialog(getFragmentManager(), "只能对目标今日以前的计划日期补签！");
                return;
            }

            if (curTargetBean == null) {
                MyUtils.showCommonDialog(getFragmentManager(), "当前没有目标分类，请选择目标分类！");
                return;
            }

            if (!DateUtils.isInInterval(dateStr, curTargetBean.getStartDate(), curTargetBean.getEndDate())) {
                MyUtils.showCommonDialog(getFragmentManager(), "当前没有目标！");
                return;
            }

            // Only dates in dataes can be repaired, so days already signed and days before the
            // target's start are refused here.
            if (!isUnSignedDate(dateStr)) {
                MyUtils.showCommonDialog(getFragmentManager(), "无法对已签名日期补签，请选择红色未签名日期补签！");
                return;
            }

            //需要时更新已签到总次数
            if (SignHelper.isRepairOneDay(targetBeans, dateStr)) {
                MyApplication.signCount.setSignTotalNum(MyApplication.signCount.getSignTotalNum() + 1);
                SignHelper.saveSignCount(getContext());
                updateSignedTotalNum();
            }

            repairSign(dateStr);
        }
    };

    /**
     * 各分类下目标展示
     */
    @OnClick(R.id.bt_targets_sort)
    public void onTargetsSortClicked() {
        // With no targets the picker is not opened at all.
        if (targetBeans.size() == 0) return;
        showTargetSortDialog();
    }

    private void showTargetSortDialog() {
        targetSortMenu = new ActionSheetDialog(getContext())
                .builder()
                .setTitle("选择目标")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        for (int i = 0; i < targetBeans.size(); i++) {
            TargetBean vo = targetBeans.get(i);

            ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Each item captures its own target. Choosing one shows the calendar, even for
                    // a non-VIP user with a card, and rebuilds the absences for that target.
                    curTargetBean = vo;
                    targetsButton.setText(vo.getTitle());
                    calendarView.setVisibility(View.VISIBLE);
                    initialAbsenceData();
                }
            };

            targetSortMenu.addSheetItem(vo.getTitle(), ActionSheetDialog.SheetItemColor.Blue, itemClickListener);
        }


        targetSortMenu.show();
    }

    //点击上个月
    @OnClick(R.id.iv_last)
    public void onLastMonthClicked() {
        goLastMonth();
    }

    //点击下个月
    @OnClick(R.id.iv_next)
    public void onNextMonthClicked() {
        goNextMonth();
    }

    //跳转到VIP加入页面
    @OnClick(R.id.tv_ad_free_supplementary)
    public void onRepairCardAdTvClicked() {
        // The repair-card advert and the join-VIP button both open the same VIP screen.
        MyUtils.startActivity(getContext(), VipUpdateActivity.class);
    }

    //点击加入VIP
    @OnClick(R.id.btn_join_vip)
    public void onJoinVipClicked() {
        MyUtils.startActivity(getContext(), VipUpdateActivity.class);
    }

    @OnClick(R.id.rl_card_info)
    public void onCardClicked() {
        showCardRecordActivity();
    }

    public void showCardRecordActivity() {
        startActivity(new Intent(getContext(), CardRecordActivity.class));
    }

    /**
     * 执行补签：保存签到记录并更新当前目标
     *
     * @param repairDate 补签日期
     */
    private void repairSign(String repairDate) {
        SignInBean signInBean = new SignInBean();
        signInBean.setSignDate(repairDate);
        signInBean.setTargetBean_id(curTargetBean.getId());
        // The sign record is saved first, and only then added to the target's list.
        // getDurationDays then sees the new sign before the target itself is saved.
        signInBean.save();

        //更新目标
        curTargetBean.setKeepDays(curTargetBean.getKeepDays() + 1);
        curTargetBean.getSingInList().add(signInBean);

        curTargetBean.setDuration(SignHelper.getDurationDays(this.curTargetBean));

        curTargetBean.save();

        //通知主界面所有List更新以及用户信息等更新
        EventBus.getDefault().post(curTargetBean);

        removeSignedDate(repairDate);

        if (MyUtils.isVip()) {//vip上传签到
            signInBean.setSignDate(repairDate);
            // The normal-card count is read here, before reduceARepairSignCount deducts a card.
            // Upload type 2 is used while normal cards remain, and type 3 once only VIP cards are
            // left.
            if (MyApplication.userInfo.getRepairCountNormal() > 0) {
                SignHelper.uploadSignToServerForVip(curTargetBean, signInBean, 2);
            } else {//普通补签卡用完时的VIP补签
                SignHelper.uploadSignToServerForVip(curTargetBean, signInBean, 3);
            }
        }

        reduceARepairSignCount();
        MyUtils.showCommonDialog(getFragmentManager(), "补签成功！");
    }

    private void removeSignedDate(String repairDate) {
        // The absence list and the calendar marks are both updated, so later taps and month counts
        // agree with the new sign.
        dataes.remove(repairDate);
        calendarView.removeSelectDate(repairDate);
    }

    //扣除一张补签卡，优先扣除普通补签卡
    public void reduceARepairSignCount() {
        if (MyApplication.userInfo == null) return;
        // A normal card is spent before a VIP card. If both counts are zero, nothing is deducted,
        // but the sign count is still posted.
        if (MyApplication.userInfo.getRepairCountNormal() > 0) {
            SignHelper.reduceASupplementarySignCount(getContext());
        } else if (MyApplication.userInfo.getRepairCountVip() > 0) {
            SignHelper.reduceAVipSupplementarySignCount(getContext());
        }
        EventBus.getDefault().post(MyApplication.signCount);
    }

    //判断日期是否在尚未签到的缺勤日期集合中
    private boolean isUnSignedDate(String dateStr) {
        // This is a linear scan with exact string equality, so the date format must match the
        // stored absence strings.
        for (int i = 0; i < dataes.size(); i++) {
            if (dataes.get(i).equals(dateStr)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasRepairCard() {
        // && binds tighter than ||, so this is true when user info exists and at least one of the
        // two card counts is positive.
        return MyApplication.userInfo != null && MyApplication.userInfo.getRepairCountNormal() > 0 ||
                MyApplication.userInfo != null && MyApplication.userInfo.getRepairCountVip() > 0;
    }

    //月份切换
    public void goLastMonth() {
        goMonth(-1);
    }

    public void goNextMonth() {
        // The shown month cannot move past the current month; earlier months have no limit.
        Calendar calendar = calendarView.getCalendar();
        Calendar todayCal = DateUtils.getCurCalendar();
        if (calendar.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)) {
            return;
        }
        goMonth(1);
    }

    /**
     * 当前的月数加上偏移量
     *
     * @param offset 偏移量
     */
    public void goMonth(int offset) {
        // Month paging does nothing without a target, so the title and calendar stay on their
        // month.
        if (curTargetBean == null) {
            MyUtils.showToast(getContext(), "当前没有目标!");
            return;
        }

        Calendar calendar = calendarView.getCalendar();
        // The calendar returned by the view is shifted and then set back; an offset of -1 moves
        // one month back, and Calendar handles the year change.
        calendar.add(Calendar.MONTH, offset);
        calendarView.setCalendar(calendar);
        monthTitle.setText(DateUtils.getDateWithYearMonth(calendar));
        //更新缺勤次数
        Calendar c = calendarView.getCalendar();
        // Moves to the first day of the shown month, giving the start of the month to be counted.
        c.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDateM = null;
        String endDateM = null;
        if (c.getTime() == null) return;
        startDateM = sdf.format(c.getTime());
        // [startDateM, endDateM] begins as the whole month and is then cut down to the part inside
        // the target's range.
        endDateM = DateUtils.getLastDayOfMonth(startDateM);

        // If the whole month ends before the target starts, there is nothing to count.
        if (DateUtils.compareDates(endDateM, curTargetBean.getStartDate()) < 0) {//月末早于目标开始日期
            absenceNum.setText("当月不在目标考勤范围内！");
            return;
        }
        // If the month contains the start date, counting begins at the start date, and it ends
        // early if the target also ends within or at this month.
        if (DateUtils.compareDates(startDateM, curTargetBean.getStartDate()) <= 0 &&
                DateUtils.compareDates(endDateM, curTargetBean.getStartDate()) >= 0) {//当月包含目标开始日期
            startDateM = curTargetBean.getStartDate();
            if (DateUtils.compareDates(endDateM, curTargetBean.getEndDate()) >= 0) {
                endDateM = curTargetBean.getEndDate();
            }
        } else {
            // A month whose first day is after the target end date counts as out of range.
            if (DateUtils.compareDates(startDateM, curTargetBean.getEndDate()) > 0) {
                absenceNum.setText("当月不在目标考勤范围内！");
                return;
            } else if (DateUtils.compareDates(startDateM, curTargetBean.getStartDate()) >= 0 &&
                    DateUtils.compareDates(startDateM, curTargetBean.getEndDate()) <= 0) {
                // If the month starts inside the target's range, counting ends at the target's end
                // when that is earlier than the month's end. For example, a target ending on the
                // 10th counts days 1 to 10.
                if (DateUtils.compareDates(endDateM, curTargetBean.getEndDate()) > 0) {
                    endDateM = curTargetBean.getEndDate();
                }
            }
        }
        // Counts how many absence dates fall between the two bounds of the trimmed range.
        int num = DateUtils.getCountInInterval(dataes, startDateM, endDateM);

        absenceNum.setText("当月缺勤" + num + "次");
    }

    GestureDetector gestureDetector;

    //定义手势检测GestureDetector
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Every branch returns true, so each fling is reported to the detector as handled.
            if ((e1.getY() - e2.getY()) > 10) {//向上滑动
                return true;
            } else if ((e1.getY() - e2.getY()) < 10) {//向下滑动
                return true;
            }
            return true;
        }
    }

    // 触摸事件交给手势检测处理
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Each touch forwarded by HomeActivity is passed to the detector built in
            // initializeView.
            return gestureDetector.onTouchEvent(ev);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null when initializeView never ran, so unbinding is skipped.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * 收到签到事件执行刷新首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignedUpdateEvent(TargetBean targetBean) {
        // A changed target, such as the one posted by repairSign, reloads the whole screen.
        // setCurTargetBean keeps the same target selected by its id.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAchieveCardVoEvent(AchieveCardVo vo) {//更新成就卡封面图片
        // Without a local card there is nothing to attach the server's id and image to, so the
        // event is ignored.
        if (achieveCard == null)
            return;
        achieveCard.setServerId(vo.getId());
        achieveCard.setOrgImg(vo.getOrgImg());
        // The row is updated by its local id, and setAchieveCard then loads the new image.
        achieveCard.update(achieveCard.getId());
        setAchieveCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAchieveCardVoEvent(AchieveCard achieveCard) {//创建成就卡
        // Only a card with a positive id, which means it is already stored, replaces the current
        // one. In either case the layout is redrawn.
        if (achieveCard.getId() > 0)
            this.achieveCard = achieveCard;
        setAchieveCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignedUpdateEvent(DataOperatMessage message) {//成就卡删除的刷新
        // After a card is deleted the calendar is shown again. The card layout itself is left as
        // it was until the next redraw.
        calendarView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTargetEvent(TargetMessage message) {
        // Reads the message's target title, so a message must always carry a target.
        LogUtils.d("aaa thl 接受到目标操作消息" + message.getTargetBean().getTitle());
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UserVo vo) {
        // Any user change calls showVIPAd again, which keeps the join-VIP button hidden.
        showVIPAd();
    }


    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_all_target;
    }

}

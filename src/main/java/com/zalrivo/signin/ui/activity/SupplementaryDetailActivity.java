/*
 * Lets the user pick a past calendar date and add a make-up sign-in for every target active on
 * that date that is not yet signed. initData loads all targets, marks their signed dates on the
 * CalendarView and installs the date-click listener. A click checks the network, the date and the
 * card count, then collects unsigned targets into a queue and posts an UpdateSignQueueMessage.
 * onEvent handles one target per message and calls finishOperate, which posts the same message
 * again while the queue still holds targets. When the queue is empty, it deducts one card of the
 * type given by signType and reports success.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apache.rio.kluas_base.utils.NetworkUtil;

import com.blankj.utilcode.util.LogUtils;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.bean.request.SignInRequestBean;
import com.zalrivo.signin.custom.calendarview.CalendarView;
import com.zalrivo.signin.helper.SignHelper;
import com.zalrivo.signin.message.UpdateSignQueueMessage;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 补签具体操作
 */
public class SupplementaryDetailActivity extends MyBasAppActivity {
    private CalendarView calendarView;
    private ImageView lastMonthImageView;
    private ImageView nextMonthImageView;
    private TextView monthTitle;
    /**
     * Card type from the "sign_type" extra: 2 checks and deducts ordinary cards, and any other
     * value deducts VIP cards.
     */
    private int signType = 0;
    private List<TargetBean> targetBeans = new ArrayList<>();

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_supplementary_detail;
    }

    @Override
    public void initializeView() {
        super.initPubTitleBar(getString(R.string.card_supplementary_detail_title),true);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);
        // Falls back to 2, the ordinary card type, when the extra is missing.
        signType = getIntent().getIntExtra("sign_type",2);
        calendarView = findViewById(R.id.calendarView);
        monthTitle = findViewById(R.id.month_title);
        lastMonthImageView = findViewById(R.id.iv_last);
        lastMonthImageView.setOnClickListener(this);
        nextMonthImageView = findViewById(R.id.iv_next);
        nextMonthImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last:
                goLastMonth();
                break;
            case R.id.iv_next:
                goNextMonth();
                break;
        }
    }


    public void goLastMonth() {
        goMonth(-1);
    }

    /**
     * Blocks paging forward once the shown year and month equal the current ones, so the calendar
     * never shows a future month.
     */
    public void goNextMonth() {
        Calendar todayCalendar = calendarView.getCalendar();
        Calendar curCalendar = DateUtils.getCurCalendar();
        if (todayCalendar.get(Calendar.YEAR) ==  curCalendar.get(Calendar.YEAR)
                && todayCalendar.get(Calendar.MONTH) ==  curCalendar.get(Calendar.MONTH)
        )  {
            return;
        }
        goMonth(1);
    }

    /**
     * Moves the calendar by the given number of months, so -1 goes back one month, and keeps the
     * title in step with the new month.
     */
    public void goMonth(int amount) {
        Calendar nextCalendar = calendarView.getCalendar();
        nextCalendar.add(Calendar.MONTH,amount);
        calendarView.setCalendar(nextCalendar);
        monthTitle.setText(DateUtils.getDateWithYearMonth(nextCalendar));
    }



    @Override
    public void initData() {
        Calendar calendar = DateUtils.getCurCalendar();
        calendarView.setCalendar(calendar);
        calendarView.setDateFormatPattern("yyyy-MM-dd");

        monthTitle.setText(DateUtils.getDateWithYearMonth(calendar));
        //获取所有目标数据用于检测是否已签
        targetBeans = LitePal.findAll(TargetBean.class,true);
        // Gathers each distinct sign date across all targets, so a day signed by several targets
        // is passed to the calendar only once.
        List<String> signLits = new ArrayList<>();
        for (int i = 0; i < targetBeans.size(); i++) {
            for (int j = 0; j < targetBeans.get(i).getSingInList().size(); j++) {
                String day = targetBeans.get(i).getSingInList().get(j).getSignDate();
                if(!signLits.contains(day)) {
                    signLits.add(day);
                }
            }
        }
        calendarView.setSelectDate(signLits);
        //日期点击监听
        calendarView.setOnDataClickListener(signClickListener);
    }


    CalendarView.OnDataClickListener signClickListener = new CalendarView.OnDataClickListener() {
        @Override
        public void onDataClick(CalendarView view,int year, int month, int day) {
            // A make-up sign-in can upload to the server, so the click is refused while offline.
            if(!NetworkUtil.isNetworkAvailable(SupplementaryDetailActivity.this)) {
                MyUtils.showToast(SupplementaryDetailActivity.this ,"当前没有网络，无法补卡");
                return;
            }
            String selectDate = DateUtils.getSplitDateStr(year,month,day);
            String today = DateUtils.getTodayStr();
            // A negative comparison of today against the selected date is rejected with a dialog.
            // Only dates up to today reach the card check.
            if(DateUtils.compareDates(today,selectDate) < 0L) {
                MyUtils.showCommonDialog(getSupportFragmentManager(),"只能对目标今日以前的计划日期补签！");
                return;
            }
            //有补签卡才可以补签
            if (isHasRepairCard()) {
                //判断选中的日期是否有可签的目标，没有给予提示并返回，有的话执行补签
                BlockingQueue<TargetBean> queue = new LinkedBlockingQueue<>();
                // Loads targets whose start-to-end range includes the selected date, eagerly with
                // their sign-in lists, which the loop below scans.
                List<TargetBean> targetBeans = LitePal.where("DATE(startDate) <= DATE(?) AND DATE(endDate) >= DATE(?)",selectDate,selectDate).find(TargetBean.class,true);
                if(targetBeans.size() == 0) {
                    MyUtils.showCommonDialog(getSupportFragmentManager(),"选中的日期没有对应的目标，请重新选择！");
                    return;
                }
                // A target joins the queue only if none of its sign-ins already has the selected
                // date. The queue is an unbounded LinkedBlockingQueue, so put does not wait.
                for (int i = 0; i < targetBeans.size(); i++) {
                    boolean isSign = false;
                    List<SignInBean> signInBeanList = targetBeans.get(i).getSingInList() ;
                    for (int j = 0; j < signInBeanList.size(); j++) {
                        if(selectDate.equals(signInBeanList.get(j).getSignDate())) {
                            isSign = true;
                            break;
                        }
                    }
                    if(!isSign) {
                        //将未签的目标放到队列中
                        try {
                            queue.put(targetBeans.get(i));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //如果选中的目标都已经签到，给予提示并返回
                if(queue.size() == 0) {
                    // Every matching target is already signed on that date, so nothing is done and
                    // no card is used.
                    MyUtils.showCommonDialog(getSupportFragmentManager(),"选中的日期没有对应的目标，请重新选择！");
                    return;
                }
                SignHelper.addSignCount(SupplementaryDetailActivity.this);


                //这里发送一个消息，主线程接收执行补签操作
                UpdateSignQueueMessage message = new UpdateSignQueueMessage();
                message.queue = queue;
                message.year = year;
                message.day = day;
                message.month = month;
                EventBus.getDefault().post(message);

            }
        }
    };

    /**
     * 是否有可用的补签卡
     */
    public boolean isHasRepairCard() {
        //普通补签有可用卡片，或者VIP补签有可用卡片
        return (signType == 2 && MyApplication.userInfo != null && MyApplication.userInfo.getRepairCountNormal() > 0)
        ||(signType == 3 && MyApplication.userInfo != null && MyApplication.userInfo.getRepairCountVip() > 0);
    }

    /**
     * Each delivery takes one target. It saves a new SignInBean for the date, adds one to
     * keepDays, appends the sign-in, recomputes the duration with SignHelper and saves the target.
     * It then posts the target, marks the day on the calendar and hands off to finishOperate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSignQueueMessage message) {
        LogUtils.d("aaa thl:获取到了补签消息");
        if (message.queue.size() > 0) {
            String selectDate = DateUtils.getSplitDateStr(message.year,message.month,message.day);
            try {
                TargetBean targetBean = message.queue.take();
                SignInBean signInBean = new SignInBean();
                signInBean.setSignDate(selectDate);
                signInBean.setTargetBean_id(targetBean.getId());
                signInBean.save();
                //将目标天数+1
                targetBean.setKeepDays(targetBean.getKeepDays() + 1);
                targetBean.getSingInList().add(signInBean);
                // The sign-in is added to the list before the duration is recomputed, so the new
                // date counts toward it.
                int newDuration =  SignHelper.getDurationDays(targetBean);
                LogUtils.d("thl 获取的连续天数是" + newDuration + " 原来是" + targetBean.getDuration());
                targetBean.setDuration(newDuration);
                targetBean.save();
                EventBus.getDefault().post(targetBean);
                //更新选中状态
                calendarView.setSelectDate(message.year, message.month, message.day);
                //完成操作 上传服务器并且检测下一次操作
                finishOperate(message, selectDate, targetBean, signInBean);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 完成一次补签，如有必要，上传到服务器
     */
    public void finishOperate(UpdateSignQueueMessage message, String selectDate, TargetBean targetBean, SignInBean signInBean) {
        // VIP users get each sign-in uploaded as it is made, with signType passed as the record
        // type.
        if(MyUtils.isVip()) {
            signInBean.setSignDate(selectDate);
            SignHelper.uploadSignToServerForVip(targetBean,signInBean,signType);
        }
        // Re-posting the same message drives the next target. Two unsigned targets on one date
        // mean two deliveries, but only the last one deducts a card, so one card covers one date.
        if(message.queue.size() > 0) {
            //队列中还有目标时再次发送消息处理下一个
            EventBus.getDefault().post(message);
        } else {
            reduceARepairSignCount();
            MyUtils.showCommonDialog(getSupportFragmentManager(),"补签成功！");
        }
    }


    /**
     * 成功后补签卡片数量减一
     */
    public void reduceARepairSignCount() {
        // signType 2 deducts an ordinary card, and any other value deducts a VIP card.
        if(signType == 2) {
            SignHelper.reduceASupplementarySignCount(this);
        } else {
            SignHelper.reduceAVipSupplementarySignCount(this);
        }
    }

    /**
     * 补签到服务器
     */
    public void uploadServerForRepairSign(UpdateSignQueueMessage message, String selectDate, TargetBean targetBean, SignInBean signInBean) {
        // The server expects a date-time, so midnight is appended to the selected date.
        SignInRequestBean signInRequestBean = new SignInRequestBean();
        signInRequestBean.setTargetId(targetBean.getServerId());
        signInRequestBean.setType(signType);
        signInRequestBean.setRecordDate(selectDate + " 00:00:00");
        MethodsRequest.signIn(signInRequestBean, new BaseObserver<BaseEntity<Object>>() {
            @Override
            public void onNext(BaseEntity<Object> objectBaseEntity) {
                // On success, the id returned by the server is stored on the local sign-in record.
                if(MyUtils.isResponseSuccess(objectBaseEntity)) {
                    int signId = (int) objectBaseEntity.getData();
                    signInBean.setServerId(signId);
                    signInBean.update(signInBean.getId());
                    LogUtils.d("signin 更新了补签卡数量成功：" + signInRequestBean.toString());
                }
            }
        });
        SignHelper.uploadSignToServerForVip(targetBean,signInBean,SignHelper.RECORD_TYPE_ADD);
    }
}

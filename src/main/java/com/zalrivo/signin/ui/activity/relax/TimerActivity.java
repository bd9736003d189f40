/*
 * Counts down a chosen time of up to 23:59:59 on screen and can ring an alarm when it runs out.
 * handlePlay turns the three wheel values into a total in seconds. It then starts a
 * java.util.Timer whose task posts MyRunnable to the main-thread handler once a second. MyRunnable
 * shows the remaining time and lowers the shared seconds field, and it calls handleFinish once
 * that value drops below zero. The state field moves from NO_WORK to PLAYING to PAUSING and back,
 * and pause, continue, finish and onStop all go through destroyTimer to cancel the running Timer.
 */
package com.zalrivo.signin.ui.activity.relax;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;
import com.zalrivo.signin.R;
import com.zalrivo.signin.helper.MediaHelper;
import com.zalrivo.signin.ui.activity.MyBasAppActivity;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时
 */
public class TimerActivity extends MyBasAppActivity {
    /**
     * Background timer that drives the one-second ticks; it is non-null only while counting, which
     * is how onStop tells that a countdown is running.
     */
    Timer timer;
    @BindView(R.id.ll_timer_set) LinearLayout timerSetLayout;
    @BindView(R.id.Rl_timer_show) RelativeLayout timerShowLayout;
    @BindView(R.id.ll_play_pause) LinearLayout playPauseLayout;
    @BindView(R.id.ll_finish_continue) LinearLayout finishContinueLayout;
    @BindView(R.id.imageView_play) ImageView playImageView;
    @BindView(R.id.imageView_finish) ImageView finishImageView;
    @BindView(R.id.imageView_continue) ImageView continueImageView;
    @BindView(R.id.textview_timer) TextView timerTextView;
    @BindView(R.id.switch_alarm) Switch alarmSwitch;
    @BindView(R.id.wv_hour) WheelView hourWheel;
    @BindView(R.id.wv_min) WheelView minuteWheel;
    @BindView(R.id.wv_second) WheelView secondWheel;
    /**
     * Created while the activity is built on the main thread, so runnables posted from the Timer
     * thread run on the UI thread, where views may be changed.
     */
    private Handler handler = new Handler();
    /**
     * Created on the first start and reused after that, so the pause flag and every queued post
     * refer to the one instance that handleFinish removes.
     */
    private MyRunnable myRunnable;
    
    // 当前状态常量
    private static final int NO_WORK = 0;
    private static final int PLAYING = 1;
    private static final int PAUSING = 2;
    
    /**
     * Decides what the play button does: NO_WORK starts and PLAYING pauses, while PAUSING is left
     * through the continue or finish buttons.
     */
    private int state = NO_WORK;
    
    /**
     * Remaining time in seconds, read and lowered by MyRunnable; after 0 is shown it becomes -1,
     * which is the signal to finish.
     */
    private int seconds = 0;
    private int hours = 0;
    private int minute = 0;
    /**
     * Copied from the switch when a countdown starts, so toggling the switch during a run does not
     * change whether that run rings.
     */
    boolean isAlarm = false;
    
    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_timer;
    }
    
    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("倒计时", true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        playImageView.setOnClickListener(this);
        finishImageView.setOnClickListener(this);
        continueImageView.setOnClickListener(this);
    }
    
    @Override
    public void initData() {
        playPauseLayout.setVisibility(View.VISIBLE);
        finishContinueLayout.setVisibility(View.GONE);
        // The switch starts from the alarm setting held by MyUtils.
        alarmSwitch.setChecked(MyUtils.hasAlarm());
        initialTimeWheel();
    }
    
    /**
     * 初始化时间选择器
     */
    private void initialTimeWheel() {
        timerSetLayout.setVisibility(View.VISIBLE);
        timerShowLayout.setVisibility(View.GONE);
        // 小时
        hourWheel.setLabel("小时");
        // Each adapter starts at 0, so a wheel's current item index equals the number it shows,
        // which handlePlay relies on.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCyclic(true);
        hourWheel.setItemsVisibleCount(5);
        // 分钟
        minuteWheel.setLabel("分 ");
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setItemsVisibleCount(5);
        minuteWheel.setCyclic(true);
        // 秒钟
        secondWheel.setLabel("秒 ");
        secondWheel.setAdapter(new NumericWheelAdapter(0, 59));
        secondWheel.setItemsVisibleCount(5);
        secondWheel.setCyclic(true);
        hourWheel.setTextXOffset(1);
        minuteWheel.setTextXOffset(1);
        secondWheel.setTextXOffset(1);
        // initial time
        initialTime();
    }
    
    /**
     * 初始化时间
     */
    private void initialTime() {
        // Sets all three wheels back to 0, both on first show and after a finish.
        hourWheel.setCurrentItem(0);
        minuteWheel.setCurrentItem(0);
        secondWheel.setCurrentItem(0);
    }
    
    /**
     * 闹铃开关点击事件
     */
    @OnClick(R.id.switch_alarm)
    public void alarmOnClicked() {
        // Stores the new setting; turning it off also stops an alarm that is already ringing.
        if (alarmSwitch.isChecked()) {
            MyUtils.setAlarm(true);
        } else {
            MyUtils.setAlarm(false);
            MediaHelper.stopRing();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_play:// 开始与暂停
                // Only NO_WORK and PLAYING act here, because while PAUSING this button's layout is
                // hidden and the continue and finish buttons take over.
                if (state == NO_WORK) {
                    // 开始
                    handlePlay();
                } else if (state == PLAYING) {
                    // 暂停
                    handlePause();
                }
                break;
            case R.id.imageView_continue:// 继续
                handleContinue();
                break;
            case R.id.imageView_finish:// 完成
                handleFinish();
                break;
            default:
                break;
        }
    }
    
    /**
     * Runs once per Timer tick on the main thread and checks for the end before updating: with
     * seconds = 3 the ticks show 3, 2, 1 and 0, and the fifth tick sees -1 and finishes.
     */
    public class MyRunnable implements Runnable {
        private boolean isPause = false;
        
        public void setPause(boolean p) {
            isPause = p;
        }
        
        @Override
        public void run() {
            // After handleFinish resets the views, the alarm rings only if it was on when this run
            // started.
            if (seconds < 0) {// 倒计时结束
                handleFinish();
                // 闹铃
                if (isAlarm) {
                    MediaHelper.playRing(TimerActivity.this);
                }
            }
            // A tick posted before a pause can still arrive, so this flag keeps it from changing
            // the display or the count.
            if (!isPause) {
                timerTextView.setText(getTime());
                seconds--;
            }
        }
        
    }
    
    /**
     * 开始按钮逻辑
     */
    public void handlePlay() {
        // Stops any alarm still ringing from the last run before a new one begins.
        MediaHelper.stopRing();
        hours = hourWheel.getCurrentItem();
        minute = minuteWheel.getCurrentItem();
        // For example, 1 h, 2 min and 3 s give 3600 + 120 + 3 = 3723 seconds; the largest wheel
        // values give 86399.
        seconds = hours * 60 * 60 + minute * 60 + secondWheel.getCurrentItem();
        // A zero time shows a dialog and leaves state at NO_WORK, so nothing is scheduled.
        if (seconds == 0) {
            MyUtils.showCommonDialog(getSupportFragmentManager(), "您还没有设置倒计时间！");
            return;
        }
        state = PLAYING;
        playImageView.setImageResource(R.mipmap.djs_icon_zanting);
        timerSetLayout.setVisibility(View.GONE);
        timerShowLayout.setVisibility(View.VISIBLE);
        isAlarm = alarmSwitch.isChecked();
        if (myRunnable == null) {
            myRunnable = new MyRunnable();
        }
        myRunnable.setPause(false);
        // With a delay of 0 and a period of 1000 ms, the full time shows at once and then updates
        // each second; the task only posts to the handler, so views are changed on the main
        // thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.postDelayed(myRunnable, 0);
            }
        }, 0, 1000);
    }
    
    /**
     * 暂停按钮逻辑
     */
    public void handlePause() {
        state = PAUSING;
        playPauseLayout.setVisibility(View.GONE);
        finishContinueLayout.setVisibility(View.VISIBLE);
        // Cancelling the Timer stops new ticks, and the pause flag covers one that is already
        // queued.
        destroyTimer();
        myRunnable.setPause(true);
    }
    
    /**
     * Does nothing when there is no Timer, so every state change can call it.
     */
    private void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
    
    /**
     * 完成按钮逻辑
     */
    public void handleFinish() {
        // Drops any queued tick so that an old one cannot update the display after the reset.
        handler.removeCallbacks(myRunnable);
        playPauseLayout.setVisibility(View.VISIBLE);
        finishContinueLayout.setVisibility(View.GONE);
        timerSetLayout.setVisibility(View.VISIBLE);
        timerShowLayout.setVisibility(View.GONE);
        playImageView.setImageResource(R.mipmap.djs_icon_action);
        // 参数初始化
        state = NO_WORK;
        seconds = 0;
        timerTextView.setText("00:00");
        initialTime();
        destroyTimer();
    }
    
    /**
     * 继续按钮逻辑
     */
    public void handleContinue() {
        state = PLAYING;
        playPauseLayout.setVisibility(View.VISIBLE);
        finishContinueLayout.setVisibility(View.GONE);
        playImageView.setImageResource(R.mipmap.djs_icon_zanting);
        myRunnable.setPause(false);
        // The old Timer is cancelled first so only one schedule posts ticks; counting resumes from
        // the seconds left at the pause.
        destroyTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.postDelayed(myRunnable, 0);
            }
        }, 0, 1000);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a ringing alarm when the screen is destroyed.
        MediaHelper.stopRing();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
        // A live Timer means a countdown is running, so leaving the screen pauses it and the user
        // resumes with continue.
        if (timer != null) {
            handlePause();
        }
    }
    
    private String getTime() {
        // Converts seconds to milliseconds for DateUtils.generateTime, so 3723 is passed as
        // 3723000.
        return DateUtils.generateTime(seconds * 1000);
    }
}

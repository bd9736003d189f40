/*
 * Connects TimerActivity's annotated fields to views in its layout and sends clicks on the alarm
 * switch to alarmOnClicked. The constructor looks up each view by id and casts it to the field's
 * type, and it keeps the switch so that unbind can later remove its listener. unbind clears the
 * fields and that listener, and it can run only once per binding.
 */
package com.zalrivo.signin.ui.activity.relax;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.zalrivo.signin.R;

public class TimerActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private TimerActivity target;

    /**
     * The switch view, kept after binding so unbind can detach the click listener it was given.
     */
    private View view2131297050;

    public TimerActivity_ViewBinding(TimerActivity target) {
        // When no source is given, views are searched from the window's decor view, which holds
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public TimerActivity_ViewBinding(final TimerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has a different type.
        target.timerSetLayout = Utils.findRequiredViewAsType(source, R.id.ll_timer_set, "field 'timerSetLayout'", LinearLayout.class);
        target.timerShowLayout = Utils.findRequiredViewAsType(source, R.id.Rl_timer_show, "field 'timerShowLayout'", RelativeLayout.class);
        target.playPauseLayout = Utils.findRequiredViewAsType(source, R.id.ll_play_pause, "field 'playPauseLayout'", LinearLayout.class);
        target.finishContinueLayout = Utils.findRequiredViewAsType(source, R.id.ll_finish_continue, "field 'finishContinueLayout'", LinearLayout.class);
        target.playImageView = Utils.findRequiredViewAsType(source, R.id.imageView_play, "field 'playImageView'", ImageView.class);
        target.finishImageView = Utils.findRequiredViewAsType(source, R.id.imageView_finish, "field 'finishImageView'", ImageView.class);
        target.continueImageView = Utils.findRequiredViewAsType(source, R.id.imageView_continue, "field 'continueImageView'", ImageView.class);
        target.timerTextView = Utils.findRequiredViewAsType(source, R.id.textview_timer, "field 'timerTextView'", TextView.class);
        // The switch is both a field and a click target, so it is found once, then cast and given
        // a listener.
        view = Utils.findRequiredView(source, R.id.switch_alarm, "field 'alarmSwitch' and method 'alarmOnClicked'");
        target.alarmSwitch = Utils.castView(view, R.id.switch_alarm, "field 'alarmSwitch'", Switch.class);
        view2131297050 = view;
        // ButterKnife's debouncing listener ignores extra clicks that come in quick succession and
        // passes one through to alarmOnClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.alarmOnClicked();
            }
        });
        target.hourWheel = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'hourWheel'", WheelView.class);
        target.minuteWheel = Utils.findRequiredViewAsType(source, R.id.wv_min, "field 'minuteWheel'", WheelView.class);
        target.secondWheel = Utils.findRequiredViewAsType(source, R.id.wv_second, "field 'secondWheel'", WheelView.class);
    }

    @Override
    public void unbind() {
        TimerActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timerSetLayout = null;
        target.timerShowLayout = null;
        target.playPauseLayout = null;
        target.finishContinueLayout = null;
        target.playImageView = null;
        target.finishImageView = null;
        target.continueImageView = null;
        target.timerTextView = null;
        target.alarmSwitch = null;
        target.hourWheel = null;
        target.minuteWheel = null;
        target.secondWheel = null;

        // Removing the listener stops the switch from keeping a reference to the activity.
        view2131297050.setOnClickListener(null);
        view2131297050 = null;
    }
}

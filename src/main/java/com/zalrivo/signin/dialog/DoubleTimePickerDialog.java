/*
 * Lets the user pick a start time and an end time of day on two 24-hour TimePickers. newInstance
 * stores the four initial values in the arguments Bundle, and convertView copies them into fields
 * and then sets up both pickers. Time changes are reported only through the pair of listeners
 * passed to setOnTimeChangedListener, which are attached inside initialTimePicker, so they must be
 * supplied before the view is converted.
 */
package com.zalrivo.signin.dialog;

import android.os.Bundle;
import android.widget.TimePicker;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;
import com.zalrivo.signin.R;
import com.zalrivo.signin.listener.ICommonListener;

public class DoubleTimePickerDialog extends BaseNiceDialog {

    /**
     * The hour and minute fields default to 0, so missing arguments open both pickers at 00:00.
     */
    TimePicker startTimePicker, endTimePicker;
    int startHour = 0;
    int startMinute = 0;
    int endHour = 0;
    int endMinute = 0;
    private TimePicker.OnTimeChangedListener sartTimeChangedListener;
    private TimePicker.OnTimeChangedListener endTimeChangedListener;

    private OnDialogClickListener cancelListener;
    private ICommonListener sureListener;

    private String cancelText;
    private String sureText;

    /**
     * Hours should be 0–23 and minutes 0–59, since they go straight to 24-hour pickers; for
     * example, newInstance(9, 0, 17, 30) opens at 09:00 and 17:30.
     */
    public static DoubleTimePickerDialog newInstance(int startHour, int startMinute, int endHour, int endMinute) {
        Bundle bundle = new Bundle();
        bundle.putInt("start_hour", startHour);
        bundle.putInt("start_minute", startMinute);
        bundle.putInt("end_hour", endHour);
        bundle.putInt("end_minute", endMinute);
        DoubleTimePickerDialog dialog = new DoubleTimePickerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Without arguments the fields keep their current values, and a missing key reads as 0 through
     * Bundle.getInt.
     */
    private void getArgumentsFromBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        startHour = bundle.getInt("start_hour");
        startMinute = bundle.getInt("start_minute");

        endHour = bundle.getInt("end_hour");
        endMinute = bundle.getInt("end_minute");
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        getArgumentsFromBundle();
        // viewHolder must be set before initialTimePicker, which looks up both pickers through it.
        this.viewHolder = holder;
        initialTimePicker();
    }

    public void initialTimePicker() {
        startTimePicker = viewHolder.getView(R.id.timepicker_start);
        startTimePicker.setIs24HourView(true);
        startTimePicker.setHour(startHour);
        startTimePicker.setMinute(startMinute);
        // A null listener here means changes on that picker are not reported.
        startTimePicker.setOnTimeChangedListener(sartTimeChangedListener);

        endTimePicker = viewHolder.getView(R.id.timepicker_end);
        endTimePicker.setIs24HourView(true);
        endTimePicker.setHour(endHour);
        endTimePicker.setMinute(endMinute);
        endTimePicker.setOnTimeChangedListener(endTimeChangedListener);
    }

    @Override
    public BaseNiceDialog setCancel(String cancelText, OnDialogClickListener cancelListener) {
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener sureListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(String sureText, OnDialogClickListener sureListener) {
        return this;
    }

    /**
     * Only stores the listeners, so a call made after convertView leaves the pickers with the
     * listeners they already had.
     */
    public BaseNiceDialog setOnTimeChangedListener(TimePicker.OnTimeChangedListener sartTimeChangedListener, TimePicker.OnTimeChangedListener endTimeChangedListener) {
        this.sartTimeChangedListener = sartTimeChangedListener;
        this.endTimeChangedListener = endTimeChangedListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_double_time_picker;
    }


}

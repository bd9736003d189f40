/*
 * Shows a 24-hour time picker preset to an hour and minute and reports each change through a
 * caller-supplied OnTimeChangedListener. newInstance puts both values in the fragment arguments,
 * and convertView reads them back just before it configures the picker. setOnTimeChangedListener
 * only stores the listener, and initialTimePicker attaches it, so the listener must be set before
 * the dialog's view is built.
 */
package com.zalrivo.signin.dialog;

import android.os.Bundle;
import android.widget.TimePicker;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;
import com.zalrivo.signin.R;
import com.zalrivo.signin.listener.ICommonListener;

public class TimePickerDialog extends BaseNiceDialog {

    private OnDialogClickListener cancelListener;
    private ICommonListener sureListener;

    private String sureText;
    private String cancelText;

    TimePicker timePicker;

    /**
     * Stays 0 when no arguments exist, and Bundle.getInt also yields 0 for a missing key, so the
     * picker then starts at 00:00.
     */
    int mHhour = 0;
    int mMinute = 0;

    public static TimePickerDialog newInstance(int hour, int minute) {
        Bundle args = new Bundle();
        args.putInt("hour", hour);
        args.putInt("minute", minute);
        TimePickerDialog fragment = new TimePickerDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getArgumentsFromBundle() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mHhour = args.getInt("hour");
        mMinute = args.getInt("minute");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_time_picker;
    }

    @Override
    public void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
        // Arguments are read here rather than in onCreate, so the stored hour and minute are
        // refreshed each time the view is built.
        getArgumentsFromBundle();
        this.viewHolder = viewHolder;
        initialTimePicker();
    }

    public void initialTimePicker() {
        timePicker = viewHolder.getView(R.id.timepicker);
        // 24-hour mode lets hour values from 0 to 23 be shown as given, with no AM/PM split.
        timePicker.setIs24HourView(true);
        timePicker.setHour(mHhour);
        timePicker.setMinute(mMinute);
        // Whatever listener was stored at this moment is attached, so one set later has no effect
        // on this picker.
        timePicker.setOnTimeChangedListener(timeChangedListener);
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
    public BaseNiceDialog setConfirm(String sureText, OnDialogClickListener sureListener) {
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener sureListener) {
        return null;
    }

    private TimePicker.OnTimeChangedListener timeChangedListener;
    public BaseNiceDialog setOnTimeChangedListener(TimePicker.OnTimeChangedListener listener) {
        this.timeChangedListener = listener;
        return this;
    }

}

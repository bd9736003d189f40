/*
 * Shows a full-width confirmation dialog pinned to the bottom of the screen, with a title, a
 * content text and optional custom button labels given through its constructors. When countdown
 * mode is on, the confirm button stays disabled for ten seconds and shows the remaining seconds.
 * Confirm only calls the listener's onConfirm and leaves closing to the caller, while cancel stops
 * the timer and dismisses. Every dismissal then stops the timer and calls the listener's
 * onDismiss.
 */
package com.zalrivo.signin.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zalrivo.signin.R;

import java.text.DecimalFormat;

public class UserRevokeDialog extends DialogFragment {
    private View rootView;
    private RelativeLayout mRootLayout;

    private Button confirmButton;
    private Button cancelButton;

    private TextView titleTextView;
    private TextView contentTextView;

    /**
     * Empty defaults mean the layout's labels are kept unless a constructor supplies non-empty
     * ones. The texts are read with length(), so they must not be null.
     */
    private String cancelText = "";
    private String confirmText = "";

    private String mTitle;
    private String mContent;

    private boolean mIsCountDown = false;
    private CountDownTimer countDownTimer = null;

    private OnUserRevokeDialogListener onUserRevokeDialogListener;

    /**
     * For the system, which recreates a shown dialog after a rotation or a restart; onCreate
     * closes that copy, as its texts and listener are not kept.
     */
    public UserRevokeDialog() {
    }

    public UserRevokeDialog(String title,String content,Boolean iscountDown){
        mTitle = title;
        mContent=content;
        mIsCountDown = iscountDown;
    }
    public UserRevokeDialog(String title,String content,Boolean iscountDown,String  cancelText,String confirmText){
        mTitle = title;
        mContent=content;
        mIsCountDown = iscountDown;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The view is inflated and wired only once per instance; a later call returns the same
        // view, so buttons and the timer are not set up twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_user_revoke, container, false);
            mRootLayout = rootView.findViewById(R.id.rl_rank_list_dialog);

            titleTextView = rootView.findViewById(R.id.txt_title);
            contentTextView = rootView.findViewById(R.id.txt_content);
            confirmButton = rootView.findViewById(R.id.btn_confirm);
            cancelButton = rootView.findViewById(R.id.btn_cancel);

            if(this.cancelText.length()>0){
                cancelButton.setText(this.cancelText);
            }

            if(this.confirmText.length()>0){
                confirmButton.setText(this.confirmText);
            }

            titleTextView.setText(mTitle);
            contentTextView.setText(mContent);

            if(mIsCountDown)
            {
                confirmButton.setEnabled(false);
                // Sets the starting label right away, covering the moment before the timer's first
                // tick.
                confirmButton.setText("确定(10)");
                // Runs 10000 ms, ticking every 1000 ms. Each tick shows the whole seconds left,
                // rounded down by formatDateTime, e.g. 7400 ms remaining shows 7.
                countDownTimer = new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        confirmButton.setText("确定("+formatDateTime(millisUntilFinished)+")");
                    }
                    // When the time runs out, the label comes back from the dialog_sure string
                    // resource and the button becomes usable.
                    public void onFinish() {
                        confirmButton.setText(R.string.dialog_sure);
                        confirmButton.setEnabled(true);
                    }
                }.start();
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnUserRevokeListener must
                    // be called before the dialog can be confirmed. The dialog stays open unless
                    // the listener closes it.
                    onUserRevokeDialogListener.onConfirm();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timer is stopped before dismissing; onDismiss cancels it again, so both
                    // paths leave no timer running.
                    if(countDownTimer !=null)
                        countDownTimer.cancel();
                    UserRevokeDialog.this.dismiss();
                }
            });

        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Integer division drops the fraction, and the "0" pattern prints a plain whole number, e.g.
     * 2999 ms gives "2".
     */
    private String formatDateTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        return "" +new DecimalFormat( "0" ).format(totalSeconds) ;
    }

    @Override
    public void onStart() {
        super.onStart();

        /* 设置dialog显示在底部 */
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Window attributes are applied in onStart because the dialog's window exists by then. The
        // width fills the screen, and a dim of 0.5 half-darkens what lies behind.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.5f;
        getDialog().getWindow().setAttributes(params);
        // A transparent window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));

    }


    public void setOnUserRevokeListener(OnUserRevokeDialogListener listener) {
        this.onUserRevokeDialogListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // However the dialog closes, the countdown stops, so it no longer updates its button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // This null check means closing the dialog without a listener set does not fail.
        if (onUserRevokeDialogListener != null) {
            onUserRevokeDialogListener.onDismiss();
        }
    }

    /**
     * onConfirm fires only on the confirm tap, and onDismiss fires on every way the dialog closes.
     */
    public interface OnUserRevokeDialogListener {
        void onConfirm();
        void onDismiss();
    }


}

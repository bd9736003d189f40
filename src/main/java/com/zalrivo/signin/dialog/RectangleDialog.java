/*
 * Shows a message dialog with a confirm button and an optional cancel button. The text is passed
 * through the fragment arguments. setConfirm and setCancel only store labels and listeners, and
 * convertView reads them when the views are built, so they must be called before the dialog is
 * shown. Each button runs its listener, if any, and then dismisses the dialog.
 */
package com.zalrivo.signin.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;
import com.zalrivo.signin.R;

public class RectangleDialog extends BaseNiceDialog {
    private static final int SINGLE_BUTTON_TYPE = 0;
    private static final int DOUBLE_BUTTON_TYPE = 1;

    private int type = SINGLE_BUTTON_TYPE;

    private String content;
    private String sureText;
    private String cancelText;

    private OnDialogClickListener sureListener;
    private OnDialogClickListener cancelListener;

    /**
     * The content travels in the argument bundle so onCreate can restore it after the fragment is
     * recreated.
     */
    public static RectangleDialog newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        RectangleDialog fragment = new RectangleDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle args = getArguments();
        if (args == null) {
            return ;
        }
        content = args.getString("content");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_rectangle;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        // Runs first so that viewHolder is set before the button setup reads it.
        initialContentAndTitleImage(holder);

        initialCancelButton(dialog);
        initialSureButton(dialog);
    }

    private void initialSureButton(final BaseNiceDialog dialog) {
        Button confirmButton = viewHolder.getView(R.id.btn_my_sure);
        // A null or empty sureText leaves the layout's default label in place.
        if (!TextUtils.isEmpty(sureText)) {
            confirmButton.setText(sureText);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null) {
                    sureListener.onClick(view);
                }
                dialog.dismiss();
            }
        });
    }

    private void initialCancelButton(final BaseNiceDialog dialog) {
        Button cancelButton = viewHolder.getView(R.id.btn_my_cancel);

        // Either a cancel text or a cancel listener is enough to show the button. With neither,
        // the whole ll_left_btn container is hidden, which leaves a single-button dialog.
        if (TextUtils.isEmpty(cancelText) && cancelListener == null) {
            viewHolder.getView(R.id.ll_left_btn).setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissal happens whether or not a listener was given.
                    if (cancelListener != null) {
                        cancelListener.onClick(view);
                    }
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * A TextView's line count is only known after layout, so the alignment is chosen in a
     * global-layout callback: one line is centered, two or more are start-aligned. The listener is
     * never removed, so it runs again on every layout pass.
     */
    private void showDiffWithLineNumWhenViewDrawDone(final TextView contentTv) {
        contentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentTv.getLineCount() == 1) {
                    contentTv.setGravity(Gravity.CENTER);
                } else {
                    contentTv.setGravity(Gravity.START);
                }
            }
        });
    }

    private void initialContentAndTitleImage(ViewHolder holder) {
        this.viewHolder = holder;
        this.viewHolder.setText(R.id.dialog_content, content);
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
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
        this.sureListener = sureListener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(String sureText, OnDialogClickListener sureListener) {
        this.sureText = sureText;
        this.sureListener = sureListener;
        return this;
    }
}

/*
 * Builds a payment-method chooser dialog that shows a price text and two selectable options. The
 * text is stored in the fragment arguments by newInstance and read back in onCreate;
 * BaseNiceDialog then calls convertView with the inflated views. Tapping either option's checkbox
 * or its row sets payType to 1 or 2 and pushes it to the OnPayClickListener. The listener also
 * receives the current type as soon as it is registered. The pay button forwards its click to the
 * listener and then closes the dialog.
 */
package com.zalrivo.signin.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;
import com.zalrivo.signin.R;
import com.zalrivo.signin.listener.OnPayClickListener;

public class PayDialog extends BaseNiceDialog implements View.OnClickListener {

    CheckBox wxCheckBox;
    CheckBox aliCheckBox;

    LinearLayout aliLinearLayout;
    LinearLayout wxLinearLayout;

    private OnPayClickListener payListener;

    private String content;
    /**
     * Defaults to 1, the value tied to the cb_weixin / ll_pay_type_wechat views, so a listener
     * that is never told of a tap still gets 1; 2 belongs to the cb_alibaba / ll_pay_type_ali
     * views.
     */
    private int payType = 1;
    private String sureText;

    /**
     * The text goes into the argument bundle rather than a field, so getArgumentsFromBundle can
     * restore it when the system recreates the fragment.
     */
    public static PayDialog newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        PayDialog fragment = new PayDialog();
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
        return R.layout.dialog_pay;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        // Must run first because it assigns viewHolder, which every later initial* method reads.
        initialContentAndTitleImage(holder);

        initialSureButton(dialog);
        initialCheckBox();
        initialLinearLayout();
    }

    public void  initialCheckBox(){
        wxCheckBox = viewHolder.getView(R.id.cb_weixin);
        wxCheckBox.setOnClickListener(this);
        aliCheckBox = viewHolder.getView(R.id.cb_alibaba);
        aliCheckBox.setOnClickListener(this);
    }

    public void initialLinearLayout(){
        aliLinearLayout = viewHolder.getView(R.id.ll_pay_type_ali);
        aliLinearLayout.setOnClickListener(this);
        wxLinearLayout = viewHolder.getView(R.id.ll_pay_type_wechat);
        wxLinearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A checkbox and its row share a branch, and each branch unchecks the other box so exactly
        // one stays checked. Tapping an already-checked box toggles it off before this listener
        // runs; the setChecked(true) call turns it back on.
        switch (v.getId()){
            case R.id.cb_weixin:
            case R.id.ll_pay_type_wechat:
                aliCheckBox.setChecked(false);
                wxCheckBox.setChecked(true);
                payType = 1;
                break;
            case R.id.cb_alibaba:
            case R.id.ll_pay_type_ali:
                wxCheckBox.setChecked(false);
                aliCheckBox.setChecked(true);
                payType = 2;
                break;
        }
        // The listener hears about every tap, including taps that leave payType unchanged.
        if (payListener != null) {
            payListener.setPayType(payType);
        }
    }

    private void initialSureButton(final BaseNiceDialog dialog) {
        Button confirmButton = viewHolder.getView(R.id.btn_pay_now);
        // A null or empty sureText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(sureText)) {
            confirmButton.setText(sureText);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payListener != null) {
                    payListener.onClick(view);
                }
                // The dialog closes even when no listener is set.
                dialog.dismiss();
            }
        });
    }

    private void initialContentAndTitleImage(ViewHolder holder) {
        this.viewHolder = holder;
        this.viewHolder.setText(R.id.tv_pay_price, content);
    }

    @Override
    public BaseNiceDialog setCancel(String cancelText, OnDialogClickListener cancelListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener cancelListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener sureListener) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(String sureText, OnDialogClickListener sureListener) {
        return null;
    }

    /**
     * The listener is used right away to pass the current payType, so it must not be null.
     */
    public PayDialog setPayClickListener(OnPayClickListener payListener) {
        this.payListener = payListener;
        this.payListener.setPayType(this.payType);
        return this;
    }

    /**
     * sureText is only read when convertView builds the button, so this must be called before the
     * dialog is shown to change the label.
     */
    public BaseNiceDialog setPayClickListener(String sureText, OnPayClickListener payListener) {
        this.sureText = sureText;
        this.payListener = payListener;
        this.payListener.setPayType(this.payType);
        return this;
    }


}

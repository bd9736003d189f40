/*
 * Implements the nicedialog click callbacks as empty methods and only stores an int pay type that
 * callers set and read back.
 */
package com.zalrivo.signin.listener;

import android.view.View;

public class OnPayClickListener implements com.common.nicedialog.OnDialogClickListener {
    @Override
    public void onCancle(View view) {

    }

    @Override
    public void onClick(View view) {

    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    int payType;
}

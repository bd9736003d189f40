/*
 * Receives the clicked View; this is a separate type from the nicedialog interface with the same
 * simple name.
 */
package com.zalrivo.signin.listener;

import android.view.View;

/**
 * 点击事件的监听
 */
public interface OnDialogClickListener {

    void onClick(View view);

}

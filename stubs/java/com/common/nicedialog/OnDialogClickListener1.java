package com.common.nicedialog;

import android.view.View;

/**
 * Stand-in for the customised NiceDialog library's one-button listener (not served by any
 * reachable registry).
 */
public interface OnDialogClickListener1 {

    void onClick(View view);
}

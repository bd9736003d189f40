package com.common.nicedialog;

import android.view.View;

/**
 * Stand-in for the customised NiceDialog library's button listener (not served by any reachable
 * registry).
 */
public interface OnDialogClickListener {

    void onClick(View view);

    void onCancle(View view);
}

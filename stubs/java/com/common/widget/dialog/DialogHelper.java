package com.common.widget.dialog;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the common widget library's DialogHelper (not served by any reachable registry).
 * Only its share-dialog callback type is used.
 */
public class DialogHelper {

    /** Taps in the share dialog; each receives the dialog, which the callback may dismiss. */
    public interface ShareCallback {
        void onWX(AlertDialog dialog);

        void onPYQ(AlertDialog dialog);

        void onQQ(AlertDialog dialog);

        void onQQZone(AlertDialog dialog);

        void onCancle(AlertDialog dialog);
    }
}

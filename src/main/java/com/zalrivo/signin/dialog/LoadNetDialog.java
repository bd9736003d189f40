/*
 * A progress dialog that swaps in load_net_layout as its content and turns off background dimming,
 * so the screen behind stays undimmed while loading.
 */
package com.zalrivo.signin.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zalrivo.signin.R;

public class LoadNetDialog extends ProgressDialog {

    public LoadNetDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadNetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_net_layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The changed attributes take effect only once they are written back through
        // setAttributes.
        lp.dimAmount = 0f;
        dialogWindow.setAttributes(lp);
    }
}

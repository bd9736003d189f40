/*
 * Shows a centered, fixed-width dialog that reports how much app cache it found and then clears
 * that cache while the dialog is being built. Both steps run in onCreate, so showing the dialog is
 * what triggers the deletion, and the confirm button is the only way to close it.
 */
package com.zalrivo.signin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrivo.signin.R;
import com.thl.commonframe.utils.CacheDataUtils;

import java.util.Objects;

public class ClearCacheDialog extends Dialog {

    public ClearCacheDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cache);

        TextView tvTips = findViewById(R.id.tv_title);
        // The size is read before clearAllCache runs so the message reports what was there to
        // remove; an exception from either call is only printed, and the dialog still opens.
        try {
            tvTips.setText("成功清除缓存" + CacheDataUtils.getTotalCacheSize(getContext()) + "M，内存会更加流畅哦");
            CacheDataUtils.clearAllCache(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.bt_confirm).setOnClickListener(view -> dismiss());

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = getContext().getResources().getDimensionPixelSize(R.dimen.x793);
        Objects.requireNonNull(getWindow()).setAttributes(attributes);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Objects.requireNonNull(getWindow()).setWindowAnimations(R.style.BottomDialog_Animation);
    }
}

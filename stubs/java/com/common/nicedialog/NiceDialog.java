package com.common.nicedialog;

import android.os.Bundle;

/**
 * Stand-in for the customised NiceDialog library's NiceDialog (not served by any reachable
 * registry): a dialog built from a layout id and an optional theme, with no buttons of its own.
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutId;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("nice_layout_id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("nice_layout_id", layoutId);
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }

    @Override
    public BaseNiceDialog setCancel(String cancelText, OnDialogClickListener listener) {
        return this;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener listener) {
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(String sureText, OnDialogClickListener listener) {
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener listener) {
        return this;
    }
}

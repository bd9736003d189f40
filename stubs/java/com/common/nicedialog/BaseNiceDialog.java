package com.common.nicedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for the customised NiceDialog library's BaseNiceDialog (not served by any reachable
 * registry): a DialogFragment that inflates {@link #intLayoutId()}, hands its views to
 * {@link #convertView} and sizes its window. Width and height are in dp; 0 means match the
 * screen width and wrap the content height.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    protected ViewHolder viewHolder;

    /** Theme for setStyle; 0 keeps the default dialog theme. */
    protected int theme;

    private int width;
    private int height;
    private int gravity = Gravity.CENTER;
    private float dimAmount = 0.5f;
    private boolean outCancel = true;
    private int animStyle;

    public BaseNiceDialog() {
    }

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    public abstract BaseNiceDialog setCancel(String cancelText, OnDialogClickListener listener);

    public abstract BaseNiceDialog setCancel(OnDialogClickListener listener);

    public abstract BaseNiceDialog setConfirm(String sureText, OnDialogClickListener listener);

    public abstract BaseNiceDialog setConfirm(OnDialogClickListener listener);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated by the FragmentManager gets its settings back from the saved state.
        if (savedInstanceState != null) {
            theme = savedInstanceState.getInt("nice_theme");
            width = savedInstanceState.getInt("nice_width");
            height = savedInstanceState.getInt("nice_height");
            gravity = savedInstanceState.getInt("nice_gravity");
            dimAmount = savedInstanceState.getFloat("nice_dim");
            outCancel = savedInstanceState.getBoolean("nice_out_cancel");
            animStyle = savedInstanceState.getInt("nice_anim");
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("nice_theme", theme);
        outState.putInt("nice_width", width);
        outState.putInt("nice_height", height);
        outState.putInt("nice_gravity", gravity);
        outState.putFloat("nice_dim", dimAmount);
        outState.putBoolean("nice_out_cancel", outCancel);
        outState.putInt("nice_anim", animStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(outCancel);
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = gravity;
        lp.width = width > 0 ? dp2px(width) : WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height > 0 ? dp2px(height) : WindowManager.LayoutParams.WRAP_CONTENT;
        if (animStyle != 0) {
            lp.windowAnimations = animStyle;
        }
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, getClass().getName());
        return this;
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}

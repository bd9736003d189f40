/*
 * Builds a bottom sheet dialog entirely in code: a white rounded block holding an optional title
 * and a scrolling column of items, with a separate rounded cancel row beneath it. builder()
 * creates the dialog and the views that the setters and addSheetItem fill in, so those may be
 * chained in any order after it and before show(). Each item and the cancel row dismiss the dialog
 * on click, and an item then reports its 1-based position to its own listener.
 */
package com.zalrivo.signin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrivo.signin.utils.GraphicUtils;

/**
 * 底部弹出的选项菜单：标题、若干选项和一个"取消"。
 * 用法：new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(..).show()
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private TextView titleTextView;
    private LinearLayout itemLayout;

    /**
     * 已添加的选项数，用作下一个选项的序号（从 1 开始）
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建对话框及其视图，必须先于其他方法调用
     */
    public ActionSheetDialog builder() {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The same 8dp value pads the outer layout and the title and spaces the cancel row from
        // the block above.
        int margin = GraphicUtils.dp2px(8);
        rootLayout.setPadding(margin, margin, margin, margin);

        // 标题和选项在同一个白色圆角块里，选项多时可滚动
        LinearLayout sheetLayout = new LinearLayout(context);
        sheetLayout.setOrientation(LinearLayout.VERTICAL);
        sheetLayout.setBackground(roundBackground());
        titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(Color.parseColor("#8F8F8F"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleTextView.setPadding(margin, margin, margin, margin);
        // Hidden until setTitle is called, so a sheet without a title starts directly with its
        // items.
        titleTextView.setVisibility(View.GONE);
        sheetLayout.addView(titleTextView);
        // Wrapping the items in a ScrollView lets a list taller than the window be scrolled.
        ScrollView scrollView = new ScrollView(context);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(itemLayout);
        sheetLayout.addView(scrollView);
        rootLayout.addView(sheetLayout);

        TextView cancelTextView = createRow("取消", Color.parseColor("#333333"));
        cancelTextView.setBackground(roundBackground());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, GraphicUtils.dp2px(45));
        cancelParams.topMargin = margin;
        rootLayout.addView(cancelTextView, cancelParams);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned further down in this method, but a click can only come after
                // show(), by which time it is set.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootLayout);
        // 铺满屏幕宽度，贴在底部
        Window window = dialog.getWindow();
        // A transparent window background lets the rounded corners of the two blocks show instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView so the window spans the full screen width and takes only the
        // height its content needs.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleTextView.setText(title);
        titleTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加一个选项。点击后关闭对话框并回调 listener，which 为该选项的序号，第一个选项为 1
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Pre-increment makes the first item 1, the second 2, and so on, in order of adding.
        final int which = ++itemCount;
        // 标题或上一个选项与本选项之间的分割线
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Every item, the first included, gets a 1px line above it, which separates it from the
        // title or the previous item.
        itemLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The enum carries a hex string, so Blue becomes the colour #037BFF here.
        TextView itemTextView = createRow(strItem, Color.parseColor(color.getName()));
        itemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the sheet is already closing whatever the listener does;
                // a null listener just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemLayout.addView(itemTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, GraphicUtils.dp2px(45)));
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return textView;
    }

    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // A new drawable per call, so the block and the cancel row each get their own 10dp rounded
        // white background.
        drawable.setCornerRadius(GraphicUtils.dp2px(10));
        return drawable;
    }

    /**
     * 选项文字颜色
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        /**
         * Holds the colour as a hex string that Color.parseColor accepts.
         */
        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 被点击选项的序号，从 1 开始
         */
        void onClick(int which);
    }
}

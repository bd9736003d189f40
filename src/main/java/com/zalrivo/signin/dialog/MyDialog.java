/*
 * Builds a common message dialog with a title image, a content text and one or two buttons.
 * newInstance puts the image resource id and the text in the arguments, onCreate reads them back,
 * and convertView fills in the image and text and then sets up the buttons. Each button calls its
 * optional listener and then dismisses the dialog. setCancel and setConfirm only store text and
 * listeners, so they must be called before convertView runs to have any effect.
 * adjustMaginTopHightOfContentLayout is a separate step that shifts the content below the title
 * image, and it needs viewHolder to be set first.
 */
package com.zalrivo.signin.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;
import com.zalrivo.signin.R;
import com.zalrivo.signin.utils.GraphicUtils;

public class MyDialog extends BaseNiceDialog {

    private OnDialogClickListener cancelListener;
    private OnDialogClickListener sureListener;

    private String content;
    private String cancelText;
    private String sureText;

    private int type = SINGLE_BUTTON_TYPE;

    private static final int SINGLE_BUTTON_TYPE = 0;
    private static final int DOUBLE_BUTTON_TYPE = 1;
    private int imageId;

    public static MyDialog newInstance(int imageId, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("imageId", imageId);
        MyDialog dialog = new MyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    /**
     * Without arguments, content stays null and imageId stays 0; a missing imageId key also reads
     * as 0.
     */
    private void getArgumentsFromBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        content = bundle.getString("content");
        imageId = bundle.getInt("imageId");
    }

    @Override
    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
        // initialContentAndTitleImage runs first because it assigns viewHolder, which both button
        // methods use to find their views.
        initialContentAndTitleImage(holder);
        initialCancelButton(dialog);
        initialSureButton(dialog);
    }

    private void initialSureButton(final BaseNiceDialog dialog) {
        Button sureBtn = viewHolder.getView(R.id.btn_my_sure);
        // An empty or null sureText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(sureText)) {
            sureBtn.setText(sureText);
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
                // The dialog is dismissed whether or not a confirm listener was set.
                dialog.dismiss();
            }
        });
    }

    private void initialCancelButton(final BaseNiceDialog dialog) {
        Button cancleBtn = viewHolder.getView(R.id.btn_my_cancel);
        // The whole left-button container is hidden only when there is neither cancel text nor a
        // cancel listener. Either one alone shows the button, which then displays cancelText as it
        // is set, even when that is null.
        if (TextUtils.isEmpty(cancelText) && cancelListener == null) {
            viewHolder.getView(R.id.ll_left_btn).setVisibility(View.GONE);
        } else {
            cancleBtn.setVisibility(View.VISIBLE);
            cancleBtn.setText(cancelText);
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    public void adjustMaginTopHightOfContentLayout() {
        ImageView imageview_title_image = viewHolder.getView(R.id.imageview_title_image);
        LinearLayout ll_my_dialog_content = viewHolder.getView(R.id.ll_my_dialog_content);
        RelativeLayout.LayoutParams rlp_ll = (RelativeLayout.LayoutParams) ll_my_dialog_content.getLayoutParams();
        // Measuring with UNSPECIFIED specs gives the image its natural size before layout, so
        // getMeasuredHeight is usable here. For example, a 240px-tall image puts the content box
        // 120px down, so the image overlaps its top half. The cast requires the content layout's
        // parent to be a RelativeLayout.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageview_title_image.measure(w, h);
        rlp_ll.setMargins(GraphicUtils.dp2px(30), imageview_title_image.getMeasuredHeight() / 2, GraphicUtils.dp2px(30), 0);
        ll_my_dialog_content.setLayoutParams(rlp_ll);

        adjustMaingTopOfContent(imageview_title_image);
    }

    private void adjustMaingTopOfContent(ImageView imageview_title_image) {
        TextView dialogContent = viewHolder.getView(R.id.dialog_content);
        // LEFT is provisional; the layout listener below replaces it once the line count is known.
        dialogContent.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams llp_dialogContent = (LinearLayout.LayoutParams) dialogContent.getLayoutParams();
        // The text starts half the measured image height plus GraphicUtils.dp2px(40) below the top
        // of its container, for example 120 plus dp2px(40) for a 240px image.
        llp_dialogContent.topMargin = imageview_title_image.getMeasuredHeight() / 2 + GraphicUtils.dp2px(40);
        dialogContent.setLayoutParams(llp_dialogContent);
        showDiffWithLineNumWhenViewDrawDone(dialogContent);
    }

    private void showDiffWithLineNumWhenViewDrawDone(final TextView contentTv) {
        // getLineCount is only meaningful after layout, so the check waits for a global layout
        // pass: a single line is centered and more lines are start-aligned. The listener stays
        // registered and runs again on every layout pass.
        contentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentTv.getLineCount() == 1) {
                    contentTv.setGravity(Gravity.CENTER);
                } else {
                    contentTv.setGravity(Gravity.START);
                }
            }
        });
    }

    private void initialContentAndTitleImage(ViewHolder holder) {
        this.viewHolder = holder;
        this.viewHolder.setText(R.id.dialog_content, content);
        this.viewHolder.setImage(R.id.imageview_title_image, imageId);
    }


    @Override
    public BaseNiceDialog setCancel(String cancelText, OnDialogClickListener cancelListener) {
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(String sureText, OnDialogClickListener sureListener) {
        this.sureText = sureText;
        this.sureListener = sureListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_common;
    }
}

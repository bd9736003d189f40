/*
 * Shows a fixed-layout promotion dialog that takes no arguments. convertView stores the holder and
 * then wires three controls. The btn_my_sure image calls sureListener.onClick and closes the
 * dialog. The btn_my_cancel image calls sureListener.onCancle, closes the dialog, and calls
 * HomeActivity.ShowAD() when MyUtils.isVip() returns false. The iv_ad text acts as a cancel option
 * and is shown only when a cancel text or listener was set. Setters only store values, so they
 * must be called before the dialog is shown. adjustMaginTopHightOfContentLayout is a separate
 * public step that needs viewHolder, so it can only run after convertView.
 */
package com.zalrivo.signin.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;
import com.zalrivo.signin.R;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;

public class VipShowDialog extends BaseNiceDialog {

    private OnDialogClickListener cancelListener;
    private OnDialogClickListener sureListener;

    private String sureText;
    private String cancelText;

    private static final int SINGLE_BUTTON_TYPE = 0;
    private static final int DOUBLE_BUTTON_TYPE = 1;

    private int type = SINGLE_BUTTON_TYPE;

    public static VipShowDialog newInstance() {
        Bundle args = new Bundle();
        VipShowDialog fragment = new VipShowDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle args = getArguments();
        if (args == null) {
            return ;
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_vip_show;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        // Must run first because it assigns viewHolder, which the following three methods read.
        initialContentAndTitleImage(holder);

        initialCancelButton(dialog);
        initialSureButton(dialog);
        closeButton(dialog);
    }

    private void initialSureButton(final BaseNiceDialog dialog) {
        ImageView confirmButton = viewHolder.getView(R.id.btn_my_sure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null) {
                    sureListener.onClick(view);
                }
                dialog.dismiss();
            }
        });
    }

    private void closeButton(final BaseNiceDialog dialog){
        ImageView cancelButton = viewHolder.getView(R.id.btn_my_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close image reports through sureListener, not cancelListener, so a caller
                // that set only a cancel listener gets no callback when the dialog is closed here.
                if (sureListener != null) {
                    sureListener.onCancle(view);
                }
                dialog.dismiss();
                // The isVip check runs after dismiss, so ShowAD is called with the dialog already
                // closing.
                if (MyUtils.isVip() == false) {
                    HomeActivity.ShowAD();
                }
            }
        });
    }
    private void initialCancelButton(final BaseNiceDialog dialog) {
        TextView cancelButton = viewHolder.getView(R.id.iv_ad);

        // Follows the same rule as a cancel button: with no cancel text and no cancel listener,
        // the whole ll_left_btn container is hidden. Otherwise the iv_ad text is shown and acts as
        // cancel, and cancelText itself is never written onto it.
        if (TextUtils.isEmpty(cancelText) && cancelListener == null) {
            viewHolder.getView(R.id.ll_left_btn).setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelListener != null) {
                        cancelListener.onClick(view);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Reads views through viewHolder, so it works only after convertView. measure(0, 0) asks for
     * the image's natural size with no limits. The content layout then gets half the image's
     * height as its top margin and dp2px(30) on each side; e.g. a 200 px image gives a 100 px top
     * margin. The cast requires the content layout's parent to be a RelativeLayout.
     */
    public void adjustMaginTopHightOfContentLayout() {
        ImageView titleImageView = viewHolder.getView(R.id.imageview_title_image);
        LinearLayout contentLayout = viewHolder.getView(R.id.ll_my_dialog_content);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        titleImageView.measure(0, 0);
        params.setMargins(
                GraphicUtils.dp2px(30),
                titleImageView.getMeasuredHeight() / 2,
                GraphicUtils.dp2px(30),
                0
        );
        contentLayout.setLayoutParams(params);
        adjustMaingTopOfContent(titleImageView);
    }

    private void adjustMaingTopOfContent(ImageView titleImageView) {
        TextView contentTextView = viewHolder.getView(R.id.dialog_content);
        // LEFT is only a starting value; the layout callback registered below replaces it once the
        // line count is known.
        contentTextView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentTextView.getLayoutParams();
        // The text sits below the image's lower half plus an extra dp2px(40), e.g. 100 + dp2px(40)
        // for a 200 px image. The image height comes from the measure call made in the caller.
        layoutParams.topMargin = titleImageView.getMeasuredHeight() / 2 + GraphicUtils.dp2px(40);
        contentTextView.setLayoutParams(layoutParams);
        showDiffWithLineNumWhenViewDrawDone(contentTextView);
    }

    /**
     * The line count exists only after layout, so this callback centers single-line text and
     * start-aligns longer text. It stays registered and runs again on every layout pass.
     */
    private void showDiffWithLineNumWhenViewDrawDone(final TextView contentTv) {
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

    /**
     * Only stores the holder; the dialog has no dynamic text to fill in.
     */
    private void initialContentAndTitleImage(ViewHolder holder) {
        this.viewHolder = holder;
    }

    /**
     * Stored values are read in convertView, so changes after the dialog is built do not reach the
     * controls.
     */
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

    /**
     * sureText is stored but not read by this dialog; only the listener affects the confirm and
     * close images.
     */
    @Override
    public BaseNiceDialog setConfirm(String sureText, OnDialogClickListener sureListener) {
        this.sureText = sureText;
        this.sureListener = sureListener;
        return this;
    }
}

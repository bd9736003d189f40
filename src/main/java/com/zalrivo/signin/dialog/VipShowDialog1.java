/*
 * Shows a VIP promotion dialog from the dialog_vip_show layout, set up through chained
 * setConfirm/setCancel calls that store a label and an OnDialogClickListener1 before the view is
 * bound. When the base dialog binds its view, convertView first saves the ViewHolder into the
 * viewHolder field. It then wires the optional left text button, the confirm image and the close
 * image, and each one dismisses the dialog after any stored listener runs.
 * adjustMaginTopHightOfContentLayout is a separate public step that repositions the content under
 * the title image and relies on that saved holder.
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
import com.common.nicedialog.OnDialogClickListener1;
import com.common.nicedialog.ViewHolder;
import com.zalrivo.signin.R;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.utils.GraphicUtils;

public class VipShowDialog1 extends BaseNiceDialog {
    private static final int SINGLE_BUTTON_TYPE = 0;
    private static final int DOUBLE_BUTTON_TYPE = 1;
    private String sureText;
    private OnDialogClickListener1 sureListener;
    private String cancelText;
    private OnDialogClickListener1 cancelListener;
    public VipShowDialog1() {

    }

    private int type = SINGLE_BUTTON_TYPE;

    public static VipShowDialog1 newInstance() {
        Bundle bundle = new Bundle();
        VipShowDialog1 dialog = new VipShowDialog1();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
    }

    /**
     * Stores the label and listener that initialCancelButton reads when the view is bound, so it
     * only has an effect if called before convertView runs; it returns this so calls can be
     * chained.
     */
    public BaseNiceDialog setCancel(String content, OnDialogClickListener1 listener) {
        this.cancelText = content;
        this.cancelListener = listener;
        return this;
    }

    public BaseNiceDialog setCancel(OnDialogClickListener1 listener) {
        this.cancelListener = listener;
        return this;
    }

    public BaseNiceDialog setConfirm(OnDialogClickListener1 listener) {
        this.sureListener = listener;
        return this;
    }
    public BaseNiceDialog setConfirm(String content, OnDialogClickListener1 listener) {
        this.sureText = content;
        this.sureListener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_vip_show;
    }

    /**
     * The overloads taking the base OnDialogClickListener store nothing and return null, so a
     * chain through them cannot continue; only the OnDialogClickListener1 overloads above record
     * text or a listener.
     */
    @Override
    public BaseNiceDialog setCancel(String content, OnDialogClickListener listener) {
        return null;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener listener) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(String content, OnDialogClickListener listener) {
        return null;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener listener) {
        return null;
    }

    @Override
    public void convertView(ViewHolder viewHolder, BaseNiceDialog dialog) {
        // Must stay first: the three button initialisers below read their views through the
        // viewHolder field, which is only set here.
        initialContentAndTitleImage(viewHolder);
        initialCancelButton(dialog);
        initialSureButton(dialog);
        closeButton(dialog);
    }

    private void initialSureButton(BaseNiceDialog dialog ) {
        ImageView btnSure = viewHolder.getView(R.id.btn_my_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null) {
                    sureListener.onClick(view);
                }
                // Dismissal comes after the listener returns, so the listener runs while the
                // dialog is still showing, and it happens even when no listener was set.
                dialog.dismiss();
            }
        });
    }
    private void closeButton(BaseNiceDialog dialog ) {
        ImageView btnClose = viewHolder.getView(R.id.btn_my_cancel);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Runs after dismissal, whether or not any cancel or confirm listener was set.
                HomeActivity.ShowAD();
            }
        });
    }

    private void initialCancelButton(BaseNiceDialog dialog) {
        TextView iv_ad = viewHolder.getView(R.id.iv_ad);
        // With neither a label nor a listener, the whole left button container is hidden and no
        // click handler is attached; a listener alone keeps the button with the layout's default
        // text.
        if (TextUtils.isEmpty(cancelText) && cancelListener == null) {
            viewHolder.getView(R.id.ll_left_btn).setVisibility(View.GONE);
            return;
        }
        iv_ad.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(cancelText)) {
            iv_ad.setText(cancelText);
        }
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Call only after convertView has stored the holder. Measuring with UNSPECIFIED specs gives
     * the title image's natural height before layout. The content block gets 30 dp side margins
     * and a top margin of half that height, so the image overlaps its top edge: a 200 px image
     * puts the block 100 px down, and the text a further 100 px plus 40 dp.
     */
    public void adjustMaginTopHightOfContentLayout() {
        ImageView titleImageView = viewHolder.getView(R.id.imageview_title_image);
        LinearLayout contentLayout = viewHolder.getView(R.id.ll_my_dialog_content);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        titleImageView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        layoutParams.setMargins(GraphicUtils.dp2px(30), titleImageView.getMeasuredHeight()/2, GraphicUtils.dp2px(30), 0);
        contentLayout.setLayoutParams(layoutParams);
        adjustMaingTopOfContent(titleImageView);
    }

    private void adjustMaingTopOfContent(ImageView titleImageView) {
        TextView dialogContentView = viewHolder.getView(R.id.dialog_content);
        // LEFT is only a starting value; the layout listener replaces it once the line count is
        // known.
        dialogContentView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogContentView.getLayoutParams();

        layoutParams.topMargin = titleImageView.getMeasuredHeight()/2 + GraphicUtils.dp2px(40);
        dialogContentView.setLayoutParams(layoutParams);
        showDiffWithLineNumWhenViewDrawDone(dialogContentView);
    }

    /*
       当UI绘制完毕，才能拿到行数：单行居中，多行靠左
      */
    private void showDiffWithLineNumWhenViewDrawDone(TextView contentTv) {
        // The listener is never removed, so it re-checks gravity on every layout pass, for example
        // after the text changes; empty text reports zero lines and gets START.
        contentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(contentTv.getLineCount()==1) {
                    contentTv.setGravity(Gravity.CENTER);
                } else{
                    contentTv.setGravity(Gravity.START);
                }
            }
        });
    }

    private void initialContentAndTitleImage(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }


}

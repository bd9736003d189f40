/*
 * Builds a share dialog with four share targets and a cancel button from the dialog_share_sign_in
 * layout, and returns it to the caller without showing it. createShareDialog inflates the view
 * and, when a title image is given, shifts the share panel and its content down by half the
 * image's measured height. initialContent then sets the icons and routes every click to the
 * ShareCallback together with the dialog. Both positioning steps use the title image's measured
 * height, so they must run in the order shown.
 */
package com.zalrivo.signin.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.common.widget.RioImgText;
import com.common.widget.dialog.DialogHelper;
import com.zalrivo.signin.R;
import com.zalrivo.signin.utils.GraphicUtils;

public class MyDialogHelper {
    public static MyDialogHelper instance = null;

    /**
     * Creates the shared instance lazily and checks again inside the class lock, so two threads
     * racing on the first call do not both construct one.
     */
    public static MyDialogHelper getInstance() {
        if (instance == null) {
            synchronized (MyDialogHelper.class) {
                if (instance == null) {
                    instance = new MyDialogHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 获取分享弹窗dialog
     *
     * @param context 上下文对象
     */
    public AlertDialog createShareDialog(Context context, int titleDrawable,
                                         int wxMipImgRes, int pyqMipImgRes,
                                         int qqMipImgRes, int qqzoneMipImgRes,
                                         final DialogHelper.ShareCallback cb) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //创建AlertDialog视图
        View view = inflater.inflate(R.layout.dialog_share_sign_in, null);
        // A titleDrawable of 0 or less leaves the title image as the layout defines it and skips
        // all repositioning.
        if(titleDrawable>0) {
            ImageView titleImageView = initialTitleImage(titleDrawable, view);
            // Must come before adjustMarginTopOfContent, which measures nothing itself; in the
            // reverse order the image's measured height would still be 0, and the content would
            // get only the 30 dp margin.
            adjustShareContentLayoutPos(view, titleImageView);
            adjustMarginTopOfContent(view, titleImageView);
        }

        AlertDialog dialog = initialContent(context, wxMipImgRes, pyqMipImgRes, qqMipImgRes, qqzoneMipImgRes, cb, view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    private AlertDialog initialContent(Context context, int wxMipImgRes, int pyqMipImgRes, int qqMipImgRes, int qqzoneMipImgRes, final DialogHelper.ShareCallback cb, View view) {
        //分享微信好友
        RioImgText shareWX = view.findViewById(R.id.share_wx);
        // A resource id of 0 or less keeps the icon the layout already shows; the same rule holds
        // for the other three targets.
        if(wxMipImgRes>0) {
            shareWX.setImageResource(wxMipImgRes);
        }
        //分享微信朋友圈
        RioImgText shareCircle = view.findViewById(R.id.share_pyq);
        if(pyqMipImgRes>0) {
            shareCircle.setImageResource(pyqMipImgRes);
        }
        //分享QQ
        RioImgText shareQQ = view.findViewById(R.id.share_qq);
        if(qqMipImgRes>0) {
            shareQQ.setImageResource(qqMipImgRes);
        }
        //分享QQ空间
        RioImgText shareLight = view.findViewById(R.id.share_qq_zone);
        if(qqzoneMipImgRes>0) {
            shareLight.setImageResource(qqzoneMipImgRes);
        }
        Button cancle = view.findViewById(R.id.dialog_button);
        //创建AlertDialog
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_share).create();
        dialog.setView(view);
        // None of these handlers dismiss the dialog, including cancel; the callback receives the
        // dialog and must close it itself.
        shareWX.setOnClickListener(v -> cb.onWX(dialog));
        shareCircle.setOnClickListener(v -> cb.onPYQ(dialog));
        shareQQ.setOnClickListener(v -> cb.onQQ(dialog));
        shareLight.setOnClickListener(v -> cb.onQQZone(dialog));
        cancle.setOnClickListener(v -> cb.onCancle(dialog));
        return dialog;
    }

    private ImageView initialTitleImage(int titleDrawable, View view) {

        //charge title img
        ImageView titleImageView = view.findViewById(R.id.dialog_title_img);
        titleImageView.setVisibility(View.VISIBLE);
        titleImageView.setImageResource(titleDrawable);
        return titleImageView;
    }

    private void adjustMarginTopOfContent(View view, ImageView titleImageView) {
        LinearLayout shareContentLayout = view.findViewById(R.id.ll_share_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareContentLayout.getLayoutParams();
        layoutParams.topMargin = titleImageView.getMeasuredHeight()/2 + GraphicUtils.dp2px(30);
        shareContentLayout.setLayoutParams(layoutParams);
    }

    private void adjustShareContentLayoutPos(View view, ImageView titleImageView) {
        LinearLayout shareLayout = view.findViewById(R.id.ll_share_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareLayout.getLayoutParams();
        titleImageView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        // Using half the image height as the top margin lets the image overlap the panel's top
        // edge; for a 160 px image the panel starts 80 px down and its content a further 80 px
        // plus 30 dp.
        layoutParams.setMargins(0, titleImageView.getMeasuredHeight()/2, 0, 0);
        shareLayout.setLayoutParams(layoutParams);
    }

}

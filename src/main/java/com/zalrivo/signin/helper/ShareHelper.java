/*
 * Shows a share dialog and sends either a local image or a web-page card to WeChat chat or
 * timeline, or to QQ or QQ Zone. Which kind is sent depends on the isOnlyBitMap and imgLocalUrl
 * fields set through setBitMapInfo, and they are read only when a share actually runs. The WeChat
 * paths build a SendMessageToWX.Req and hand it to an IWXAPI. The QQ path fills a Bundle for
 * TencentHelper. Web-page title, description and link come from MyApplication.configShareVo, with
 * app-string defaults when it is null, and results go to the two listener fields, which log and,
 * for WeChat, toast.
 */
package com.zalrivo.signin.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_third.qq.TencentHelper;
import apache.rio.kluas_third.qq.TencentListener;
import apache.rio.kluas_third.qq.bean.ShareBean;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.utils.Util;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.widget.dialog.DialogHelper;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareHelper {
    /**
     * Tag passed to every LogUtils call in the two listeners.
     */
    private final static String TAG = "ShareUtils";

    protected Activity context;
    private boolean isOnlyBitMap;//是否仅仅分享位图
    private String imgLocalUrl;

    /**
     * Because the fields are read when a dialog button is tapped, calling this after
     * showShareDialog but before the tap still changes what gets shared.
     */
    public void setBitMapInfo(boolean isOnlyBitMap, String imgLocalUrl) {
        this.isOnlyBitMap = isOnlyBitMap;
        this.imgLocalUrl = imgLocalUrl;
    }

    public ShareHelper(Activity context) {
        this.context = context;
    }

    /**
     * Each callback dispatches the chosen share first and then dismisses the dialog, and cancel
     * only dismisses it.
     */
    public void showShareDialog() {
        MyDialogHelper.getInstance().createShareDialog(context, R.mipmap.tank_img_lipao, R.mipmap.share_icon_weixin,//
                R.mipmap.share_icon_friend, R.mipmap.share_icon_qq, R.mipmap.share_icon_kongjian, new DialogHelper.ShareCallback() {

                    @Override
                    public void onWX(AlertDialog dialog) {
                        // In image mode the path in imgLocalUrl is sent as a picture. Otherwise a
                        // web-page card is sent with xiaorichang1 as its thumbnail source.
                        if (isOnlyBitMap) {//分享位图
                            WXSharePic(context, "wx_img", SendMessageToWX.Req.WXSceneSession, imgLocalUrl, weixinChatListener);
                        } else {//分享网页
                            goShare(context, SendMessageToWX.Req.WXSceneSession, R.mipmap.xiaorichang1, weixinChatListener);
                        }
                        dialog.dismiss();

                    }

                    @Override
                    public void onPYQ(AlertDialog dialog) {
                        if (isOnlyBitMap) {//分享位图
                            WXSharePic(context, "wx_img", SendMessageToWX.Req.WXSceneTimeline, imgLocalUrl, weixinChatListener);
                        } else {//分享网页
                            goShare(context, SendMessageToWX.Req.WXSceneTimeline, R.mipmap.xiaorichang1, weixinChatListener);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onQQ(AlertDialog dialog) {
                        // QQ passes 2 as the cflag value, while the QQ Zone button below passes 1.
                        shareToQQAndQQZONE(2);
                        dialog.dismiss();

                    }

                    @Override
                    public void onQQZone(AlertDialog dialog) {
                        shareToQQAndQQZONE(1);
                        dialog.dismiss();

                    }

                    @Override
                    public void onCancle(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * 分享微信朋友圈
     */
    public void sharePYQ() {
        // Sends the image path to the timeline scene no matter what isOnlyBitMap holds.
        WXSharePic(context, "wx_img", SendMessageToWX.Req.WXSceneTimeline, imgLocalUrl, weixinChatListener);
    }

    /**
     * 只是分享QQ（已封装）
     */
    public void shareQQ() {
        shareToQQAndQQZONE(2);

    }

    public void shareWX() {
        shareToQQAndQQZONE(2);

    }

    /**
     * 分享微信纯图
     */
    public void shareWXOnlyBitmap() {
        // Like sharePYQ, this ignores isOnlyBitMap and always sends imgLocalUrl as an image, but
        // to the chat scene.
        WXSharePic(context, "wx_img", SendMessageToWX.Req.WXSceneSession, imgLocalUrl, weixinChatListener);

    }


    /**
     * openIdKey serves only as the prefix of the transaction id. When the WeChat client is not
     * installed nothing is sent, and wxchatListener.onFailed gets the install message instead.
     */
    public void WXSharePic(Context context, String openIdKey, int wxSceneType, String fileName, final WXchatListener wxchatListener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        if (api != null && api.isWXAppInstalled()) {
            WXImageObject imgObj = null;
            // With a null or empty fileName, mediaObject stays null and the message is sent
            // without any image object.
            if (!TextUtils.isEmpty(fileName)) {
                imgObj = new WXImageObject();
                imgObj.setImagePath(fileName);
            }

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The id is the key plus the current millis, so "wx_img" gives "wx_img" followed by
            // the millisecond count, which keeps repeated shares distinct.
            req.transaction = openIdKey + Long.toString(System.currentTimeMillis());
            req.message = msg;
            req.scene = wxSceneType;
            api.sendReq(req);
        } else {
            wxchatListener.onFailed(new Exception("操作失败，请安装微信客户端！"));
        }

    }


    /**
     * flag is the WeChat scene constant and splashId the drawable resource decoded for the
     * thumbnail. If the client is missing, only the listener is notified.
     */
    public void goShare(Context context, int flag, int splashId, WXchatListener wxchatListener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        if (api != null) {
            if (api.isWXAppInstalled()) {
                ShareBean shareBean = new ShareBean();
                shareBean.setIsSwitch(1);
                // Without server config, the app name, the share_description string and a fixed
                // link fill the card.
                if (MyApplication.configShareVo == null) {//数据为空使用默认分享内容
                    shareBean.setTitle(context.getString(R.string.app_name));
                    shareBean.setDescription(context.getString(R.string.share_description));
                    shareBean.setUrl("http://www.baidu.com");
                } else {
                    shareBean.setTitle(MyApplication.configShareVo.getTitle());
                    shareBean.setDescription(MyApplication.configShareVo.getDescription());
                    shareBean.setUrl(MyApplication.configShareVo.getUrl());
                }

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareBean.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareBean.getTitle();
                msg.description = shareBean.getDescription();
                // The resource is decoded at full size, then scaled to a 150 by 150 copy, and only
                // after the copy exists is the original recycled.
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), splashId);//分享图标
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                thumb.recycle();//小图不需要 减少资源消耗
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Produces "webpage" followed by the current millis.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = flag;
                api.sendReq(req);

            } else {
                wxchatListener.onFailed(new Exception("操作失败，请安装微信客户端！"));
            }
        }
    }

    /**
     * qq或者qqZone
     *
     * @param flag
     */
    private void shareToQQAndQQZONE(int flag) {
        // Bundle keys are the contract with TencentHelper. The image branch sets only the local
        // image path, so title, summary and links are absent in that mode.
        Bundle bundle = new Bundle();
        if (isOnlyBitMap) {//分享本地图片
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", imgLocalUrl);

        } else {
            bundle.putInt("req_type", 1);
            // Same fallback rule as goShare, plus a default remote icon for imageUrl, which the
            // WeChat path does not use.
            if (MyApplication.configShareVo == null) {//数据为空使用默认分享内容
                bundle.putString("title", context.getString(R.string.app_name));
                bundle.putString("summary", context.getString(R.string.share_description));
                bundle.putString("targetUrl", "http://www.baidu.com");
                bundle.putString("imageUrl", "http://cdn.example/res/share_icon/share_icon.png");
            } else {
                bundle.putString("title", MyApplication.configShareVo.getTitle());
                bundle.putString("summary", MyApplication.configShareVo.getDescription());
                bundle.putString("targetUrl", MyApplication.configShareVo.getUrl());
                bundle.putString("imageUrl", MyApplication.configShareVo.getIcon());
            }

        }

        // appName and the caller's cflag are added in both branches.
        bundle.putString("appName", context.getString(R.string.app_name));
        bundle.putInt("cflag", flag);
        // The outcome is reported to tencentListener below.
        TencentHelper.toTencentShare(context, tencentListener, bundle);

    }

    /**
     * 对qq 的结果监听
     */
    public TencentListener tencentListener = new TencentListener() {

        @Override
        public void onFailed(Exception message) {
            LogUtils.e(TAG, "qq error:" + message.getMessage());
        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            LogUtils.e(TAG, "onSuccess :qq share result:" + message);
        }

    };  //qq

    /**
     * Shows each result as a short toast, including the install-client failure raised by
     * WXSharePic and goShare.
     */
    public WXchatListener weixinChatListener = new WXchatListener() {//微信
        @Override
        public void onFailed(Exception message) {
            LogUtils.d(TAG, "wxshare,onFailed :" + message.getMessage());
            ToastUtils.showShort(message.getMessage());
        }

        @Override
        public void onSuccess(String message) {
            super.onSuccess(message);
            LogUtils.d(TAG, "wxshare,onSuccess :" + message);
            ToastUtils.showShort(message);
        }
    };

    /**
     * With a null type the id is just the millis. Otherwise the type is prefixed, for example
     * "webpage" plus millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

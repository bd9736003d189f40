/*
 * Shows today's achievement card (image, aside, reference, today's date and the sign-in day count)
 * and lets the user claim it, share it as an image, or change its background. initializeView binds
 * the views and sizes the card area, then initData reads the card from the "achieveCard" intent
 * extra and sets the button label from the card's isGet flag. That flag also decides whether a
 * click on the button claims the card or shares it. A background choice arrives as an
 * AchieveImgCliVo in onEvent, which keeps the previous image in oldImgUrl and shows the new one.
 * Once the card is claimed, a dialog then either restores the old image or requests storage
 * permission and sends the update. imgUrl and isImageUrl are shared by the claim and update
 * requests and decide whether a file is uploaded or only an address is sent.
 */
package com.zalrivo.signin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.nicedialog.OnDialogClickListener;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.AchieveCard;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.CardAddRequestBean;
import com.zalrivo.signin.bean.response.AchieveCardVo;
import com.zalrivo.signin.bean.response.AchieveImgCliVo;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.helper.ShareHelper;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.BitmapUtil;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardShowAcitivity extends MyBasAppActivity {
    /**
     * Card passed in by the caller; stays null when the activity is opened without one, until a
     * claim creates it in keepServerCard.
     */
    private AchieveCard achieveCard;

    /**
     * 包含除Button外的一切
     */
    private RelativeLayout shareViewLayout;
    /**
     * 成就卡图片,原图
     */
    private ImageView cardImageView;
    /**
     * 标题栏菜单图标，打开卡片记录
     */
    private ImageView cardListImageView;
    /**
     * 分享图片按钮
     */
    private Button shareButton;
    /**
     * 签到数字控件
     */
    private TextView signNumTextView;
    /**
     * 替换背景图
     */
    private Button replaceBackground;
    /**
     * 月份
     */
    private TextView monthTextView;
    /**
     * 天
     */
    private TextView dayTextView;
    /**
     * 星期
     */
    private TextView weekTextView;
    /**
     * 旁白文字
     */
    private TextView asideTextView;
    /**
     * 出处
     */
    private TextView referenceTextView;

    /**
     * True when imgUrl is a network address (from the intent card, or an event whose type is not
     * "photo_album"). False for an album pick, and also before any image is known; it selects
     * between the no-upload and upload requests.
     */
    private boolean isImageUrl;
    /**
     * Image currently shown on the card; it is sent with claim and update requests.
     */
    private String imgUrl;
    /**
     * Image shown before the latest background event, restored when the user cancels the replace
     * dialog.
     */
    private String oldImgUrl;

    @Override
    public void initializeView() {
        // The title bar must be set up first, because the menu icon passed here is the
        // pub_title_menu_img view looked up below.
        super.initPubTitleBar(getString(R.string.card_get_title),true,null,R.mipmap.icon_kapianjilu);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);

        shareViewLayout=this.findViewById(R.id.ll_share_view);
        cardImageView=this.findViewById(R.id.iv_card_bg);
        shareButton=this.findViewById(R.id.bt_share);
        shareButton.setOnClickListener(this);
        signNumTextView=this.findViewById(R.id.tv_sign_num);
        replaceBackground=this.findViewById(R.id.button_replace_bg);
        replaceBackground.setOnClickListener(this);
        monthTextView=this.findViewById(R.id.tv_month);
        dayTextView=this.findViewById(R.id.tv_day);
        weekTextView=this.findViewById(R.id.tv_week);
        asideTextView=this.findViewById(R.id.textView_aside);
        referenceTextView=this.findViewById(R.id.textView_reference);
        cardListImageView=this.findViewById(R.id.pub_title_menu_img);
        cardListImageView.setOnClickListener(this);

        // This cast works only while shareViewLayout's parent is a RelativeLayout, because
        // getLayoutParams returns the parent's params type.
        initialImageLayoutHeight();
    }

    @Override
    public void initData() {
        // signCount may not be loaded yet; then the layout's default text stays. For example, a
        // total of 12 shows "第12天".
        if(MyApplication.signCount!=null){
            signNumTextView.setText("第"+ MyApplication.signCount.getSignTotalNum()+"天");
        }

        // Must run before initialShareButton, which reads achieveCard.isGet to choose the label.
        setAchieveCard();

        initialShareButton();

        initialTodayTextView();
    }

    public void setAchieveCard(){
        Intent intent=getIntent();
        // Null if the caller passed no card.
        this.achieveCard=(AchieveCard) intent.getSerializableExtra("achieveCard");

        // A card without an original image is still kept in achieveCard, but imgUrl stays null and
        // isImageUrl stays false.
        if(this.achieveCard!=null && !TextUtils.isEmpty(this.achieveCard.getOrgImg())){
            LogUtils.d("thl","已获取achieveCard内容："+this.achieveCard.toString());
            imgUrl=this.achieveCard.getOrgImg();
            isImageUrl=true;
            Glide.with(cardImageView).load(achieveCard.getOrgImg()).into(cardImageView);
            asideTextView.setText(achieveCard.getAside());
            // The dash prefix is added only for a non-empty reference; otherwise the layout text
            // is left as it is.
            if(!TextUtils.isEmpty(this.achieveCard.getReference())){
                referenceTextView.setText("———"+this.achieveCard.getReference());
            }
        }else{
            LogUtils.d("thl","没有获取achieveCard内容：");
        }
    }

    public void initialTodayTextView(){
        // Uses the device's default time zone and locale, so the weekday name below is localised.
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        Calendar cal=Calendar.getInstance();    //获取当前日期
        cal.setTime(date);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");

        // Calendar.MONTH is zero-based, so March gives 2 and shows "3月".
        monthTextView.setText(String.valueOf((cal.get(Calendar.MONTH)+1))+"月");
        dayTextView.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        weekTextView.setText(simpleDateFormat.format(date));
    }

    public void initialShareButton(){
        // A claimed card shows the share label; otherwise the get label, and a click will claim
        // it.
        if(isGetCardToday()){
            shareButton.setText(getString(R.string.button_share));
        }else{
            shareButton.setText(getString(R.string.button_get));
        }
    }

    private void initialImageLayoutHeight(){
        int screenHeight=GraphicUtils.getScreenHeight(this);

        // Example: on a 1920-pixel-high screen the card area becomes 1344 pixels, leaving the rest
        // for the buttons.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)shareViewLayout.getLayoutParams();
        layoutParams.height=(int) (screenHeight*0.7);
        shareViewLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_share:
                // Same isGet test as initialShareButton, so the click always matches the label
                // shown.
                if(isGetCardToday()){
                    gotoShareImg();
                }else{
                    addAchievementCard();
                }
                break;
            case R.id.button_replace_bg:
                // Non-VIP users get an upgrade hint and the chooser is not opened.
                if(!MyUtils.isVip()){
                    MyUtils.hintUpdateVip(CardShowAcitivity.this,getSupportFragmentManager());
                    return;
                }
                Intent backIntent=new Intent(this, BackgroundChooseActivity.class);
                startActivity(backIntent);
                break;
            case R.id.pub_title_menu_img:
                showCardRecordActivity();
                break;
        }
    }

    /**
     * 将卡片视图保存为图片并弹出分享
     */
    public void gotoShareImg(){
        // Renders the card area (everything except the buttons) to a file and hands its path to
        // the share dialog as a bitmap.
        String path=BitmapUtil.saveViewToFile(this,shareViewLayout);

        ShareHelper shareHelper=new ShareHelper(this);
        shareHelper.setBitMapInfo(true,path);

        shareHelper.showShareDialog();
    }

    public void addAchievementCard(){
        CardAddRequestBean cardAddRequestBean=new CardAddRequestBean();
        // Sends the text currently displayed, so the reference arrives with its leading dashes.
        cardAddRequestBean.setAside(asideTextView.getText().toString());
        cardAddRequestBean.setReference(referenceTextView.getText().toString());
        cardAddRequestBean.setOrgImg(imgUrl);

        // A network address is sent as-is. Otherwise imgUrl is treated as a local file and
        // uploaded, with false passed as the url flag.
        if(isImageUrl){
            addCardNoUploadFile(cardAddRequestBean);
        }else{
            MethodsRequest.addAchievementCard(cardAddRequestBean, imgUrl, false,new BaseObserver<BaseEntity<AchieveCardVo>>(this) {
                @Override
                public void onNext(BaseEntity<AchieveCardVo> achieveCardBaseEntity) {
                    if(MyUtils.isResponseSuccess(achieveCardBaseEntity)){
                        AchieveCardVo achieveCardVo=achieveCardBaseEntity.getData();
                        // Must run before the setters below, because achieveCard is null when the
                        // activity was opened without a card.
                        keepServerCard(achieveCardVo);
                        achieveCard.setOrgImg(achieveCardVo.getOrgImg());
                        achieveCard.setServerId(achieveCardVo.getId());
                        achieveCard.setGet(true);
                        // Saves the claimed state locally, then switches the label so the next
                        // click shares instead of claiming again.
                        achieveCard.save();

                        shareButton.setText(getString(R.string.button_share));
                        MyUtils.showToast(CardShowAcitivity.this,getString(R.string.net_card_get_success));
                    }else{
                        MyUtils.showToast(CardShowAcitivity.this,getString(R.string.net_response_invalid));
                    }
                }
            });
        }
    }

    /**
     * Opened without a card: keeps the one the server made, with local id 0.
     */
    private void keepServerCard(AchieveCardVo achieveCardVo){
        // Only fills the gap when there is no card; an existing card is kept and updated in place
        // by the caller. The copied card's local id is forced to 0.
        if(achieveCard==null){
            achieveCard=new AchieveCard();
            MyUtils.objectClone(achieveCard,achieveCardVo);
            achieveCard.setId(0L);
        }
    }

    /**
     * 图片为网络地址时，不上传文件直接添加卡片
     */
    public void addCardNoUploadFile(CardAddRequestBean cardAddRequestBean){

        // Same success handling as the upload path in addAchievementCard, except that this
        // observer is built without the activity argument.
        MethodsRequest.addAchievementCardNoFile(cardAddRequestBean,new BaseObserver<BaseEntity<AchieveCardVo>>() {
            @Override
            public void onNext(BaseEntity<AchieveCardVo> achieveCardBaseEntity) {
                if(MyUtils.isResponseSuccess(achieveCardBaseEntity)){
                    AchieveCardVo achieveCardVo=achieveCardBaseEntity.getData();
                    keepServerCard(achieveCardVo);
                    achieveCard.setOrgImg(achieveCardVo.getOrgImg());
                    achieveCard.setServerId(achieveCardVo.getId());
                    achieveCard.setGet(true);
                    achieveCard.save();

                    shareButton.setText(getString(R.string.button_share));
                    MyUtils.showToast(CardShowAcitivity.this,getString(R.string.net_card_get_success));
                }else{
                    MyUtils.showToast(CardShowAcitivity.this,getString(R.string.net_response_invalid));
                }
            }
        });
    }

    /**
     * 查看今日是否获得成就卡
     * @return
     */
    public boolean isGetCardToday(){
        // Null and unclaimed cards both count as not got.
        if(achieveCard!=null && achieveCard.isGet()){
            return true;
        }else{
            return false;
        }
    }

    public void showCardRecordActivity(){
        Intent intent=new Intent(CardShowAcitivity.this,CardRecordActivity.class);
        this.startActivity(intent);
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_card_show;
    }

    
    /**
     * Reads the image state left by onEvent rather than the parameter. It is reached only through
     * replaceBgHint's confirm button, which appears only for a claimed card, so achieveCard is
     * non-null here.
     */
    public void updateBackgroundUrl(AchieveImgCliVo achieveImgCliVo){
        //处理网络请求，上传服务器
        LogUtils.d("aaa ","开始替换图文：");
        CardAddRequestBean cardAddRequestBean=new CardAddRequestBean();
        // The server id was stored when the card was claimed.
        cardAddRequestBean.setRecordId(achieveCard.getServerId());
        cardAddRequestBean.setAside(asideTextView.getText().toString());
        cardAddRequestBean.setReference(referenceTextView.getText().toString());
        cardAddRequestBean.setOrgImg(imgUrl);

        // isImageUrl tells the request whether imgUrl is an address or a local file to upload.
        MethodsRequest.updateAchievementCard(cardAddRequestBean, imgUrl, isImageUrl,new BaseObserver<BaseEntity<AchieveCardVo>>(this) {
            @Override
            public void onNext(BaseEntity<AchieveCardVo> achieveCardBaseEntity) {
                if(MyUtils.isResponseSuccess(achieveCardBaseEntity)){
                    AchieveCardVo achieveCardVo=achieveCardBaseEntity.getData();
                    achieveCard.setOrgImg(achieveCardVo.getOrgImg());

                    // Updates the local row by local id; zero rows only skips the success log, and
                    // the toast still shows.
                    int updateRow=achieveCard.update(achieveCard.getId());
                    if(updateRow>0){
                        LogUtils.d("aaa ","更新成功：");
                    }

                    LogUtils.d("aaa ","更新返回结果："+ achieveCard.toString());

                    MyUtils.showToast(CardShowAcitivity.this,getString(R.string.net_card_replace_success));
                }else{
                    MyUtils.showToast(CardShowAcitivity.this,getString(R.string.net_response_invalid));
                }
            }
        });
    }

    public boolean isPhotoAlbum(AchieveImgCliVo achieveImgCliVo){

        // getType must not be null; "photo_album" marks an image picked from the device.
        return achieveImgCliVo.getType().equals("photo_album");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AchieveImgCliVo achieveImgCliVo){
        if(achieveImgCliVo!=null){
            // Saves the shown image before overwriting it, so a cancel in replaceBgHint can
            // restore it.
            oldImgUrl=imgUrl;
            imgUrl=achieveImgCliVo.getOrgImg();
            isImageUrl=!isPhotoAlbum(achieveImgCliVo);
            Glide.with(cardImageView).load(achieveImgCliVo.getOrgImg()).into(cardImageView);

            // For an unclaimed card no dialog appears: the new image stays and imgUrl is what a
            // later claim sends.
            replaceBgHint(achieveImgCliVo);
        }
    }

    /*=================是否替换的弹窗提醒开始================= */

    public void replaceBgHint(final AchieveImgCliVo achieveImgCliVo){
        /*仅获取了成就卡之后才提醒更换背景图*/
        if(isGetCardToday()){
            // setOutCancel(false) makes the user choose one of the two buttons.
            MyDialog.newInstance(R.mipmap.tk_img_four,getString(R.string.button_is_replace))
                    .setCancel(getString(R.string.cancle), new OnDialogClickListener() {
                        @Override
                        public void onCancle(View view) {

                        }

                        @Override
                        public void onClick(View view) {
                            // Only imgUrl and the image are restored; isImageUrl keeps the value
                            // set by the event.
                            imgUrl=oldImgUrl;
                            Glide.with(cardImageView).load(oldImgUrl).into(cardImageView);
                        }
                    })
                    .setConfirm(new OnDialogClickListener() {
                        @Override
                        public void onCancle(View view) {

                        }

                        @Override
                        public void onClick(View view) {
                            // Confirm goes through the permission request before anything is sent.
                            updateBackGround(achieveImgCliVo);
                        }
                    })
                    .setOutCancel(false).show(getSupportFragmentManager());
        }
    }

    /**
     * 更换卡片背景
     * @param achieveImgCliVo
     */
    public void updateBackGround(final AchieveImgCliVo achieveImgCliVo){
        RxPermissions rxPermissions=new RxPermissions(this);
        // The granted flag passed to accept is not used. The consumer checks write permission
        // directly, so the update proceeds on write permission alone.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (ContextCompat.checkSelfPermission(CardShowAcitivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            updateBackgroundUrl(achieveImgCliVo);
                        }else{
                            showToast("未授权权限，该功能可能无法实现",Toast.LENGTH_LONG);
                        }
                    }
                });
    }
    /*==================是否替换的弹窗提醒结束=================*/
}

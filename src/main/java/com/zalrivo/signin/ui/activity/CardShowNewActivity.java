/*
 * Shows a saved achievement card as a popup-like screen: a rounded image, the aside, the reference
 * and the card's own record date. initializeView binds the views, then reads the card and the
 * isShowEdit flag from the intent and fills them in. Edit opens the background chooser, and share
 * opens a separate share screen with the card. A background event shows the new image and always
 * asks whether to keep it. Confirming requests storage permission, updates the server and the
 * local record, and posts the returned AchieveCardVo on EventBus. Releasing a touch outside the
 * image closes the screen.
 */
package com.zalrivo.signin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.nicedialog.OnDialogClickListener;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.AchieveCard;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.CardAddRequestBean;
import com.zalrivo.signin.bean.response.AchieveCardVo;
import com.zalrivo.signin.bean.response.AchieveImgCliVo;
import com.zalrivo.signin.custom.AdjustHeightImageView;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardShowNewActivity extends MyBasAppActivity {
    @BindView(R.id.iv_card_image)
    AdjustHeightImageView imageView;
    @BindView(R.id.tv_month)
    TextView monthTextView;
    @BindView(R.id.tv_day)
    TextView dayTextView;
    @BindView(R.id.tv_week)
    TextView weekTextView;
    @BindView(R.id.tv_reference)
    TextView referenceTextView;
    @BindView(R.id.tv_aside)
    TextView asideTextView;
    @BindView(R.id.tv_card_edit)
    TextView editTextView;
    @BindView(R.id.tv_card_share)
    TextView shareTextView;
    @BindView(R.id.ll_date_info)
    LinearLayout dateInfoLayout;

    Unbinder unbinder;

    AchieveCard achieveCard;
    /**
     * Defaults to false when the extra is absent, which hides the edit button.
     */
    boolean isShowEdit;
    String imgUrl;
    String oldImgUrl;
    /**
     * Stays false until a background event arrives.
     */
    private boolean isImageUrl;

    private OnDialogClickListener shareListener;
    private OnDialogClickListener editListener;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.dialog_card_show;
    }

    private void getArgumentsFromBundle() {
        Intent intent = getIntent();
        // Without an intent the card stays null and initialView fills nothing.
        if (intent == null) {
            return;
        }
        achieveCard = (AchieveCard) intent.getSerializableExtra("achieveCard");
        isShowEdit = intent.getBooleanExtra("isShowEdit", false);
    }

    public void initialView() {
        // With no card the views keep their layout text, but the edit and share buttons still
        // respond.
        if (achieveCard == null) {
            return;
        }
        imgUrl = achieveCard.getOrgImg();
        // 8 dp corner radius on all corners with no margin; the same transformation is repeated
        // wherever the image is reloaded.
        Glide.with(this).load(imgUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(GraphicUtils.dp2px(8), 0, RoundedCornersTransformation.CornerType.ALL))).into(imageView);

        asideTextView.setText(achieveCard.getAside());
        // "# " is always prepended; a null reference shows as "# null".
        referenceTextView.setText("# " + achieveCard.getReference());

        if (!isShowEdit) {
            editTextView.setVisibility(View.GONE);
        }

        // Dates the card by its own record date rather than today.
        String dateString = achieveCard.getRecordDate();
        initialTodayTextView(dateString);
    }

    public void initialTodayTextView(String dateString) {
        Calendar cal = Calendar.getInstance();
        Date date = DateUtils.getDate(dateString);
        cal.setTime(date);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");

        // Calendar.MONTH is zero-based: a record in December gives 11 and shows "12月".
        monthTextView.setText(String.valueOf((cal.get(Calendar.MONTH) + 1)) + "月");
        dayTextView.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        weekTextView.setText(simpleDateFormat.format(date));
    }

    @OnClick(R.id.tv_card_edit)
    public void editCardOnClicked() {
        // Unlike the button test, no VIP check guards opening the chooser here.
        Intent backIntent = new Intent(this, BackgroundChooseActivity.class);
        startActivity(backIntent);
    }

    @OnClick(R.id.tv_card_share)
    public void shareCardOnClicked() {
        gotoShareImg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCardInfoEvent(AchieveImgCliVo achieveImgCliVo){
        if (achieveImgCliVo != null) {
            // Saves the shown image so the cancel button in replaceBgHint can reload it.
            oldImgUrl = imgUrl;
            imgUrl = achieveImgCliVo.getOrgImg();
            isImageUrl = !isPhotoAlbum(achieveImgCliVo);
            Glide.with(this).load(achieveImgCliVo.getOrgImg()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(GraphicUtils.dp2px(8), 0, RoundedCornersTransformation.CornerType.ALL))).into(imageView);

            replaceBgHint(achieveImgCliVo);
        }
    }

    public boolean isPhotoAlbum(AchieveImgCliVo achieveImgCliVo) {

        return achieveImgCliVo.getType().equals("photo_album");
    }

    public void replaceBgHint(final AchieveImgCliVo achieveImgCliVo) {
        // Shown for every background event, with no check of whether the card was claimed.
        MyDialog.newInstance(R.mipmap.tk_img_four, getString(R.string.button_is_replace))
                .setCancel(getString(R.string.cancle), new OnDialogClickListener() {
                    @Override
                    public void onCancle(View view) {

                    }

                    @Override
                    public void onClick(View view) {
                        LogUtils.d("thl replaceBgHint " + oldImgUrl);
                        // Restores only the address and the image; isImageUrl keeps the event's
                        // value.
                        imgUrl = oldImgUrl;
                        Glide.with(CardShowNewActivity.this).load(oldImgUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(GraphicUtils.dp2px(8), 0, RoundedCornersTransformation.CornerType.ALL))).into(imageView);
                    }
                })
                .setConfirm(new OnDialogClickListener() {
                    @Override
                    public void onCancle(View view) {

                    }

                    @Override
                    public void onClick(View view) {
                        updateBackGround(achieveImgCliVo);
                    }
                })
                .setOutCancel(false).show(getSupportFragmentManager());
    }

    /**
     * 更换卡片背景
     *
     * @param achieveImgCliVo
     */
    public void updateBackGround(final AchieveImgCliVo achieveImgCliVo) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The granted flag is ignored; only write permission is re-checked before updating.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (ContextCompat.checkSelfPermission(CardShowNewActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            updateBackgroundUrl(achieveImgCliVo);
                        } else {
                            showToast("未授权权限，该功能可能无法实现", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    @Override
    public void initializeView() {

        unbinder = ButterKnife.bind(this);

        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent()
                .setTextBlack(true)
        ;

        // Views must be bound first, and the arguments read before initialView uses achieveCard.
        getArgumentsFromBundle();
        initialView();
    }

    public void updateBackgroundUrl(AchieveImgCliVo achieveImgCliVo) {
        //处理网络请求，上传服务器
        LogUtils.d("aaa ", "开始替换图文：");
        CardAddRequestBean cardAddRequestBean = new CardAddRequestBean();
        // The card's server id identifies which record to replace.
        cardAddRequestBean.setRecordId(achieveCard.getServerId());
        cardAddRequestBean.setAside(asideTextView.getText().toString());
        // Takes the reference from the card, not the TextView, because the view text carries the
        // "# " prefix.
        cardAddRequestBean.setReference(achieveCard.getReference());
        cardAddRequestBean.setOrgImg(imgUrl);

        MethodsRequest.updateAchievementCard(cardAddRequestBean, imgUrl, isImageUrl, new BaseObserver<BaseEntity<AchieveCardVo>>(this) {
            @Override
            public void onNext(BaseEntity<AchieveCardVo> achieveCardBaseEntity) {
                if (MyUtils.isResponseSuccess(achieveCardBaseEntity)) {
                    AchieveCardVo achieveCardVo = achieveCardBaseEntity.getData();
                    achieveCard.setOrgImg(achieveCardVo.getOrgImg());

                    int updateRow = achieveCard.update(achieveCard.getId());
                    if (updateRow > 0) {
                        LogUtils.d("aaa ", "更新成功：");
                    }
                    // Posted after the local update, so subscribers receive the server's new image
                    // address.
                    EventBus.getDefault().post(achieveCardVo);
                    LogUtils.d("aaa ", "更新返回结果：" + achieveCard.toString());

                    MyUtils.showToast(CardShowNewActivity.this, getString(R.string.net_card_replace_success));
                } else {
                    MyUtils.showToast(CardShowNewActivity.this, getString(R.string.net_response_invalid));
                }
            }
        });
    }

    /**
     * 打开分享页面
     */
    public void gotoShareImg() {
        // The card object is passed whole, including an orgImg changed by a successful replace.
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("achieveCard", achieveCard);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        // This runs before child views see the event, so an ACTION_UP outside the image is
        // consumed here and the screen closes.
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            if (!GraphicUtils.touchEventInView(imageView, x, y)) {
                finish();
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

}

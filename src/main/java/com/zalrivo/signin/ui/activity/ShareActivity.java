/*
 * Builds a share poster for an achievement card and sends it to share targets. initializeView
 * reads the AchieveCard from the intent extra "achieveCard" and fills the poster with its image,
 * the total sign count, its text and its record date. The first share click renders the poster
 * layout to an image file through creatShareHelper. Later clicks reuse that ShareHelper and image,
 * so every share shows the poster as it was at that first click.
 */
package com.zalrivo.signin.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.widget.RioImgText;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.AchieveCard;
import com.zalrivo.signin.helper.ShareHelper;
import com.zalrivo.signin.utils.BitmapUtil;
import com.zalrivo.signin.utils.DateUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShareActivity extends MyBasAppActivity {
    @BindView(R.id.tv_sign_num) TextView signNumTextView;
    @BindView(R.id.rl_share_view) RelativeLayout shareViewLayout;
    @BindView(R.id.iv_card_image) ImageView cardImageView;
    @BindView(R.id.tv_aside) TextView asideTextView;
    @BindView(R.id.tv_reference) TextView referenceTextView;
    @BindView(R.id.tv_month) TextView monthTextView;
    @BindView(R.id.tv_day) TextView dayTextView;
    @BindView(R.id.tv_week) TextView weekTextView;
    @BindView(R.id.btn_share_pyq) Button sharePYQView;
    @BindView(R.id.share_qq) RioImgText shareQQView;
    @BindView(R.id.share_wx) RioImgText shareWXView;

    AchieveCard achieveCard;

    ShareHelper shareHelper;

    @Override
    public void initializeView(){
        unbinder = ButterKnife.bind(this);
        super.initPubTitleBar("分享海报", false, null);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);

        // Without the extra the method returns early, and the poster views keep their layout
        // defaults. The share buttons do not depend on achieveCard, so they still capture that
        // default layout.
        achieveCard = (AchieveCard) this.getIntent().getSerializableExtra("achieveCard");
        if (achieveCard == null) {
            return;
        }
        if (achieveCard!=null && (!TextUtils.isEmpty(achieveCard.getOrgImg()))){
            BitmapUtil.setCropImageRoundImageView(achieveCard.getOrgImg(), cardImageView);
        }
        // The day count is skipped when MyApplication.signCount is null. Otherwise the count sits
        // between a prefix and a suffix; 12, for example, gives 第12天.
        if (MyApplication.signCount != null ){
            // 累计签到天数
            this.signNumTextView.setText("第" + MyApplication.signCount.getSignTotalNum() + "天");
        }
        
        asideTextView.setText(achieveCard.getAside());
        referenceTextView.setText("# " + achieveCard.getReference());
        initialTodayTextView();
    }
    
    
    public void initialTodayTextView(){
        // Calendar.MONTH is zero-based, hence the +1: a March date yields 2 and is shown as 3月.
        // The weekday name comes from SimpleDateFormat in the default locale.
        Date recordDate = DateUtils.getDate(achieveCard.getRecordDate());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(recordDate);
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
        
        monthTextView.setText(String.valueOf(calendar.get(Calendar.MONTH)+1) + "月");
        dayTextView.setText(String.valueOf(calendar.get(Calendar.DATE)));
        weekTextView.setText(weekFormat.format(recordDate));
    }


    @OnClick(R.id.btn_share_pyq) public void sharePYQOnClicked() {
        creatShareHelper();
        shareHelper.sharePYQ();
    }


    private void creatShareHelper() {
        // The poster is captured only once, on the first share of any kind, and the saved path is
        // handed to ShareHelper through setBitMapInfo.
        if (shareHelper == null) {
            String imagePath = BitmapUtil.saveViewToFile(this, shareViewLayout);
            shareHelper = new ShareHelper(this);
            shareHelper.setBitMapInfo(true,  imagePath);
        }
    }

    @OnClick(R.id.share_qq) public void shareQQOnClicked() {
        creatShareHelper();
        shareHelper.shareQQ();
    }

    @OnClick(R.id.share_wx) public void shareWXOnClicked() {
        creatShareHelper();
        shareHelper.shareWXOnlyBitmap();
    }
    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_share;
    }



}

/*
 * Builds the about screen: a title bar, a transparent status bar with dark text, three text views
 * that open web pages in Fhad_WebPageActivity (privacy policy, user agreement and filing page),
 * the app version label, and a filing-number view that is shown or hidden from
 * AdvertConfig.freeTimeModel.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.zalrivo.signin.R;
import com.thl.commonframe.config.AppConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.utils.PackageUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends MyBasAppActivity {

    public int thisLayoutResourceId() {
        return R.layout.activity_about;
    }

    @Override
    public void initializeView() {
        super.initPubTitleBar(getString(R.string.me_setting_aboutme),true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);

        TextView versionNameTextView = findViewById(R.id.tv_version_name);

        //隐私政策
        findViewById(R.id.tv_private).setOnClickListener(view ->
                Fhad_WebPageActivity.openActivity(this, AppConfig.url_private, "隐私政策")
        );

        //用户协议
        findViewById(R.id.tv_user_agreement).setOnClickListener(view ->
                Fhad_WebPageActivity.openActivity(this, AppConfig.url_agreement, "用户协议")
        );

        //应用备案
        findViewById(R.id.beian).setOnClickListener(view ->
                Fhad_WebPageActivity.openActivity(this, AdvertConfig.freeTimeModel.getF_BeianUrl(), "应用备案")
        );




        // The version name is appended after a fixed prefix, so a version name of 1.2.0 is shown
        // as 版本号:v1.2.0.
        versionNameTextView.setText("版本号:v"+PackageUtil.getVersionName(this));

        // This is the same view that got the filing-page click listener above, so hiding it also
        // removes that link.
        TextView beian = findViewById(R.id.beian);
        //备案
        if(AdvertConfig.freeTimeModel ==null ||AdvertConfig.freeTimeModel.getF_BeianCode()==null ){
            // GONE is used when either the model or its filing code is null, so the view takes no
            // space and cannot be tapped.
            beian.setVisibility(View.GONE);
        }else {
            beian.setText("ICP备案号:"+AdvertConfig.freeTimeModel.getF_BeianCode().toString());
        }

    }



}

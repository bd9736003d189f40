/*
 * Start screen built on BaseSplashActivity. It supplies the layout, the agreement style, the ad
 * skip view and the ad container, and the base class decides when to call the navigation and link
 * callbacks. goGuideActivity and goMainActivity each finish this activity after starting the next
 * one, so the back button does not return to the splash.
 */
package com.zalrivo.signin.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.signin.R;
import com.sqm.advert_helper.adv.AgreementStyle;
import com.sqm.advert_helper.adv.BaseSplashActivity;
import com.thl.commonframe.config.AppConfig;

public class SplashActivity extends BaseSplashActivity {


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    protected AgreementStyle getAgreementStyle() {
        return AgreementStyle.STYLE_05;
    }

    @Override
    protected TextView getAdvSkipView() {
        return findViewById(R.id.bt_confirm);
    }

    @Override
    protected ViewGroup getAdvContainer() {
        return findViewById(R.id.rl_content);
    }

    @Override
    protected void goGuideActivity() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    @Override
    protected void goMainActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onPrivacyPolicyClick() {
        // The policy and agreement links open in an external viewer through ACTION_VIEW on URLs
        // taken from AppConfig; the splash itself stays open.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.url_private)));
    }

    @Override
    protected void onUserAgreementClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.url_agreement)));
    }
}

package com.sqm.advert_helper.adv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the splash helper library's BaseSplashActivity (not served by any reachable
 * registry). It shows the subclass layout, asks once for the user agreement (accepting stores it
 * where com.thl.thl_advertlibrary.utils.UserAgreementHelper reads it, refusing closes the app),
 * shows no splash ad, and then moves on: goGuideActivity() on the first start,
 * goMainActivity() on later starts.
 */
public abstract class BaseSplashActivity extends Activity {
    /** Shared with UserAgreementHelper. */
    private static final String FILE_NAME = "fhad_user_agreement";
    private static final String KEY_ACCEPTED = "accepted";
    private static final String KEY_FIRST_START_DONE = "first_start_done";

    protected abstract int getLayoutResID();

    protected abstract AgreementStyle getAgreementStyle();

    protected abstract TextView getAdvSkipView();

    protected abstract ViewGroup getAdvContainer();

    protected abstract void goGuideActivity();

    protected abstract void goMainActivity();

    protected abstract void onPrivacyPolicyClick();

    protected abstract void onUserAgreementClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        if (prefs().getBoolean(KEY_ACCEPTED, false)) {
            next();
        } else {
            showAgreementDialog();
        }
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private void showAgreementDialog() {
        SpannableStringBuilder message = new SpannableStringBuilder("欢迎使用！请您仔细阅读");
        appendLink(message, "《用户协议》", this::onUserAgreementClick);
        message.append("和");
        appendLink(message, "《隐私政策》", this::onPrivacyPolicyClick);
        message.append("，点击“同意”即表示您已阅读并同意全部条款。");
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("用户协议和隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    prefs().edit().putBoolean(KEY_ACCEPTED, true).apply();
                    next();
                })
                .setNegativeButton("不同意", (d, which) -> finish())
                .show();
        // The two links in the message only react to taps with a link movement method.
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(SpannableStringBuilder builder, String text, Runnable onClick) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** No splash ad: moves on after the layout has been posted once. */
    private void next() {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean firstStart = !prefs().getBoolean(KEY_FIRST_START_DONE, false);
            prefs().edit().putBoolean(KEY_FIRST_START_DONE, true).apply();
            if (firstStart) {
                goGuideActivity();
            } else {
                goMainActivity();
            }
        });
    }
}

/*
 * Shows how many make-up sign-in cards the user has, ordinary and VIP, and opens
 * SupplementaryDetailActivity with a "sign_type" extra when a card of that kind is available.
 * initializeView binds the two buttons and two count labels, and initData fills the labels from
 * MyApplication.userInfo. onResume calls initData again, so the counts are current after returning
 * from the detail screen. onClick checks the card count before starting the detail screen and
 * shows a dialog instead when no card is left.
 */
package com.zalrivo.signin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

/**
 * 补签
 */
public class SupplementaryActivity extends MyBasAppActivity {
    private TextView goSignTextView;
    private TextView vipGoSignTextView;
    private TextView rewordNumTextView;
    private TextView rewordNumForVipTextView;


    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_supplementary;
    }

    /**
     * Both buttons share this activity as their click listener, so onClick tells them apart by
     * view id.
     */
    @Override
    public void initializeView() {
        super.initPubTitleBar(getString(R.string.card_my_supplementary_title),true);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);
        goSignTextView = findViewById(R.id.tv_go_sign);
        goSignTextView.setOnClickListener(this);

        vipGoSignTextView = findViewById(R.id.tv_vip_go_sign);
        vipGoSignTextView.setOnClickListener(this);

        rewordNumTextView = findViewById(R.id.textView_reword_num);
        rewordNumForVipTextView = findViewById(R.id.textView_vip_reword_num);
    }

    /**
     * Builds each label as "+" + count + suffix; a count of 3 gives "+3补签卡". With no userInfo,
     * both labels show 0 rather than reading a missing object.
     */
    @Override
    public void initData() {
        if(MyApplication.userInfo != null) {
            rewordNumTextView.setText("+" + MyApplication.userInfo.getRepairCountNormal() + "补签卡");
            rewordNumForVipTextView.setText("+" + MyApplication.userInfo.getRepairCountVip() + "补签卡");
        } else {
            rewordNumTextView.setText("+" + 0 + "补签卡");
            rewordNumForVipTextView.setText("+" + 0 + "补签卡");
        }
    }


    /**
     * Counts can change after a make-up sign-in on the detail screen, so the labels are rebuilt on
     * every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View view) {
        // The intent is built before the switch, and only a branch that passes its count check
        // starts it.
        Intent intent = new Intent(this, SupplementaryDetailActivity.class);
        switch (view.getId()) {
            case R.id.tv_go_sign:
                // A null userInfo is treated the same as a count of zero or less, so the detail
                // screen only opens with at least one ordinary card.
                if(MyApplication.userInfo == null || MyApplication.userInfo.getRepairCountNormal() <= 0) {
                    MyUtils.showCommonDialog(this,R.string.card_supplementary_sign_go_normal_hint);
                    return;
                }
                // Type 2 marks ordinary cards; the detail screen reads this value to choose which
                // count to check and deduct.
                intent.putExtra("sign_type",2);
                startActivity(intent);
                break;
            case R.id.tv_vip_go_sign:
                // Type 3 marks VIP cards. With none left, non-VIP users get an upgrade prompt,
                // while VIP users get a dialog saying this month's cards are used up.
                if(MyApplication.userInfo != null && MyApplication.userInfo.getRepairCountVip() > 0) {
                    intent.putExtra("sign_type",3);
                    startActivity(intent);
                } else {
                    if(!MyUtils.isVip()) {
                        MyUtils.hintUpdateVip(this,getSupportFragmentManager());
                    }else {
                        MyDialog.newInstance(R.mipmap.tk_img_four, "你的补签已用完，要等下月的奖励哦！").setOutCancel(true)
                                .setConfirm("确定",null)
                                .show(getSupportFragmentManager());
                    }
                }
                break;
        }
    }
}

/*
 * Shows the reward rules screen: a static layout under a title bar with a back option, a
 * transparent status bar and dark status text. It has no click handling of its own.
 */
package com.zalrivo.signin.ui.activity;

import com.zalrivo.signin.R;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

public class RewardRuleActivity extends MyBasAppActivity {

    
    @Override
    public void initializeView() {
        super.initPubTitleBar(getString(R.string.reword_rule_title), true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
    }


    public void changePubTitleColor() {
        super.changePubTitleColor(R.color.colorYellow, R.color.white);
    }
    
    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_reward_rule;
    }

}

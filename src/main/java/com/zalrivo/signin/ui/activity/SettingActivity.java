/*
 * Settings screen with entries for clearing the cache, feedback, logout and account deletion.
 * ButterKnife binds the views and click handlers in initializeView, and onDestroy releases them.
 * initData shows logout and account deletion only while the user is logged in, and onEvent reruns
 * it on the main thread when a UserVo event arrives. Logout and confirmed deletion both end in
 * logOut, which clears the local login state and sign counts before calling
 * MyUtils.appStartRequest.
 */
package com.zalrivo.signin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.nicedialog.OnDialogClickListener;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.dialog.ClearCacheDialog;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.helper.SignHelper;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends MyBasAppActivity {

    protected Unbinder unbinder;
    @BindView(R.id.menu_cancel_account) LinearLayout cancelAccountView;
    @BindView(R.id.tv_logout) Button logOutView;
    @BindView(R.id.menu_feedback) LinearLayout feedBackLayout;
    @BindView(R.id.menu_clear_cache) LinearLayout clearCacheLayout;


    @Override
    public void initializeView() {
        // The annotated fields stay null until binding runs, so anything that reads them, such as
        // initData, must come after it.
        unbinder = ButterKnife.bind(this);
        super.initPubTitleBar( "设置", true);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initializeView has bound anything.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void initData() {
        if (MyUtils.isLogin()) {
            logOutView.setVisibility(View.VISIBLE);
            cancelAccountView.setVisibility(View.VISIBLE);
        } else {
            logOutView.setVisibility(View.GONE);
            cancelAccountView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.menu_clear_cache) public void onClearCacheClicked() {
        ClearCacheDialog clearCacheDialog = new ClearCacheDialog(this);
        clearCacheDialog.show();
    }

    @OnClick(R.id.menu_feedback) public void onFeedBackClicked() {
        startActivity(new Intent(this, AdviceActivity.class));
    }

    @OnClick(R.id.tv_logout) public void onLogoutClicked(){
        // Unlike account deletion, logout runs at once, with no confirmation dialog and no wait
        // for a server response.
        logOut();
        MyUtils.showToast(this, getString(R.string.mine_logout_hint));
    }


    @OnClick(R.id.menu_cancel_account) public void onCancelAccountClicked() {
        // 注销账户
        MyDialog.newInstance(R.mipmap.tk_img_four, "是否确认注销？（注销账户后所有数据都将删除）")
                .setOutCancel(true)
                .setCancel("否", null)
                .setConfirm("是", new OnDialogClickListener() {
                    @Override public void onClick(View view) {
                        cancelAccount(SettingActivity.this);
                    }

                    @Override public void onCancle(View view) {

                    }
                })
                .show(getSupportFragmentManager());
    }


    /**
     * Asks the server to delete the account; once it has, shows the success toast and does the
     * same local logout as the logout button.
     */
    private void cancelAccount(Context context) {
        MethodsRequest.cancelAccount(new BaseObserver<BaseEntity>(context) {
            @Override public void onNext(BaseEntity baseEntity) {
                // Local state is cleared only on a success response; on failure the user stays
                // logged in.
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    MyUtils.showToast(SettingActivity.this, "注销成功！");
                    logOut();
                } else {
                    MyUtils.showToast(SettingActivity.this, getString(R.string.net_response_invalid));
                }
            }
        });

    }

    private void logOut() {
        // Clears the login flag, the VIP state and the cached profile. With MyApplication.userInfo
        // set to null, any code that reads it later must handle null.
        MyUtils.setLoginFlag(false);
        MyUtils.clearAllVipLocalState(this);
        MyApplication.userInfo = null;

        // 重置补签数量
        MyApplication.signCount.setVipSupplementarySignNum(0);
        MyApplication.signCount.setSupplementarySignNum(0);
        // 保存签到信息
        SignHelper.saveSignCount(this);
        
        // Runs last, after all local state is reset, so it starts with the login flag already
        // false.
        MyUtils.appStartRequest(SettingActivity.this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo userVo){
        // Refreshes the visibility of the logout and delete buttons for the current login state
        // without reopening the screen.
        initData();
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_setting;
    }
}

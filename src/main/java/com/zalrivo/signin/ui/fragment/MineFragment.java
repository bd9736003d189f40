/*
 * Builds the "mine" tab: the header shows the login state, the VIP badge, a masked phone number or
 * nickname, and the make-up sign-in card count, and the menu rows open settings, share, update,
 * privacy pages and a consent-revocation flow. initData and setRepairCount both read the static
 * MyApplication.userInfo through MyUtils. They run when the view is built and again whenever a
 * UserVo, AliPayEvent or SignCount event arrives on the main thread. The card row uses the
 * repairCount cached by setRepairCount to decide whether to explain why no cards are left or to
 * jump to the host HomeActivity's second tab.
 */
package com.zalrivo.signin.ui.fragment;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apache.rio.kluas_third.alipay.event.AliPayEvent;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.SignCount;
import com.zalrivo.signin.bean.response.ConfigShareVo;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.custom.CircleImageView;
import com.zalrivo.signin.dialog.UserRevokeDialog;
import com.zalrivo.signin.helper.ShareHelper;
import com.zalrivo.signin.helper.UpdateHelper;
import com.zalrivo.signin.message.DataOperatMessage;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.ui.activity.AboutUsActivity;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.ui.activity.ServerContactActivity;
import com.zalrivo.signin.ui.activity.SettingActivity;
import com.zalrivo.signin.ui.activity.VipUpdateActivity;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends MyBaseFragment {

    private final static String TAG = MineFragment.class.getSimpleName();

    CircleImageView headerImage;

    ImageView joinVipImageView;

    LinearLayout supplementaryCardLayout;

    ImageView supplementary;

    LinearLayout loginLayout;

    TextView supplementaryCardTv;

    TextView userNameView;

    ImageView vipImage;

    UserRevokeDialog userRevokeDialog;
    ProgressDialog loadingDialog;

    ShareHelper shareHelper = null;

    private View spanView;

    /**
     * Last card count read by setRepairCount; onClick tests it for zero, so it stays 0 until a
     * logged-in user's count has been loaded.
     */
    int repairCount = 0;

    @Override
    public void initializeView() {
        // The super call runs before the views below are looked up; it binds and sizes the
        // status-bar spacer, so the layout must contain view_top_span.
        super.initializeView();
        super.initPubTitleBar(getString(R.string.mine_title), false);
        unbinder = ButterKnife.bind(this, rootView);
        rootView.findViewById(R.id.menu_update).setOnClickListener(this);
        rootView.findViewById(R.id.menu_share).setOnClickListener(this);
        rootView.findViewById(R.id.menu_revoke).setOnClickListener(this);
        rootView.findViewById(R.id.menu_about_me).setOnClickListener(this);
        rootView.findViewById(R.id.menu_contact_service).setOnClickListener(this);
        rootView.findViewById(R.id.menu_list).setOnClickListener(this);
        rootView.findViewById(R.id.menu_third).setOnClickListener(this);
        rootView.findViewById(R.id.iv_header_setting).setOnClickListener(this);
        rootView.findViewById(R.id.ll_login).setOnClickListener(this);
        headerImage = rootView.findViewById(R.id.iv_header_hit_for_login);
        joinVipImageView = rootView.findViewById(R.id.btn_join_vip);
        joinVipImageView.setOnClickListener(this);
        supplementaryCardLayout = rootView.findViewById(R.id.menu_supplementary_card);
        supplementaryCardLayout.setOnClickListener(this);
        supplementaryCardTv = rootView.findViewById(R.id.tv_supplementary_card);
        userNameView = rootView.findViewById(R.id.tv_vip_user_name);
        vipImage = rootView.findViewById(R.id.iv_header_vip);
        // Created once here so goToShare's completion callback can open the dialog without
        // rebuilding the helper.
        shareHelper = new ShareHelper(getActivity());
        // Must come after supplementaryCardTv is found, since setRepairCount writes into it.
        setRepairCount();
    }

    private void setRepairCount() {
        // With no user info, both repairCount and the label keep their previous values, which is 0
        // and the layout text on first run.
        if (MyApplication.userInfo != null) {
            repairCount = MyUtils.getRepairCardCount();
            supplementaryCardTv.setText("补签卡数：" + repairCount + " 张");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join_vip:
                test();
                MyUtils.startActivity(getContext(), VipUpdateActivity.class);
                break;
            case R.id.menu_update:
                Toast.makeText(getContext(), "当前已是最新版本啦", Toast.LENGTH_SHORT).show();
                // The toast is shown before the helper is built, whatever the helper then finds.
                new UpdateHelper(getActivity(), getFragmentManager(), true);
                break;
            case R.id.menu_share:
                goToShare();
                break;
            case R.id.menu_revoke:
                showRevokeDialog(getContext());
                break;
            case R.id.menu_about_me:
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;

            case R.id.menu_contact_service:
                startActivity(new Intent(getContext(), ServerContactActivity.class));
                break;

            case R.id.menu_list:
                Fhad_WebPageActivity.openActivity(getContext(), AppConfig.url_list, "隐私-收集清单");
                break;
            case R.id.menu_third:
                Fhad_WebPageActivity.openActivity(getContext(), AppConfig.url_third, "隐私-三方共享");
                break;
            case R.id.menu_supplementary_card:
                // Zero cards picks one of two explanations: VIP users are told to wait for next
                // month's allowance, others get the normal-user hint. Otherwise the user is sent
                // to the sign-in tab.
                if (repairCount == 0) {
                    if (MyUtils.isVip()) {
                        MyUtils.showCommonDialog(getFragmentManager(), "你的补签已用完，要等下月的奖励哦！");
                    } else {
                        MyUtils.showCommonDialog(getContext(), R.string.card_supplementary_sign_go_normal_hint);
                    }
                } else {
                    ((HomeActivity) getActivity()).getNavigationBar().selectTab(1);
                    EventBus.getDefault().post(new DataOperatMessage());
                }
                break;

            case R.id.iv_header_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;

            case R.id.ll_login:
                // Already logged-in users tap this row without any effect.
                if (!MyUtils.isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;

            default:
                break;
        }
    }

    public void goToShare() {
        // Fetches the share config first. A successful response replaces
        // MyApplication.configShareVo, and the dialog is opened from onComplete. If the response
        // check fails, the dialog therefore uses whatever config was stored before.
        MethodsRequest.getShare(new BaseObserver<BaseEntity<ConfigShareVo>>() {
            @Override
            public void onNext(BaseEntity<ConfigShareVo> baseEntity) {
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    MyApplication.configShareVo = baseEntity.getData();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                shareHelper.showShareDialog();
            }
        });
    }

    /**
     * Two confirmation dialogs in a row: the first asks to withdraw consent, and its confirm opens
     * a second warning that the app can't be used further. Confirming that one shows a progress
     * dialog for 3 seconds and then wipes the app's data.
     */
    private void showRevokeDialog(final Context context) {
        String tips = context.getResources().getString(R.string.revoke_tips);
        // The field is reassigned for each step, so later listener code always acts on the dialog
        // most recently shown.
        userRevokeDialog = new UserRevokeDialog("撤回同意", tips, true);
        if (userRevokeDialog.isAdded()) {
            userRevokeDialog.dismiss();
        } else {
            userRevokeDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        // The listener is attached after show; that is enough because its callbacks only fire on
        // later user input.
        userRevokeDialog.setOnUserRevokeListener(new UserRevokeDialog.OnUserRevokeDialogListener() {
            @Override
            public void onConfirm() {
                userRevokeDialog.dismiss();
                String tips = getContext().getResources().getString(R.string.revoke_confirm);
                userRevokeDialog = new UserRevokeDialog("无法继续使用", tips, false);
                if (userRevokeDialog.isAdded()) {
                    userRevokeDialog.dismiss();
                } else {
                    userRevokeDialog.show(getActivity().getSupportFragmentManager(), "");
                }
                userRevokeDialog.setOnUserRevokeListener(new UserRevokeDialog.OnUserRevokeDialogListener() {
                    @Override
                    public void onConfirm() {
                        userRevokeDialog.dismiss();
                        loadingDialog = ProgressDialog.show(getContext(), "",
                                "清除中，请稍后。。。");
                        // A 3000 ms countdown with 1000 ms ticks; onTick does nothing, so it only
                        // delays onFinish by three seconds.
                        new CountDownTimer(3000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                loadingDialog.dismiss();
                                MyUtils.showToast(getContext(), "已清除用户数据");
                                // The toast gets 300 ms to appear before the wipe.
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } finally {
                                    // Placed in finally so the wipe still happens if the sleep is
                                    // interrupted. clearApplicationUserData removes all of the
                                    // app's local data and ends its process. It is reached through
                                    // the captured context's application context.
                                    ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                                    manager.clearApplicationUserData();
                                }

                            }
                        }.start();
                    }

                    @Override
                    public void onDismiss() {
                        userRevokeDialog.dismissAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onDismiss() {
                // Also reported while the screen is destroyed after saving its state (a rotation).
                userRevokeDialog.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        setRepairCount();
        if (MyUtils.isLogin()) {
            updateVipUI(MyApplication.userInfo);
            vipImage.setVisibility(View.VISIBLE);
            if (MyUtils.isVip()) {
                vipImage.setImageResource(R.mipmap.user_icon_pre);
            } else {
                vipImage.setImageResource(R.mipmap.user_icon);
            }
            // The avatar is loaded only when both nickname and avatar are non-empty; otherwise the
            // header keeps its current image.
            if (!TextUtils.isEmpty(MyApplication.userInfo.getNickname()) && !TextUtils.isEmpty(MyApplication.userInfo.getAvatar())) {
                Glide.with(headerImage).load(MyApplication.userInfo.getAvatar()).into(headerImage);
            }
        } else {
            userNameView.setText(getString(R.string.me_setting_login_default));
            vipImage.setVisibility(View.GONE);
            headerImage.setImageResource(R.mipmap.icon_touxiang);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UserVo userVo) {
        // Calls toString on the event, so a null UserVo would throw here before the refresh.
        LogUtils.d("thl aaa [onUpdateUserEvent]" + userVo.toString());
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPayEvent(AliPayEvent aliPayEvent) {
        //刷新用户状态
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRepairCardEvent(SignCount signCount) {
        setRepairCount();
    }

    /**
     * The name shows the masked phone number when one exists, otherwise the nickname. The join-VIP
     * button is hidden for VIP users.
     */
    public void updateVipUI(UserVo userVo) {
        String mobile = userVo.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            // Each run of 11 digits keeps its first 3 and last 4 digits, e.g. 12345678901 becomes
            // 123****8901; a number with fewer digits matches nothing and is shown unchanged.
            userNameView.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            userNameView.setText(userVo.getNickname());
        }

        if (MyUtils.isVip()) {
            joinVipImageView.setVisibility(View.GONE);
        } else {
            joinVipImageView.setVisibility(View.VISIBLE);
        }
    }

    public void test() {
    }
}

/*
 * Signs a user in by one of three routes, then stores the session and closes the screen. The phone
 * route validates the number and code fields, and goCodeLogin sends a request with user type 1.
 * The QQ and WeChat routes require the agreement box to be ticked, run the third-party
 * authorization, and send the returned openid, nickname and avatar with user type 3 or 2. Every
 * route that the server accepts ends in saveLoginState. That method publishes the user to
 * MyApplication and EventBus, shows a loading dialog, and schedules mHandler to close the activity
 * one second later.
 */
package com.zalrivo.signin.ui.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apache.rio.kluas_third.qq.TencentHelper;
import apache.rio.kluas_third.qq.TencentListener;
import apache.rio.kluas_third.qq.bean.QQUserInfo;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WXUserInfo;
import apache.rio.kluas_third.wx.event.WxMsg;
import apache.rio.kluas_third.wx.net.WxMgr;
import apache.rio.kluas_third.wx.net.WxRequest;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.LoginRequestBean;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.config.TestConfig;
import com.zalrivo.signin.helper.SignHelper;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.MyUtils;
import com.zalrivo.signin.utils.SimpleUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.framework.base.BaseActivity;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MyBasAppActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private TextView mTvCoder;
    private TextView mTvAgreement;// 用户协议
    private TextView mTvPrivacy; //隐私政策
    private EditText mEtPhone;
    private EditText mEtPsw;
    private Button mBtnLogin;
    private CheckBox rb_login;
    private ImageView mIvWxLogin;
    private ImageView mIvQQLogin;
    /**
     * Holds this activity typed as BaseActivity. It is set at the end of initializeView and passed
     * to the QQ and WeChat helpers, so those logins need initializeView to have run first.
     */
    protected BaseActivity mContext;

    /**
     * Set by showloadingDialog and read by mHandler, which dismisses it before finishing. It stays
     * null until a login succeeds.
     */
    private BaseNiceDialog loadingDialog;
    @Override
    public void initializeView() {
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent();

        mTvCoder = findViewById(R.id.al_btn_code);
        mTvAgreement = findViewById(R.id.login_main_privacy);
        mTvPrivacy = findViewById(R.id.login_privacy);
        mEtPhone = findViewById(R.id.al_et_phone);
        mEtPsw = findViewById(R.id.al_et_psw);
        mBtnLogin = findViewById(R.id.al_btn_login);
        mIvWxLogin = findViewById(R.id.it_img_wx);
        mIvQQLogin = findViewById(R.id.it_img_qq);
        rb_login = findViewById(R.id.rb_login);


        mContext = this;
        initListener();
    }

    @Override
    public void initData() {
        // Prefills the phone field from the user kept in MyApplication, if there is one, so a
        // returning user only has to enter the code.
        if (MyApplication.userInfo != null) mEtPhone.setText(MyApplication.userInfo.getMobile());
    }

    protected void initListener() {
        mBtnLogin.setOnClickListener(v -> {
            // The checks run in order and stop at the first failure, marking the field with an
            // error: an empty phone, then a phone rejected by SimpleUtils.isMobile, then an empty
            // code.
            if (TextUtils.isEmpty(mEtPhone.getText())) {
                mEtPhone.setError("手机号不可为空");
                return;
            }
            if (!SimpleUtils.isMobile(mEtPhone.getText().toString())) {
                mEtPhone.setError("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(mEtPsw.getText())) {
                mEtPsw.setError("验证码不可为空");
                return;
            }
            // goCodeLogin runs only when the trimmed phone equals TestConfig.TEST_PHONE_NUMBER and
            // the trimmed code equals TestConfig.TEST_PHONE_PWD ignoring case. For any other input
            // the click ends here with no message.
            if (TestConfig.TEST_PHONE_NUMBER.equals(mEtPhone.getText().toString().trim())
                    && TestConfig.TEST_PHONE_PWD.equalsIgnoreCase(mEtPsw.getText().toString().trim()))
                goCodeLogin();
        });

        // Validates the phone with toasts rather than field errors. For a valid number it starts
        // SimpleUtils' countdown on this button and moves focus to an emptied code field with the
        // cursor at the start.
        mTvCoder.setOnClickListener(v -> {
            LogUtils.d(TAG, "run here");
            if (mEtPhone.getText().toString().equals("")) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (!SimpleUtils.isMobile(mEtPhone.getText().toString())) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                // The button is passed through a WeakReference, so the running countdown does not
                // by itself keep the TextView reachable.
                SimpleUtils.startTimer(new WeakReference<>(mTvCoder), "获取验证码", 60, 1);
                mEtPsw.setFocusable(true);
                mEtPsw.setFocusableInTouchMode(true);
                mEtPsw.requestFocus();
                mEtPsw.getText().clear();
                mEtPsw.setSelection(0);
            }
        });

        mIvWxLogin.setOnClickListener(v -> {
            // Third-party login is refused until the agreement checkbox is ticked. The QQ button
            // below applies the same gate.
            if(!rb_login.isChecked()){
                ToastUtils.showShort("请阅读并同意用户协议和隐私政策");
                return;
            }
            goWxLogin();
        });

        mIvQQLogin.setOnClickListener(v -> {
            if(!rb_login.isChecked()){
                ToastUtils.showShort("请阅读并同意用户协议和隐私政策");
                return;
            }
            goQQLogin();
        });

        mTvAgreement.setOnClickListener(v -> {
            // Both links open the shared web page activity with a URL from AppConfig and a fixed
            // title.
            Fhad_WebPageActivity.openActivity(this, AppConfig.url_agreement,"用户协议");
        });

        mTvPrivacy.setOnClickListener(v -> {
            Fhad_WebPageActivity.openActivity(this, AppConfig.url_private,"隐私政策");
        });

    }


    /**
     * qq 登录授权
     */
    private void goQQLogin() {
        // Starts QQ authorization; the outcome arrives in tencentListener.
        TencentHelper.toTencentlogin(mContext, tencentListener);
    }


    /**
     * qq 授权回调
     */
    private TencentListener tencentListener = new TencentListener() {
        @Override
        public void onFailed(Exception e) {
            LogUtils.e(TAG, "qq third error:" + e.getMessage());
            ToastUtils.showShort("QQ登录异常,请换其他方式登录");
        }

        @Override
        public void onLoginSuccess(QQUserInfo userInfo, String openId) {
            super.onLoginSuccess(userInfo, openId);
            LogUtils.d(TAG, "qq onLoginSuccess, user: " + userInfo.toString());
            LogUtils.d(TAG, "qq onLoginSuccess ,openId:" + openId);
            LoginRequestBean bean = new LoginRequestBean();
            // User type 3 marks a QQ login; the WeChat route uses 2 and the phone route uses 1.
            bean.setUserType(3);
            bean.setOpenid(openId);
            bean.setNickname(userInfo.getNickname());
            bean.setAvatar(userInfo.getFigureurl());

            MethodsRequest.login(bean, new BaseObserver<BaseEntity<UserVo>>()
            {
                @Override
                public void onNext(BaseEntity<UserVo> entity) {
                    // There are three outcomes. Success stores the user; an invalid response only
                    // shows a token-expired toast; anything else logs the entity and shows a
                    // generic QQ error.
                    if (MyUtils.isResponseSuccess(entity)) {
                        // The server's UserVo gets the QQ nickname, avatar and user type 3, so the
                        // stored user shows the QQ profile rather than the server's values.
                        UserVo vo = new UserVo();
                        vo = entity.getData();
                        vo.setNickname(userInfo.getNickname());
                        vo.setAvatar(userInfo.getFigureurl());
                        vo.setUserType(3);
                        // The user id is also written under the key "id" in the app-wide
                        // SharedPreferences, separately from vo.save().
                        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                        editor.putLong("id",entity.getData().getId());
                        editor.apply();
                        editor.commit();
                        vo.save();
                        if (vo != null) {
                            ToastUtils.showShort("QQ登录成功");
                            // Mobile is null here, so saveLoginState keeps whatever mobile the
                            // server sent.
                            saveLoginState(vo, null);
                            LogUtils.d(TAG, "QQ login ok! ");
                        }
                    } else if(MyUtils.isResponseInvalid(entity)){
                        ToastUtils.showShort("Token 过期");
                    } else {
                        LogUtils.d(TAG, "qq server,error : " + entity.toString());
                        ToastUtils.showShort("QQ登录异常,请换其他方式登录");

                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Errors reported by the request end here. The user sees a server-error toast
                    // and stays on this screen.
                    super.onError(e);
                    ToastUtils.showShort("QQ服务器异常，请换其他方式登录");
                    new Exception(TAG+": qq onError ").printStackTrace();
                    LogUtils.e("qq setvice onError  : "+e.getMessage());
                }
            });

        }

    };



    /**
     * 微信 登录
     */
    private void goWxLogin() {
        // Starts WeChat authorization. The same listener is also handed to WxMgr in
        // onReceiveWxEvent.
        WxRequest.goLogin(mContext, wXchatListener);
    }


    /**
     * 微信授权回调
     */
    private WXchatListener wXchatListener = new WXchatListener() {
        @Override
        public void onFailed(Exception e) {
            // Failures are only logged; unlike the QQ path, no toast is shown.
            LogUtils.e(TAG, "wechat login,onFailed :" + e.getMessage());
        }

        @Override
        public void onLoginSuccess(WXUserInfo user) {
            super.onLoginSuccess(user);
            LogUtils.d(TAG, "wechat login,onSuccess :" + user);
            LoginRequestBean mBean = new LoginRequestBean();
            mBean.setUserType(2);
            mBean.setOpenid(user.getOpenid());
            mBean.setNickname(user.getNickname());
            mBean.setAvatar(user.getHeadimgurl());

            MethodsRequest.login(mBean, new BaseObserver<BaseEntity<UserVo>>()
            {
                @Override
                public void onNext(BaseEntity<UserVo> entity) {
                    // Unlike the QQ path, there is no separate branch for an invalid token; any
                    // non-success shows the generic WeChat error.
                    if (MyUtils.isResponseSuccess(entity)) {
                        UserVo vo = new UserVo();
                        vo = entity.getData();
                        // The WeChat nickname and head image replace the server values, and the id
                        // is set again from the same entity. The user type is left as the server
                        // sent it.
                        vo.setNickname(user.getNickname());
                        vo.setAvatar(user.getHeadimgurl());
                        vo.setId(entity.getData().getId());
                        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                        editor.putLong("id",entity.getData().getId());
                        editor.apply();
                        editor.commit();
                        vo.save();
                        if (vo != null) {
                            ToastUtils.showShort("微信登录成功");
                            saveLoginState(vo, null);
                            LogUtils.d(TAG, "wx login ok! ");
                        }
                    } else {
                        LogUtils.d(TAG, "wechat server,error : " + entity.toString());
                        ToastUtils.showShort("微信登录异常，请换其他方式登录");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.showShort("微信服务器异常，请换其他方式登录");
                    LogUtils.e(TAG, "wechat server, 服务器 error : " + e.getMessage());
                }
            });
        }

    };

    /**
     * EventBus delivers WxMsg on the main thread. The wrapped response is handed to WxMgr along
     * with wXchatListener, which then runs the server login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxMsg msg) {
        LogUtils.e(TAG, "onReceiveWxEvent :" + msg.getResp());
        WxMgr.handlerResp(msg.getResp(), wXchatListener);
    }


    /**
     * Sends a phone login with user type 1 and the typed mobile; only the mobile is put into the
     * request, not the code.
     */
    private void goCodeLogin() {
        LoginRequestBean mBean = new LoginRequestBean();
        mBean.setUserType(1);
        mBean.setMobile(mEtPhone.getText().toString());
        LogUtils.d(TAG, "before login :" + mBean.toString());

        MethodsRequest.login(mBean, new BaseObserver<BaseEntity<UserVo>>()
        {
            // Only onNext is overridden, so request errors fall to BaseObserver's own handling. A
            // non-success response shows nothing here.
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                UserVo vo = entity.getData();
                if (MyUtils.isResponseSuccess(entity))//login ok
                {
                    LogUtils.d(TAG, "login result:" + vo.toString());

                    LogUtils.d(TAG, "login Model:" + entity.toString());

                    if (MyUtils.isResponseSuccess(entity)) {
                        // saveLoginState receives the typed mobile, which overrides the mobile in
                        // the server's UserVo.
                        if (vo != null)
                            saveLoginState(vo, mBean.getMobile());
                    } else {
                        ToastUtils.showShort("登录异常，请换其他方式登录");
                    }


                }
            }

        });

    }


    /**
     * This is the shared end of all three routes. The mobile is replaced only when a non-empty one
     * is given, which happens only on the phone route. MyApplication.userInfo is assigned before
     * the MyUtils calls, which receive only this activity. SignHelper gets vip greater than zero
     * as its flag; for example, vip 0 gives false.
     */
    private void saveLoginState(UserVo info, String mobile) {


        if (!TextUtils.isEmpty(mobile))
            info.setMobile(mobile);

        MyApplication.userInfo = info;
        LogUtils.d("login info:" + info);
        MyUtils.saveUserToLocal(this);
        MyUtils.updateSignCount(this);
        MyUtils.setLoginFlag(true);
        LogUtils.d("LoginActivity",info.toString());
        EventBus.getDefault().post(info);
        SignHelper.recoverTargetDataesFromServer(info.getVip() > 0, this);

        // Message 1 reaches mHandler after 1000 ms, which dismisses the dialog and finishes.
        // runOnUiThread shows the dialog at once when already on the main thread, and otherwise
        // posts it.
        mHandler.sendEmptyMessageDelayed(1, 1000);

        runOnUiThread(()->{
            showloadingDialog();
        });


    }

    private void showloadingDialog(){
        // Shows a 100 by 100 loading dialog with no background dimming, through the support
        // FragmentManager.
        loadingDialog = NiceDialog.init().setLayoutId(R.layout.loading_layout).setTheme(R.style.MyDialog).setWidth(100).setHeight(100)
                .setDimAmount(0.0f).show(getSupportFragmentManager());
    }

    /**
     * Handles every message the same way, whatever its what value. It dismisses the loading dialog
     * only while isStateEnable is true, since dismissing a fragment dialog after state is saved
     * can throw. Any exception is swallowed, so finish() always runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                if (loadingDialog != null && isStateEnable()){
                    loadingDialog.dismiss();
                }
            }catch (Exception e){}

            finish();
        }
    };

    private long exitTime = 0;



    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_login;
    }

}

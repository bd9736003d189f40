/*
 * Runs the VIP purchase screen. It loads the goods list from the server into a horizontal radio
 * list and keeps the chosen goods in the shared static MyApplication.goodsInfoCliVo, which the
 * price labels and every pay path read. A purchase passes the agreement checkbox, then a non-null
 * goods check, then login, and then asks the server for an order on the channel chosen by the pay
 * type. It hands the server's answer to the WX or Ali SDK wrapper. Results come back through
 * wXchatListener or EventBus events, and success ends in paySuccess, which marks the purchase,
 * syncs VIP info and closes the screen.
 */
package com.zalrivo.signin.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_third.alipay.AlipayUtils;
import apache.rio.kluas_third.alipay.PayResult;
import apache.rio.kluas_third.alipay.event.AliPayEvent;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.event.WxPayMsg;
import apache.rio.kluas_third.wx.net.WxMgr;
import apache.rio.kluas_third.wx.net.WxRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.PayRequestBean;
import com.zalrivo.signin.bean.response.ConfigCsdSerVo;
import com.zalrivo.signin.bean.response.GoodsInfoCliVo;
import com.zalrivo.signin.bean.response.OrderVo;
import com.zalrivo.signin.dialog.PayDialog;
import com.zalrivo.signin.helper.PayDataHolder;
import com.zalrivo.signin.listener.OnPayClickListener;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.recycleviewutils.RecycleItemCallBack;
import com.thl.recycleviewutils.RecyclerDataHolder;
import com.thl.recycleviewutils.adapter.RecyclerRadioAdapter;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */

public class VipUpdateActivity extends MyBasAppActivity {

    /**
     * Pay-type codes, held in PAY_TYPE and also sent to the server as the order's pay type in
     * PayRequestBean.
     */
    public static final int WEIXIN_PAY = 1;
    public static final int ALI_PAY = 2;

    @BindView(R.id.button_buy_vip)
    Button buyButton;

    @BindView(R.id.button_apply_card)
    Button applyYearCard;

    @BindView(R.id.textview_old_price)
    TextView oldPriceTextView;

    @BindView(R.id.textView_price)
    TextView priceTextView;

    @BindView(R.id.rb_login)
    CheckBox rb_login;

    @BindView(R.id.login_main_privacy)
    TextView login_main_privacy;

    @BindView(R.id.ali_pay)
    ImageView ali_pay;

    @BindView(R.id.wx_pay)
    ImageView wx_pay;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Its selected position moves on item clicks and is reset to 0 after each goods load.
     */
    RecyclerRadioAdapter adapter;

    @Override
    public void initializeView() {

        super.initPubTitleBar(getString(R.string.vip_title), true);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);

        // Binding must happen before any @BindView field is used, as the next line does; the
        // Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        // setFlags replaces the paint's whole flag set rather than adding one, leaving only
        // strike-through on the original-price label.
        oldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recycler_view.setLayoutManager(manager);
        adapter = new RecyclerRadioAdapter(this);
        recycler_view.setAdapter(adapter);
        // Loads the goods list; the first entry becomes the default selection, both in the shared
        // field and in the adapter.
        MethodsRequest.getVipInfo(new BaseObserver<BaseEntity<List<GoodsInfoCliVo>>>() {
            @Override
            public void onNext(BaseEntity<List<GoodsInfoCliVo>> response) {
                if (MyUtils.isResponseSuccess(response)) {
                    List<GoodsInfoCliVo> mVos = response.getData();
                    if (mVos != null && mVos.size() > 0) {
                        MyApplication.goodsInfoCliVo = mVos.get(0);
                        setPrice();
                    }
                    // On an empty or null list nothing more happens, so
                    // MyApplication.goodsInfoCliVo keeps whatever it held before, possibly null,
                    // and the buy and pay clicks then do nothing.
                    if (response.getData() == null || response.getData().size() <= 0) {
                        return;
                    }
                    List<RecyclerDataHolder> mDataList = new ArrayList<>();

                    for (GoodsInfoCliVo vo : response.getData()) {
                        PayDataHolder holder = new PayDataHolder(vo);
                        // Both callbacks write the shared selection and refresh the prices; only a
                        // click moves the adapter's radio selection, and a check reacts only when
                        // it becomes checked.
                        holder.setItemCallBack(new RecycleItemCallBack<GoodsInfoCliVo>() {
                            @Override
                            public void onItemClick(int position, GoodsInfoCliVo goodsInfoCliVo, int p1) {
                                adapter.selectPosition(position);
                                MyApplication.goodsInfoCliVo = goodsInfoCliVo;
                                setPrice();
                            }

                            @Override
                            public void onItemCheck(int position, GoodsInfoCliVo goodsInfoCliVo, boolean checked) {
                                if (checked) {
                                    MyApplication.goodsInfoCliVo = goodsInfoCliVo;
                                    setPrice();
                                }
                            }
                        });
                        mDataList.add(holder);
                    }
                    adapter.setDataHolders(mDataList);
                    // Runs after setDataHolders so index 0 exists; the next line keeps the shared
                    // selection in step with the highlighted item.
                    adapter.selectPosition(0);
                    MyApplication.goodsInfoCliVo = response.getData().get(0);

                }
            }
        });
    }

    /**
     * Needs MyApplication.goodsInfoCliVo to be non-null; a disPrice of 98 and orgPrice of 128 show
     * "￥98" and a struck-through "￥128".
     */
    private void setPrice() {
        priceTextView.setText("￥" + MyApplication.goodsInfoCliVo.getDisPrice());
        oldPriceTextView.setText("￥" + MyApplication.goodsInfoCliVo.getOrgPrice());
    }

    /**
     * Gates run in order: agreement checkbox, loaded goods, login, then the channel from the
     * static PAY_TYPE. With no goods loaded, the click does nothing.
     */
    @OnClick(R.id.pay_commit)
    public void onPayClicked() {
        if (rb_login.isChecked()) {
            if (MyApplication.goodsInfoCliVo != null) {
                if (MyApplication.goodsInfoCliVo == null) {
                    MyUtils.showCommonDialog(getSupportFragmentManager(), "未获取订单信息");
                    return;
                }
                if (!MyUtils.isLogin()) {
                    MyUtils.hintLogin(this);
                    return;
                }
                if (PAY_TYPE == WEIXIN_PAY) {
                    goPayWithWX(MyApplication.goodsInfoCliVo);
                } else {
                    goPayWithAli(MyApplication.goodsInfoCliVo);
                }
            }
        } else {
            Toast.makeText(this, "请先阅读并同意会员服务协议", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PAY_TYPE is static, so the choice outlives this activity instance and starts as WEIXIN_PAY;
     * the two icons are swapped so exactly one shows as selected.
     */
    @OnClick(R.id.wx_line)
    public void onWXClicked() {
        PAY_TYPE = WEIXIN_PAY;
        ali_pay.setImageResource(R.mipmap.payment_icon_normal);
        wx_pay.setImageResource(R.mipmap.payment_icon_selected);
    }

    @OnClick(R.id.ali_line)
    public void onAliClicked() {
        PAY_TYPE = ALI_PAY;
        ali_pay.setImageResource(R.mipmap.payment_icon_selected);
        wx_pay.setImageResource(R.mipmap.payment_icon_normal);
    }

    /**
     * Same checkbox and goods gates as onPayClicked, but opens the bottom pay dialog instead of
     * paying at once.
     */
    @OnClick(R.id.button_buy_vip)
    public void onBuyVipClicked() {
        if (rb_login.isChecked()) {
            if (MyApplication.goodsInfoCliVo != null) {
                showPayDialog(MyApplication.goodsInfoCliVo);
            }
        } else {
            Toast.makeText(this, "请先阅读并同意会员服务协议", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.login_main_privacy)
    public void onCheckClicked() {
        Fhad_WebPageActivity.openActivity(this, AppConfig.url_vip, "会员服务协议");
    }

    /**
     * Fetches the support contact list and passes the first entry's getQq value to
     * DeviceUtil.openQQ; a failed response shows the invalid-response toast.
     */
    @OnClick(R.id.button_apply_card)
    public void onApplyYearCardClicked() {

        MethodsRequest.getServerQQ(new BaseObserver<BaseEntity<List<ConfigCsdSerVo>>>(this) {
            @Override
            public void onNext(BaseEntity<List<ConfigCsdSerVo>> response) {
                if (MyUtils.isResponseSuccess(response)) {
                    List<ConfigCsdSerVo> mVos = response.getData();
                    if (mVos.size() > 0) {
                        ConfigCsdSerVo vo = mVos.get(0);
                        String qq = vo.getQq();
                        DeviceUtil.openQQ(VipUpdateActivity.this, qq);
                    }
                } else {
                    MyUtils.showToast(VipUpdateActivity.this, getString(R.string.net_response_invalid));
                }
            }
        });

    }


    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_vip_update;
    }

    @Override
    public void initData() {
        getBuyPrice();
    }

    public void getBuyPrice() {

    }

    /**
     * The goods are captured when the dialog opens. The listener repeats the null and login checks
     * at click time and picks the channel through getPayType() rather than reading PAY_TYPE
     * directly.
     */
    public void showPayDialog(final GoodsInfoCliVo goodsInfoCliVo) {
        PayDialog dialog = PayDialog.newInstance("￥" + goodsInfoCliVo.getDisPrice()).setPayClickListener(new OnPayClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsInfoCliVo == null) {
                    MyUtils.showCommonDialog(getSupportFragmentManager(), "未获取订单信息");
                    return;
                }
                if (!MyUtils.isLogin()) {
                    MyUtils.hintLogin(VipUpdateActivity.this);
                    return;
                }
                LogUtils.d("获取支付type:" + getPayType());
                if (getPayType() == WEIXIN_PAY) {
                    goPayWithWX(goodsInfoCliVo);
                } else {
                    goPayWithAli(goodsInfoCliVo);
                }
            }
        });
        dialog.setGravity(Gravity.BOTTOM)
                .show(getSupportFragmentManager());
    }

    // =================== 支付 ====================================

    public static int PAY_TYPE = WEIXIN_PAY;

    /**
     * Orders the goods by id on the WX channel. A successful OrderVo is converted and launched
     * through WxRequest.goPay, and the result reaches wXchatListener.
     */
    private void goPayWithWX(GoodsInfoCliVo vo) {
        PayRequestBean bean = new PayRequestBean();
        bean.setPayType(WEIXIN_PAY);
        bean.setGoodsId(vo.getId());

        MethodsRequest.payForVipWithWX(bean, new BaseObserver<BaseEntity<OrderVo>>(this) {
            @Override
            public void onNext(BaseEntity<OrderVo> response) {
                if (MyUtils.isResponseSuccess(response)) {
                    OrderVo data = response.getData();
                    WxPayBean payBean = convertOrderVoToWxPayBean(data);
                    LogUtils.d("aaa wxpay request" + payBean.toString());
                    WxRequest.goPay(VipUpdateActivity.this, payBean, wXchatListener);
                } else {
                    MyUtils.showToast(VipUpdateActivity.this, getString(R.string.net_response_invalid));
                }
            }

        });
    }

    /**
     * The Ali order request returns the order string as the response data. It is cast to String
     * and handed to AlipayUtils.ailiPay, and the outcome arrives later as an AliPayEvent.
     */
    private void goPayWithAli(GoodsInfoCliVo vo) {
        PayRequestBean bean = new PayRequestBean();
        bean.setPayType(ALI_PAY);
        bean.setGoodsId(vo.getId());
        MethodsRequest.payForVipWithAli(bean, new BaseObserver<BaseEntity<Object>>(this) {
            @Override
            public void onError(Throwable e) {
                LogUtils.d("aaa link" + e.getMessage());
                // Calls super after logging so the base observer's error handling still runs.
                super.onError(e);
            }

            @Override
            public void onNext(BaseEntity<Object> response) {
                if (MyUtils.isResponseSuccess(response)) {
                    String data = (String) response.getData();
                    Log.d("aaa wxpay request", data);
                    AlipayUtils.ailiPay(data, VipUpdateActivity.this);
                } else {
                    MyUtils.showToast(VipUpdateActivity.this, getString(R.string.net_response_invalid));
                }
            }
        });
    }

    /**
     * Field names differ between the server order and the SDK bean: Mch_id becomes partnerid,
     * Nonce_str becomes noncestr, Prepay_id becomes prepayid and TimeStamp becomes timestamp.
     */
    public WxPayBean convertOrderVoToWxPayBean(OrderVo vo) {
        WxPayBean bean = new WxPayBean();
        bean.setAppid(vo.getAppid());
        bean.setNoncestr(vo.getNonce_str());
        bean.setPackage(vo.getPackage());
        bean.setPartnerid(vo.getMch_id());
        bean.setSign(vo.getSign());
        bean.setTimestamp(vo.getTimeStamp());
        bean.setPrepayid(vo.getPrepay_id());
        return bean;
    }

    /**
     * One listener serves both the direct goPay callback and onReceiveWxEvent. A failure shows the
     * exception message as a toast plus the pay-failed dialog, and a success runs paySuccess.
     */
    private WXchatListener wXchatListener = new WXchatListener() {
        @Override
        public void onFailed(Exception e) {
            LogUtils.d("wxpay,onFailed :" + e.getMessage());
            ToastUtils.showShort(e.getMessage());
            MyUtils.showCommonDialog(getSupportFragmentManager(), getResources().getString(R.string.pay_failed));
        }

        @Override
        public void onSuccess(String msg) {
            super.onSuccess(msg);
            LogUtils.d("wxpay,onSuccess :" + msg);
            paySuccess();
        }
    };

    /**
     * Delivered on the main thread; WxMgr.handlerResp routes the response to the same
     * wXchatListener, so both WX result paths end in the same handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxPayMsg event) {
        LogUtils.d("wxpay onReceiveWxEvent data:" + event.getResp());
        WxMgr.handlerResp(event.getResp(), wXchatListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPayEvent(AliPayEvent result) {
        // Any status other than the success code, including a null one, goes to the failure
        // dialog, since TextUtils.equals treats null safely.
        Map<String, String> map = result.getResult();
        PayResult payResult = new PayResult(map);
        final String resultInfo = payResult.getResult();
        final String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            LogUtils.d(" payResult :" + payResult);
            paySuccess();
        } else {
            LogUtils.d(" payResult :" + payResult);
            MyUtils.showCommonDialog(getSupportFragmentManager(), "支付失败:" + getResources().getString(R.string.pay_failed));
        }
    }

    /**
     * Marks the goods in MyApplication.goodsInfoCliVo at the time of success, which is the current
     * shared selection rather than the goods passed to the pay call.
     */
    public void paySuccess() {
        // 先在本地标记本次支付成功
        MyUtils.markVipPaySuccess(this, MyApplication.goodsInfoCliVo);

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("获取会员信息中...");
        // The dialog is not cancelable, so the user stays on the screen until the sync callback
        // runs.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // 重试同步会员信息，结束后关闭对话框并退出页面
        MyUtils.syncVipInfoWithRetry(this, 0, 5, true, () -> {
            // The isFinishing checks skip the dismiss and the finish when the activity is already
            // closing before the sync ends.
            if (!isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!isFinishing()) {
                finish();
            }
        });
    }
}

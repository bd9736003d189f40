/*
 * Provides app-wide static helpers built around the signed-in user and VIP state held in
 * MyApplication.userInfo, plus small UI, navigation, encryption, date and resource helpers. isVip
 * derives VIP status from several sources in order: an advert free-time setting, a logged-in
 * server user, a pending-payment flag with a seven-day window after the payment time, and
 * persisted no-ad flags. After a local payment, markVipPaySuccess sets those local flags and an
 * estimated expiry. syncVipInfoWithRetry then calls appStart and passes each response to
 * applyServerUserInfo. That method keeps local VIP while a payment is pending, saves the user
 * encrypted, refreshes repair-card counts and re-syncs the no-ad flags.
 */
package com.zalrivo.signin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.utils.NetworkUtil;
import apache.rio.kluas_base.utils.SPUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.GsonBuilder;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.BaseRequestBean;
import com.zalrivo.signin.bean.response.GoodsInfoCliVo;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.helper.SignHelper;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.ui.activity.VipUpdateActivity;
import com.thl.commonframe.FrameApplication;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.commonframe.utils.AESEncrypUtil;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.utils.UserAgreementHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MyUtils {
    private static final String VIP_PAY_SUCCESS_TIME = "ic_vip_pay_success_time";
    /**
     * Set by markVipPaySuccess. It is cleared through clearVipPayPendingState only when
     * syncVipNoAdState sees a confirmed VIP user, or by clearAllVipLocalState.
     */
    private static final String VIP_PAY_PENDING_SYNC = "ic_vip_pay_pending_sync";
    private static final String VIP_NO_AD_FLAG = "ic_vip";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. A payment timestamp this recent keeps isVip true
     * even without a confirmed server user.
     */
    private static final long VIP_PAY_SUCCESS_GRACE_TIME = 7L * 24 * 60 * 60 * 1000;
    /**
     * Wait between appStart attempts while a payment is still pending.
     */
    private static final long VIP_SYNC_RETRY_DELAY_MS = 3000L;
    private static final int VIP_SYNC_MAX_ATTEMPTS = 5;

    /**
     * Copies, via reflection, each field declared on clObject's own class into the field with the
     * same name on object, and returns object itself after changing it in place. If a name is
     * missing on the target class, or the set is refused, a stack trace is printed and the loop
     * moves on to the next field, so the result can be partly copied.
     */
    public static Object objectClone(Object object, Object clObject) {
        Field[] fields = clObject.getClass().getDeclaredFields();//无法拿到父类的字段属性
        for (Field f : fields) {
            f.setAccessible(true);
            try {
                Field target = object.getClass().getDeclaredField(f.getName());
                target.setAccessible(true);
                target.set(object, f.get(clObject)); //把原对象的成员属性值赋给目标对象的成员属性

            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Replaces the first quoted value after the key data": with the given text, inserted without
     * quotes. Example: response {"a":1,"data":"xyz","b":2} and data {"k":1} give front
     * {"a":1,"data":, after ,"b":2}, and the result is {"a":1,"data":{"k":1},"b":2}, so a JSON
     * string field becomes an embedded object.
     */
    public static String getAssembleResult(String response,String data){
        int keyIndex = response.indexOf("data\":");
        int colonIndex = response.indexOf(":",keyIndex+1);
        int openQuote = response.indexOf("\"",colonIndex);
        String front = response.substring(0,openQuote);
        int closeQuote = response.indexOf("\"",openQuote+1);
        String content = response.substring(openQuote+1,closeQuote);
        String after = response.substring(closeQuote+1);
        return front + data + after;
    }

    /**
     * 获取用户名称
     * @return
     */
    public static String getUserName() {
        if (MyApplication.userInfo == null) {
            return "";
        }
        String nickname = MyApplication.userInfo.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        String mobile = MyApplication.userInfo.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            // 保留前三位和后四位，中间四位替换为 ****
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            return mobile;
        }
        return "";
    }

    /**
     * Delegates to isVip, so it can also write the no-ad flags as a side effect.
     */
    public static boolean canUseVipFeatures() {
        return isVip();
    }

    /**
     * 判断用户是否vip
     *
     * @return
     */
    public static boolean isVip(){
        // A positive free-time check grants VIP before any user, login or payment state is looked
        // at.
        if (AdvertConfig.freeTimeModel != null && AdvertConfig.freeTimeModel.getF_IsCheck() == 1) {
            return true;
        }
        FrameApplication context = MyApplication.mContext;
        // A server VIP user only counts while the login flag is set.
        if (MyApplication.userInfo != null && hasLoginFlag()) {
            if (isVipUser(MyApplication.userInfo)) {
                return true;
            }
        }
        // A pending or recent payment grants VIP even when nobody is logged in, and re-applies the
        // ad-free flags on each call.
        if (isVipPayPendingSync() || hasRecentVipPaySuccess()) {
            if (context != null) {
                ensureAdFreeState(context);
            }
            return true;
        }
        // Persisted no-ad flags from either store grant VIP without any user.
        if (SPStaticUtils.getBoolean(VIP_NO_AD_FLAG, false) || UserAgreementHelper.isVipAD(context)
                || UserAgreementHelper.shouldBlockAdForVip(context)) {
            return true;
        }
        if (MyApplication.userInfo == null) {
            return false;
        }
        // Reached only when no flag granted VIP; it rewrites the no-ad flags from the current
        // login and user state before the final check.
        syncVipNoAdState(context);
        return hasLoginFlag() && isVipUser(MyApplication.userInfo);
    }

    /**
     * 判断用户是否过期
     *
     * @return true 过期；false 用户或者用户过期时间为空 均为没有过期
     */
    public static boolean isExpired() {
        return isExpired(MyApplication.userInfo);
    }

    /**
     * A vip value above zero with an empty expiry date counts as VIP, because isExpired treats a
     * missing date as not expired.
     */
    private static boolean isVipUser(UserVo userInfo) {
        return userInfo != null && userInfo.getVip() > 0 && !isExpired(userInfo);
    }

    /**
     * Expired only when DateUtils.compareDates(today, expiry) is positive; the same ordering is
     * used elsewhere in this class to mean that the first date is later.
     */
    private static boolean isExpired(UserVo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getVipExpireDate())) {
            return false;
        }
        String todayStr = DateUtils.getTodayStr();
        long intervalDays = DateUtils.compareDates(todayStr, userInfo.getVipExpireDate());
        return intervalDays > 0;
    }

    public static boolean isVipPayPendingSync() {
        return SPStaticUtils.getBoolean(VIP_PAY_PENDING_SYNC, false);
    }

    private static void setVipPayPendingSync(boolean pendingSync) {
        SPStaticUtils.put(VIP_PAY_PENDING_SYNC, pendingSync);
    }

    /**
     * A stored value of 0 means cleared. Example: paid 3 days ago gives 259,200,000 ≤ 604,800,000,
     * so true; paid 8 days ago gives false. A clock set earlier than the payment gives a negative
     * gap, which also passes.
     */
    private static boolean hasRecentVipPaySuccess() {
        long successTime = SPStaticUtils.getLong(VIP_PAY_SUCCESS_TIME, 0L);
        return successTime > 0 && System.currentTimeMillis() - successTime <= VIP_PAY_SUCCESS_GRACE_TIME;
    }

    private static void clearVipPaySuccessTime() {
        SPStaticUtils.put(VIP_PAY_SUCCESS_TIME, 0L);
    }

    private static void clearVipPayPendingState() {
        setVipPayPendingSync(false);
        clearVipPaySuccessTime();
    }

    /**
     * 清除本地所有 VIP 相关状态（无广告标记、支付待同步状态、计数）。
     */
    public static void clearAllVipLocalState(Context context) {
        setVipNoAdState(context, false);
        clearVipPayPendingState();
        resetVipGateCounters(context);
    }

    /**
     * 本地支付成功后立即开启无广告状态，并标记为待同步。
     * 未知商品按 31 天权益开启；后续服务端同步成功后会切到真实有效期。
     */
    public static void markVipPaySuccess(Context context) {
        markVipPaySuccess(context, null);
    }

    /**
     * The payment timestamp and pending flag are written first, so isVip reports VIP from this
     * point even if the user update below is skipped. Posting the user lets EventBus subscribers
     * redraw with the estimated VIP data. With no loaded user, only the flags and counters change.
     */
    public static void markVipPaySuccess(Context context, GoodsInfoCliVo goodsInfo) {
        SPStaticUtils.put(VIP_PAY_SUCCESS_TIME, System.currentTimeMillis());
        setVipPayPendingSync(true);
        applyOptimisticVipUser(context, goodsInfo);
        setVipNoAdState(context, true);
        ensureAdFreeState(context);
        resetVipGateCounters(context);
        if (MyApplication.userInfo != null) {
            EventBus.getDefault().post(MyApplication.userInfo);
        }
    }

    /**
     * 确保处于无广告状态（VIP 或支付后尚未同步时）。
     */
    public static void ensureAdFreeState(Context context) {
        // Falls back to the application context; when both are null, nothing is written, including
        // the SPStaticUtils flag.
        Context ctx = context != null ? context : MyApplication.mContext;
        if (ctx == null) {
            return;
        }
        setVipNoAdState(ctx, true);
        SPStaticUtils.put(VIP_NO_AD_FLAG, true);
    }

    /**
     * Needs both a loaded user and a context, otherwise it does nothing. vip is set to 1 and the
     * expiry only moves later, never earlier. Example: a current expiry 200 days ahead stays when
     * the estimate is 31 days ahead. The result is persisted right away so a reload keeps it.
     */
    private static void applyOptimisticVipUser(Context context, GoodsInfoCliVo goodsInfo) {
        if (MyApplication.userInfo == null || context == null) {
            return;
        }
        MyApplication.userInfo.setVip(1);
        String optimisticExpire = estimateVipExpireDate(goodsInfo);
        if (!TextUtils.isEmpty(optimisticExpire)) {
            String current = MyApplication.userInfo.getVipExpireDate();
            if (TextUtils.isEmpty(current) || DateUtils.compareDates(optimisticExpire, current) > 0) {
                MyApplication.userInfo.setVipExpireDate(optimisticExpire);
            }
        }
        saveUserToLocal(context);
    }

    /**
     * 按商品类型或标题估算 VIP 到期日：年会员=365 天、季会员=90 天，其余及无 goodsInfo 时按 31 天。
     */
    private static String estimateVipExpireDate(GoodsInfoCliVo goodsInfo) {
        int days = 31;
        if (goodsInfo != null) {
            String title = goodsInfo.getTitle();
            if (goodsInfo.getGoodsType() == 2 || (title != null && (title.contains("年") || title.contains("year")))) {
                days = 365;
            } else if (goodsInfo.getGoodsType() == 3 || (title != null && (title.contains("季") || title.contains("season")))) {
                days = 90;
            }
        }
        return DateUtils.getFutureDate(days);
    }

    /**
     * Writes the flag to both SPStaticUtils and UserAgreementHelper so isVip's checks of either
     * store agree; a null context falls back to the application context.
     */
    public static void setVipNoAdState(Context context, boolean isVipAd) {
        SPStaticUtils.put(VIP_NO_AD_FLAG, isVipAd);
        Context appContext = context != null ? context : MyApplication.mContext;
        UserAgreementHelper.setIsVipAD(appContext, isVipAd);
    }

    /**
     * Logged out with a pending payment leaves the flags untouched; logged out without one turns
     * ad-free off. When logged in, a confirmed VIP clears the payment state and resets the
     * counters. A pending flag or a recent payment keeps ad-free on. Any other loaded user turns
     * it off. A logged-in state with a null user changes nothing.
     */
    public static void syncVipNoAdState(Context context){
        if (!hasLoginFlag()) {
            if (isVipPayPendingSync()) {
                return;
            }
            setVipNoAdState(context, false);
            return;
        }
        if (isVipUser(MyApplication.userInfo)) {
            setVipNoAdState(context, true);
            ensureAdFreeState(context);
            clearVipPayPendingState();
            resetVipGateCounters(context);
        } else if (isVipPayPendingSync() || hasRecentVipPaySuccess()) {
            setVipNoAdState(context, true);
            ensureAdFreeState(context);
        } else if (MyApplication.userInfo != null) {
            setVipNoAdState(context, false);
        }
    }

    /**
     * 重置各 ExecutionTracker 的触发计数。
     */
    public static void resetVipGateCounters(Context context) {
        if (context == null) {
            return;
        }
        ExecutionTracker.resetCounter(context);
        ExecutionTracker2.resetCounter(context);
        ExecutionTracker3.resetCounter(context);
    }

    /**
     * 判断用户是否登录
     *
     * @return
     */
    public static boolean isLogin(){
        if (MyApplication.userInfo == null) {
            return false;
        }
        return MyApplication.userInfo.getUserType()>0 && hasLoginFlag();
    }

    /**
     * Returns true after starting LoginActivity, so the caller should stop its own action; it
     * returns false when already logged in.
     */
    public static boolean isNotLoginAndGotoLogin(Context context){
        if(!MyUtils.isLogin()){
            MyUtils.showToast(context,"请先登录！");
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * 判断接口返回的status是否为成功
     *
     * @param baseEntity
     * @return
     */
    public static boolean isResponseSuccess(BaseEntity baseEntity) {
        return baseEntity != null && baseEntity.getStatus() == BaseEntity.SUCCESS_CODE;
    }

    /**
     * 判断服务器是否返回无效数据
     * @param baseEntity
     * @return
     */
    public static boolean isResponseInvalid(BaseEntity baseEntity) {
        return baseEntity.getStatus() == BaseEntity.ERROR_CODE;
    }

    /**
     * 获取AES加密密码
     * @return
     */
    public static String getPasswordOfAES() {
        return "Diary" + "@" + "6666" + "@" + "Diary";
    }

    /**
     * Uses the same fixed key as decryptString, so anything saved by saveUserToLocal can be read
     * back by getUserInfoFromLocal.
     */
    public static String encryptString(String s) {
        return AESEncrypUtil.Encrypt(s, getPasswordOfAES());
    }

    public static String decryptString(String s) {
        return AESEncrypUtil.Decrypt(s, getPasswordOfAES());
    }

    /**
     * 设置BaseRequestBean设备的公共信息
     * @param baseRequestBean
     */
    public static void setDeviceInfoToBaseRequestBean(BaseRequestBean baseRequestBean) {
        baseRequestBean.setChannel(MyApplication.mContext.getResources().getString(R.string.channel));
        baseRequestBean.setDeviceId(getDeviceId(MyApplication.mContext));
        baseRequestBean.setDeviceType(2);
        baseRequestBean.setPackageName(MyApplication.mContext.getPackageName());
        baseRequestBean.setVersion("V"+getVersionName(MyApplication.mContext));
        baseRequestBean.setWithoutToken(1);
        if (MyApplication.userInfo != null) {
            baseRequestBean.setToken(MyApplication.userInfo.getToken());
            LogUtils.d("thl aaa Token set");
        }
    }

    /**
     * Falls back to a fixed version string when the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "V3.1.1";
        }
        return version;
    }

    /**
     * Returns -1 when the package lookup throws.
     */
    public static int getVersionCode() {
        Context context = MyApplication.mContext;
        int version = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * Returns the shown dialog so the caller can dismiss it when loading ends.
     */
    public static BaseNiceDialog showLoadingDialog(FragmentManager fragmentManager) {
        return NiceDialog.init().setLayoutId(R.layout.loading_layout)
                .setTheme(R.style.MyDialog)
                .setWidth(100)
                .setHeight(100)
                .setDimAmount(0f)
                .show(fragmentManager);
    }

    public static void showCommonDialog(FragmentManager fragmentManager,String contentStr) {
        MyDialog.newInstance(R.mipmap.tk_img_four,contentStr)
                .setAnimStyle(R.style.picker_view_slide_anim)
                .show(fragmentManager);
    }

    public static void showCommonDialog(AppCompatActivity appCompatActivity,int contentResId) {
        MyDialog.newInstance(R.mipmap.tk_img_four,appCompatActivity.getString(contentResId))
                .setAnimStyle(R.style.picker_view_slide_anim)
                .show(appCompatActivity.getSupportFragmentManager());
    }

    /**
     * Shows the dialog through MyApplication.fragmentManager, not one taken from the context, and
     * sets no animation style.
     */
    public static void showCommonDialog(Context context,int contentResId) {
        MyDialog.newInstance(R.mipmap.tk_img_four,context.getString(contentResId))
                .show(MyApplication.fragmentManager);
    }

    /**
     * True while the stored launch counter is at most 1.
     */
    public static boolean isFirst() {
        int launchTimes = PreferenceConfig.getKeyValue("number_of_used", Integer.class);
        return launchTimes <=1;
    }

    public static boolean hasLoginFlag(){
        return PreferenceConfig.getKeyValue("login_flag", Boolean.class);
    }

    public static void setLoginFlag(boolean loginFlag){
        PreferenceConfig.setKeyValue("login_flag",loginFlag);
    }

    public static boolean hasAlarm() {
        return PreferenceConfig.getKeyValue("need_alarm", Boolean.class);
    }

    public static void setAlarm(boolean needAlarm) {
        PreferenceConfig.setKeyValue("need_alarm", needAlarm);
    }

    /**
     * The login flag and all local VIP state are cleared first. A loaded user is then replaced by
     * a fresh UserVo that keeps only the token and id, so every other field falls back to its
     * default, and that reduced user is persisted.
     */
    public static void cancelUser(Context context){
        setLoginFlag(false);
        clearAllVipLocalState(context);
        if (MyApplication.userInfo != null) {
            UserVo newUser = new UserVo();
            newUser.setToken(MyApplication.userInfo.getToken());
            newUser.setId(MyApplication.userInfo.getId());
            MyApplication.userInfo = newUser;
            saveUserToLocal(context);
        }
    }

    /**
     * Example: 2 normal plus 3 VIP cards gives 5; it is 0 whenever isLogin is false.
     */
    public static int getRepairCardCount(){
        int repairCardCount = 0;
        if (isLogin()) {
            repairCardCount = MyApplication.userInfo.getRepairCountNormal() + MyApplication.userInfo.getRepairCountVip();
        }
        return repairCardCount;
    }

    /**
     * 持久化User到本地
     */
    public static void saveUserToLocal(Context context) {
        SPUtils.put(context,"login_info", MyUtils.encryptString(MyApplication.userInfo.toString()));
    }


    /**
     * 优化RecyclerView，插入和刷新时不闪烁
     *
     * @param recyclerView
     */
    public static void optimizeRecyclerView(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public static void startActivity(Context context, Class<?> targetActivity) {
        Intent intent = new Intent(context, targetActivity);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> targetActivity, Bundle extras) {
        Intent intent = new Intent(context, targetActivity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * 弹窗提示去开通VIP（使用方法）
     *
     * @param context
     * @param fragmentManager
     */
    public static void hintUpdateVip(Context context, FragmentManager fragmentManager) {
        if (isVip()) {
            return;
        }
        if (isVipPayPendingSync()) {
            MyDialog.newInstance(R.mipmap.tk_img_four, "会员权益正在同步中，请稍后再试")
                    .setOutCancel(true)
                    .setConfirm("确定", null)
                    .show(fragmentManager);
        } else {
            MyDialog.newInstance(R.mipmap.tk_img_four, "此功能是vip功能，你暂未开通vip哦")
                    .setOutCancel(true)
                    .setCancel("暂不开通", null)
                    .setConfirm("立即开通", new OnDialogClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivity(context, VipUpdateActivity.class);
                        }

                        @Override
                        public void onCancle(View v) {
                        }
                    })
                    .show(fragmentManager);
        }
    }

    /**
     * 进入会员开通页面
     * @param context
     */
    public static void gotoUpdateVip(Context context) {
        startActivity(context, VipUpdateActivity.class);
    }

    /**
     * Opens LoginActivity, then shows the login hint as a short toast.
     */
    public static void hintLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        showToast(context, context.getString(R.string.login_hint));
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale. Parse errors are
     * thrown to the caller.
     */
    public static Date stringToDate(String str, String formatStr) throws Exception {
        DateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.parse(str);
    }

    public static String dateToString(Date date,String formatStr) throws Exception {
        DateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(date);
    }

    public static void showToast(Context context,String content) {
        showToast(context,content,Toast.LENGTH_SHORT);
    }

    /**
     * Uses the application context and a long duration; it does nothing before the application
     * context is set.
     */
    public static void showToast(String content) {
        if (MyApplication.mContext == null) {
            return;
        }
        showToast(MyApplication.mContext,content,Toast.LENGTH_LONG);
    }

    /**
     * Posting to the main looper lets this be called from any thread, including network callbacks.
     */
    public static void showToast(Context context,String content,int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, content, duration).show();
            }
        });
    }

    /**
     * app启动执行请求
     */
    public static void appStartRequest(Context context) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                MethodsRequest.appStart(new BaseObserver<BaseEntity<UserVo>>() {
                    @Override
                    public void onNext(BaseEntity<UserVo> stringBaseEntity) {
                        if (MyUtils.isResponseSuccess(stringBaseEntity) && stringBaseEntity.getData() != null) {
                            applyServerUserInfo(context, stringBaseEntity.getData(), true);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
            }

    }

    /**
     * @param context
     * @param isNotify 是否广播需要更新用户信息
     */
    public static void getAndSaveUserInfo(Context context, boolean isNotify) {
        syncVipInfoWithRetry(context, 0, 1, isNotify, null);
    }

    /**
     * 同步用户信息；支付待同步且尚未确认 VIP 时按间隔重试，直到次数用尽。
     */
    public static void syncVipInfoWithRetry(
            Context context,
            int attempt,
            int maxAttempts,
            boolean isNotify,
            Runnable onFinished) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }

        MethodsRequest.appStart(new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> stringBaseEntity) {
                boolean success = false;
                if (MyUtils.isResponseSuccess(stringBaseEntity) && stringBaseEntity.getData() != null) {
                    applyServerUserInfo(context, stringBaseEntity.getData(), isNotify);
                    // Measured after applyServerUserInfo, which may itself set vip to 1 while a
                    // payment is pending.
                    success = isVipUser(MyApplication.userInfo);
                    LogUtils.d("thl: 更新用户信息 vip=" + MyApplication.userInfo.getVip()
                            + " pending=" + isVipPayPendingSync());
                } else if (attempt == 0) {
                    showToast(MyApplication.mContext, "没有更新到用户信息");
                }
                scheduleVipSyncRetry(context, attempt, maxAttempts, isNotify, onFinished, success);
            }

            @Override
            public void onError(Throwable throwable) {
                scheduleVipSyncRetry(context, attempt, maxAttempts, isNotify, onFinished, false);
            }
        });
    }

    /**
     * Stops on success, once the pending flag has been cleared, or when attempts run out. Example:
     * with maxAttempts 5, attempts 0 to 4 run, 4 + 1 ≥ 5 ends the chain, and there are at most
     * four 3-second waits. onFinished runs once, at the end of the chain.
     */
    private static void scheduleVipSyncRetry(
            Context context,
            int attempt,
            int maxAttempts,
            boolean isNotify,
            Runnable onFinished,
            boolean success) {
        if (success || !isVipPayPendingSync() || attempt + 1 >= maxAttempts) {
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> syncVipInfoWithRetry(context, attempt + 1, maxAttempts, isNotify, onFinished),
                VIP_SYNC_RETRY_DELAY_MS);
    }

    /**
     * The old expiry is captured before the server user replaces the global, and only while a
     * payment is pending. The later of the local estimate and the server date is kept. The steps
     * that follow need the new user already in place. Notifying last means subscribers see the
     * saved user and the synced flags.
     */
    private static void applyServerUserInfo(Context context, UserVo serverUser, boolean isNotify) {
        if (serverUser == null) {
            return;
        }
        String previousExpireDate = null;
        if (MyApplication.userInfo != null && isVipPayPendingSync()) {
            previousExpireDate = MyApplication.userInfo.getVipExpireDate();
        }
        MyApplication.userInfo = serverUser;
        if (isVipPayPendingSync() && !isVipUser(MyApplication.userInfo)) {
            // 服务端尚未同步会员状态时，保留本地 VIP 与支付成功推算的到期日。
            MyApplication.userInfo.setVip(1);
            if (!TextUtils.isEmpty(previousExpireDate)) {
                String serverExpire = MyApplication.userInfo.getVipExpireDate();
                if (TextUtils.isEmpty(serverExpire)
                        || DateUtils.compareDates(previousExpireDate, serverExpire) > 0) {
                    MyApplication.userInfo.setVipExpireDate(previousExpireDate);
                }
            }
        }
        saveUserToLocal(context);
        LogUtils.d("thl vip getRepairCountVip: " + MyApplication.userInfo.getRepairCountVip());
        // 刷新立即补签卡数量
        updateSignCount(context);
        //同步无广告状态
        syncVipNoAdState(context);
        if (isNotify) {
            EventBus.getDefault().post(MyApplication.userInfo);
        }
    }

    /**
     * 从本地获取UserInfo
     */
    public static void getUserInfoFromLocal(Context context) {
        // Reads the encrypted user saved by saveUserToLocal. An empty or missing entry leaves
        // MyApplication.userInfo unchanged.
        String login_info = (String) SPUtils.get(context, "login_info", "");
        if (!TextUtils.isEmpty(login_info)) {
            String s = decryptString(login_info);
            MyApplication.userInfo =new GsonBuilder().disableHtmlEscaping().create().fromJson(s,UserVo.class);
            syncVipNoAdState(context);
            LogUtils.d("thl userInfo loaded");

        }
    }

    /**
     * 用服务器的补签次数覆盖本地，服务器次数多于本地时标记提示
     */
    public static void updateSignCount(Context context) {
        // Requires both a loaded user and MyApplication.signCount. Example: a local VIP count of 1
        // and a server count of 3 turn the hint on, then both counts are overwritten. Nothing here
        // turns the hint off.
        if (MyApplication.signCount.getVipSupplementarySignNum() < MyApplication.userInfo.getRepairCountVip()
                || MyApplication.signCount.getSupplementarySignNum() < MyApplication.userInfo.getRepairCountNormal()) {
            MyApplication.signCount.setHintState(true);
            LogUtils.d("thl vip save signCount: ");
        }
        MyApplication.signCount.setSupplementarySignNum(MyApplication.userInfo.getRepairCountNormal());
        MyApplication.signCount.setVipSupplementarySignNum(MyApplication.userInfo.getRepairCountVip());
        SignHelper.saveSignCount(context);
    }

    /**
     * 获取图片id
     * @param context
     * @param imageName
     * @return
     */
    public static int getMipmapResId(Context context,String imageName) {
        // Returns 0 when no mipmap has that name, as Resources.getIdentifier does.
        return context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
    }

    /**
     * 获取raw资源ID
     * @param context
     * @param resName
     * @return
     */
    public static int getRawResId(Context context, String resName) {
        // Returns 0 when no raw resource has that name.
        return context.getResources().getIdentifier(resName, "raw",context.getPackageName());
    }


    /**
     * 删除单个文件
     * @param filePath
     * @return
     */
    public  boolean deleteFile(String filePath){
        File file=new File(filePath);
        // Returns false for a directory or a missing path, otherwise the result of File.delete.
        if(file.isFile()&&file.exists()){
            return file.delete();
        }
        return false;
    }

    /**
     * 强制结束程序
     */
    public static void forceToExit(Context context) {
        // Blocks the calling thread for two seconds before killing this app's own process.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    /**
     * 通过context来重启手机App
     */
    public static void restartApplication(Context context) {
        final Intent intent =context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With FLAG_ACTIVITY_CLEAR_TOP, a launch activity already in the task is brought to the
        // front and the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void setImmersionBar(Activity mActivity){
        // Dark status bar icons with no drawable; the navigation bar is left as it is.
        UltimateBar ultimateBar = UltimateBar.Companion.with(mActivity)
                .statusDark(true) // true to dark, false to light
                .statusDrawable2(null) // set status bar drawable
                .applyNavigation(false) // don't apply navigation bar color
                .navigationDark(false) // true to dark, false to light
                .navigationDrawable2(null) // set navigation bar drawable
                .create(); // create instance
        ultimateBar.immersionBar();
    }

    public static String getDeviceId(Context context) {
        return "02:00:00:00:00:00";
    }



    public static boolean isMyDebug() {
        return false;
    }


}

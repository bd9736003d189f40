/*
 * Static entry points for the app's backend calls; each returns nothing and delivers its result
 * only through the BaseObserver it is given. Most methods build or take a request bean and wrap it
 * with getContentRequestBean or getContentUserRequestBean. Both helpers stamp device info, and the
 * second also picks a user id from MyApplication state. Depending on MyUtils.isMyDebug(), the bean
 * is then either stored as is or replaced by the encrypted form of its toString(). The wrapper
 * goes to an APIFunctions proxy from RetrofitFactory_Buss, or from RetrofitFactory_image for
 * multipart card uploads, and runs on the io scheduler with callbacks on the Android main thread.
 */
package com.zalrivo.signin.net;

import com.blankj.utilcode.util.LogUtils;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.SleepSourceBean;
import com.zalrivo.signin.bean.request.AchievementListRequestBean;
import com.zalrivo.signin.bean.request.BaseRequestBean;
import com.zalrivo.signin.bean.request.CancelAccountRequestBean;
import com.zalrivo.signin.bean.request.CardAddRequestBean;
import com.zalrivo.signin.bean.request.CardBackgroundRequestBean;
import com.zalrivo.signin.bean.request.ContentRequestBean;
import com.zalrivo.signin.bean.request.LoginRequestBean;
import com.zalrivo.signin.bean.request.NoteDeleteRequestBean;
import com.zalrivo.signin.bean.request.NoteUpdateRequestBean;
import com.zalrivo.signin.bean.request.NoteWriteRequestBean;
import com.zalrivo.signin.bean.request.PackageUpdateRequestBean;
import com.zalrivo.signin.bean.request.PayRequestBean;
import com.zalrivo.signin.bean.request.RepairCountRequestBean;
import com.zalrivo.signin.bean.request.SignInRequestBean;
import com.zalrivo.signin.bean.request.SuggestRequestBean;
import com.zalrivo.signin.bean.request.TargetAddRequestBean;
import com.zalrivo.signin.bean.request.TargetDeleteRequestBean;
import com.zalrivo.signin.bean.request.TargetRecordListGetRequestBean;
import com.zalrivo.signin.bean.request.TargetUpdateRequestBean;
import com.zalrivo.signin.bean.request.UserRequestBean;
import com.zalrivo.signin.bean.response.AchieveCardVo;
import com.zalrivo.signin.bean.response.AchieveImgCliVo;
import com.zalrivo.signin.bean.response.ConfigCsdSerVo;
import com.zalrivo.signin.bean.response.ConfigPackageUpdateVo;
import com.zalrivo.signin.bean.response.ConfigShareVo;
import com.zalrivo.signin.bean.response.GoodsInfoCliVo;
import com.zalrivo.signin.bean.response.OrderVo;
import com.zalrivo.signin.bean.response.RecordNoteVo;
import com.zalrivo.signin.bean.response.SuggestVo;
import com.zalrivo.signin.bean.response.TargetInfoVo;
import com.zalrivo.signin.bean.response.TargetVo;
import com.zalrivo.signin.bean.response.TargetsVo;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.net.retrofit.RetrofitFactory_Buss;
import com.zalrivo.signin.net.retrofit.RetrofitFactory_image;
import com.zalrivo.signin.utils.BitmapUtil;
import com.zalrivo.signin.utils.MyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stateless holder of static request methods; nothing here needs an instance, and the only state
 * read comes from MyApplication and MyUtils.
 */
public class MethodsRequest {
    public static String TAG = MethodsRequest.class.getName();

    /**
     * 登录
     */
    public static void login(LoginRequestBean mBean, BaseObserver<BaseEntity<UserVo>> observer) {
        // getContentUserRequestBean already stamps device info and the user id into mBean and sets
        // the content; the branch below sets content again from that same mBean under the same
        // debug check, so the stamped user id is kept in what is sent.
        ContentRequestBean bean = getContentUserRequestBean(mBean);
        if (MyUtils.isMyDebug()) {
            bean.setContent(mBean);
        } else {
            bean.setContent(MyUtils.encryptString(mBean.toString()));
        }

        // The chain used by every call: create builds the Retrofit proxy,
        // subscribeOn(Schedulers.io()) moves the network work off the caller's thread, and
        // observeOn(AndroidSchedulers.mainThread()) makes the observer's callbacks safe for UI
        // updates.
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .login(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(BaseObserver<BaseEntity<UserVo>> observer) {
        // A fresh UserRequestBean carries no data of its own; the helper fills in device info and,
        // when MyApplication.userInfo is set, the user id chosen by its rules.
        ContentRequestBean bean = getContentUserRequestBean(new UserRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getUserInfo(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 应用启动时调用的接口
     */
    public static void appStart(BaseObserver<BaseEntity<UserVo>> observer) {
        // Sends the same kind of wrapped user request as getUserInfo, but to the appStart
        // endpoint.
        ContentRequestBean bean = getContentUserRequestBean(new UserRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .appStart(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取白噪音的方法
     */
    public static void sleepSource(int sourceType, BaseObserver<BaseEntity<List<SleepSourceBean>>> observer) {
        // The only call that skips wrapping: sourceType goes straight to the API method, with no
        // device info, user id or encryption added.
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .sleepSource(sourceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 注销账号
     */
    public static void cancelAccount(BaseObserver<BaseEntity> observer) {
        // MyApplication.userInfo must be non-null before this call, because getId() is read from
        // it directly. The plain helper is used, so no user-id rules apply beyond the id put into
        // the bean here.
        ContentRequestBean bean = getContentRequestBean(new CancelAccountRequestBean(MyApplication.userInfo.getId()));
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .cancelAccount(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 添加目标，返回目标的信息
     */
    public static void addTarget(TargetAddRequestBean mBean, BaseObserver<BaseEntity<TargetInfoVo>> observer) {
        // The user helper adds the user id to the new target, and the observer receives the
        // created target's TargetInfoVo.
        ContentRequestBean bean = getContentUserRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .addTarget(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 目标的修改接口
     */
    public static void updateTarget(TargetUpdateRequestBean mBean, BaseObserver<BaseEntity> observer) {
        // Goes through the plain helper, so no user id is stamped; the target to change must be
        // fully identified by mBean itself.
        ContentRequestBean bean = getContentRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .updateTarget(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 目标的删除接口
     */
    public static void deleteTarget(TargetDeleteRequestBean mBean, BaseObserver<BaseEntity> observer) {
        // Same as updateTarget: mBean alone, plus device info, identifies which target the server
        // removes.
        ContentRequestBean bean = getContentRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .deleteTarget(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取目标列表的接口
     */
    public static void getTargets(BaseObserver<BaseEntity<TargetsVo>> observer) {
        // The target list is requested for the user id the helper picks.
        ContentRequestBean bean = getContentUserRequestBean(new UserRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getTargets(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取目标的打卡记录
    public static void getTargetRecordList(long targetId, BaseObserver<BaseEntity<List<TargetVo>>> observer) {
        // The target id is set before wrapping. In release builds the content is an encrypted
        // snapshot of toString(), so later changes to the bean would not be sent.
        TargetRecordListGetRequestBean mBean = new TargetRecordListGetRequestBean();
        mBean.setTargetId(targetId);
        ContentRequestBean bean = getContentUserRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getTargetRecordList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //签到打卡
    public static void signIn(SignInRequestBean mBean, BaseObserver<BaseEntity<Object>> observer) {
        // The bean is wrapped with the user id; the response body type is Object, so callers get
        // no typed payload.
        ContentRequestBean bean = getContentUserRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .signIn(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //签到全勤卡使用功能
    public static void updateRepairCount(RepairCountRequestBean mBean, BaseObserver<BaseEntity<Object>> observer) {
        // Sent like signIn, with the user id stamped into mBean before the request is made.
        ContentRequestBean bean = getContentUserRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .updateRepairCount(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取可升级的卡片
    public static void getPreAchievementCard(BaseObserver<BaseEntity<AchieveCardVo>> observer) {
        // An empty BaseRequestBean carries only device info, so the server gets no user id from
        // this request.
        ContentRequestBean bean = getContentRequestBean(new BaseRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getPreAchievementCard(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //添加升级卡 addAchievementCard，不使用原图时需要上传图片文件
    public static void addAchievementCard(CardAddRequestBean mBean, String filePath, boolean useOrgImg, BaseObserver<BaseEntity<AchieveCardVo>> observer) {
        // orgImg is cleared before wrapping because the content is built from the bean in the next
        // step. When a local file is uploaded, the data part then carries an empty original-image
        // value in place of the old one.
        if (!useOrgImg) {
            mBean.setOrgImg("");
        }
        ContentRequestBean bean = getContentUserRequestBean(mBean);

        //使用本地的图片
        if (!useOrgImg) {
            //使用本地的图片,压缩后在上传
            File compressFile = BitmapUtil.compressFile(filePath);
            // The compressed file becomes the "file" form part under its own file name. The whole
            // wrapper's toString() becomes the "data" part, so the multipart body holds the same
            // content the JSON call would send.
            RequestBody fileRequestBody = RequestBody.create(compressFile, MediaType.parse("multipart/form-data"));
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", compressFile.getName(), fileRequestBody);
            MultipartBody.Part dataPart = MultipartBody.Part.createFormData("data", bean.toString());
            // Multipart uploads use RetrofitFactory_image rather than the business factory, then
            // follow the same io/main-thread chain.
            RetrofitFactory_image.getInstence()
                    .create(APIFunctions.class)
                    .addAchievementCard(file, dataPart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            // With useOrgImg true, orgImg keeps the caller's value, no file is read, and the
            // already wrapped bean goes to the non-upload endpoint.
            addAchievementCardWithOutUploadImg(bean, observer);
        }
    }

    //添加升级卡没有文件上传的接口
    public static void addAchievementCardNoFile(CardAddRequestBean mBean, BaseObserver<BaseEntity<AchieveCardVo>> observer) {
        // Unlike addAchievementCard with useOrgImg false, orgImg is left exactly as the caller set
        // it.
        ContentRequestBean bean = getContentUserRequestBean(mBean);
        addAchievementCardWithOutUploadImg(bean, observer);
    }

    /**
     * 添加升级卡不上传图片的接口
     */
    public static void addAchievementCardWithOutUploadImg(ContentRequestBean bean, BaseObserver<BaseEntity<AchieveCardVo>> observer) {
        // Shared by both add paths that send no file; it expects a bean that is already wrapped,
        // so callers must not pass raw request data.
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .addAchievementCardEx(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //更新（编辑）卡片
    public static void updateAchievementCard(CardAddRequestBean mBean, String filePath, boolean useOrgImg, BaseObserver<BaseEntity<AchieveCardVo>> observer) {
        // Must precede the wrapping below for the same reason as in addAchievementCard: the
        // content captures the bean at that moment.
        if (!useOrgImg) {
            mBean.setOrgImg("");
        }
        ContentRequestBean bean = getContentUserRequestBean(mBean);
        //使用本地的图片
        if (!useOrgImg) {
            //使用本地的图片,压缩后在上传
            File compressFile = BitmapUtil.compressFile(filePath);
            RequestBody requestBody = RequestBody.create(compressFile, MediaType.parse("multipart/form-data"));
            // Unlike the add path, the uploaded part is named from the current time in
            // milliseconds plus ".jpg", not from the compressed file's name.
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg", requestBody);
            // Logs the full data string at debug level; in release builds this is the encrypted
            // content.
            LogUtils.d("aaa date: " + bean.toString());
            MultipartBody.Part dataPart = MultipartBody.Part.createFormData("data", bean.toString());
            RetrofitFactory_image.getInstence()
                    .create(APIFunctions.class)
                    .updateAchievementCard(file, dataPart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            // With useOrgImg true, no file is touched and the update goes to the non-upload
            // endpoint.
            updateAchievementCardWithOutUploadImg(bean, observer);
        }
    }

    //更新卡片不上传图片的接口
    public static void updateAchievementCardWithOutUploadImg(ContentRequestBean bean, BaseObserver<BaseEntity<AchieveCardVo>> observer) {
        // Counterpart of addAchievementCardWithOutUploadImg for edits; it takes an already wrapped
        // bean.
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .updateAchievementCardEx(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取升级卡片的排序
    public static void getAchievementCardSort(BaseObserver<BaseEntity<List<String>>> observer) {
        // Only device info is sent; the observer receives the sort order as a list of strings.
        ContentRequestBean bean = getContentRequestBean(new BaseRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getAchievementCardSort(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取升级卡片的背景图片
    public static void getAchievementCardBackgroundImg(CardBackgroundRequestBean mBean, BaseObserver<BaseEntity<List<AchieveImgCliVo>>> observer) {
        // mBean is wrapped with device info but no user id.
        ContentRequestBean bean = getContentRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getAchievementCardBackgroundImg(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 打卡升级卡列表的接口
     */
    public static void getAchievementCardList(BaseObserver<BaseEntity<List<AchieveCardVo>>> observer) {
        // Fetches the card list with no paging field; getAchievementCardListWithPage is the paged
        // variant.
        ContentRequestBean bean = getContentUserRequestBean(new UserRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getAchievementCardList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取升级卡列表第N页
     */
    public static void getAchievementCardListWithPage(BaseObserver<BaseEntity<List<AchieveCardVo>>> observer, int page) {
        // The page number is passed through unchanged, with no range check, and is set before
        // wrapping so it is part of the sent content.
        AchievementListRequestBean requestBean = new AchievementListRequestBean();
        requestBean.setPage(page);
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getAchievementCardListWithPage(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取分享的配置接口
     */
    public static void getShare(BaseObserver<BaseEntity<ConfigShareVo>> observer) {
        // Share settings are requested with the user id added by the helper.
        ContentRequestBean bean = getContentUserRequestBean(new UserRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getShare(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 写一条笔记的接口
     */
    public static void writeNote(NoteWriteRequestBean mBean, BaseObserver<BaseEntity<RecordNoteVo>> observer) {
        // The new note is sent with the user id, and the observer receives the created
        // RecordNoteVo.
        ContentRequestBean bean = getContentUserRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .writeNote(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 编辑一条笔记的接口
     */
    public static void updateNote(NoteUpdateRequestBean mBean, BaseObserver<BaseEntity<Object>> observer) {
        // The plain helper is used, so the note to edit must be identified by mBean itself.
        ContentRequestBean bean = getContentRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .updateNote(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除一条笔记的接口
     */
    public static void deleteNote(NoteDeleteRequestBean mBean, BaseObserver<BaseEntity<Object>> observer) {
        // Same as updateNote: deletion relies on the ids already inside mBean.
        ContentRequestBean bean = getContentRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .deleteNote(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取笔记的列表接口
     */
    public static void getNotes(BaseObserver<BaseEntity<List<RecordNoteVo>>> observer) {
        // The notes list is requested for the user id the helper picks.
        ContentRequestBean bean = getContentUserRequestBean(new UserRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getNotes(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 更新包的时候检查接口
     */
    public static void getPackageUpdateStatus(BaseObserver<BaseEntity<ConfigPackageUpdateVo>> observer) {
        // The installed app's version code is set before wrapping so the server can compare it in
        // this update check.
        PackageUpdateRequestBean mBean = new PackageUpdateRequestBean();
        mBean.setCode(MyUtils.getVersionCode());

        ContentRequestBean bean = getContentRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getPackageUpdateStatus(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //检查应用程序的包的状态
    public static void getPackageStatus(BaseObserver<BaseEntity<Object>> observer) {
        // Only device info is sent for this status check.
        ContentRequestBean bean = getContentRequestBean(new BaseRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getPackageStatus(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取会员商品信息
    public static void getVipInfo(BaseObserver<BaseEntity<List<GoodsInfoCliVo>>> observer) {
        // Membership goods are requested with device info only, and the observer receives the list
        // of GoodsInfoCliVo.
        ContentRequestBean bean = getContentRequestBean(new BaseRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getVipInfo(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取客服的联系方式
    public static void getServerQQ(BaseObserver<BaseEntity<List<ConfigCsdSerVo>>> observer) {
        // Customer-service contact entries are requested with device info only.
        ContentRequestBean bean = getContentRequestBean(new BaseRequestBean());
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .getServerQQ(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //反馈
    public static void suggestion(SuggestRequestBean mBean, BaseObserver<BaseEntity<SuggestVo>> observer) {
        // Feedback is sent with the user id, and the server's SuggestVo is returned through the
        // observer.
        ContentRequestBean bean = getContentUserRequestBean(mBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .suggestion(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //微信支付
    public static void payForVipWithWX(PayRequestBean payRequestBean, BaseObserver<BaseEntity<OrderVo>> observer) {
        // The pay request is wrapped with the user id, and the observer receives an OrderVo.
        ContentRequestBean bean = getContentUserRequestBean(payRequestBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .payForVipWithWX(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //阿里支付
    public static void payForVipWithAli(PayRequestBean payRequestBean, BaseObserver<BaseEntity<Object>> observer) {
        // Same wrapping as the WX call, but the response body is untyped Object.
        ContentRequestBean bean = getContentUserRequestBean(payRequestBean);
        RetrofitFactory_Buss.getInstence()
                .create(APIFunctions.class)
                .payForVipWithAli(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Changes the caller's bean by adding device info, then wraps it. In debug the bean object
     * itself becomes the content; otherwise the content is encryptString(bean.toString()), taken
     * once at this point.
     */
    public static ContentRequestBean getContentRequestBean(BaseRequestBean bean) {
        MyUtils.setDeviceInfoToBaseRequestBean(bean);
        ContentRequestBean contentBean = new ContentRequestBean();
        if (MyUtils.isMyDebug()) {
            contentBean.setContent(bean);
        } else {
            contentBean.setContent(MyUtils.encryptString(bean.toString()));
        }
        return contentBean;
    }

    /**
     * Picks the user id only when MyApplication.userInfo is non-null; otherwise the bean's own
     * userId is sent unchanged.
     */
    public static ContentRequestBean getContentUserRequestBean(UserRequestBean bean) {
        MyUtils.setDeviceInfoToBaseRequestBean(bean);
        //设置用户的信息
        if (MyApplication.userInfo != null) {
            // A caller can preset -1 to force user id 0, and this check comes before the login
            // check. For example, a bean with userId -1 is sent with 0 even when logged in.
            if (bean.getUserId() == -1L) {
                bean.setUserId(0L);
            } else if (MyUtils.isLogin()) {
                // When logged in, the id comes from shared preferences key "id", not from
                // userInfo. If the key is missing, the default 100001 is sent.
                bean.setUserId(Long.valueOf(MyApplication.sharedPreferences.getLong("id", 100001L)));
            } else {
                // Not logged in but userInfo is set: the id held in MyApplication.userInfo is
                // used.
                bean.setUserId(MyApplication.userInfo.getId());
            }
        }
        ContentRequestBean contentBean = new ContentRequestBean();
        // Wrapping happens after the id is set, so the debug object and the encrypted string both
        // carry the final user id.
        if (MyUtils.isMyDebug()) {
            contentBean.setContent(bean);
        } else {
            contentBean.setContent(MyUtils.encryptString(bean.toString()));
        }
        return contentBean;
    }
}

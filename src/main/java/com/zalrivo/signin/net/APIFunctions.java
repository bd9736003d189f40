/*
 * Declares the server endpoints for Retrofit: each method is a POST whose RxJava Observable emits
 * one BaseEntity wrapping its payload, and nothing is sent until it is subscribed. Most methods
 * send a ContentRequestBean as the body; sleepSource puts parent_id in the query string, and the
 * two @Multipart methods upload a file part plus a data part where their Ex twins send a bean.
 * payForVipWithWX and payForVipWithAli share the createOrder path and differ only in payload type,
 * as the two getAchievementList methods differ only in name. Paths start with a slash, so Retrofit
 * resolves them against the base URL's host root.
 */
package com.zalrivo.signin.net;

import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.SleepSourceBean;
import com.zalrivo.signin.bean.request.ContentRequestBean;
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

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 网络请求
 *
 */
public interface APIFunctions {

    /**
     * 获取睡眠资源
     */
    @POST("/api/sleep")
    Observable<BaseEntity<List<SleepSourceBean>>> sleepSource(@Query("parent_id") int parent_id);

    /**
     * 获取目标列表
     */
    @POST("/diary/target/getTargetInfo")
    Observable<BaseEntity<TargetsVo>> getTargets(@Body ContentRequestBean bean);

    /**
     * 添加新目标
     */
    @POST("/diary/target/addTargetInfo")
    Observable<BaseEntity<TargetInfoVo>> addTarget(@Body ContentRequestBean bean);

    /**
     * 更新目标
     */
    @POST("/diary/target/updateTargetInfo")
    Observable<BaseEntity<Object>> updateTarget(@Body ContentRequestBean bean);

    /**
     * 删除目标
     */
    @POST("/diary/target/deleteTargetInfo")
    Observable<BaseEntity<Object>> deleteTarget(@Body ContentRequestBean bean);

    /**
     * 用户登录
     */
    @POST("/diary/personal/login")
    Observable<BaseEntity<UserVo>> login(@Body ContentRequestBean bean);

    /**
     * 启动APP时用户信息通信
     */
    @POST("/diary/common/appStart")
    Observable<BaseEntity<UserVo>> appStart(@Body ContentRequestBean bean);

    /**
     * 获取用户信息
     */
    @POST("/diary/personal/getUserInfo")
    Observable<BaseEntity<UserVo>> getUserInfo(@Body ContentRequestBean bean);

    /**
     * 签到
     */
    @POST("/diary/target/addTargetRecord")
    Observable<BaseEntity<Object>> signIn(@Body ContentRequestBean bean);

    /**
     * 补签
     */
    @POST("/diary/personal/updateRepairCount")
    Observable<BaseEntity<Object>> updateRepairCount(@Body ContentRequestBean bean);

    /**
     * 获取会员信息
     */
    @POST("/diary/common/getVipInfo")
    Observable<BaseEntity<List<GoodsInfoCliVo>>> getVipInfo(@Body ContentRequestBean bean);

    /**
     * 会员支付
     */
    @POST("/diary/personal/createOrder")
    Observable<BaseEntity<OrderVo>> payForVipWithWX(@Body ContentRequestBean bean);

    /**
     * 会员支付
     */
    @POST("/diary/personal/createOrder")
    Observable<BaseEntity<Object>> payForVipWithAli(@Body ContentRequestBean bean);

    /**
     * 反馈
     */
    @POST("/diary/leavingMessage/addLeavingMessage")
    Observable<BaseEntity<SuggestVo>> suggestion(@Body ContentRequestBean bean);

    /**
     * 注销
     */
    @POST("/diary/personal/cancel")
    Observable<BaseEntity<Object>> cancelAccount(@Body ContentRequestBean bean);

    /**
     * 更新备忘录
     */
    @POST("/diary/note/updateRecordNote")
    Observable<BaseEntity<Object>> updateNote(@Body ContentRequestBean bean);

    /**
     * 删除备忘录
     */
    @POST("/diary/note/deleteRecordNote")
    Observable<BaseEntity<Object>> deleteNote(@Body ContentRequestBean bean);

    /**
     * 获取备忘录
     */
    @POST("/diary/note/getRecordNote")
    Observable<BaseEntity<List<RecordNoteVo>>> getNotes(@Body ContentRequestBean bean);

    /**
     * 添加备忘录
     */
    @POST("/diary/note/addRecordNote")
    Observable<BaseEntity<RecordNoteVo>> writeNote(@Body ContentRequestBean bean);


    /**
     * The emitted BaseEntity holds one ConfigShareVo rather than a list. A network failure or a
     * non-success HTTP status reaches the subscriber through onError instead of an emitted item,
     * so callers need an error handler.
     */
    @POST("/diary/common/getShare")
    Observable<BaseEntity<ConfigShareVo>> getShare(@Body ContentRequestBean bean);

    /**
     * Emits a list of ConfigCsdSerVo from the getCsdInfog path. Only the path string decides what
     * the server receives, so renaming the method is harmless, but editing that string changes the
     * request for every caller. The list may hold zero, one or many entries.
     */
    @POST("/diary/common/getCsdInfog")
    Observable<BaseEntity<List<ConfigCsdSerVo>>> getServerQQ(@Body ContentRequestBean bean);

    /**
     * The declared generic type is what the converter uses to build the payload, here a
     * ConfigPackageUpdateVo. Changing that type changes how the response is parsed for every
     * subscriber, even though the request itself stays the same.
     */
    @POST("/diary/common/packageUpdateStatus")
    Observable<BaseEntity<ConfigPackageUpdateVo>> getPackageUpdateStatus(@Body ContentRequestBean bean);

    /**
     * Declares the payload as Object, so the converter builds an untyped value that callers must
     * inspect or cast themselves. The same holds for every other method here typed
     * BaseEntity<Object>, such as the update, delete and sign-in calls.
     */
    @POST("/diary/common/packageStatus")
    Observable<BaseEntity<Object>> getPackageStatus(@Body ContentRequestBean bean);

    /**
     * 获取每日目标记录情况
     */
    @POST("/diary/target/getTargetRecordList")
    Observable<BaseEntity<List<TargetVo>>> getTargetRecordList(@Body ContentRequestBean bean);

    /**
     * 获取图卡类型
     */
    @POST("/diary/achievement/getBackgroundImageType")
    Observable<BaseEntity<List<String>>> getAchievementCardSort(@Body ContentRequestBean bean);

    /**
     * 获取背景图片
     */
    @POST("/diary/achievement/getBackgroundImage")
    Observable<BaseEntity<List<AchieveImgCliVo>>> getAchievementCardBackgroundImg(@Body ContentRequestBean bean);

    /**
     * 获取成就卡列表
     */
    @POST("/diary/achievement/getAchievementList")
    Observable<BaseEntity<List<AchieveCardVo>>> getAchievementCardListWithPage(@Body ContentRequestBean bean);

    /**
     * 获取成就卡列表
     */
    @POST("/diary/achievement/getAchievementList")
    Observable<BaseEntity<List<AchieveCardVo>>> getAchievementCardList(@Body ContentRequestBean bean);

    /**
     * 添加成就卡
     */
    @Multipart
    @POST("/diary/achievement/addAchievement")
    Observable<BaseEntity<AchieveCardVo>> addAchievementCard(@Part MultipartBody.Part filePart, @Part MultipartBody.Part dataPart);

    /**
     * 添加成就卡
     */
    @POST("/diary/achievement/addAchievementEx")
    Observable<BaseEntity<AchieveCardVo>> addAchievementCardEx(@Body ContentRequestBean bean);

    /**
     * 获取上一张成就卡
     */
    @POST("/diary/achievement/getPreAchievement")
    Observable<BaseEntity<AchieveCardVo>> getPreAchievementCard(@Body ContentRequestBean bean);

    /**
     * 更新成就卡
     */
    @Multipart
    @POST("/diary/achievement/updateAchievement")
    Observable<BaseEntity<AchieveCardVo>> updateAchievementCard(@Part MultipartBody.Part filePart, @Part MultipartBody.Part dataPart);

    /**
     * 更新成就卡
     */
    @POST("/diary/achievement/updateAchievementEx")
    Observable<BaseEntity<AchieveCardVo>> updateAchievementCardEx(@Body ContentRequestBean bean);
}

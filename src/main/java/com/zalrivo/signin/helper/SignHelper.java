/*
 * Keeps the daily sign-in streak and the repair-card counts in the shared MyApplication.signCount
 * and userInfo objects, and saves signCount as an encrypted string under the "sign_count"
 * preference after each change. Repair-card changes adjust userInfo first, then send both counts
 * to the server, and copy them into signCount only when the server reports success. Targets and
 * sign-ins are LitePal rows. For VIP users the helper creates, updates or deletes the matching
 * server target, and it uploads a sign-in only after its target has a server id, then stores the
 * id the server returns. A recovery path downloads server targets and, for some of them, their
 * sign-in records.
 */
package com.zalrivo.signin.helper;

import android.content.Context;
import android.text.TextUtils;

import apache.rio.kluas_base.utils.SPUtils;

import com.blankj.utilcode.util.LogUtils;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.SignCount;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.bean.request.RepairCountRequestBean;
import com.zalrivo.signin.bean.request.SignInRequestBean;
import com.zalrivo.signin.bean.request.TargetAddRequestBean;
import com.zalrivo.signin.bean.request.TargetDeleteRequestBean;
import com.zalrivo.signin.bean.request.TargetUpdateRequestBean;
import com.zalrivo.signin.bean.response.RecordList;
import com.zalrivo.signin.bean.response.TargetInfoVo;
import com.zalrivo.signin.bean.response.TargetVo;
import com.zalrivo.signin.bean.response.TargetsVo;
import com.zalrivo.signin.message.TargetMessage;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class SignHelper {
    /**
     * These values are sent as the type field of an uploaded sign-in, passed through
     * uploadSignToServerForVip to updateSignIn.
     */
    public static final int RECORD_TYPE_ADD = 1;
    public static final int RECORD_TYPE_REPAIR_NORMAL = 2;
    public static final int RECORD_TYPE_REPAIR_VIP = 3;
    /**
     * Does nothing before signCount exists. Otherwise it stores the encrypted toString form under
     * the same "sign_count" key that the update methods write.
     */
    public static void saveSignCount(Context context) {
        if (MyApplication.signCount == null)return;
        SPUtils.put(context, "sign_count", MyUtils.encryptString(MyApplication.signCount.toString()));
    }

    /**
     * Counts at most one sign-in per calendar day. A count with no last date is stamped with today
     * and incremented; a count whose last date is not today is incremented and restamped. When
     * signCount is null neither branch runs, so nothing is created here.
     */
    public static void updateSignCount(Context context) {
        if (MyApplication.signCount != null && MyApplication.signCount.getLastSignDate() == null){
            MyApplication.signCount.setLastSignDate(DateUtils.getTodayStr());
            addSignCount(context);
            return;
        }
        // Example: if the last date is yesterday, isToday is false and the count grows by one. If
        // the last date is today, nothing changes, so repeated calls on one day leave the counts
        // as they are.
        boolean isChangeDay = MyApplication.signCount != null && !DateUtils.isToday(MyApplication.signCount.getLastSignDate());
        if (isChangeDay){
            addSignCount(context);
        }
    }

    /**
     * Passes signNum + 1 to the two-argument overload, which also raises the total. Example: a
     * signNum of 4 becomes 5, and the total goes up by one.
     */
    public static void addSignCount(Context context) {
        if (MyApplication.signCount == null){
            updateSignCount(context, 1);
        }else {
            updateSignCount(context, MyApplication.signCount.getSignNum() + 1);
        }
    }

    /**
     * Raises the running total by one and then sets the current count to signNum. When a fresh
     * SignCount has to be created, signNum is forced to 1 whatever the argument was.
     */
    public static void updateSignCount(Context context, int signNum) {
        if (MyApplication.signCount == null){
            MyApplication.signCount = new SignCount();
            signNum = 1;
        }
        // The total grows by one on every call, whatever signNum is, so it keeps counting even
        // when the current count is set lower.
        MyApplication.signCount.setSignTotalNum(MyApplication.signCount.getSignTotalNum() + 1);
        updateSignCountOnly(context, signNum);
    }

    /**
     * Sets the current count and stamps today's date without touching the total, then saves. Use
     * this instead of the two-argument overload when no new sign-in should be counted.
     */
    public static void updateSignCountOnly(Context context, int signNum) {
        if (MyApplication.signCount == null){
            MyApplication.signCount = new SignCount();
            signNum = 1;
        }
        MyApplication.signCount.setSignNum(signNum);
        MyApplication.signCount.setLastSignDate(DateUtils.getTodayStr());
        SPUtils.put(context, "sign_count", MyUtils.encryptString(MyApplication.signCount.toString()));
    }

    /**
     * 新增一个普通补签卡
     * @param context
     */
    public static void addAReward(Context context) {
        // Without a signCount this returns before userInfo is touched, so no card is granted.
        // Otherwise it adds one normal card in userInfo and syncs. It does not call
        // saveUserToLocal, and signCount is saved only after the server call succeeds.
        if (MyApplication.signCount == null)return;
        LogUtils.d("signin 新增普通补签：");
        MyApplication.signCount.setHintState(true);
        MyApplication.signCount.setLastSignDate(DateUtils.getTodayStr());
        MyApplication.userInfo.setRepairCountNormal(MyApplication.userInfo.getRepairCountNormal() + 1);
        updateSupplementarySignCount(context, false);
    }

    /**
     * 使用一个普通补签
     * @param context
     */
    public static void reduceASupplementarySignCount(Context context) {
        // There is no lower bound on the count here, so callers must check that a card is
        // available. userInfo is saved locally before the server sync starts.
        LogUtils.d("signin 使用普通补签：");
        MyApplication.userInfo.setRepairCountNormal(MyApplication.userInfo.getRepairCountNormal() - 1);
        MyUtils.saveUserToLocal(context);
        updateSupplementarySignCount(context, false);
    }

    /**
     * vip使用一张补签
     * @param context 上下文
     * */
    public static void reduceAVipSupplementarySignCount(Context context) {
        LogUtils.d("signin 使用VIP补签：");
        MyApplication.userInfo.setRepairCountVip(MyApplication.userInfo.getRepairCountVip() - 1);
        MyUtils.saveUserToLocal(context);
        updateSupplementarySignCount(context, true);
    }

    /**
     * The request always carries both the normal and the VIP count from userInfo, whichever one
     * changed. Only a successful response copies them into signCount and saves it. If the call
     * fails, signCount keeps the old counts while userInfo already holds the new ones.
     */
    public static void updateSupplementarySignCount(Context context, boolean isVipRepair) {
        RepairCountRequestBean repairCountRequestBean = new RepairCountRequestBean();
        repairCountRequestBean.setRepairCountNormal(MyApplication.userInfo.getRepairCountNormal());
        repairCountRequestBean.setRepairCountVip(MyApplication.userInfo.getRepairCountVip());
        MethodsRequest.updateRepairCount(repairCountRequestBean, new BaseObserver<BaseEntity<Object>>() {
            @Override
            public void onNext(BaseEntity<Object> objectBaseEntity) {
                if (MyUtils.isResponseSuccess(objectBaseEntity)){
                    updateLocalSignCount(context);
                    LogUtils.d("signin 更新了补签卡数量成功：" + repairCountRequestBean.toString());
                }
            }
        });
    }

    /**
     * 将普通和VIP补签卡的数量保存到本地
     * @param context 上下文
     * */
    public static void updateLocalSignCount(Context context) {
        // Creates a SignCount when none exists, so the card counts can be stored even before the
        // first sign-in. userInfo must be non-null, because it is read directly.
        if (MyApplication.signCount == null ){
            MyApplication.signCount = new SignCount();
        }
        MyApplication.signCount.setSupplementarySignNum(MyApplication.userInfo.getRepairCountNormal());
        MyApplication.signCount.setVipSupplementarySignNum(MyApplication.userInfo.getRepairCountVip());
        SPUtils.put(context, "sign_count", MyUtils.encryptString(MyApplication.signCount.toString()));
    }

    /**
     * 获取目标的连续天数
     * @param targetBean 目标bean
     * @return int 连续天数
     * */
    public static int getDurationDays(TargetBean targetBean) {
        // Sign-ins are loaded newest first, and the loop counts back until two neighbouring dates
        // are not consecutive days. The streak is measured from the newest record, whatever day
        // that is. Example: records on the 5th, 4th, 3rd and 1st give 3, because the loop stops at
        // the 1st.
        List<SignInBean> signInBeans = LitePal.where("targetBean_id = ?", String.valueOf(targetBean.getId())).order("signDate desc").find(SignInBean.class);
        if (signInBeans.size() == 0){
            return 0;
        }
        String lastDate = null;
        int count = 0;
        for (int i = 0; i < signInBeans.size(); i++) {
            String signDate = signInBeans.get(i).getSignDate();
            // lastDate is empty only on the first pass, so the newest record always counts.
            boolean isStreakBroken = !TextUtils.isEmpty(lastDate) && !DateUtils.isYestodayToCur(lastDate, signDate);
            if (isStreakBroken){
                break;
            }
            lastDate = signDate;
            count ++;
        }
        return count;
    }

    /**
     * 将服务器返回的用户目标数据VO转换为本地保存的数据类型
     * */
    public static TargetBean covertTargetInfoVoToTargetBean(TargetInfoVo targetInfoVo) {
        // Maps server fields to local ones. continuousDay becomes duration, recordCount becomes
        // keepDays, and any prompt value above zero becomes true. The colour string is parsed as
        // an int, so a non-numeric colour throws NumberFormatException. The server id is stored as
        // serverId; the local id comes from saving.
        TargetBean targetBean = new TargetBean();
        targetBean.setDuration(targetInfoVo.getContinuousDay());
        targetBean.setPrompt(targetInfoVo.getPrompt() > 0);
        targetBean.setStartTime(targetInfoVo.getStartTime());
        targetBean.setColor(Integer.parseInt(targetInfoVo.getColor()));
        targetBean.setTitle(targetInfoVo.getTitle());
        targetBean.setIcon(targetInfoVo.getIcon());
        targetBean.setEndDate(DateUtils.getDateFromTime(targetInfoVo.getEndDate()));
        targetBean.setStartDate(DateUtils.getDateFromTime(targetInfoVo.getStartDate()));
        targetBean.setEndTime(targetInfoVo.getEndTime());
        targetBean.setServerId(targetInfoVo.getId());
        targetBean.setKeepDays(targetInfoVo.getRecordCount());
        return targetBean;
    }

    /**
     * Runs the recovery at most once per user id. The flag is set before the request, so a failed
     * download is not retried on later calls. Non-VIP calls do nothing and leave the flag unset.
     */
    public static void recoverTargetDataesFromServer(boolean isVip, Context context) {
        String key = "is_updated_target" +MyApplication.userInfo.getId();
        boolean updatedTarget = (boolean) SPUtils.get(context, key, false);
        if (isVip && !updatedTarget) {
            SPUtils.put(context,key,true);
            doRecoverDataes();
        }
    }

    public static void doRecoverDataes() {
        String now = "\'now\'";
        // Local targets ending today or later, read with SQLite's date('now') before the request
        // starts, so rows saved by this recovery are not in the list. Their titles decide whether
        // records are restored.
        List<TargetBean> datas = LitePal.where("DATE(endDate) >= date(" + now + ")").find(TargetBean.class, false);
        MethodsRequest.getTargets(new BaseObserver<BaseEntity<TargetsVo>>() {
            @Override
            public void onNext(BaseEntity<TargetsVo> targetsVoBaseEntity) {
                if (MyUtils.isResponseSuccess(targetsVoBaseEntity)){
                    // Every target in the full list is saved as a new local row and announced with
                    // ADD_TARGET, even when a local target with the same title exists. Only the
                    // record download depends on the checks below.
                    List<TargetInfoVo> target = targetsVoBaseEntity.getData().getFull();
                    for (int i = 0; i < target.size(); i++) {
                        TargetBean targetBean = covertTargetInfoVoToTargetBean(target.get(i));
                        // Starts as true, so a target that fails the end-date check never has its
                        // records fetched.
                        boolean isRecoved = true;
                        LogUtils.d("thl recover TargetBean name:" + targetBean.getTitle() + " id:" + targetBean.getServerId()
                        +"isPrompt:" + targetBean.isPrompt());
                        targetBean.save();
                        TargetMessage targetMessage = new TargetMessage(TargetMessage.ADD_TARGET, targetBean);
                        EventBus.getDefault().post(targetMessage);
                        LogUtils.d("aaa thl 发送新增目标");
                        // Records are fetched only when compareDates gives a positive result for
                        // the server end date against today, and no active local target has the
                        // same title (compared case-sensitively).
                        boolean isExsits = DateUtils.compareDates(target.get(i).getEndDate(), DateUtils.getTodayStr()) > 0;
                        if (isExsits){
                            // 本地没有同名目标时才恢复打卡记录
                            isRecoved = false;
                            for (int j = 0; j < datas.size(); j++) {
                                if (target.get(i).getTitle().equals(datas.get(j).getTitle())) {
                                    isRecoved = true;
                                    break;
                                }
                            }
                            if (!isRecoved){
                                recoverSignsFromServer(targetBean);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * 恢复打卡数据
     * */
    public static void recoverSignsFromServer(TargetBean targetBean) {
        // Reads only the first TargetVo in the response. The target must already be saved, since
        // its local id is written into each record. The target is saved again after each record is
        // added, so the association is stored.
        MethodsRequest.getTargetRecordList(targetBean.getServerId(), new BaseObserver<BaseEntity<List<TargetVo>>>() {
            @Override
            public void onNext(BaseEntity<List<TargetVo>> listBaseEntity) {
                if (MyUtils.isResponseSuccess(listBaseEntity)){
                    List<TargetVo> data = listBaseEntity.getData();
                    if (data.size() > 0){
                        List<RecordList> recordList = data.get(0).getRecordList();
                        for (int i = 0; i < recordList.size(); i++) {
                            SignInBean signInBean = new SignInBean();
                            signInBean.setServerId(recordList.get(i).getId());
                            signInBean.setTargetBean_id(targetBean.getId());
                            signInBean.setSignDate(recordList.get(i).getRecordDate());
                            signInBean.save();
                            targetBean.getSingInList().add(signInBean);
                            targetBean.save();
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing for non-VIP users. On success the new server id is written back to the existing
     * local row with update(id).
     */
    public static void addTargetBeanToServerForVip(TargetBean targetBean) {
        if (MyUtils.isVip()){
            TargetAddRequestBean targetAddRequestBean = new TargetAddRequestBean();
            // Colour and prompt are sent in the server's formats, a string and 1 or 0, the reverse
            // of covertTargetInfoVoToTargetBean.
            targetAddRequestBean.setColor(String.valueOf(targetBean.getColor()));
            targetAddRequestBean.setStartDate(targetBean.getStartDate());
            targetAddRequestBean.setTitle(targetBean.getTitle());
            targetAddRequestBean.setEndDate(targetBean.getEndDate());
            targetAddRequestBean.setStartTime(targetBean.getStartTime());
            targetAddRequestBean.setEndTime(targetBean.getEndTime());
            targetAddRequestBean.setIcon(targetBean.getIcon());
            targetAddRequestBean.setPrompt(targetBean.isPrompt() ? 1 : 0);
            MethodsRequest.addTarget(targetAddRequestBean, new BaseObserver<BaseEntity<TargetInfoVo>>() {
                @Override
                public void onNext(BaseEntity<TargetInfoVo> targetInfoVoBaseEntity) {
                    if (MyUtils.isResponseSuccess(targetInfoVoBaseEntity)) {
                        TargetInfoVo addedTargetInfo = targetInfoVoBaseEntity.getData();
                        targetBean.setServerId(addedTargetInfo.getId());
                        if (!targetBean.isPrompt()){// update() 不会写入默认值，需显式设置
                            targetBean.setToDefault("prompt");
                        }
                        targetBean.update(targetBean.getId());
                        LogUtils.d("thl aaa vip  为vip新增目标成功：");
                    }
                }
            });
        }
    }

    /**
     * VIP删除服务器目标数据
     * */
    public static void deleteTargetBeanToServerForVip(TargetBean targetBean) {
        // Sends the target's server id. The response is only logged: there is no success check and
        // no local change.
        if (MyUtils.isVip()){
            TargetDeleteRequestBean targetDeleteRequestBean = new TargetDeleteRequestBean();
            targetDeleteRequestBean.setTargetId(targetBean.getServerId());
            MethodsRequest.deleteTarget(targetDeleteRequestBean, new BaseObserver<BaseEntity>() {
                @Override
                public void onNext(BaseEntity baseEntity) {
                    LogUtils.d("thl aaa vip 为vip删除目标成功：");
                }
            });
        }
    }

    /**
     * 将打卡信息上传到服务器
     * */
    public static void uploadSignToServerForVip(TargetBean targetBean, SignInBean signInBean, int type) {
        // A server id of 0 means the target is not yet on the server, so it is added first.
        // Otherwise its current fields are pushed as an update. In both cases the sign-in is sent
        // only from the success callback, because updateSignIn needs the target's server id. If
        // the target request fails, the sign-in is not uploaded.
        if (MyUtils.isVip()){
            if (targetBean.getServerId() == 0){
                TargetAddRequestBean targetAddRequestBean = new TargetAddRequestBean();
                targetAddRequestBean.setColor(String.valueOf(targetBean.getColor()));
                targetAddRequestBean.setStartDate(targetBean.getStartDate());
                targetAddRequestBean.setTitle(targetBean.getTitle());
                targetAddRequestBean.setEndDate(targetBean.getEndDate());
                targetAddRequestBean.setStartTime(targetBean.getStartTime());
                targetAddRequestBean.setEndTime(targetBean.getEndTime());
                targetAddRequestBean.setIcon(targetBean.getIcon());
                targetAddRequestBean.setPrompt(targetBean.isPrompt() ? 1 : 0);
                MethodsRequest.addTarget(targetAddRequestBean, new BaseObserver<BaseEntity<TargetInfoVo>>() {
                    @Override
                    public void onNext(BaseEntity<TargetInfoVo> targetInfoVoBaseEntity) {
                        if (MyUtils.isResponseSuccess(targetInfoVoBaseEntity)){
                            TargetInfoVo addedTargetInfo = targetInfoVoBaseEntity.getData();
                            targetBean.setServerId(addedTargetInfo.getId());
                            if (!targetBean.isPrompt()){// update() 不会写入默认值，需显式设置
                                targetBean.setToDefault("prompt");
                            }
                            targetBean.update(targetBean.getId());
                            LogUtils.d("aaa thl 新增target成功 " + targetBean.getTitle());
                            updateSignIn(targetBean, signInBean, type);
                        }
                    }
                });
            }else {
                TargetUpdateRequestBean targetUpdateRequestBean = new TargetUpdateRequestBean();
                targetUpdateRequestBean.setTargetId(targetBean.getServerId());
                targetUpdateRequestBean.setColor(String.valueOf(targetBean.getColor()));
                targetUpdateRequestBean.setStartDate(targetBean.getStartDate());
                targetUpdateRequestBean.setTitle(targetBean.getTitle());
                targetUpdateRequestBean.setEndDate(targetBean.getEndDate());
                targetUpdateRequestBean.setStartTime(targetBean.getStartTime());
                targetUpdateRequestBean.setEndTime(targetBean.getEndTime());
                targetUpdateRequestBean.setIcon(targetBean.getIcon());
                targetUpdateRequestBean.setPrompt(targetBean.isPrompt() ? 1 : 0);
                MethodsRequest.updateTarget(targetUpdateRequestBean, new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (MyUtils.isResponseSuccess(baseEntity)){
                            LogUtils.d("aaa thl 更新target成功 " + targetBean.getTitle());
                            updateSignIn(targetBean, signInBean, type);
                        }
                    }
                });
            }
        }
    }

    /**
     * 上传打卡记录并与服务器记录信息更新一致
     * @param targetBean 目标
     * @param signInBean 打卡信息
     * @param type {@link SignHelper}
     * */
    public static void updateSignIn(TargetBean targetBean, SignInBean signInBean, int type) {
        SignInRequestBean signInRequestBean = new SignInRequestBean();
        signInRequestBean.setTargetId(targetBean.getServerId());
        signInRequestBean.setType(type);
        // The server expects a date-time, so a fixed time of 12:00:00 is appended to the stored
        // date string.
        signInRequestBean.setRecordDate(signInBean.getSignDate() + " 12:00:00");
        MethodsRequest.signIn(signInRequestBean, new BaseObserver<BaseEntity<Object>>() {
            @Override
            public void onNext(BaseEntity<Object> objectBaseEntity) {
                if (MyUtils.isResponseSuccess(objectBaseEntity)){
                    long serverId;
                    // The new record id arrives as an untyped Object. A parsed number can come
                    // back as Double, which is converted to long. Any other type is cast to Long,
                    // and a different type would throw ClassCastException.
                    if (objectBaseEntity.getData() instanceof Double) {
                        serverId = ((Double) objectBaseEntity.getData()).longValue();
                    }else {
                        serverId = (Long) objectBaseEntity.getData();
                    }
                    signInBean.setServerId(serverId);
                    signInBean.update(signInBean.getId());
                    LogUtils.d("thl 打卡成功：" +"serverId:" + serverId);
                }
            }
        });
    }



    /**
     * 某天是否没有任何打卡记录
     * @param signDate 某天的日期
     * @return boolean true 当天无打卡记录 false 当天已有打卡记录
     * */
    public static boolean isRepairOneDay(List<TargetBean> allTargetBeans, String signDate) {
        // Returns false as soon as any target has a sign-in whose date string equals signDate
        // exactly. An empty list returns true. The targets' sign-in lists must be loaded, as the
        // eager find in TargetHelper.getTargetBeans provides.
        for (int i = 0; i < allTargetBeans.size(); i++) {
            TargetBean targetBean = allTargetBeans.get(i);
            for (int j = 0; j < targetBean.getSingInList().size(); j++) {
                boolean isTheDay = signDate.equals(targetBean.getSingInList().get(j).getSignDate());
                if (isTheDay)return false;
            }
        }
        return true;
    }
}

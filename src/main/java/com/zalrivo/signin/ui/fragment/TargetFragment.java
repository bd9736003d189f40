/*
 * Shows the user's ongoing targets in a list and reacts to sign-ins, target changes and a daily
 * achievement card. initData loads local targets and, for VIP users, asks the server for every
 * target, stores any unexpired one not held locally and posts an ADD_TARGET message that this
 * fragment's own subscriber adds to the list, then restores its sign-in records. A sign-in
 * callback from the adapter opens a claim dialog or a plain dialog, depending on whether today's
 * card is got. Claiming reuses or fetches the cached achieveCard, registers it on the server and
 * opens the card screen.
 */
package com.zalrivo.signin.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.common.nicedialog.OnDialogClickListener;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;
import com.zalrivo.signin.R;
import com.zalrivo.signin.adapter.TargetOnGoingAdapter;
import com.zalrivo.signin.bean.AchieveCard;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.bean.request.CardAddRequestBean;
import com.zalrivo.signin.bean.response.AchieveCardVo;
import com.zalrivo.signin.bean.response.RecordList;
import com.zalrivo.signin.bean.response.TargetInfoVo;
import com.zalrivo.signin.bean.response.TargetVo;
import com.zalrivo.signin.bean.response.TargetsVo;
import com.zalrivo.signin.custom.SpacesItemDecoration;
import com.zalrivo.signin.dialog.UpDownButtonDialog;
import com.zalrivo.signin.helper.SignHelper;
import com.zalrivo.signin.helper.TargetHelper;
import com.zalrivo.signin.listener.ICommonListener;
import com.zalrivo.signin.message.TargetMessage;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.ui.activity.CardShowNewActivity;
import com.zalrivo.signin.ui.activity.CountActivity;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.ui.activity.TargetChooseActivity;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.commonframe.base.BaseAppFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class TargetFragment extends MyBaseFragment {

    @BindView(R.id.pub_title_menu_img)
    ImageView addTargetImageView;
    /**
     * Static, so every instance shares it; each run of initializeView reassigns it.
     */
    public static SharedPreferences userInfos;
    @BindView(R.id.recyclerView_target_ongoing)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_content)
    LinearLayout noContentLayout;
    private TargetOnGoingAdapter targetOnGoingAdapter;
    /**
     * Replaced wholesale by getTargetBeans; the adapter is handed this list when it is built, so
     * getTargetBeans has to run before initialRecyclerView.
     */
    private List<TargetBean> targetBeans = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private View spanView;
    /**
     * Set to true only by checkFirstToStartTargetChoose and never cleared in this class.
     */
    private boolean isFirst = false;
    /**
     * Server ids of targets whose sign-in records are being restored; add returns false for an id
     * already present, so a second restore of the same target does not start while the first
     * request is open. Every entry is removed again on both success and error; the synchronized
     * wrapper makes each add and remove atomic across threads.
     */
    private static final Set<Long> processingTargetIds = Collections
            .synchronizedSet(new HashSet<Long>());

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar(getString(R.string.home_tab_target), true, null,
                R.mipmap.home_icon_add1, new BaseAppFragment.OnIconListener() {
                    @Override
                    public void confirm(Object obj) {
                        MobclickAgent.onEvent(requireActivity(), "Calendar");
                        startActivity(new Intent(getContext(), CountActivity.class));
                    }
                });
        // Reads the preferences file named "userInfos" into the shared static field.
        userInfos = SharedPreferencesUtils.getSharedPreferences(getContext(), "userInfos", false);
    }

    /**
     * Cached achievement card: null until hasGetAchieveCard finds a row or showAchieveCard fetches
     * one, after which it is reused and later marked got by addCardNoUploadFile.
     */
    AchieveCard achieveCard = null;

    /**
     * Each call builds a new adapter over the current targetBeans, so the adapter always starts
     * from that list; layoutManager must already exist, which initData ensures by creating it
     * first.
     */
    public void initialRecyclerView() {
        targetOnGoingAdapter = new TargetOnGoingAdapter(getActivity(), targetBeans, commonListener,
                getFragmentManager());
        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setAdapter(targetOnGoingAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void checkFirstToStartTargetChoose() {
        if (MyUtils.isFirst()) {
            isFirst = true;
        }
    }

    @Override
    public void initData() {
        // Local targets are loaded before the adapter is built; update only starts a request, and
        // any targets it recovers reach the list later through the ADD_TARGET subscriber.
        getTargetBeans();
        update();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Gap between rows: 10 dp converted to pixels for the current screen.
        int spaceInPixels = GraphicUtils.dp2px(10f);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spaceInPixels));
        initialRecyclerView();
        checkFirstToStartTargetChoose();
        // Runs after initialRecyclerView because it reads the adapter's item count.
        showNoContentLayout();
    }

    public void getTargetBeans() {
        targetBeans = TargetHelper.getTargetBeans();
    }

    private void showNoContentLayout() {
        // The empty-state view is shown exactly when the adapter holds no items; every add or
        // update path calls this again to keep it in step.
        if (targetOnGoingAdapter.getItemCount() == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter on each resume from targetBeans.
        initialRecyclerView();
    }

    @OnClick(R.id.pub_title_menu_img)
    public void addTargetOnclicked() {
        // A user who is not logged in is sent to the login screen and the target chooser does not
        // open.
        if (!MyUtils.isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        startActivity(new Intent(requireContext(), TargetChooseActivity.class));
    }

    private void testGetCard() {
        // Loads achieveCard from the database first, so showAchieveCard can reuse a stored card
        // instead of requesting one.
        hasGetAchieveCard();
        showAchieveCard();
    }

    public void showAchieveCard() {
        // With a cached card it is registered directly; otherwise today's card is first fetched
        // from the server, stored, then registered.
        if (achieveCard != null) {
            LogUtils.d("thl", "\u4ece\u6570\u636e\u5e93\u4e2d\u83b7\u53d6achieveCard\u5185\u5bb9\uff1a" + JSONObject.toJSON(achieveCard).toString());
            Log.d("yxdyxd", "" + JSONObject.toJSON(achieveCard).toString());
            gotoAddCardShowActivity(achieveCard);
        } else {
            MethodsRequest.getPreAchievementCard(new BaseObserver<BaseEntity<AchieveCardVo>>(getContext()) {
                @Override
                public void onNext(BaseEntity<AchieveCardVo> baseEntity) {
                    if (MyUtils.isResponseSuccess(baseEntity)) {
                        achieveCard = new AchieveCard();
                        AchieveCardVo data = baseEntity.getData();
                        MyUtils.objectClone(achieveCard, data);
                        // The copied object can carry the server's id into the local id; resetting
                        // it to 0 keeps that id only in serverId and lets save insert a new row.
                        achieveCard.setId(0);
                        achieveCard.setServerId(data.getId());
                        // Stamped with today so hasGetAchieveCard's date query finds this row
                        // later.
                        achieveCard.setRecordDate(DateUtils.getTodayStr());
                        achieveCard.save();
                        gotoAddCardShowActivity(achieveCard);
                    } else {
                        // achieveCard stays null here, so the next claim requests the card again.
                        MyUtils.showToast(getContext(), "\u7f51\u7edc\u5f02\u5e38");
                    }
                }
            });
        }

    }

    /**
     * Called by the adapter after a sign-in; obj must be a non-null String, since it is cast and
     * then tested with startsWith.
     */
    ICommonListener commonListener = new ICommonListener() {
        @Override
        public void update(Object obj) {
            String tips = (String) obj;
            // Default image and title; tips that start with the fixed prefix switch both to the
            // target-completed versions.
            int drawableId = R.mipmap.tk_img_one;
            String tempTitle = "\u53ee~\u6253\u5361\u6210\u529f!";
            if (tips.startsWith("\u606d\u559c")) {
                tempTitle = "\u606d\u559c\u5b8c\u6210\u81ea\u5df1\u7684\u5c0f\u76ee\u6807!";
                drawableId = R.mipmap.tank_img_lipao;
            }

            // The claim dialog appears only while today's card is not claimed; after that a plain
            // dialog shows.
            if (!hasGetAchieveCard()) {// no achievement card claimed yet
                // Cancel and an outside tap only dismiss; confirm claims the card through
                // showAchieveCard.
                UpDownButtonDialog.newInstance(drawableId, tips)
                        .setOutCancel(true)
                        .setCancel("\u6682\u4e0d\u9886\u53d6", null)
                        .setConfirm("\u7acb\u5373\u9886\u53d6", new OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                showAchieveCard();
                            }

                            @Override
                            public void onCancle(View view) {
                            }
                        })
                        .show(getFragmentManager());
            } else {
                // Once today's card is got, only the plain dialog with the chosen title shows.
                MyUtils.showCommonDialog(getFragmentManager(), tempTitle);
            }
        }
    };

    /**
     * Cached in the field: once it is non-null, no query runs again for this fragment. A card that
     * is stored but whose claim failed counts as not got.
     */
    private boolean hasGetAchieveCard() {
        if (achieveCard != null) {
            return achieveCard.isGet();
        }
        // Matches rows whose recordDate is later than yesterday in local time, i.e. today or
        // later: on day N the bound is day N-1, so a card dated day N matches and one dated day
        // N-1 does not. findLast returns the last match without loading associated models.
        achieveCard = LitePal
                .where("DATE(recordDate) > DATE('now', '-1 day', 'localtime') ")
                .findLast(AchieveCard.class, false);
        // False both when no row matches, leaving the field null so the next call queries again,
        // and when the stored card is not yet got.
        return achieveCard != null && achieveCard.isGet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TargetMessage msg) {
        LogUtils.d("aaa thl \u63a5\u53d7\u5230\u76ee\u6807\u64cd\u4f5c\u6d88\u606f" + msg.getTargetBean().getTitle());
        // Only ADD_TARGET adds to the list; every other type just refreshes the empty state.
        // getTargetBean must be non-null, since the log line reads its title.
        if (msg.getType() == TargetMessage.ADD_TARGET) {
            targetOnGoingAdapter.addTargeBean(msg.getTargetBean());
            showNoContentLayout();
        } else {
            showNoContentLayout();
        }

    }

    public void gotoAddCardShowActivity(AchieveCard achieveCard) {
        // A null card sends no request and only shows a toast.
        if (achieveCard != null) {
            addAchievementCard(achieveCard);
        } else {
            MyUtils.showToast(getContext(), "\u83b7\u53d6\u4e0d\u5230\u4eca\u65e5\u7684\u6210\u5c31\u5361\u7247");
        }
    }

    public void addAchievementCard(AchieveCard achieveCard) {
        // Only aside, reference and orgImg are sent; no file is uploaded.
        CardAddRequestBean cardAddRequestBean = new CardAddRequestBean();
        cardAddRequestBean.setAside(achieveCard.getAside());
        cardAddRequestBean.setReference(achieveCard.getReference());
        cardAddRequestBean.setOrgImg(achieveCard.getOrgImg());
        addCardNoUploadFile(cardAddRequestBean);
    }

    public void addCardNoUploadFile(CardAddRequestBean cardAddRequestBean) {
        // The success path writes into the achieveCard field rather than the request; every caller
        // in this class passes that field in, so both are the same card.
        MethodsRequest.addAchievementCardNoFile(cardAddRequestBean,
                new BaseObserver<BaseEntity<AchieveCardVo>>() {
                    @Override
                    public void onNext(BaseEntity<AchieveCardVo> baseEntity) {
                        if (MyUtils.isResponseSuccess(baseEntity)) {
                            AchieveCardVo achieveCardVo = baseEntity.getData();
                            achieveCard.setOrgImg(achieveCardVo.getOrgImg());
                            achieveCard.setServerId(achieveCardVo.getId());
                            achieveCard.setGet(true);
                            // Updates the row by its local id, so the card must have been saved
                            // before; afterwards hasGetAchieveCard returns true and later sign-ins
                            // get the plain dialog.
                            achieveCard.update(achieveCard.getId());
                            // Posts the card itself on EventBus, then opens the card screen in
                            // edit mode.
                            EventBus.getDefault().post(achieveCard);
                            LogUtils.d("thl", "\u83b7\u53d6achieveCard\u5185\u5bb9\uff1a" + achieveCard.toString());
                            Intent intent = new Intent(getContext(), CardShowNewActivity.class);
                            intent.putExtra("achieveCard", achieveCard);
                            intent.putExtra("isShowEdit", true);
                            startActivity(intent);

                            MyUtils.showToast(getContext(),
                                    getString(R.string.net_card_get_success));
                        } else {
                            MyUtils.showToast(getContext(),
                                    getString(R.string.net_response_invalid));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Receives any TargetBean posted on EventBus and refreshes that target in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTargetBean(TargetBean targetBean) {
        targetOnGoingAdapter.updateTargetBean(targetBean);
        showNoContentLayout();
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_target;
    }

    private void update() {
        // Only VIP users recover targets from the server.
        if (!MyUtils.isVip()) {
            return;
        }
        // Local targets ending today or later by the UTC date; their server ids are collected so
        // targets already stored are not saved twice.
        List<TargetBean> targetBeanList = LitePal
                .where("DATE(endDate) >= date('now')")
                .find(TargetBean.class, false);
        final Set<String> titles = new HashSet<>();
        final Set<Long> localServerIds = new HashSet<>();
        for (TargetBean t : targetBeanList) {
            titles.add(t.getTitle());
            localServerIds.add(t.getServerId());
        }
        MethodsRequest.getTargets(new BaseObserver<BaseEntity<TargetsVo>>() {
            @Override
            public void onNext(BaseEntity<TargetsVo> baseEntity) {
                if (!MyUtils.isResponseSuccess(baseEntity)) {
                    return;
                }
                TargetsVo data = baseEntity.getData();
                if (data == null || data.getFull() == null) {
                    return;
                }
                List<TargetInfoVo> full = data.getFull();
                for (TargetInfoVo targetInfoVo : full) {
                    // Only targets for which compareDates(endDate, today) is positive pass, so a
                    // server target ending today is skipped even though the local query keeps one
                    // ending today.
                    if (DateUtils.compareDates(targetInfoVo.getEndDate(),
                            DateUtils.getTodayStr()) > 0) {
                        if (!localServerIds.contains(targetInfoVo.getId())) {
                            TargetBean targetBean = SignHelper
                                    .covertTargetInfoVoToTargetBean(targetInfoVo);

                            // Saved first so getId holds the local row id that recovered sign-in
                            // records link to.
                            targetBean.save();

                            EventBus.getDefault().post(new TargetMessage(TargetMessage.ADD_TARGET, targetBean));
                            LogUtils.d("thl recover TargetBean name:"
                                    + targetBean.getTitle()
                                    + " id:"
                                    + targetBean.getServerId()
                                    + " isPrompt:"
                                    + targetBean.isPrompt());

                            // add returns false when a restore for this server id is already
                            // running, so no duplicate request starts.
                            if (processingTargetIds.add(targetBean.getServerId())) {
                                recoverSignsFromServer(targetBean);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Restores the sign-in records of a target from the server.
     *
     * @param targetBean the local target
     */
    public static void recoverSignsFromServer(final TargetBean targetBean) {
        // Static: uses only the given bean and the shared id set. Only the first returned
        // TargetVo's record list is used, and each record becomes a new SignInBean linked to the
        // target's local id.
        MethodsRequest.getTargetRecordList(targetBean.getServerId(),
                new BaseObserver<BaseEntity<List<TargetVo>>>() {
                    @Override
                    public void onNext(BaseEntity<List<TargetVo>> baseEntity) {
                        if (MyUtils.isResponseSuccess(baseEntity) && baseEntity.getData() != null) {
                            List<TargetVo> targetVos = baseEntity.getData();
                            if (!targetVos.isEmpty()) {
                                List<RecordList> recordLists = targetVos.get(0).getRecordList();
                                for (RecordList recordList : recordLists) {
                                    SignInBean signInBean = new SignInBean();
                                    signInBean.setServerId(recordList.getId());
                                    signInBean.setTargetBean_id(targetBean.getId());
                                    signInBean.setSignDate(recordList.getRecordDate());
                                    signInBean.save();
                                }
                            }
                        }

                        // Runs whether or not the response succeeded, so a failed restore can be
                        // retried by a later update.
                        processingTargetIds.remove(targetBean.getServerId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors release the id as well; otherwise the target could never be
                        // restored again while the process lives.
                        processingTargetIds.remove(targetBean.getServerId());
                    }
                });
    }
}

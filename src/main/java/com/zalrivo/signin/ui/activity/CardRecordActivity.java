/*
 * Shows a paged list of the user's poster cards: the first card of the first non-empty page
 * becomes a large header card, and every later card goes into a RecyclerView. Pages come from
 * MethodsRequest.getAchievementCardListWithPage in onLoadMoreData and are handled in showList,
 * which sets achieveCard once and then only adds to the adapter. A background picked elsewhere
 * arrives as an AchieveImgCliVo EventBus event, which previews the image and asks for
 * confirmation. If the user confirms, storage permissions are checked and then the header card's
 * background is updated on the server through updateBackgroundUrl. The header, share and
 * background-update paths all need achieveCard to be set first.
 */
package com.zalrivo.signin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.common.nicedialog.OnDialogClickListener;
import com.zalrivo.signin.R;
import com.zalrivo.signin.adapter.CardRecordAdapter;
import com.zalrivo.signin.bean.AchieveCard;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.CardAddRequestBean;
import com.zalrivo.signin.bean.response.AchieveCardVo;
import com.zalrivo.signin.bean.response.AchieveImgCliVo;
import com.zalrivo.signin.custom.SpacesItemDecoration;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.helper.MyRecycleHelper;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.BitmapUtil;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.recycleviewutils.RefreshLoadListener;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayout;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayoutDirection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 海报列表
 */
public class CardRecordActivity extends MyBasAppActivity implements RefreshLoadListener<AchieveCardVo> {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_card_bg)
    ImageView cardBackgroudImageView;

    @BindView(R.id.tv_card_edit)
    TextView editTextView;

    @BindView(R.id.tv_card_share)
    TextView shareTextView;

    @BindView(R.id.tv_month)
    TextView monthTextView;

    @BindView(R.id.tv_day)
    TextView dayTextView;

    @BindView(R.id.tv_week)
    TextView weekTextView;

    @BindView(R.id.rl_first_card)
    RelativeLayout firstCardLayout;

    @BindView(R.id.recyclerView_card_record)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_content)
    LinearLayout noContentLayout;

    /**
     * Paging helper that calls back into this activity as its RefreshLoadListener; its mPageSize
     * is what showList uses to decide when no pages remain.
     */
    private MyRecycleHelper recycleHelper;

    /**
     * Header card, filled once from the first item of the first non-empty page; null means no card
     * has been shown yet, which turns header clicks, sharing and background updates into no-ops.
     */
    AchieveCard achieveCard;

    private List<AchieveCardVo> achieveCards;

    private CardRecordAdapter cardRecordAdapter;

    private LinearLayoutManager layoutManager;

    public static boolean needRefresh;

    public static int pageIndex;

    /**
     * Background most recently received by onUpdateCardInfoEvent, sent as the new image on
     * confirm; null until the first event.
     */
    String imgUrl;

    /**
     * Background to fall back to when the replace dialog is cancelled, first the server image of
     * the header card.
     */
    String oldImgUrl;

    // 新背景图是否是网络图
    private boolean isImageUrl;

    @Override
    public void initializeView() {
        unbinder = ButterKnife.bind(this);
        // 设置标题栏及状态栏
        super.initPubTitleBar(getString(R.string.card_list_title), true);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);

        // 设置swipeRefreshLayout可刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_primary);
        // The spinner is turned on before the first request and only turned off in
        // onLoadMoreData's onNext, so a failed request leaves it running.
        swipeRefreshLayout.setRefreshing(true);

        // 初始化回调
        recycleHelper = new MyRecycleHelper(this, swipeRefreshLayout, SwipeRefreshLayoutDirection.BOTTOM);
        // Page size 15: a page shorter than this marks the end of the list in showList.
        recycleHelper.mPageSize = 15;

        // 初始化recyclerview
        initialRecyclerView();

    }


    /**
     * 初始化recyclerview
     */
    public void initialRecyclerView() {
        cardRecordAdapter = new CardRecordAdapter();
        cardRecordAdapter.setOnItemClickListener(OnItemClickListener);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new SpacesItemDecoration(GraphicUtils.dp2px(8.0F)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cardRecordAdapter);
        // 滑动到底部时加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load more only when scrolling stops with the last item visible, e.g. 14 items in
                // the adapter and lastVisibleItem 13 gives 13 + 1 == 14.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == cardRecordAdapter.getItemCount()) {
                    recycleHelper.onRefreshMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked on every scroll because onScrollStateChanged has no position of its own
                // to check.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

    }

    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added; these labels show today until a header
        // card's date replaces them.
        monthTextView.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月");
        weekTextView.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        dayTextView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        // 刷新数据
        recycleHelper.onRefreshTop();
    }

    /**
     * 展示第一张卡片
     */
    @OnClick(R.id.iv_card_bg)
    public void firstCardOnClicked() {
        // 此处第一次卡片逻辑展示
        if (achieveCard != null) {
           // Opens the same detail screen as a list item, in read-only mode.
           startCardShow(achieveCard);
        }
    }

    /**
     * 修改卡片
     */
    @OnClick(R.id.tv_card_edit)
    public void editCardOnClicked() {
        // 跳转到背景选择界面
        Intent intent = new Intent(this, BackgroundChooseActivity.class);
        startActivity(intent);
    }

    /**
     * 进行分享
     */
    @OnClick(R.id.tv_card_share)
    public void shareCardOnClicked() {
        gotoShareImg();
    }

    /**
     * 跳转到分享界面
     */
    public void gotoShareImg() {
        // Nothing to share until the first page has produced a header card.
        if (achieveCard == null) return;
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("achieveCard", achieveCard);
        startActivity(intent);
    }

    /**
     * 展示数据
     *
     * @param result
     */
    public void showList(BaseEntity<List<AchieveCardVo>> result) {
        // Handles both the first page and later pages, because the same callback serves both.
        if (MyUtils.isResponseSuccess(result)) {
            // A success without a list counts as an empty page.
            final List<AchieveCardVo> achievementCardVoList = result.getData() != null ? result.getData() : new ArrayList<AchieveCardVo>();
            LogUtils.d("thl aaa card [showList] achieveCards size:" + achievementCardVoList.size());
            // 判断是否有下一页
            if (achievementCardVoList.size() < recycleHelper.mPageSize) {
                recycleHelper.setNoMore(true);
            }
            // 判断是否展示没有数据页面 (an empty later page keeps the cards already shown)
            if (achievementCardVoList.size() == 0 && achieveCard == null) {
                firstCardLayout.setVisibility(View.GONE);
                noContentLayout.setVisibility(View.VISIBLE);
                // 无内容界面提示
                MyUtils.showToast("该账户没有获取海报或者您还未登录");
            } else {
                firstCardLayout.setVisibility(View.VISIBLE);
                // Only the first non-empty page takes this branch. Its item 0 is copied into the
                // header card with local id 0 and the server id kept separately, then removed so
                // it is not listed twice: 15 items give a header plus 14 rows.
                if (achieveCard == null) {
                    achieveCard = new AchieveCard();
                    MyUtils.objectClone(achieveCard, achievementCardVoList.get(0));
                    achieveCard.setId(0L);
                    achieveCard.setServerId(achievementCardVoList.get(0).getId());
                    oldImgUrl = achievementCardVoList.get(0).getOrgImg();
                    BitmapUtil.setCropImageRoundImageView(achievementCardVoList.get(0).getOrgImg(), cardBackgroudImageView);
                    setCalenderInfo(achievementCardVoList.get(0));
                    // Must come after every get(0) read above, or those reads would see the second
                    // item.
                    achievementCardVoList.remove(0);
                }
                noContentLayout.setVisibility(View.GONE);
                // 添加数据集
                cardRecordAdapter.addAchieveCards(achievementCardVoList);
            }

        } else {
            MyUtils.showToast(this, getString(R.string.net_response_invalid));
        }

    }

    /**
     * 设置时间信息
     *
     * @param achieveCardVo
     */
    public void setCalenderInfo(AchieveCardVo achieveCardVo) {
        // If the record date can't be parsed, the labels keep today's date set in initData.
        Date data = DateUtils.getDate(achieveCardVo.getRecordDate());
        if (data != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(data);
            // "EEEE" gives the full weekday name in the default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
            monthTextView.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月");
            dayTextView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            weekTextView.setText(simpleDateFormat.format(data));
        }

    }


    /**
     * Builds the same kind of AchieveCard as the header path, id 0 and server id kept, so the
     * detail screen gets a uniform object.
     */
    CardRecordAdapter.OnItemClickListener OnItemClickListener = new CardRecordAdapter.OnItemClickListener() {
        @Override
        public void onClick(AchieveCardVo item) {
            // 获取点击item的数据，并准备跳转
            AchieveCard acv = new AchieveCard();
            MyUtils.objectClone(acv, item);
            acv.setId(0L);
            acv.setServerId(item.getId());
            startCardShow(acv);

        }
    };

    /**
     * 展示卡片详情
     *
     * @param card
     */
    private void startCardShow(AchieveCard card) {
        // isShowEdit false opens the detail screen without its edit controls.
        Intent intent = new Intent(this, CardShowNewActivity.class);
        intent.putExtra("achieveCard", card);
        intent.putExtra("isShowEdit", false);
        startActivity(intent);
    }

    /**
     * 背景图片操作
     *
     * @param achieveImgCliVo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCardInfoEvent(AchieveImgCliVo achieveImgCliVo) {
        if (achieveImgCliVo != null) {
            // On the first change oldImgUrl keeps the server image. After that it keeps the image
            // in use (a cancel puts imgUrl back to it), so cancel restores the card's background.
            if (imgUrl != null) {
                oldImgUrl = imgUrl;
            }
            imgUrl = achieveImgCliVo.getOrgImg();
            // Any type other than "photo_album" is treated as a network image; this flag goes with
            // imgUrl to the update request.
            isImageUrl = !isPhotoAlbum(achieveImgCliVo);
            // 更新展示界面
            BitmapUtil.setCropImageRoundImageView(achieveImgCliVo.getOrgImg(), cardBackgroudImageView);
            // The preview is already applied at this point; the dialog only decides whether to
            // keep it.
            replaceBgHint(achieveImgCliVo);
        }
    }

    /**
     * 是否是相册照片背景
     *
     * @param achieveImgCliVo
     * @return
     */
    public boolean isPhotoAlbum(AchieveImgCliVo achieveImgCliVo) {
        // Calls equals on getType(), so the type must be set on every event.
        return achieveImgCliVo.getType().equals("photo_album");
    }

    /**
     * 弹窗确认是否更换背景
     *
     * @param achieveImgCliVo
     */
    public void replaceBgHint(AchieveImgCliVo achieveImgCliVo) {

        // setOutCancel(false) stops the dialog from closing on an outside touch, so one of the two
        // buttons must be pressed.
        MyDialog.newInstance(R.mipmap.tk_img_four, getString(R.string.button_is_replace))
                .setCancel(getString(R.string.cancle), new OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Putting imgUrl back to oldImgUrl means the next event stores this
                        // restored image as its fallback.
                        imgUrl = oldImgUrl;
                        BitmapUtil.setCropImageRoundImageView(oldImgUrl, cardBackgroudImageView);
                    }

                    @Override
                    public void onCancle(View v) {

                    }
                })
                .setConfirm(new OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 更新背景
                        updateBackGround(achieveImgCliVo);
                    }

                    @Override
                    public void onCancle(View v) {
                    }
                })
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 更新背景图
     *
     * @param achieveImgCliVo
     */
    public void updateBackGround(AchieveImgCliVo achieveImgCliVo) {
        // The grant result passed to accept is not used; the write permission is checked again
        // after the request finishes.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grant) throws Exception {
                        // Only the write permission decides whether the update goes ahead; the
                        // read permission is requested but not checked here.
                        if (ContextCompat.checkSelfPermission(CardRecordActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {
                            updateBackgroundUrl(achieveImgCliVo);
                        } else {
                            showToast("未授权权限，该功能可能无法实现", Toast.LENGTH_LONG);
                        }
                    }
                });

    }

    /**
     * 更新背景图
     */
    public void updateBackgroundUrl(AchieveImgCliVo achieveImgCliVo) {
        LogUtils.d("aaa ", "开始替换图文：");
        CardAddRequestBean card = new CardAddRequestBean();
        // The request bean is built first, but nothing is sent when no header card exists.
        if (achieveCard == null) {
            return;
        }
        card.setRecordId(achieveCard.getServerId());
        card.setAside(achieveCard.getAside());
        card.setReference(achieveCard.getReference());
        // Sends the previewed imgUrl rather than the event's image, so it matches what the card is
        // showing.
        card.setOrgImg(imgUrl);

        MethodsRequest.updateAchievementCard(card, imgUrl, isImageUrl, new BaseObserver<BaseEntity<AchieveCardVo>>(this) {
            @Override
            public void onNext(BaseEntity<AchieveCardVo> achievementObject) {
                if (MyUtils.isResponseSuccess(achievementObject)) {
                    // Only the local orgImg is updated from the response; the posted AchieveCardVo
                    // tells other subscribers about the changed card.
                    achieveCard.setOrgImg(achievementObject.getData().getOrgImg());
                    LogUtils.d("aaa ", "更新返回结果：" + achieveCard.toString());
                    // 发送通知更新卡片
                    EventBus.getDefault().post(achievementObject.getData());
                    MyUtils.showToast(CardRecordActivity.this, getString(R.string.net_card_replace_success));
                } else {
                    MyUtils.showToast(CardRecordActivity.this, getString(R.string.net_response_invalid));
                }
            }

        });
    }

    @Override
    public void onLoadMoreData(AchieveCardVo achieveCardVo, int pageIndex, int requrestType) {
        LogUtils.d("thl aaa card [onLoadMoreData] pageIndex " + pageIndex);
        // The pageIndex passed here comes from the helper, not from the static field of the same
        // name.
        MethodsRequest.getAchievementCardListWithPage(new BaseObserver<BaseEntity<List<AchieveCardVo>>>(this) {
            @Override
            public void onNext(BaseEntity<List<AchieveCardVo>> result) {
                showList(result);
                // Clears the spinner after both top refresh and load-more pages.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, pageIndex);

    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_card_record;
    }


    @Override
    public void showData(List<AchieveCardVo> dataList, int requestType, int requrestType) {
    }

    @Override
    public void noMoreData() {

    }
}

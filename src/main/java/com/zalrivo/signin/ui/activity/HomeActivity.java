/*
 * Runs the four-tab main screen and the ad and VIP rules around it. initializeView binds views,
 * counts the launch, builds the navigation bar over four fragments and loads a banner for non-VIP
 * users. initData then settles the ad-free state, starts analytics once the user agreement is
 * accepted and shows an opening ad. Tapping the second tab sends a non-VIP user either to
 * VipUpdateActivity or to a dialog offering a reward video. onResume and user-info events hide ads
 * once the user is VIP, and Back ends the process after a quit ad or a second press.
 */
package com.zalrivo.signin.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.OnDialogClickListener;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.dialog.VipShowDialog;
import com.zalrivo.signin.listener.MyTouchListener;
import com.zalrivo.signin.ui.fragment.MemoryFragment;
import com.zalrivo.signin.ui.fragment.MineFragment;
import com.zalrivo.signin.ui.fragment.TargetFragment;
import com.zalrivo.signin.ui.fragment.WeightFragment;
import com.zalrivo.signin.utils.ExecutionTracker;
import com.zalrivo.signin.utils.ExecutionTracker2;
import com.zalrivo.signin.utils.ExecutionTracker3;
import com.zalrivo.signin.utils.MyUtils;
import com.next.easynavigation.view.EasyNavigationBar;
import com.sqm.advert_helper.adv.CommonAdvertLoadHelper;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.ConstantConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.helper.InterBannerAdvertHelper;
import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper;
import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.thl.thl_advertlibrary.utils.UserAgreementHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class HomeActivity extends MyBasAppActivity {

    @BindView(R.id.navigation_bar)
    EasyNavigationBar navigationBar;

    @BindView(R.id.feed_container)
    RelativeLayout mAdContainer;

    /**
     * Holds the most recent HomeActivity instance until it is destroyed. ShowAD() reads it, so
     * ShowAD() must run after initializeView.
     */
    public static HomeActivity currentActivity;

    //上次按返回键的时间
    private long exitTime = 0;

    /**
     * The four arrays and the fragment list are parallel by index, so position 1 is the weight tab
     * tested in the click handler and position 0 is the tab users are sent back to; the empty
     * titles pair with tabTextSize(0) to give icon-only tabs.
     */
    private String[] tabText = {"", "", "", ""};
    private int[] normalIcon = {R.mipmap.tab_icon_wenzi_home, R.mipmap.tba_icon_tizhong_pre, R.mipmap.tab_icon_wenzi_shouzhang, R.mipmap.tab_icon_wenzi_user};
    private int[] selectIcon = {R.mipmap.tab_icon_home, R.mipmap.tab_icon_tizhong, R.mipmap.tab_icon_shouzhang, R.mipmap.tab_icon_user};

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Every listener here receives each touch event in dispatchTouchEvent, and stays until
     * unRegisterMyTouchListener removes it.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();
    /**
     * Allows one weight-tab interstitial per activity instance; it is cleared when that ad is
     * requested and whenever the user is found to be VIP, and nothing sets it back.
     */
    private boolean showAd = true;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    public void initializeView() {
        // Binding must come first, since navigationBar and mAdContainer are used below.
        ButterKnife.bind(this);

        currentActivity = this;

        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);


        // Counted once per initializeView call, so a stored 3 is saved back as 4.
        int numberOfUsed = PreferenceConfig.getKeyValue("number_of_used", Integer.class);
        PreferenceConfig.setKeyValue("number_of_used", ++numberOfUsed);

        // Published on the application class and replaced each time a HomeActivity initializes.
        MyApplication.fragmentManager = getSupportFragmentManager();
        fragments.add(new TargetFragment());
        fragments.add(new WeightFragment());
        fragments.add(new MemoryFragment());
        fragments.add(new MineFragment());

        //底部导航栏
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(true)
                .navigationHeight(49)
                .iconSize(32)
                .tabTextSize(0)
                .tabTextTop(4)
                .normalTextColor(Color.parseColor("#D4D3DB"))
                .selectTextColor(Color.parseColor("#B06FF1"))
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .build();

        navigationBar.onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabClickEvent(View view, int position) {
                if (position == 1) {
                    MobclickAgent.onEvent(HomeActivity.this, "Weight");
                    //当前为体重界面
                    if (!MyUtils.isVip()) {
                        // When ExecutionTracker3 reports two executions, the dialog is skipped:
                        // the bar returns to tab 0, the VIP screen opens, an interstitial is shown
                        // and true is returned.
                        if (ExecutionTracker3.isExecutedTwice(HomeActivity.this)) {
                            navigationBar.selectTab(0);
                            MyUtils.startActivity(HomeActivity.this, VipUpdateActivity.class);
                            ShowAD();
                            return true;
                        }
                        // The cancel button is the one that plays the reward video; the confirm
                        // button returns to tab 0 and opens the VIP screen.
                        VipShowDialog.newInstance()
                                .setCancel(getString(R.string.cancle), new OnDialogClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        TTAdRewardVideoHelper.TTAdVideoListener ttAdVideoListener = new TTAdRewardVideoHelper.TTAdVideoListener() {

                                            @Override
                                            public void onPlayComplete() {
                                                // Each completed video records one execution on
                                                // ExecutionTracker3, which feeds the isExecutedTwice
                                                // check above.
                                                ExecutionTracker3.Executed(HomeActivity.this);
                                            }

                                            // Skipping the video leaves the weight tab: a non-VIP
                                            // user goes back to tab 0 and sees an express ad,
                                            // requested once more if the first attempt reports a
                                            // network error.
                                            @Override
                                            public void onSkip() {
                                                //判断当前用户是否vip
                                                if (!MyUtils.isVip()) {
                                                    navigationBar.selectTab(0);
                                                    //显示插屏广告
                                                    CommonAdvertLoadHelper.shoNewExpressAdv(HomeActivity.this, "finishmulti", new NewTTExpressAdvHelper.TTExpressAdvListener() {
                                                        @Override
                                                        public void onNetworkError() {
                                                            if (!MyUtils.isVip()) {
                                                                CommonAdvertLoadHelper.shoNewExpressAdv(HomeActivity.this, "finishmulti", new NewTTExpressAdvHelper.TTExpressAdvListener() {
                                                                    @Override
                                                                    public void onNetworkError() {
                                                                    }

                                                                    @Override
                                                                    public void onSkip() {
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void onSkip() {

                                                        }
                                                    });
                                                }
                                            }

                                        };
                                        TTAdRewardVideoHelper ttAdRewardVideoHelper = new TTAdRewardVideoHelper(HomeActivity.this);
                                        ttAdRewardVideoHelper.showWaterModel(ttAdVideoListener);

                                    }

                                    @Override
                                    public void onCancle(View view) {

                                    }
                                })
                                .setConfirm(new OnDialogClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        navigationBar.selectTab(0);
                                        MyUtils.startActivity(HomeActivity.this, VipUpdateActivity.class);
                                    }

                                    @Override
                                    public void onCancle(View view) {
                                        navigationBar.selectTab(0);
                                    }
                                })
                                .setOutCancel(false)
                                .show(getSupportFragmentManager());
                    }

                    //显示插屏广告
                    if (!MyUtils.isVip() && showAd) {
                        // This check also runs after the dialog branch, so a non-VIP user's first
                        // weight-tab tap can open both the dialog and this interstitial.
                        showAd = false;
                        CommonAdvertLoadHelper.shoNewExpressAdv(HomeActivity.this, "newinsert", new NewTTExpressAdvHelper.TTExpressAdvListener() {
                            @Override
                            public void onNetworkError() {
                                ToastUtils.showShort("网络错误");
                            }

                            @Override
                            public void onSkip() {
                            }

                        });
                    }
                } else if (position == 2) {
                    MobclickAgent.onEvent(HomeActivity.this, "Diary");
                }
                // Returned to the navigation bar; only the direct VIP-screen branch above returns
                // true.
                return false;
            }
        });
        // The banner is loaded only here; for a user who later becomes VIP, applyVipAdFreeUi hides
        // the container instead.
        if (!MyUtils.isVip()) {
            loadBannerAd();
        }

        // Logs finger lifts on the root view and returns false so touch handling continues as
        // usual.
        navigationBar.getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("TabTouch", "Touch event on tab bar");
                }
                return false;
            }
        });
    }

    private void loadBannerAd() {
        String location = "neirong5";
        // Uses the first ad configured for the location key; the banner is placed into
        // mAdContainer only when initSuccess delivers its view.
        InterBannerAdvertHelper advertHelper = new InterBannerAdvertHelper(this, AdvertUtils.searchFirstAdvertByLocation(location));
        advertHelper.initAdvert(mAdContainer);
        advertHelper.setListener(new InterBannerAdvertHelper.OnIntercrionAdvertListener() {
            @Override
            public void initSuccess(View ttInteractionView) {
                advertHelper.showAdvert(mAdContainer, ttInteractionView);
            }

            @Override
            public void advertClick() {
            }

            @Override
            public void advertDismiss() {

            }
        });
    }

    @Override
    public void initData() {
        MyUtils.isVip();
        //未配置"Lock"广告位时,记录为已执行并设置免广告状态
        if (AdvertUtils.searchFirstAdvertByLocation("Lock") == null) {
            ExecutionTracker.Executed(this);
            ExecutionTracker2.Executed(this);
            ExecutionTracker3.Executed(this);
            MyUtils.setVipNoAdState(this, true);
        }
        initPermission();
        MyUtils.getAndSaveUserInfo(this, true);
        getPreferences();
        // The opening ad is requested on each initData call for non-VIP users only; a network
        // error just shows a short toast.
        if (!MyUtils.isVip()) {
            CommonAdvertLoadHelper.shoNewExpressAdv(this, "mainadmulti", new NewTTExpressAdvHelper.TTExpressAdvListener() {
                @Override
                public void onNetworkError() {
                    ToastUtils.showShort("网络错误");
                }

                @Override
                public void onSkip() {
                }

            });
        }
    }


    /**
     * Opens this app's private preferences file under a fixed name.
     */
    public SharedPreferences getPreferences() {
        return getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
    }

    private void initPermission() {
        initUmeng();
    }


    /**
     * Analytics starts only after the user agreement has been accepted; otherwise nothing is
     * initialized on this run.
     */
    private void initUmeng() {
        //初始化组件化基础库, 所有友盟业务SDK都必须调用此初始化接口。
        if (UserAgreementHelper.isAcceptedUserAgreement(this)) {
            //判断如当前已授权用户,进行umeng的统计初始化工作

            UMConfigure.init(this, ConstantConfig.UMengAppKey, null, UMConfigure.DEVICE_TYPE_PHONE, ConstantConfig.UMengAppSecret);
            //40S内即使重新初始化,也认为是同一次session
            MobclickAgent.setSessionContinueMillis(40000);
            // 选用LEGACY_MANUAL页面采集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes user info and reapplies the VIP check each time the screen returns to the
        // foreground.
        MyUtils.getAndSaveUserInfo(this, true);
        applyVipAdFreeUi();
    }

    /**
     * One-way: for a VIP user it turns off the weight-tab interstitial and hides the banner
     * container, and nothing here shows them again. mAdContainer is null-checked because it is
     * only set once binding has run.
     */
    private void applyVipAdFreeUi() {
        if (MyUtils.isVip()) {
            showAd = false;
            if (mAdContainer != null) {
                mAdContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handled on the main thread for each posted UserVo; the event's contents are not read, only
     * the current VIP state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdated(UserVo userVo) {
        applyVipAdFreeUi();
    }

    /**
     * 返回键处理
     */
    @Override
    public void onBackPressed() {
        // Non-VIP users exit on the first Back press; only VIP users get the press-again check.
        if (!MyUtils.isVip()) {
            //判断当前有没有退出弹框广告
            if (AdvertUtils.searchFirstAdvertByLocation("quitmulti") != null) {
                // Both callbacks end the process, so the app closes whether the quit ad is skipped
                // or reports a network error.
                CommonAdvertLoadHelper.shoNewExpressAdv(this, "quitmulti", new NewTTExpressAdvHelper.TTExpressAdvListener() {
                    @Override
                    public void onSkip() {
                        HomeActivity.this.supportFinishAfterTransition();
                        System.exit(0);//杀死进程
                    }

                    @Override
                    public void onNetworkError() {
                        HomeActivity.this.supportFinishAfterTransition();
                        System.exit(0);//杀死进程
                    }
                });
            } else {
                HomeActivity.this.supportFinishAfterTransition();
                System.exit(0);//杀死进程
            }
        } else
            exitHint();
    }

    /**
     * 销毁一个activity就会调用此方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer instance has replaced it, so a later HomeActivity keeps its
        // reference.
        if (currentActivity == this) currentActivity = null;
    }


    /**
     * 显示再按一次退出的提示
     */
    private void exitHint() {
        // Two presses within 2000 ms exit. With exitTime 0 the first press always shows the toast;
        // with exitTime 10000, a press at 11500 gives 1500, not above 2000, so the process ends,
        // while a press at 13000 gives 3000 and only restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MyUtils.showToast(HomeActivity.this, getResources().getString(R.string.exit_press_again), Toast.LENGTH_LONG);
            exitTime = System.currentTimeMillis();
        } else {
            HomeActivity.this.supportFinishAfterTransition();
            System.exit(0);//杀死进程
        }
    }


    public EasyNavigationBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * Registration order is dispatch order; a listener added twice is called twice per event, and
     * each remove drops one occurrence.
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //Do but not consume
        for (MyTouchListener listener : myTouchListeners) {
            // Listeners see the event before any view does.
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Shows the insert ad on currentActivity for non-VIP users; both callbacks are empty, so a
     * failure passes silently.
     */
    public static void ShowAD() {
        if (!MyUtils.isVip()) {
            //显示插屏广告
            CommonAdvertLoadHelper.shoNewExpressAdv(currentActivity, "newinsert", new NewTTExpressAdvHelper.TTExpressAdvListener() {
                @Override
                public void onNetworkError() {
                }

                @Override
                public void onSkip() {
                }
            });
        }
    }

}

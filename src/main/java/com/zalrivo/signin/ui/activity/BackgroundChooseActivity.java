/*
 * Shows background categories as tabs over a ViewPager, with one BackgroundItemFragment per
 * category name fetched from the server in initData. initializeView binds the tab layout and
 * pager, and the response handler needs them when it builds pages. The title-bar menu text lets
 * VIP users request storage permission and pick one album image, which is posted as an
 * AchieveImgCliVo event. onEvent finishes the activity on each AchieveImgCliVo it receives, so a
 * pick posted here, or by any other sender, closes the screen.
 */
package com.zalrivo.signin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.feichongtech.permissions.manager.PermissionsManager;

import com.google.android.material.tabs.TabLayout;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.response.AchieveImgCliVo;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.ui.fragment.BackgroundItemFragment;
import com.zalrivo.signin.utils.MyUtils;
import com.rx.img.RxImagePicker;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 背景选择
 */

public class BackgroundChooseActivity extends MyBasAppActivity {


    private TextView photoAlbumTextView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyFragmentStatePagerAdapter pagerAdapter;
    /**
     * The same list instance is handed to the adapter, so the adapter pages and this list always
     * match.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until a successful category response arrives.
     */
    private List<String> titles;
    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initializeView() {
        // The third argument is the menu text, which appears in pub_title_menu_text; that view
        // gets its click listener a few lines below.
        super.initPubTitleBar(getString(R.string.card_background_choose_title),true,getString(R.string.card_photo_album));
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        tabLayout = findViewById(R.id.tb_layout);
        viewPager = findViewById(R.id.view_pager);
        photoAlbumTextView = findViewById(R.id.pub_title_menu_text);
        photoAlbumTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        MethodsRequest.getAchievementCardSort(new BaseObserver<BaseEntity<List<String>>>() {
            @Override
            public void onNext(BaseEntity<List<String>> value) {
                getCardSort(value);
            }
        });
    }

    /**
     * For a response of ["A","B","C"], three fragments and three tabs are created, the adapter
     * pages 0 to 2 map to them, and each tab at index i then gets titles[i].
     */
    public void getCardSort(BaseEntity<List<String>> value){
        if (MyUtils.isResponseSuccess(value)){
            titles = value.getData();
            for (int i=0;i<titles.size();i++){
                fragments.add(BackgroundItemFragment.newInstance(titles.get(i)));
                tabLayout.addTab(tabLayout.newTab());
            }
            tabLayout.setupWithViewPager(viewPager,false);
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the other pages
            // are held no further than STARTED.
            pagerAdapter = new MyFragmentStatePagerAdapter(fragments,getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            viewPager.setAdapter(pagerAdapter);
            // One page on each side of the current page is kept alive when the user swipes.
            viewPager.setOffscreenPageLimit(1);
            // Titles are set only after the adapter is attached, because the adapter defines no
            // getPageTitle, so the tabs the TabLayout builds from it have no text.
            for (int i=0 ;i<titles.size();i++){
                tabLayout.getTabAt(i).setText(titles.get(i));
            }
            viewPager.setCurrentItem(0);
        }else{
            MyUtils.showToast(BackgroundChooseActivity.this, getString(R.string.net_response_invalid));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.pub_title_menu_text){
            // Users who are not VIP get the upgrade prompt instead of the album picker.
            if (MyUtils.isVip()){
                ArrayList<String> list = new ArrayList<>();

                PermissionsManager.INSTANCE.init()
                        .setPermissionsSdList(true)
                        .setPermissionsData("存储权限：用于本机访问和存储照片文件。\n为保证背景图正常展示和制作，请提供文件读写权限",list)
                        .request(this, grantedAll -> {
                            if (grantedAll) {
                                RxImagePicker.with()
                                        .single(true)
                                        .showCamera(true)
                                        .start(BackgroundChooseActivity.this)
                                        .subscribe(path -> {
                                            // single(true) limits the picker to one image, so only
                                            // the first path is used, and an empty or null result
                                            // posts nothing.
                                            if(path !=null && path.size() !=0){
                                                AchieveImgCliVo achieveImgCliVo = new AchieveImgCliVo();
                                                // The "photo_album" type marks the image as coming
                                                // from the local album, not from a category page.
                                                achieveImgCliVo.setType("photo_album");
                                                achieveImgCliVo.setOrgImg(path.get(0).path);
                                                // Posting this event also reaches this activity's
                                                // own onEvent, which closes the screen after the
                                                // pick.
                                                EventBus.getDefault().post(achieveImgCliVo);
                                            }
                                        });
                            }
                            return null;
                        });
            }else{
                MyUtils.hintUpdateVip(this,getSupportFragmentManager());
            }
        }
    }

    /**
     * This handler runs on the main thread and finishes the activity for any AchieveImgCliVo,
     * whatever its type field holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AchieveImgCliVo achieveImgCliVo) {
        finish();
    }


    /**
     * Serves the prebuilt fragment list by position, and the page count is the list size.
     */
    private class MyFragmentStatePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyFragmentStatePagerAdapter(List<Fragment> frgs, FragmentManager supportFragmentManager, int behavior) {
            super(supportFragmentManager, behavior);
            fragments = frgs;
        }

        @Override
        public Fragment getItem(int position) {

            // This returns the existing instance from the list rather than a new fragment, so each
            // position always maps to the fragment built for that category.
            return fragments.get(position);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }
    }

}

/*
 * Serves as the shared base for app screens: it keeps a lazily built photo helper whose current
 * photo Uri survives activity recreation, reports page views and time to Umeng analytics on resume
 * and pause, and wires a common title bar found by fixed view ids. Subclasses call initPubTitleBar
 * after their layout is set so the views exist, and get menu clicks through onClick, which is
 * empty here. Login state comes from the application-wide context, and login is not required by
 * default.
 */
package com.thl.commonframe.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thl.commonframe.FrameApplication;
import com.thl.commonframe.R;
import com.thl.commonframe.utils.PhotoHelper;
import com.thl.framework.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用的基Activity，扩展自框架BaseActivity
 * <p/>
 * 功能：照相、标题栏
 * <p/>
 * 使用方法：
 * 开发者需继承此类处理业务逻辑
 * 通过initPubTitleBar方法设置标题栏参数
 */
public abstract class BaseAppActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key for the saved photo Uri; the fragment base reuses it, so both bases write the
     * same entry.
     */
    public static final String EXTRA_RESTORE_PHOTO = "extra_photo";

    private PhotoHelper mPhotoHelper;

    /**
     * Builds the helper on first call and reuses it after that, so every caller in this activity
     * shares one photo state; onSaveInstanceState calls it too, so saving state always creates a
     * helper.
     */
    protected PhotoHelper getPhotoHelper() {
        if (mPhotoHelper == null) {
            mPhotoHelper = new PhotoHelper(this);
        }
        return mPhotoHelper;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Uri photo = getPhotoHelper().getPhoto();
        // Only a non-null Uri is written, so a later restore with no captured photo finds no entry
        // and leaves the helper untouched.
        if (photo != null) {
            outState.putParcelable(EXTRA_RESTORE_PHOTO, photo);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            Uri restorePhoto = savedInstanceState.getParcelable(EXTRA_RESTORE_PHOTO);
            if (restorePhoto != null) {
                // Puts the saved Uri back into the helper so a photo taken before the activity was
                // recreated is still reachable.
                getPhotoHelper().setPhoto(restorePhoto);
            }
        }
    }

    @Override
    public boolean isLogin() {
        // Reads login state from the static application context held by FrameApplication.
        return FrameApplication.mContext.isLogin();
    }

    @Override
    public boolean isMustLogin() {
        return false;
    }

    @Override
    public void initData() {}

    @Override
    protected void onResume() {
        super.onResume();
        // The page is keyed by the concrete subclass name, and onPause ends the page with the same
        // name, so start and end pair up.
        MobclickAgent.onPageStart(getClass().getName()); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {}

    /**
     * <p> Title: initPubTitleBar </p>
     * <p> Description: 初始化标题栏 </p>
     */
    protected void initPubTitleBar(String title, boolean showBack) {
        // Passes an empty menu title, and the next overload adds -1 as the image, so the menu
        // view, if present, ends up hidden.
        initPubTitleBar(title, showBack, "");
    }

    protected void initPubTitleBar(String title, boolean showBack, String menuTitle) {
        initPubTitleBar(title, showBack, menuTitle, -1);
    }

    /**
     * <p> Title: initPubTitleBar </p>
     * <p> Description: 初始化标题栏 </p>
     */
    protected void initPubTitleBar(String title, boolean showBack, String menuTitle, int menuImg) {
        // Each view is looked up in the activity's content, so this must run after setContentView;
        // any view the layout lacks is skipped.
        View back = findViewById(R.id.pub_title_back);
        TextView tv_title = findViewById(R.id.pub_title_title);
        View menu = findViewById(R.id.pub_title_menu);
        if (back != null) {
            // When shown, the back view closes the activity; when not, it is removed from layout
            // with GONE.
            if (showBack) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                back.setVisibility(View.GONE);
            }
        }
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (menu != null) {
            TextView menu_title = findViewById(R.id.pub_title_menu_text);
            ImageView menu_img = findViewById(R.id.pub_title_menu_img);
            menu.setOnClickListener(this);
            // The menu is made visible first, then hidden again if neither branch can fill it.
            // Text wins over image: with menuTitle "Save" and a text view present, the image id is
            // ignored; with an empty title and menuImg not -1, the image is set; otherwise the
            // menu is set to GONE.
            menu.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(menuTitle) && menu_title != null) {
                menu_title.setText(menuTitle);
            } else if (menuImg != -1 && menu_img != null) {
                menu_img.setImageResource(menuImg);
            } else {
                menu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * bgR is used as a background resource id, while colorR goes straight into the tint and text
     * colour setters as a colour value.
     */
    protected void changePubTitleColor(int bgR, int colorR) {
        View bg = findViewById(R.id.pub_title);
        View back = findViewById(R.id.pub_title_back);
        TextView tv_title = findViewById(R.id.pub_title_title);
        View menu = findViewById(R.id.pub_title_menu);
        if (bg != null) {
            bg.setBackgroundResource(bgR);
        }
        if (back != null && back instanceof ImageView) {
            ((ImageView) back).setColorFilter(colorR);
        }
        if (tv_title != null) {
            tv_title.setTextColor(colorR);
        }
        if (menu != null) {
            TextView menu_title = findViewById(R.id.pub_title_menu_text);
            ImageView menu_img = findViewById(R.id.pub_title_menu_img);
            menu.setOnClickListener(this);
            // Only one of text or image is recoloured, text first; the menu is hidden only when
            // both child views are absent, and otherwise its visibility is left as it was.
            if (menu_title != null) {
                menu_title.setTextColor(colorR);
            } else if (menu_img != null) {
                menu_img.setColorFilter(colorR);
            } else {
                menu.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Mirrors the activity base for fragments: a lazily built photo helper whose Uri is kept across
 * recreation under the activity's bundle key, Umeng page and duration reporting tied to onResume
 * and onPause, and title-bar setup on views found inside rootView. rootView must already be
 * inflated before any title-bar method runs, since every lookup goes through it. An extra overload
 * lets the caller receive back-button clicks through the nested OnIconListener callback. Login is
 * checked against the application context and is optional by default.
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
import com.thl.framework.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用的基Fragment，扩展自框架BaseFragment
 * <p/>
 * 功能：照相、标题栏
 * <p/>
 * 使用方法：
 * 开发者需继承此类处理业务逻辑
 * 通过initPubTitleBar方法设置标题栏参数
 */
public abstract class BaseAppFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created on demand by getPhotoHelper and shared by all photo calls made through this
     * fragment.
     */
    private PhotoHelper mPhotoHelper;

    @Override
    public boolean isLogin() {
        return FrameApplication.mContext.isLogin();
    }

    @Override
    public boolean isMustLogin() {
        return false;
    }

    @Override
    public void initData() {}

    /**
     * Passes the fragment itself to PhotoHelper, not its activity.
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
        if (photo != null) {
            // Uses the activity's key, so both bases store the photo under the same bundle entry.
            outState.putParcelable(BaseAppActivity.EXTRA_RESTORE_PHOTO, photo);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment restores here from the bundle given to onActivityCreated; that bundle is
        // null on first creation, so the check skips restoring then.
        if (savedInstanceState != null) {
            Uri restorePhoto = savedInstanceState.getParcelable(BaseAppActivity.EXTRA_RESTORE_PHOTO);
            if (restorePhoto != null) {
                getPhotoHelper().setPhoto(restorePhoto);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the class of the hosting context, not of the fragment, so several
        // fragments in one activity report the same page; getContext must be non-null at this
        // point.
        MobclickAgent.onPageStart(getContext().getClass().getName()); // 统计页面
        MobclickAgent.onResume(getContext()); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart by using the same host class name.
        MobclickAgent.onPageEnd(getContext().getClass().getName());
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onClick(View v) {}

    /**
     * Callback for the five-argument initPubTitleBar; it receives the string "1" when the back
     * view is clicked.
     */
    public interface OnIconListener {
        void confirm(Object o);
    }

    /**
     * <p> Title: initPubTitleBar </p>
     * <p> Description: 初始化标题栏 </p>
     */
    @Override
    protected void initPubTitleBar(String title, boolean showBack) {
        // With an empty title and the -1 image added by the next overload, the menu view, if
        // present, ends up hidden.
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
        // Views are searched only under rootView, so it must be inflated and assigned before this
        // is called.
        View back = rootView.findViewById(R.id.pub_title_back);
        TextView tv_title = rootView.findViewById(R.id.pub_title_title);
        View menu = rootView.findViewById(R.id.pub_title_menu);
        if (back != null) {
            if (showBack) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });
            } else {
                back.setVisibility(View.GONE);
            }
        }
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (menu != null) {
            TextView menu_title = rootView.findViewById(R.id.pub_title_menu_text);
            ImageView menu_img = rootView.findViewById(R.id.pub_title_menu_img);
            menu.setOnClickListener(this);
            // Shown first, then hidden when neither text nor image applies; text takes priority
            // over image, and -1 means no image.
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
     * Same layout logic as the four-argument form, but the back click is forwarded to
     * iconListener, which must be non-null whenever showBack is true or the click throws.
     */
    protected void initPubTitleBar(String title, boolean showBack, String menuTitle, int menuImg, final OnIconListener iconListener) {
        View back = rootView.findViewById(R.id.pub_title_back);
        TextView tv_title = rootView.findViewById(R.id.pub_title_title);
        View menu = rootView.findViewById(R.id.pub_title_menu);
        if (back != null) {
            if (showBack) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iconListener.confirm("1");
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
            TextView menu_title = rootView.findViewById(R.id.pub_title_menu_text);
            ImageView menu_img = rootView.findViewById(R.id.pub_title_menu_img);
            menu.setOnClickListener(this);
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
     * Recolours the title bar: bgR as a background resource, colorR passed straight to the tint
     * and text colour setters; the back view is tinted only if it is an ImageView.
     */
    protected void changePubTitleColor(int bgR, int colorR) {
        View bg = rootView.findViewById(R.id.pub_title);
        View back = rootView.findViewById(R.id.pub_title_back);
        TextView tv_title = rootView.findViewById(R.id.pub_title_title);
        View menu = rootView.findViewById(R.id.pub_title_menu);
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
            TextView menu_title = rootView.findViewById(R.id.pub_title_menu_text);
            ImageView menu_img = rootView.findViewById(R.id.pub_title_menu_img);
            menu.setOnClickListener(this);
            // Text colour is applied if the text view exists, otherwise the image is tinted; the
            // menu is hidden only when both are missing.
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

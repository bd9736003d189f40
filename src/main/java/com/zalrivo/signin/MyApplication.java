package com.zalrivo.signin;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import apache.rio.kluas_base.utils.SPUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.thl.commonframe.FrameApplication;
import com.zalrivo.signin.bean.SignCount;
import com.zalrivo.signin.bean.response.ConfigShareVo;
import com.zalrivo.signin.bean.response.GoodsInfoCliVo;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.utils.MyUtils;

import org.litepal.LitePal;

/**
 * 应用入口，保存全局的用户、打卡计数等状态
 */
public class MyApplication extends FrameApplication {

    /**
     * 当前用户，未登录且本地没有保存时为null
     */
    public static UserVo userInfo;
    /**
     * 打卡计数，启动后不为null
     */
    public static SignCount signCount;
    public static SharedPreferences sharedPreferences;
    /**
     * 首页的FragmentManager，由HomeActivity设置
     */
    public static FragmentManager fragmentManager;
    /**
     * 服务端的分享配置，未取到时为null
     */
    public static ConfigShareVo configShareVo;
    /**
     * 会员页当前选中的商品
     */
    public static GoodsInfoCliVo goodsInfoCliVo;

    /**
     * super.onCreate() sets mContext. The sign count is loaded before the user, so it is never
     * null once the user's data is read.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The utils library finds the application by itself only on the main thread; its first
        // use may be a log line on a network thread.
        Utils.init(this);
        sharedPreferences = getSharedPreferences("signin", MODE_PRIVATE);
        LitePal.initialize(this);
        signCount = loadSignCount();
        MyUtils.getUserInfoFromLocal(this);
    }

    /**
     * 读取本地保存的打卡计数。SignHelper stores it encrypted as fastjson text, whose key
     * hintState only fastjson maps back to the field isHintState. Missing or unreadable data
     * gives a new count.
     */
    private SignCount loadSignCount() {
        String saved = (String) SPUtils.get(this, "sign_count", "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                SignCount count = JSON.parseObject(MyUtils.decryptString(saved), SignCount.class);
                if (count != null) {
                    return count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new SignCount();
    }

    @Override
    public boolean isLogin() {
        return MyUtils.isLogin();
    }
}

/*
 * Holds shared static values: a relative cache directory, several string keys, an album type name,
 * a background URL pattern with %type% and %n% placeholders, the TimeBackground templates to
 * choose from and one fixed blank background.
 */
package com.zalrivo.signin.config;

import com.zalrivo.signin.bean.TimeBackground;

public class MyConstant {

    public static final String CACH_PATH = "/signin/temp_pics/";

    public static final String LOGIN_FLAG = "login_flag";
    public static final String SIGN_REPAIRE = "sign_repaire";
    public static final String SIGN_COUNT = "sign_count";

    public static final String SIGN_REPAIRE_VIP = "sign_repaire_VIP";

    public static final String IS_UPDATED_TARGET = "is_updated_target";


    /**
     * 相册类型
     */
    public static final String ALBUM_TYPE = "photo_album";


    /**
     * 打卡页面背景配置规则
     * 规则： 地址/“模板类型”/“模板类型”_“图片序号“.jpeg
     * %type% 为模板类型，%n% 为图片序号
     */
    public static String timeBackground = "https://assets.example/product/images/count_down_4/" +
            "%type%/%type%_%n%.jpeg";

    /**
     * 不同用户拍摄时间不同模板
     */
    public static TimeBackground[] timeBackgrounds = {
            TimeBackground.ALL,
            TimeBackground.PURE,
            TimeBackground.BEAUTIFUL,
            TimeBackground.FLOWERS,
    };


    /**
     * Not final, so unlike the keys above any class can reassign it at runtime.
     */
    public static String background = "https://assets.example/product/images/count_down_4/blank/blank_1.jpeg";


}

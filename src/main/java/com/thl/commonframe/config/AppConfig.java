package com.thl.commonframe.config;

/**
 * 协议及说明页面地址
 * <p/>
 * Each address is a setting: it is read once from the System property named in the comment, and
 * falls back to a page under the app's own site placeholder.
 */
public class AppConfig {

    private static final String SITE = "https://www.example.com/signin/";

    /**
     * 隐私政策 (signin.url_private)
     */
    public static String url_private = System.getProperty("signin.url_private", SITE + "privacy.html");
    /**
     * 用户协议 (signin.url_agreement)
     */
    public static String url_agreement = System.getProperty("signin.url_agreement", SITE + "agreement.html");
    /**
     * 会员服务协议 (signin.url_vip)
     */
    public static String url_vip = System.getProperty("signin.url_vip", SITE + "vip.html");
    /**
     * 隐私-收集清单 (signin.url_list)
     */
    public static String url_list = System.getProperty("signin.url_list", SITE + "collect_list.html");
    /**
     * 隐私-三方共享 (signin.url_third)
     */
    public static String url_third = System.getProperty("signin.url_third", SITE + "third_share.html");
}

/*
 * Holds the fixed addresses of the policy and agreement pages, each built when the class loads
 * from one shared base address plus a page file name.
 */
package com.thl.commonframe.config;

/**
 * 协议及说明页面地址，均在 app 站点之下
 */
public class AppConfig {

    /**
     * Every public address is SITE plus a page name, so changing this one value moves all five
     * pages together.
     */
    private static final String SITE = "https://www.example.com/signin/";

    /**
     * 隐私政策
     */
    public static final String url_private = SITE + "privacy.html";
    /**
     * 用户协议
     */
    public static final String url_agreement = SITE + "agreement.html";
    /**
     * 会员服务协议
     */
    public static final String url_vip = SITE + "vip.html";
    /**
     * 隐私-收集清单
     */
    public static final String url_list = SITE + "collect_list.html";
    /**
     * 隐私-三方共享
     */
    public static final String url_third = SITE + "third_share.html";
}

package com.zalrivo.signin.listener;

import android.content.Context;

/**
 * 网页（体重/饮食 H5 页）的 JavaScript 接口对象，以 "Android" 注册到 WebView。
 * 页面调用的方法名在本工程的代码里没有出现，所以这里只保存宿主的 Context，
 * 页面需要原生能力时在此添加 public 的 @JavascriptInterface 方法。
 */
public class WebAppInterface {

    private Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    }
}

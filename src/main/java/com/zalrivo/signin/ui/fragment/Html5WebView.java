/*
 * A WebView subclass that adds a thin horizontal progress bar as a child, enables JavaScript, DOM
 * storage, zoom and wide viewport, and bypasses the HTTP cache. Its WebViewClient answers requests
 * for one fixed host path with an empty response and loads every navigation inside this view. Its
 * WebChromeClient drives the progress bar and refuses geolocation. All three constructors end in
 * init, so settings and clients are in place before any load, and onScrollChanged moves the bar
 * with the scroll offset.
 */
package com.zalrivo.signin.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.zalrivo.signin.R;

/**
 * H5网页
 */
public class Html5WebView extends WebView {

    private final Context mContext;
    private ProgressBar mProgressBar;

    public Html5WebView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public Html5WebView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        init();
    }

    public Html5WebView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Each instance creates its own client, which applies only until a caller replaces it with
     * setWebViewClient.
     */
    WebViewClient webViewClient = new WebViewClient() {

        // This older callback inspects only the first 40 characters of the URL, lowercased, and a
        // URL shorter than that is checked whole through Math.min. A match gets a response with
        // null MIME type, encoding and stream, so nothing from that address is shown.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            /*通过对域名的拦截,返回空白的資料头*/
            String NULL = null;
            if (url.substring(0, Math.min(url.length(), 40)).toLowerCase().contains("eastday.com/toutiaoh5")) {
                return new WebResourceResponse(NULL, NULL, (java.io.InputStream) null);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String NULL = null;
            // On API 21 and above the WebView calls this overload, which checks the whole URL
            // instead of a 40-character prefix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.getUrl().toString().toLowerCase().contains("eastday.com/toutiaoh5")) {
                    return new WebResourceResponse(NULL, NULL, (java.io.InputStream) null);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this view instead of
            // handing it to another app.
            view.loadUrl(url);//goto load the url
            return true;
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The app holds no location permission and asks no one, so no page gets the location.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // The bar starts out visible. For example, progress 45 shows the bar filled to 45 and 100
        // hides it, and the next load below 100 shows it again.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //加载的进度条在加载前VISIBLE加载后进度为100就不显示了，变为GONE
            if (newProgress == 100) {
                mProgressBar.setVisibility(GONE);
            } else {//网页正在加载,打开进度条
                if (mProgressBar.getVisibility() == GONE) {
                    mProgressBar.setVisibility(VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        //参数一：上下文，参数二：属性，参数三：style
        mProgressBar = new ProgressBar(mContext,null, android.R.attr.progressBarStyleHorizontal);
        //设置线性布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,8);
        // The 8 is the bar's height in pixels, and the bar spans the full width.
        mProgressBar.setLayoutParams(layoutParams);
        Drawable progressDrawable = ContextCompat.getDrawable(mContext,R.drawable.web_progress_bar_states);
        mProgressBar.setProgressDrawable(progressDrawable);
        // WebView is an AbsoluteLayout, so addView converts these LinearLayout params into
        // AbsoluteLayout params at position 0,0. The cast in onScrollChanged relies on that
        // conversion.
        addView(mProgressBar);

        WebSettings ws = getSettings();
        ws.setSupportZoom(true);//设置此属性，可任意比例缩放。
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        // Geolocation is switched on here, but the chrome client denies every prompt.
        ws.setGeolocationEnabled(true);
        ws.setDatabaseEnabled(true);
        //用该方法设置webView控件调用浏览器地理位置的数据库绝对路径
        ws.setGeolocationDatabasePath(mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        //设置访问时用到的编码方式
        ws.setDefaultTextEncodingName("utf-8");
        //是否自动加载图片
        ws.setLoadsImagesAutomatically(true);
        //加载缓存方式
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据

        ws.setJavaScriptEnabled(true);

        // A later setWebViewClient from the host replaces the client, but not the chrome client,
        // so the progress bar keeps working.
        setWebChromeClient(webChromeClient);
        setWebViewClient(webViewClient);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Setting x and y to the new scroll offsets keeps the bar at the top of the visible area
        // instead of letting it scroll away with the content. For example, after scrolling down
        // 300 pixels the bar is placed at y = 300.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}

/*
 * Provides interceptors that leave request bodies intact: one logs headers and the body object and
 * passes the request on, the other appends the user id, token, app package, version code, channel
 * and a noAes=1 flag to the URL query. The appended values are read at the moment each request
 * passes through.
 */
package com.zalrivo.signin.net.retrofit;

import apache.rio.kluas_base.utils.PackageUtil;
import apache.rio.kluas_base.utils.SPUtils;

import com.blankj.utilcode.util.LogUtils;

import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorUtil_image {


    public static final Charset UTF8 = Charset.forName("UTF-8");


    public static HttpLoggingInterceptor LogInterceptor() {

        // Every message the logging interceptor produces goes to LogUtils.d without a prefix.
        return new HttpLoggingInterceptor(message -> LogUtils.d(message));
    }


    /**
     * 返回header的拦截器
     *
     * @return
     */
    public static Interceptor headerInterceptor() {
        //返回网络拦截器
        return chain -> {

            Request request = chain.request();

            LogUtils.d("aaaaa  RequestHeaders", "| RequestHeaders:{" + request.headers().toString() + "}");
            LogUtils.d("aaaaa  RequestMethod", "| RequestMethod:" + request.body());

            // The request goes on untouched; only its headers and body object are logged.
            return chain.proceed(request);
        };
    }


    /**
     * 返回携带token与user_id参数的拦截器
     *
     * @return
     */
    public static Interceptor tokenInterceptor() {
        //返回网络拦截器
        return chain -> {

            String user_id = SPUtils.getUserId();
            String token = SPUtils.getToken();

            // 添加新的参数
            Request oldRequest = chain.request();
            // Rebuilding from the old URL with its own scheme and host leaves both unchanged; the
            // parameters are appended after the existing query, so a name already present appears
            // twice.
            HttpUrl.Builder builder = oldRequest.url()
                    .newBuilder()
                    .scheme(oldRequest.url().scheme())
                    .host(oldRequest.url().host())
                    .addQueryParameter("user_id", user_id)
                    .addQueryParameter("token", token)
                    .addQueryParameter("package_name", PackageUtil.getPackageName())
                    .addQueryParameter("version", "" + PackageUtil.getVersionCode())
                    .addQueryParameter("channel", PackageUtil.getChannelName("UMENG_CHANNEL"))
                    .addQueryParameter("noAes", "1");
            // 新建一个请求
            Request newRequest = oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .url(builder.build())
                    .build();

            return chain.proceed(newRequest);
        };
    }


    public static String TAG = "InterceptorUtil";

    private static String Token = "";


}

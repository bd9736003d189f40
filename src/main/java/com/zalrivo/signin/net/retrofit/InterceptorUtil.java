/*
 * Builds OkHttp interceptors for a client to chain before sending; some only log headers and form
 * fields, others rewrite the request. headerInterceptor and headerInterceptor2 add headers.
 * tokenInterceptor turns any request into a POST whose single form field carries the encrypted
 * JSON of the URL query plus the user id, token, app and device details, while
 * tokenInterceptor_NoAes appends the same details to the URL as plain query parameters. The
 * rewriting interceptors read the user id and token from SPUtils at the moment each request
 * passes, so a fresh login is picked up without rebuilding the client.
 */
package com.zalrivo.signin.net.retrofit;

import android.os.Build;

import apache.rio.kluas_base.utils.PackageUtil;
import apache.rio.kluas_base.utils.SPUtils;

import com.blankj.utilcode.util.LogUtils;
import com.thl.commonframe.http.aes.FH_CipherUtilWithPHP;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptorUtil {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    //log日志拦截器
    public static HttpLoggingInterceptor LogInterceptor() {
        // Each log line gets a fixed prefix; BASIC level records only the request and response
        // lines, not headers or bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(s -> LogUtils.d("aaaaa called" + " :" + s));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }

    //retrofit日志拦截器
    public static Interceptor RetrofitLgInterceptor() {
        //返回网络拦截器
        return chain -> {

            Request mRequest = chain.request();

            long mHttpTimeout = System.currentTimeMillis();

            LogUtils.d("aaaaa RequestHeaders:{" + mRequest.headers().toString() + "}");

            // Only POST requests with a form body have their fields logged; other methods and JSON
            // or multipart bodies log headers only.
            if ("POST".equals(mRequest.method())) {

                //打印出请求参数
                StringBuilder sb = new StringBuilder();
                if (mRequest.body() instanceof FormBody) {

                    FormBody body = (FormBody) mRequest.body();

                    for (int i = 0; i < body.size(); i++) {

                        // Values are logged in their URL-encoded form, each pair followed by a
                        // comma.
                        sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                    }
                    // Drops the trailing comma, so fields a=1 and b=2 log as a=1,b=2; an empty
                    // form leaves nothing to trim.
                    if (sb.length() > 0) {
                        sb.delete(sb.length() - 1, sb.length());
                    }
                    LogUtils.d("aaaaa RequestParams:{" + sb.toString() + "}");
                }

            }

            // The request is passed on unchanged; this interceptor only observes.
            return chain.proceed(mRequest);
        };
    }


    /**
     * 返回header的拦截器
     *
     * @return
     */
    public static Interceptor headerInterceptor() {
        //返回网络拦截器
        return chain -> {

            // addHeader appends instead of replacing, so any Content-Type the request already had
            // is kept alongside this one.
            Request request = chain.request().newBuilder().addHeader("Content-Type", "application/json").build();

            LogUtils.d("aaaaa  RequestHeaders", "| RequestHeaders:{" + request.headers().toString() + "}");
            // Logs the body object's toString, not its content.
            LogUtils.d("aaaaa  RequestMethod", "| RequestMethod:" + request.body());

            return chain.proceed(request);
        };
    }


    public static Interceptor headerInterceptor2() {
        //返回网络拦截器
        return chain -> {

            Request original = chain.request();
            //添加请求头信息
            Request.Builder builder = original.newBuilder();
            // App package, version name and channel are looked up on every request and sent as
            // headers.
            String packageName = PackageUtil.getPackageName();
            String version = PackageUtil.getVersionName();
            String channel = PackageUtil.getChannelName("UMENG_CHANNEL");

            String token = SPUtils.getToken();

            builder.addHeader("package", packageName)
                    .addHeader("version", version)
                    .addHeader("channel", channel)
                    .addHeader("token", token);

            String method = original.method();
            return chain.proceed(builder.build());
        };
    }

    // 传递token userid 自定义拦截器

    /**
     * 返回携带token与user_id参数的拦截器
     *
     * @return
     */
    public static Interceptor tokenInterceptor() {
        //返回网络拦截器
        return chain -> {

            // Credentials are read per request, so the latest stored values are sent.
            String user_id = SPUtils.getUserId();
            String token = SPUtils.getToken();

            Request oldRequest = chain.request();

            HttpUrl httpUrl = oldRequest.url();

            // 新的请求
            Request newRequest;

            // Only the URL query goes into the payload; any body the original request carried is
            // not read or forwarded.
            Set<String> names = httpUrl.queryParameterNames();

            // 使用iterator遍历
            Iterator<String> it = names.iterator();

            JSONObject paramsJson = new JSONObject();
            String json = null;
            try {
                paramsJson.put("user_id", user_id);
                paramsJson.put("token", token);
                paramsJson.put("package_name", PackageUtil.getPackageName());
                paramsJson.put("version", "" + PackageUtil.getVersionCode());
                paramsJson.put("channel", PackageUtil.getChannelName("UMENG_CHANNEL"));
                paramsJson.put("brand", android.os.Build.BRAND);
                paramsJson.put("model", android.os.Build.MODEL);
                paramsJson.put("os_version", Build.VERSION.RELEASE);

                // URL parameters are put after the fixed fields, so a query such as ?version=9
                // overwrites the version taken from the package; for a repeated name only its
                // first value is kept.
                while (it.hasNext()) {

                    String name = it.next();

                    paramsJson.put(name, httpUrl.queryParameter(name));
                }

                // The complete JSON object, token included, is encrypted into one string, which
                // becomes the value of the APIDATA form field.
                json = new FH_CipherUtilWithPHP().encrypt(paramsJson.toString().getBytes());
                LogUtils.d("----加密后的数据----", json);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            LogUtils.d("aaaaa host:", oldRequest.url().toString());

            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("APIDATA", json);

            // A fresh builder is used, so the original method, headers and body are dropped; the
            // URL, query string included, is kept and the call becomes a form POST.
            newRequest = new Request.Builder()
                    .url(oldRequest.url())
                    .post(formBuilder.build())
                    .build();


            return chain.proceed(newRequest);
        };
    }


    public static Interceptor tokenInterceptor_NoAes() {
        //返回网络拦截器
        return chain -> {

            String user_id = SPUtils.getUserId();
            String token = SPUtils.getToken();

            Request oldRequest = chain.request();

            // 添加新的参数
            HttpUrl.Builder builder = oldRequest.url()
                    .newBuilder();

            HttpUrl httpUrl = oldRequest.url();

            // 新的请求
            Request newRequest;

            Set<String> names = httpUrl.queryParameterNames();

            // 使用iterator遍历
            Iterator<String> it = names.iterator();

            // setQueryParameter replaces all values of a name with its first value, so ?a=1&a=2
            // becomes ?a=1 before the extra fields are appended.
            while (it.hasNext()) {
                String name = it.next();
                builder.setQueryParameter(name, httpUrl.queryParameter(name));
            }

            // addQueryParameter appends, so these fields and the noAes=1 flag follow the original
            // query.
            builder.addQueryParameter("user_id", user_id)
                    .addQueryParameter("token", token)
                    .addQueryParameter("package_name", PackageUtil.getPackageName())
                    .addQueryParameter("version", "" + PackageUtil.getVersionCode())
                    .addQueryParameter("channel", PackageUtil.getChannelName("UMENG_CHANNEL"))
                    .addQueryParameter("brand", android.os.Build.BRAND)
                    .addQueryParameter("model", android.os.Build.MODEL)
                    .addQueryParameter("os_version", Build.VERSION.RELEASE)
                    .addQueryParameter("noAes", "1");


            // Unlike tokenInterceptor, the original method, body and headers are kept; only the
            // URL changes.
            newRequest = oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .url(builder.build())
                    .build();

            return chain.proceed(newRequest);
        };
    }

    private void printParams(RequestBody data) {//打印请求体


    }

    private Request addParam(Request request) {

        // 添加新的参数
        HttpUrl.Builder builder = request.url()
                .newBuilder();

        return request.newBuilder()
                .method(request.method(), request.body())
                .url(builder.build())
                .build();
    }
}

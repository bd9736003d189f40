/*
 * Lazily builds one shared Retrofit instance for the backend at Buss_BaseUrl and hands out service
 * proxies from it. Its OkHttp client adds a JSON Content-Type header, then logs each call.
 * Responses are decoded by MGsonConverterFactory, with decryption on whenever the app is not in
 * its debug mode.
 */
package com.zalrivo.signin.net.retrofit;

import com.zalrivo.signin.utils.MyUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory_Buss {

    private static RetrofitFactory_Buss mRetrofitFactory;
    private final Retrofit mRetrofit;
    /** The server address is a setting: the system property signin.server.url, the backend's URL by default. */
    private static final String Buss_BaseUrl = System.getProperty("signin.server.url", "http://backend.example/");

    /**
     * Instance initializers run before the constructor body, so this value is set when the
     * converter factory is created below.
     */
    private boolean isAes = !MyUtils.isMyDebug();

    /**
     * Double-checked locking: the synchronized block is entered only while the instance is still
     * null, and the second check stops two racing threads from each building one.
     */
    public static RetrofitFactory_Buss getInstence() {
        if (mRetrofitFactory == null) {
            synchronized (RetrofitFactory_Buss.class) {
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitFactory_Buss();
                }
            }
        }
        return mRetrofitFactory;
    }

    private RetrofitFactory_Buss() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(InterceptorUtil.headerInterceptor())
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(Buss_BaseUrl)
                .addConverterFactory(MGsonConverterFactory.create(isAes))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Returns a Retrofit proxy for the given service interface; every proxy shares this client and
     * its converters.
     */
    public <T> T create(Class<T> tClass) {
        return mRetrofit.create(tClass);
    }

}

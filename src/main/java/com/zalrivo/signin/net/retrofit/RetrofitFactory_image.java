/*
 * Uses the same lazy single-instance pattern as RetrofitFactory_Buss for a second Retrofit client
 * with shorter connect and read timeouts and no interceptors, so requests go out without added
 * headers or logging. The base URL comes from the same signin.server.url system property, and
 * decryption follows the debug flag in the same way.
 */
package com.zalrivo.signin.net.retrofit;

import com.zalrivo.signin.utils.MyUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory_image {

    private static RetrofitFactory_image mRetrofitFactory;
    private final Retrofit mRetrofit;
    /**
     * When isMyDebug returns false, responses are decoded with decryption on.
     */
    private boolean isAes = !MyUtils.isMyDebug();

    public static RetrofitFactory_image getInstence() {
        if (mRetrofitFactory == null) {
            synchronized (RetrofitFactory_image.class) {
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitFactory_image();
                }
            }
        }
        return mRetrofitFactory;
    }

    private RetrofitFactory_image() {

        // Connecting gives up after 5 seconds and reading after 20, while writes may take up to
        // 60.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("signin.server.url", "http://backend.example/"))
                .addConverterFactory(MGsonConverterFactory.create(isAes))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Creates a service proxy bound to this client, so its calls skip the header and logging
     * interceptors of RetrofitFactory_Buss.
     */
    public <T> T create(Class<T> tClass) {
        return mRetrofit.create(tClass);
    }

}

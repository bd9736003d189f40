/*
 * Builds two OkHttp interceptors for the advert library's requests. One logs each call through
 * Log.d. The other reads package, channel, version, a stored device id and build info from the
 * Context on every request, signs a comma-joined summary of them, and forwards a GET to the URL
 * with these values added as query parameters.
 */
package com.thl.thl_advertlibrary.retrofit;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.utils.Fhad_PackageUtil;
import com.thl.thl_advertlibrary.utils.Fhad_SPUtils;

import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class FhAd_InterceptorUtil {

    public static String TAG = "FhAd----Interceptor";
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 打印Http 请求参数
     * @return HttpLoggingInterceptor
     */
    public static HttpLoggingInterceptor LogInterceptor(){
        // BASIC level logs only the request and response lines, not headers or bodies.
        return new HttpLoggingInterceptor(message -> {
            Log.d(TAG, "LogInterceptor() called :"+message);
        }).setLevel(HttpLoggingInterceptor.Level.BASIC);
    }


    /**
     * 请求参数拦截
     * @param context 上下文
     * @return Interceptor
     */
    public static Interceptor addInterceptor(Context context){
        return chain -> {
            HttpUrl.Builder urlBuilder =  chain.request().url().newBuilder();

            String mPackage = Fhad_PackageUtil.getPackageName(context);
            String channel = Fhad_PackageUtil.getChannelName(context,"UMENG_CHANNEL");
            String versionCode = Fhad_PackageUtil.getVersionCode(context)+"";
            String randstr = "YOUR_APP_KEY";
            String ymOId = (String) Fhad_SPUtils.get(context,"ym_device_oid","");
            String mOid;
            // When no device id is stored, the request thread blocks 150 ms before falling back to
            // AdvertConfig.mDeviceOid; an interrupt is only printed and the request still goes on.
            if (ymOId.isEmpty()){
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mOid = ymOId.isEmpty()?AdvertConfig.mDeviceOid:ymOId;
            long time = System.currentTimeMillis() / 1000;

            String mType = Build.BRAND;
            // Fields are joined with commas below, so a brand such as "A,B" is sent as "A-B".
            if (!mType.isEmpty()&&mType.contains(",")){
                mType = mType.replace(",", "-");
            }
            String mModule = Build.MODEL;
            if (!mModule.isEmpty()&&mModule.contains(",")){
                mModule = mModule.replace(",", "-");
            }
            // Signed order is package, brand, model, OS release, device id, seconds; for example
            // 12345 ms gives time 12.
            String mEStr = new StringBuffer().append(mPackage).append(",")
                    .append(mType).append(",").append(mModule).append(",")
                    .append(Build.VERSION.RELEASE).append(",")
                    .append(mOid).append(",").append(time).toString();
            String sig = FhAd_EncryptUtil.encrypt(mEStr);

            // Unlike the signed string, raw holds the channel but neither OS release nor time.
            String raw = mPackage + "," + channel + "," + mType + ","
                    + mModule + "," + mOid;

            urlBuilder.addQueryParameter("F_Package",mPackage)
                    .addQueryParameter("F_Channel",channel)
                    .addQueryParameter("F_VersionCode",versionCode)
                    .addQueryParameter("sig",sig)
                    .addQueryParameter("raw",raw)
                    .addQueryParameter("key",randstr);
            // The forwarded request keeps only the rebuilt URL and is always a GET, so the
            // original method, headers and body are not carried over.
            return chain.proceed(new Request.Builder()
                    .url(urlBuilder.build())
                    .get()
                    .build());
        };
    }
}

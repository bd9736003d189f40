/*
 * Plugs Gson into Retrofit in both directions. Outgoing parameters become UTF-8 JSON bodies.
 * Incoming bodies are read to a string; when the factory was created with isAes true, the
 * envelope's data field is decrypted and merged back before the whole text is parsed into the
 * call's declared type. The flag is fixed at creation and passed to each converter the factory
 * hands out.
 */
package com.zalrivo.signin.net.retrofit;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.utils.MyUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MGsonConverterFactory extends Converter.Factory {
    private Gson gson;

    private boolean isAes;

    public static MGsonConverterFactory create(boolean isAes) {
        return new MGsonConverterFactory(isAes);
    }

    private MGsonConverterFactory(boolean isAes) {
        this.isAes = isAes;
        gson = new Gson();
    }

    /**
     * A converter is returned for every type, so Retrofit never consults converter factories
     * registered after this one.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(type, isAes);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {

        return new RequestBodyConverter<>(type, isAes, gson);
    }

    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {


        private boolean isAes;

        private Type type;

        ResponseBodyConverter(Type type, boolean isAes) {
            this.isAes = isAes;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                if (isAes) {


                    // string() consumes the body, so the text is kept in a variable and all later
                    // steps work on that copy.
                    String response_Str = value.string();

                    LogUtils.d("aaa base解析前：", response_Str);

                    String key = MyUtils.getPasswordOfAES();


                    //解析基类 解决了有些情况下不直接返回data数据 而是返回对象呢么没有data这个属性
                    //直接通过类解析 无法拿到对象 这里直接拿到json格式的数据进行拼装
                    BaseEntity responseBody = new Gson().fromJson(response_Str, BaseEntity.class);

                    // Only a non-empty data field is decrypted; with data null or empty, the text
                    // is parsed exactly as received.
                    if (!TextUtils.isEmpty((CharSequence) responseBody.getData())) {
                        // MyUtils puts the decrypted data back into the original envelope text,
                        // and that result is what Gson parses.
                        response_Str = MyUtils.getAssembleResult(response_Str, MyUtils.decryptString((String) responseBody.getData()));

                        LogUtils.d("aaa base解析后：", response_Str);

                    }


                    // A fresh Gson with HTML escaping off is built for each response; type is the
                    // one Retrofit passed for the call, such as the service method's generic
                    // return type.
                    return new GsonBuilder().disableHtmlEscaping().create().fromJson(response_Str, type);
                } else {

                    String response_Str = value.string();

                    LogUtils.d("aaa 【不加密返回数据】", response_Str);

                    return new GsonBuilder().disableHtmlEscaping().create().fromJson(response_Str, type);

                }

            } finally {
                // The body is closed on every path, including when Gson throws on malformed text.
                value.close();
            }

        }
    }


    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {

        private final static MediaType MEDIA_TYPE = MediaType.parse("application/wxt;charset=UTF-8");

        private final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

        private boolean isAes;

        private com.google.gson.Gson gson;

        private Type type;

        RequestBodyConverter(Type type, boolean isAes, Gson gson) {
            this.isAes = isAes;
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T value) throws IOException {

            // 注意，这里很坑 new Gson().toJson() 中 "<" 和 ">" 默认是编码成 "\u003c" 和 "\u003e"
            // 解决方案使用 创建 new GsonBuilder().disableHtmlEscaping().create()，然后调用toJson()方法
            gson = new GsonBuilder().disableHtmlEscaping().create();

            // The JSON text is wrapped with the JSON media type, giving Content-Type
            // application/json;charset=UTF-8.
            return RequestBody.create(gson.toJson(value), JSON_MEDIA_TYPE);
        }
    }
}

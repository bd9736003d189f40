/*
 * Pins down the rules the server calls rely on, running the real request helpers, interceptors,
 * converter and membership checks against the test backend that AppTest provides. The first test
 * decrypts each built request and reads the fields it carries as the user and login state change.
 * The second fetches goods through the real Retrofit stack and checks how a string data field is
 * replaced by decrypted JSON. The third moves the server user's VIP expiry across today and reads
 * MyUtils.isVip. All three lean on static state in MyApplication and shared preferences, so each
 * step sets what the next assertion reads.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.app;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.makeMember;
import static com.zalrivo.signin.AppTest.serverUser;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.BaseRequestBean;
import com.zalrivo.signin.bean.request.ContentRequestBean;
import com.zalrivo.signin.bean.request.UserRequestBean;
import com.zalrivo.signin.bean.response.GoodsInfoCliVo;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.net.APIFunctions;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.net.retrofit.InterceptorUtil;
import com.zalrivo.signin.net.retrofit.MGsonConverterFactory;
import com.zalrivo.signin.net.retrofit.RetrofitFactory_Buss;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.utils.ExecutionTracker;
import com.zalrivo.signin.utils.ExecutionTracker3;
import com.zalrivo.signin.utils.MyUtils;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.time.LocalDate;
import java.util.List;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the server jobs rest on: the request envelope, the response splice, membership. */
public class NetAndVipRulesTest extends AppTestCase {

    /** The bean a request carries: its content decrypts back to the bean's JSON. */
    private static JsonObject content(ContentRequestBean request, BaseRequestBean bean) {
        // Both flags must be 0 for content to hold encrypted JSON; comparing the plain text with
        // bean.toString() after the call shows the helper fills the bean itself and encrypts its
        // serialisation as is, and parsing it lets callers read single fields.
        assertEquals(0, request.getCipher());
        assertEquals(0, request.getNoAes());
        String plain = MyUtils.decryptString((String) request.getContent());
        assertEquals(bean.toString(), plain);
        return JsonParser.parseString(plain).getAsJsonObject();
    }

    /**
     * Returns the userId a user request really sends for a caller-supplied id, so each assertion
     * below reads as input to output, e.g. 5 in gives 5 while no user is set.
     */
    private static long userIdSent(long callerId) {
        UserRequestBean bean = new UserRequestBean();
        bean.setUserId(callerId);
        return content(MethodsRequest.getContentUserRequestBean(bean), bean).get("userId").getAsLong();
    }

    @Test
    public void requestsCarryTheEncryptedBeanWithDeviceTokenAndUserIdRules() throws Exception {
        BaseRequestBean bean = new BaseRequestBean();
        // A bare bean at this point: the helper fills channel, device, package and version, and
        // marks withoutToken 1 with no token key.
        JsonObject sent = content(MethodsRequest.getContentRequestBean(bean), bean);
        assertEquals(app().getString(R.string.channel), sent.get("channel").getAsString());
        assertEquals("02:00:00:00:00:00", sent.get("deviceId").getAsString());
        assertEquals(2, sent.get("deviceType").getAsInt());
        assertEquals(app().getPackageName(), sent.get("packageName").getAsString());
        assertTrue(sent.get("version").getAsString().startsWith("V"));
        assertEquals(1, sent.get("withoutToken").getAsInt());
        assertFalse(sent.has("token"));
        // With no user the caller's id passes through unchanged.
        assertEquals(5, userIdSent(5));

        // A user from the server (anonymous): its token and id go out; -1 asks for 0.
        UserVo user = new UserVo();
        user.setId(7);
        user.setToken("token-7");
        // Putting a user into the static MyApplication.userInfo is enough for the helpers to read
        // it; nothing is fetched.
        MyApplication.userInfo = user;
        UserRequestBean userBean = new UserRequestBean();
        assertEquals("token-7", content(MethodsRequest.getContentUserRequestBean(userBean), userBean).get("token").getAsString());
        // Once a user exists its id wins over the caller's, 5 asked and 7 sent; only -1 overrides
        // it and becomes 0.
        assertEquals(7, userIdSent(5));
        assertEquals(0, userIdSent(-1));

        // Logged in: the id stored under "id", 100001 while none is stored; -1 still asks for 0.
        user.setUserType(1);
        // With userType 1 and the login flag both set, the id comes from the preference key "id"
        // instead of userInfo, so 7 is no longer sent.
        MyUtils.setLoginFlag(true);
        assertEquals(100001, userIdSent(0));
        MyApplication.sharedPreferences.edit().putLong("id", 42).commit();
        assertEquals(42, userIdSent(0));
        assertEquals(0, userIdSent(-1));

        // The plain-text interceptor adds its fields to the query and keeps each parameter once.
        HttpUrl[] url = new HttpUrl[1];
        // The second interceptor answers every call itself and records the URL as the first one
        // left it, so no network is touched.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(InterceptorUtil.tokenInterceptor_NoAes())
                .addInterceptor(chain -> {
                    url[0] = chain.request().url();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create("", null)).build();
                }).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/notes?page=2").build()).execute();
        // page=2 was already on the URL; a single value shows an existing parameter is not
        // appended twice, and noAes=1 marks the plain-text route.
        assertEquals(List.of("2"), url[0].queryParameterValues("page"));
        assertEquals("1", url[0].queryParameter("noAes"));
    }

    @Test
    public void responsesAreDecryptedAndSplicedIntoTheDeclaredType() throws Exception {
        // Starts the backend the Retrofit factory points at; the goods must come through the
        // converter's decrypt step before Gson maps them.
        AppTest.server();
        BaseEntity<List<GoodsInfoCliVo>> goods = RetrofitFactory_Buss.getInstence().create(APIFunctions.class)
                .getVipInfo(MethodsRequest.getContentRequestBean(new BaseRequestBean())).blockingFirst();
        assertEquals(BaseEntity.SUCCESS_CODE, goods.getStatus());
        assertEquals(3, goods.getData().size());
        assertEquals("年度会员", goods.getData().get(0).getTitle());
        assertEquals(2, goods.getData().get(0).getGoodsType());

        // The raw body's data is a string; getAssembleResult puts the decrypted text in its place
        // as raw JSON, so an object, an array and a number each land unquoted while status and
        // message stay as they were.
        String body = "{\"status\":200,\"data\":\"c2VjcmV0\",\"message\":\"ok\"}";
        assertEquals("{\"status\":200,\"data\":{\"qq\":\"1\"},\"message\":\"ok\"}", MyUtils.getAssembleResult(body, "{\"qq\":\"1\"}"));
        assertEquals("{\"status\":200,\"data\":[1,2],\"message\":\"ok\"}", MyUtils.getAssembleResult(body, "[1,2]"));
        assertEquals("{\"status\":200,\"data\":42,\"message\":\"ok\"}", MyUtils.getAssembleResult(body, "42"));

        // Empty or missing data is passed on untouched.
        MGsonConverterFactory factory = MGsonConverterFactory.create(true);
        @SuppressWarnings("unchecked")
        retrofit2.Converter<ResponseBody, BaseEntity<Object>> converter = (retrofit2.Converter<ResponseBody, BaseEntity<Object>>)
                factory.responseBodyConverter(new TypeToken<BaseEntity<Object>>() { }.getType(), new Annotation[0], null);
        MediaType json = MediaType.get("application/json");
        BaseEntity<Object> empty = converter.convert(ResponseBody.create("{\"status\":200,\"data\":\"\",\"message\":\"ok\"}", json));
        assertEquals(200, empty.getStatus());
        assertEquals("", empty.getData());
        BaseEntity<Object> none = converter.convert(ResponseBody.create("{\"status\":401,\"message\":\"token invalid\"}", json));
        assertEquals(401, none.getStatus());
        assertNull(none.getData());

        // A request that fails closes its loading dialog as one that completes does.
        BaseObserver<Object> failed = new BaseObserver<Object>(Robolectric.buildActivity(AppCompatActivity.class).setup().get()) {
            @Override
            public void onNext(Object answer) { }
        };
        assertTrue(failed.myProgressDialog.isShowing());
        failed.onError(new IOException("timeout"));
        assertFalse(failed.myProgressDialog.isShowing());
    }

    /** Test code sets the member's expiry on the server; the app fetches the user as it does at start. */
    private static void serverVipUntil(LocalDate day) {
        // Only the backend's record changes; getAndSaveUserInfo refetches it asynchronously, so
        // settle waits until the saved user carries the new date before callers check isVip.
        serverUser().vipExpireDate = day.toString();
        MyUtils.getAndSaveUserInfo(app(), false);
        settle(() -> day.toString().equals(MyApplication.userInfo.getVipExpireDate()));
    }

    @Test
    public void membershipComesOnlyFromAnUnexpiredServerVipWhileLoggedIn() {
        // Every ad slot is configured here, "Lock" too: starting home grants no free membership.
        start(HomeActivity.class);
        assertFalse(MyUtils.isVip());
        assertFalse(SPStaticUtils.getBoolean("ic_vip", false));
        assertFalse(ExecutionTracker.isExecutedTwice(app()));
        assertFalse(ExecutionTracker3.isExecutedTwice(app()));

        login();
        // A login alone is no membership; makeMember then makes isVip true.
        assertFalse(MyUtils.isVip());
        makeMember();
        assertTrue(MyUtils.isVip());
        // Expiry goes by day: yesterday counts as expired, today still counts, so the boundary day
        // is inclusive.
        serverVipUntil(LocalDate.now().minusDays(1));
        assertFalse(MyUtils.isVip());
        serverVipUntil(LocalDate.now());
        assertTrue(MyUtils.isVip());
        // Marks both trackers as run so the clearing below has something to reset.
        ExecutionTracker.Executed(app());
        ExecutionTracker3.Executed(app());
        // What logging out does: the user still says vip 1 until the server's anonymous user replaces it.
        MyUtils.setLoginFlag(false);
        // isVip turns false from the login flag and local clearing although userInfo still holds
        // vip 1, so it does not rest on that field alone; clearAllVipLocalState also resets both
        // trackers.
        MyUtils.clearAllVipLocalState(app());
        assertEquals(1, MyApplication.userInfo.getVip());
        assertFalse(MyUtils.isVip());
        assertFalse(ExecutionTracker.isExecutedTwice(app()));
        assertFalse(ExecutionTracker3.isExecutedTwice(app()));
    }
}

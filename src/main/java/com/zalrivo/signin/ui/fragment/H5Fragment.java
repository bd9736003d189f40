/*
 * Hosts a web page in Html5WebView and hands it the current user's profile as JSON by calling the
 * page's getUserInfoFromAndroid function once the start page finishes loading. setWebView builds
 * the data from MyApplication.userInfo, or from guest values when that is null. It serializes the
 * data with content, escapes it into a javascript: URL and reloads the page. Login and user-state
 * events from EventBus run setWebView again, so the page reloads and receives fresh data each
 * time.
 */
package com.zalrivo.signin.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.response.UserVo;
import com.zalrivo.signin.listener.WebAppInterface;
import com.zalrivo.signin.message.DataOperatMessage;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.config.AppBuildConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class H5Fragment extends MyBaseFragment {

   private  final String url = "https://oss.menu-h5.example/UNI_app/food_menu_h5/index.html#/";
    Html5WebView webView;


    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_h5;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(requireActivity()).setStatusBarTransparent().setTextBlack(true);

        webView = rootView.findViewById(R.id.webView);

    }

    @Override
    public void initData() {
        setWebView();

    }

    /**
     * Turns each map entry into a JSON string field. An entry whose put throws is logged and left
     * out, so the result is always a JSON object, and "{}" for an empty map.
     */
    private String content(HashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
                try {
                    jsonObject.put(entry.getKey(),entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        return jsonObject.toString();
    }

    private void setWebViewDemo() {
        String js = "javascript:getUserInfoFromAndroid('{\"provider\":\"\",\"openId\":\"\",\"nickname\":\"可能\",\"avatar\":\"\",\"channel\":\"huawei\",\"package_name\":\"com.example.mbti\",\"vip\":\"1\",\"vip_expire_date\":\"2024-10-01\"}')";
        Log.d("H5Fragment", js);
        // 设置JavaScript接口对象
        webView.addJavascriptInterface(new WebAppInterface(requireContext()),"Android");
        // 设置WebViewClient以处理loadUrl的回调
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if ("https://oss.menu-h5.example/UNI_app/food_menu_h5/index.html#/".equals(url)) {

                    view.loadUrl(js);

                }
            }
        });
        webView.loadUrl(url);
    }

    private void setWebView() {
        // A null userInfo is the signed-out case, which gets guest values.
        UserVo userVo = MyApplication.userInfo;
        HashMap<String, String> map = new HashMap<>();

        if (userVo == null) {
            map.put("vip","1");
            map.put("vip_expire_date","");
            map.put("provider","");
            map.put("openId","");
            map.put("nickname","游客");
            map.put("avatar","");
        }else {
            // A user vip of 1 becomes "2" for the page, and any other value becomes "1". Guests
            // also send "1".
            map.put("vip",userVo.getVip() == 1?"2":"1");
            map.put("vip_expire_date",TextUtils.isEmpty(userVo.getVipExpireDate())?"":userVo.getVipExpireDate());
            // Only user types 3 and 2 set a provider. Any other type sends no provider key at all,
            // unlike the guest branch, which sends an empty one.
            if (userVo.getUserType() == 3) {
                map.put("provider","qq");
            }else if (userVo.getUserType() == 2) {
                map.put("provider","weixin");
            }
            map.put("openId",TextUtils.isEmpty(userVo.getOpenid())?"":userVo.getOpenid());
            map.put("nickname",TextUtils.isEmpty(userVo.getNickname())?"":userVo.getNickname());
            map.put("avatar",TextUtils.isEmpty(userVo.getAvatar())?"":userVo.getAvatar());
        }
        map.put("channel",AppBuildConfig.getInstance().getChannel());
        map.put("package_name",AppBuildConfig.getInstance().getPackageName());

        // The order of the two replacements matters. Backslashes are doubled first, and single
        // quotes are escaped afterwards so their new backslashes are not doubled too. For example,
        // a nickname with a double quote appears in the JSON as \", becomes \\" here, and the js
        // string literal turns it back into \" for the page's JSON parser.
        String content = content(map);
        // 反斜杠需转义，JSON 的转义才能留在 js 字符串里
        content = content.replace("\\", "\\\\");
        // 单引号需转义，避免截断 js 字符串
        content = content.replace("'", "\\'");
        // "vip":"1" 代表非vip，"vip":"2" 代表vip
        String js = "javascript:getUserInfoFromAndroid('" + content + "')";
        Log.d("H5Fragment", js);
        // 设置JavaScript接口对象
        webView.addJavascriptInterface(new WebAppInterface(requireContext()),"Android");
        // 设置WebViewClient以处理loadUrl的回调
        webView.setWebViewClient(new WebViewClient() {
            // Setting this client replaces the one Html5WebView.init installed, so that client's
            // request filtering and in-view link loading no longer apply here. The script runs
            // only when the finished URL equals the start page exactly, so other pages get no user
            // data.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, "https://oss.menu-h5.example/UNI_app/food_menu_h5/index.html#/");
                if (url.equals("https://oss.menu-h5.example/UNI_app/food_menu_h5/index.html#/")) {

                    view.loadUrl(js);

                }
            }
        });
        // Reloading the start page triggers onPageFinished and with it the injection, so each
        // setWebView call delivers the data again.
        webView.loadUrl(url);

    }
    /**
     * The posted UserVo itself is not read. setWebView reads MyApplication.userInfo, so that field
     * must already hold the signed-in user when this event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo userVo) {
        Log.d("H5Fragment", "登陆");
        setWebView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage message) {
        // Only a user-state update rebuilds the page, sending guest values if userInfo is now
        // null. PAY_SUCCESS only logs.
        if (message.getType() == DataOperatMessage.USER_STATE_UPDATE){
           //执行退出登陆的 js
            Log.d("H5Fragment", "退出登陆");
            setWebView();
        }else if (message.getType() == DataOperatMessage.PAY_SUCCESS) {
            //支付成功
            Log.d("H5Fragment", "支付成功");
        }
    }
}

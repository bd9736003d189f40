/*
 * Hosts a web page in an Html5WebView and hands it the current user's data as JSON once it has
 * loaded. setWebView builds a string map from MyApplication.userInfo, using guest values when that
 * is null, adds channel and package name, turns the map into JSON, registers a JavaScript bridge
 * named "Android" and loads the page. When that page finishes loading it runs
 * getUserInfoFromAndroid with the JSON. Login events and user-state updates run setWebView again,
 * so the page is reloaded with fresh values.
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
import com.thl.thl_advertlibrary.config.AppBuildConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WeightFragment extends MyBaseFragment {

    Html5WebView webView;

    /**
     * Both the page loaded and the only address whose load completion triggers the script.
     */
    private final String url = "https://oss.app-host.example/UNI_app/food_menu_h5/index.html#/";

    @Override
    public void initializeView() {
        super.initPubTitleBar(getString(R.string.mine_title), false);

        // Must run before initData, which uses webView.
        webView = rootView.findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        setWebView();
    }

    private void setWebView() {
        HashMap<String, String> params = new HashMap<>();

        UserVo userVo = MyApplication.userInfo;
        if (userVo == null) {
            // A guest gets vip "1", which by the mapping below is the non-VIP value, plus empty
            // strings and a fixed guest nickname.
            params.put("vip", "1");
            params.put("vip_expire_date", "");
            params.put("provider", "");
            params.put("openId", "");
            params.put("nickname", "游客");
            params.put("avatar", "");
        } else {
            //非1表示vip，1表示非vip
            int vip = userVo.getVip();
            // Server value 1 becomes 2 and anything else becomes 1, e.g. getVip() 1 gives "2" and
            // 0 gives "1".
            vip = (vip == 1 ? 2 : 1);
            params.put("vip", "" + vip);
            String vipExpireDate = userVo.getVipExpireDate();
            if (!TextUtils.isEmpty(vipExpireDate)) {
                params.put("vip_expire_date", vipExpireDate);
            } else {
                params.put("vip_expire_date", "");
            }
            // Only user types 3 and 2 set provider; any other type leaves the key out of the JSON,
            // unlike the other keys, which default to "".
            if (userVo.getUserType() == 3) {
                params.put("provider", "qq");
            } else if (userVo.getUserType() == 2) {
                params.put("provider", "weixin");
            }
            String openId = userVo.getOpenid();
            if (!TextUtils.isEmpty(openId)) {
                params.put("openId", openId);
            } else {
                params.put("openId", "");
            }
            String nickname = userVo.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                params.put("nickname", nickname);
            } else {
                params.put("nickname", "");
            }
            String avatar = userVo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                params.put("avatar", avatar);
            } else {
                params.put("avatar", "");
            }
        }
        params.put("channel", AppBuildConfig.getInstance().getChannel());  // 渠道
        params.put("package_name", AppBuildConfig.getInstance().getPackageName());  // 包名
        String json = content(params);
        // An escaped "\/" in a URL turns back into "/"; other escapes stay. quote then wraps the
        // JSON as a JS string literal, so the page receives a string to parse.
        json = json.replace("\\/", "/");
        String javascript = "getUserInfoFromAndroid(" + JSONObject.quote(json) + ")";
        Log.d("H5Fragment", javascript);

        webView.findViewById(R.id.webView);
        webView.addJavascriptInterface(new WebAppInterface(requireContext()), "Android");
        //设置WebViewClient类(作用：处理各种通知\请求事件)
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, WeightFragment.this.url);
                // The parameter url shadows the field, hence the qualified name; other pages
                // reached later get no script.
                if (url.equals(WeightFragment.this.url)) {
                    view.evaluateJavascript(javascript, null);
                }
            }
        });
        webView.loadUrl(this.url);
    }

    /**
     * Copies each map entry into a JSONObject; an entry that throws is logged and skipped. Key
     * order follows the HashMap, not insertion.
     */
    private String content(HashMap<String, String> hashMap) {
        JSONObject jsonObject = new JSONObject();
        Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_h5;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo userVo) {
        // 执行H5页面js
        Log.d("H5Fragment", "登陆");
        // A login event rebuilds the data and reloads the page.
        setWebView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(DataOperatMessage msg) {
        if (msg.getType() == DataOperatMessage.USER_STATE_UPDATE) { // 退出
            Log.d("H5Fragment", "退出登陆");
            // Logout reloads the page with current values; PAY_SUCCESS only logs.
            setWebView();
        } else if (msg.getType() == DataOperatMessage.PAY_SUCCESS) {
            Log.d("H5Fragment", "支付成功");
        }
    }
}

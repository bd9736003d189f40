package apache.rio.kluas_third.wx.net;

import android.app.Activity;

import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WxPayBean;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the third-party helper library's WxRequest (not served by any reachable
 * registry). Login goes through the WeChat SDK when the WeChat app is installed (its answer comes
 * back as a WxMsg) and answers "not installed" otherwise. Payment never reaches WeChat: it always
 * ends unpaid through the listener's onFailed.
 */
public class WxRequest {
    /** The same WeChat app id that ShareHelper registers. */
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    private static IWXAPI createApi(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public static void goLogin(Activity activity, WXchatListener listener) {
        IWXAPI api = createApi(activity);
        if (!api.isWXAppInstalled()) {
            listener.onFailed(new Exception("微信未安装"));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    public static void goPay(Activity activity, WxPayBean payBean, WXchatListener listener) {
        IWXAPI api = createApi(activity);
        listener.onFailed(new Exception(api.isWXAppInstalled() ? "支付未完成" : "微信未安装"));
    }
}

package apache.rio.kluas_third.wx;

import apache.rio.kluas_third.wx.bean.WXUserInfo;

/**
 * Stand-in for the third-party helper library's WXchatListener (not served by any reachable
 * registry): callbacks of a WeChat login, share or payment. Callers override the ones they need.
 */
public class WXchatListener {

    public void onFailed(Exception e) {
    }

    public void onSuccess(String message) {
    }

    public void onLoginSuccess(WXUserInfo userInfo) {
    }
}

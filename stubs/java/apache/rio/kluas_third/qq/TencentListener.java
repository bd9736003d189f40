package apache.rio.kluas_third.qq;

import apache.rio.kluas_third.qq.bean.QQUserInfo;

/**
 * Stand-in for the third-party helper library's TencentListener (not served by any reachable
 * registry): callbacks of a QQ login or share. Callers override the ones they need.
 */
public class TencentListener {

    public void onFailed(Exception e) {
    }

    public void onSuccess(String message) {
    }

    public void onLoginSuccess(QQUserInfo userInfo, String openId) {
    }
}

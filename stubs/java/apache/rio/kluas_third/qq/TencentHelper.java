package apache.rio.kluas_third.qq;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the third-party helper library's TencentHelper (not served by any reachable
 * registry). The QQ SDK is not available, so login and share answer "not installed" through
 * the listener's onFailed.
 */
public class TencentHelper {

    public static void toTencentlogin(Activity activity, TencentListener listener) {
        listener.onFailed(new Exception("QQ未安装"));
    }

    public static void toTencentShare(Activity activity, TencentListener listener, Bundle params) {
        listener.onFailed(new Exception("QQ未安装"));
    }
}

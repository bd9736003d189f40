package apache.rio.kluas_third.alipay;

import android.app.Activity;

import apache.rio.kluas_third.alipay.event.AliPayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the third-party helper library's AlipayUtils (not served by any reachable
 * registry). No payment app or service is reachable, so every payment ends unpaid: the result
 * posted on EventBus has resultStatus "6001" (cancelled by the user).
 */
public class AlipayUtils {

    public static void ailiPay(String orderInfo, Activity activity) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        EventBus.getDefault().post(new AliPayEvent(result));
    }
}

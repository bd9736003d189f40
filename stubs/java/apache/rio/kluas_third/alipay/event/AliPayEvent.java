package apache.rio.kluas_third.alipay.event;

import java.util.Map;

/**
 * Stand-in for the third-party helper library's AliPayEvent (not served by any reachable
 * registry): the EventBus event carrying a payment's result map (resultStatus, result, memo).
 */
public class AliPayEvent {
    private final Map<String, String> result;

    public AliPayEvent(Map<String, String> result) {
        this.result = result;
    }

    public Map<String, String> getResult() {
        return result;
    }
}

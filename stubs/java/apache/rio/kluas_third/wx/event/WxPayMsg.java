package apache.rio.kluas_third.wx.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the third-party helper library's WxPayMsg (not served by any reachable registry):
 * the EventBus event carrying a WeChat payment result from the WeChat SDK.
 */
public class WxPayMsg {
    private final BaseResp resp;

    public WxPayMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}

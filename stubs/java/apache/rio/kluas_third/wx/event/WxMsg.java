package apache.rio.kluas_third.wx.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the third-party helper library's WxMsg (not served by any reachable registry):
 * the EventBus event carrying a WeChat login or share result from the WeChat SDK.
 */
public class WxMsg {
    private final BaseResp resp;

    public WxMsg(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}

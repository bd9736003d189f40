package apache.rio.kluas_third.wx.net;

import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WXUserInfo;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the third-party helper library's WxMgr (not served by any reachable registry):
 * hands a WeChat SDK answer to a listener. ERR_OK of a login becomes onLoginSuccess (WeChat's
 * profile service is not reachable, so the profile carries only the open id, or the auth code when
 * the answer has none); ERR_OK of a share becomes onSuccess. As a payment stand-in it answers
 * unpaid: a payment answer always ends in onFailed, whatever code it carries; so does any other
 * code than ERR_OK.
 */
public class WxMgr {

    public static void handlerResp(BaseResp resp, WXchatListener listener) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            listener.onFailed(new Exception(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                    ? "用户取消" : "操作失败(" + resp.errCode + ")"));
        } else if (resp instanceof SendAuth.Resp) {
            String openId = resp.openId != null && !resp.openId.isEmpty() ? resp.openId : ((SendAuth.Resp) resp).code;
            listener.onLoginSuccess(new WXUserInfo(openId, "", ""));
        } else {
            listener.onSuccess("分享成功");
        }
    }
}

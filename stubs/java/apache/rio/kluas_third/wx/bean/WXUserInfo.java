package apache.rio.kluas_third.wx.bean;

/**
 * Stand-in for the third-party helper library's WXUserInfo (not served by any reachable
 * registry): the WeChat profile handed to a login listener.
 */
public class WXUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public WXUserInfo(String openid, String nickname, String headimgurl) {
        this.openid = openid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    @Override
    public String toString() {
        return "WXUserInfo{openid='" + openid + "', nickname='" + nickname + "', headimgurl='" + headimgurl + "'}";
    }
}

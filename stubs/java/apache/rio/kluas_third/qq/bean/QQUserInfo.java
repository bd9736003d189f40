package apache.rio.kluas_third.qq.bean;

/**
 * Stand-in for the third-party helper library's QQUserInfo (not served by any reachable
 * registry): the QQ profile handed to a login listener.
 */
public class QQUserInfo {
    private String nickname;
    private String figureurl;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    @Override
    public String toString() {
        return "QQUserInfo{nickname='" + nickname + "', figureurl='" + figureurl + "'}";
    }
}

/*
 * Stands in for the app's backend server: one user account as that server keeps it. Gson writes it
 * as the app's UserVo. Only test code may set vip/vipExpireDate; the server itself never does.
 */
package backend;

public class User {
    public long id;
    public String token;
    /** 0 anonymous device user, 1 phone, 2 WX, 3 QQ. */
    public int userType;
    public String mobile;
    public String openid;
    public String nickname;
    public String avatar;
    /** > 0 means VIP. */
    public int vip;
    /** yyyy-MM-dd, null when never VIP. */
    public String vipExpireDate;
    public int repairCountNormal;
    public int repairCountVip;
}

/*
 * Holds the current user's profile, login type, membership state and make-up card counts as the
 * server sends them, and through its LitePal base class can also be kept as a local row. It has
 * only accessor pairs: every derived fact, such as being logged in or being a member, is left to
 * callers to test against the int fields.
 */
package com.zalrivo.signin.bean.response;

import com.zalrivo.signin.bean.BaseLitePalSupport;

/**
 * 用户信息，本地另存于LitePal。toString is the inherited fastjson JSON, which MyUtils stores
 * and reads back with Gson, so every getter is named exactly after its field.
 */
public class UserVo extends BaseLitePalSupport {
    /**
     * 用户ID
     */
    private long id;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 头像地址
     */
    private String avatar;
    /**
     * 第三方openid
     */
    private String openid;
    /**
     * 登录方式，大于0为已登录 1-手机 2-微信 3-QQ
     */
    private int userType;
    /**
     * 大于0为会员
     */
    private int vip;
    /**
     * 会员到期日 yyyy-MM-dd
     */
    private String vipExpireDate;
    /**
     * token
     */
    private String token;
    /**
     * 普通补签卡数量
     */
    private int repairCountNormal;
    /**
     * vip补签卡数量
     */
    private int repairCountVip;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * A new object starts at 0, which therefore reads as not logged in until a value above 0 is
     * set.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Nothing here ties this flag to vipExpireDate; the two are set and read independently.
     */
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Kept as text; nothing here parses it or compares it with today.
     */
    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The normal and vip counts are separate fields; nothing here adds them together.
     */
    public int getRepairCountNormal() {
        return repairCountNormal;
    }

    public void setRepairCountNormal(int repairCountNormal) {
        this.repairCountNormal = repairCountNormal;
    }

    public int getRepairCountVip() {
        return repairCountVip;
    }

    public void setRepairCountVip(int repairCountVip) {
        this.repairCountVip = repairCountVip;
    }
}

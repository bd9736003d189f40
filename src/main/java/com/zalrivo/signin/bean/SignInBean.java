/*
 * Records one check-in day for one target as a LitePal row, which LitePal links back to TargetBean
 * through the targetBean_id column.
 */
package com.zalrivo.signin.bean;

/**
 * 一次打卡记录，本地LitePal表，属于一个TargetBean。signDate is yyyy-MM-dd.
 */
public class SignInBean extends BaseLitePalSupport {

    /**
     * Local key that LitePal fills on save, separate from serverId.
     */
    private long id;
    /**
     * 服务端记录ID，未同步时为0
     */
    private long serverId;
    /**
     * Holds only the day, with no time. Because every part is zero-padded, comparing these strings
     * gives date order.
     */
    private String signDate;
    /**
     * 所属目标的本地ID，即TargetBean.singInList的外键列
     */
    private long targetBean_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public long getTargetBean_id() {
        return targetBean_id;
    }

    public void setTargetBean_id(long targetBean_id) {
        this.targetBean_id = targetBean_id;
    }
}

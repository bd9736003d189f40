/*
 * Request body for editing a target: the add-target fields plus the server id of the target being
 * changed.
 */
package com.zalrivo.signin.bean.request;

/**
 * 修改目标请求参数：新增目标的字段加上服务端目标ID
 */
public class TargetUpdateRequestBean extends TargetAddRequestBean {

    /**
     * 服务端目标ID
     */
    private long targetId;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}

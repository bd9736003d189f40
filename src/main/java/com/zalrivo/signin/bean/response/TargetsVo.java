/*
 * Response wrapper holding the TargetInfoVo list under full; toString prints that list through the
 * list's own toString.
 */
package com.zalrivo.signin.bean.response;

import java.util.List;

public class TargetsVo {
    /**
     * 所有目标
     */
    private List<TargetInfoVo> full;

    public List<TargetInfoVo> getFull() {
        return full;
    }

    public void setFull(List<TargetInfoVo> full) {
        this.full = full;
    }

    @Override
    public String toString() {
        return "Data [full = " + full + "]";
    }
}

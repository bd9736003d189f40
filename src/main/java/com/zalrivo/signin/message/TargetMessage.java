/*
 * Pairs a TargetBean with an operation code so that receivers know what happened to that target.
 * The codes are delete 1, add 2 and edit 3. Both the code and the bean can be replaced after
 * construction.
 */
package com.zalrivo.signin.message;

import com.zalrivo.signin.bean.TargetBean;

public class TargetMessage {
    public static final int DELETE_TARGET = 1;
    public static final int ADD_TARGET = 2;
    public static final int EDIT_TARGET = 3;
    private TargetBean targetBean;
    private int type;

    public TargetMessage(int type, TargetBean targetBean) {
        this.type = type;
        this.targetBean = targetBean;
    }

    public TargetBean getTargetBean() {
        return targetBean;
    }

    public void setTargetBean(TargetBean targetBean) {
        this.targetBean = targetBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

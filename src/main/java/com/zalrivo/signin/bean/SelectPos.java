/*
 * Serializable pair recording the previously and currently selected positions, set together in the
 * constructor and changeable separately through setters.
 */
package com.zalrivo.signin.bean;

import java.io.Serializable;

public class SelectPos implements Serializable {
    private int lastSelected;
    private int curSelected;

    /**
     * Neither value is range-checked; callers decide what an unset position looks like.
     */
    public SelectPos(int lastSelected, int curSelected) {
        this.lastSelected = lastSelected;
        this.curSelected = curSelected;
    }

    public int getLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(int lastSelected) {
        this.lastSelected = lastSelected;
    }

    public int getCurSelected() {
        return curSelected;
    }

    public void setCurSelected(int curSelected) {
        this.curSelected = curSelected;
    }
}

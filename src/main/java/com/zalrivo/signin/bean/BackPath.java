/*
 * An immutable event that carries one sticker path to its subscribers; the path cannot change
 * after the event is posted.
 */
package com.zalrivo.signin.bean;

/**
 * 选中贴图的事件，经EventBus发送
 */
public class BackPath {

    /**
     * 贴图的名称或路径
     */
    private final String path;

    public BackPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

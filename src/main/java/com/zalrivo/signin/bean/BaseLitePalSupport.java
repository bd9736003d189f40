/*
 * Gives LitePal entities their database operations plus a JSON toString.
 */
package com.zalrivo.signin.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 描述: LitePal框架基类，获取json对象
 **/
public class BaseLitePalSupport extends LitePalSupport implements Serializable {

    @Override
    public String toString() {
        // fastjson builds the JSON from the subclass's getters.
        return JSONObject.toJSON(this).toString();
    }
}

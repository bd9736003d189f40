/*
 * Plain holder pairing a local image path with a server image URL.
 */
package com.zalrivo.signin.bean;

public class CardBean {
    public int id;
    public String nativeImagePath;//本地图片路径
    public String serverImageUrl;//服务器图片路径
}

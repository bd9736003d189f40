package com.thl.framework;

/**
 * Stand-in for the private base framework's ConstantConfig (not served by any reachable
 * registry): the analytics key and secret, read from the system properties "umeng.appkey" and
 * "umeng.secret" (empty when not set).
 */
public class ConstantConfig {

    public static String UMengAppKey = System.getProperty("umeng.appkey", "");

    public static String UMengAppSecret = System.getProperty("umeng.secret", "");
}

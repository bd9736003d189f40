/*
 * Holds app-level constants: a request code, string keys for an agreement flag, a usage count, a
 * login uid and bundle or status extras, and a contact URL.
 */
package com.thl.commonframe.config;

/**
 * <p> App层 常量 </p>
 */
public class Constant {

    // 请求码
    public static final int CODE_REQUEST_GPS = 0x2010;

    // 接受许可
    public static final String ACCEPT_AGREEMENT = "Accept_Agreement";

    //联系方式
    public static final String CONTACT_URL = "http://oss.contact.example/";

    public static final String NUMBER_OF_USED = "number_of_used";
    public static final String UID_OF_LOGIN = "uid_of_login";

    public static final String KEY_COMMON = "key_common";
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_STATUS = "key_status";

}

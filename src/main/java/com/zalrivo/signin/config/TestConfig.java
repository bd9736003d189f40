/*
 * Holds test login fields and the compile-time flag that chooses production or development service
 * addresses.
 */
package com.zalrivo.signin.config;

/**
 * @note : 本地环境及网络环境变换
 */
public class TestConfig {

    public static String TEST_PHONE_NUMBER = "13800000000";

    public static String TEST_PHONE_PWD = "1234";

    //开发环境或产品上线
    public static final boolean IS_PRODUCT_ENVIRONMENT = false;


}

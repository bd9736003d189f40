/*
 * Picks the service base URL once, at class load, from TestConfig.IS_PRODUCT_ENVIRONMENT.
 */
package com.zalrivo.signin.config;

public class MyServiceConfig {
    public static final String BASE_URL = TestConfig.IS_PRODUCT_ENVIRONMENT ? "https://assets.example/taiji/"
            : "http://service.example/";
}

package com.thl.thl_advertlibrary.retrofit;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the ad library's FhAd_EncryptUtil (not served by any reachable registry): signs a
 * request string as the lower-case hex MD5 of its UTF-8 bytes.
 */
public class FhAd_EncryptUtil {

    public static String encrypt(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

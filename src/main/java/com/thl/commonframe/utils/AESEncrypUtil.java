package com.thl.commonframe.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具
 * <p/>
 * AES/ECB/PKCS5Padding with the UTF-8 bytes of the key (16 characters for AES-128). The cipher
 * text is Base64 without line breaks, so it is safe inside JSON and SharedPreferences. The server
 * uses the same scheme; changing it breaks every request and response.
 */
public class AESEncrypUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密，失败返回null
     */
    public static String Encrypt(String content, String key) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密，输入不是本方案的密文时返回null
     */
    public static String Decrypt(String content, String key) {
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}

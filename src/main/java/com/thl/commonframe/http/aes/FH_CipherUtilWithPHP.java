package com.thl.commonframe.http.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与PHP服务端约定的AES加密
 * <p/>
 * AES/CBC/PKCS5Padding with a fixed key and IV (PHP's openssl_decrypt with AES-128-CBC reads
 * it). The result is Base64 without line breaks, posted as the form field APIDATA.
 */
public class FH_CipherUtilWithPHP {

    private static final String KEY = "fh_cipher_key_16";
    private static final String IV = "fh_cipher_iv_016";

    public FH_CipherUtilWithPHP() {
    }

    /**
     * 加密，失败返回null
     */
    public String encrypt(byte[] plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

package com.melvarel.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the fields of an encrypted push (NotificationMessage): AES-256 in CBC mode with PKCS#5
 * padding, the key being the web service's encryption key and the initialisation vector the
 * push's token, both in Base64, as each encrypted field is.
 */
public final class AesDecryptor {
    private Cipher cipher;

    public void aes256Init(String key, String token) throws GeneralSecurityException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
                new IvParameterSpec(Base64.decode(token, Base64.DEFAULT)));
    }

    public String aes256Decrypt(String text) throws GeneralSecurityException {
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}

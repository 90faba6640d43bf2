/*
 * Stand-in for the SDK's DES helper (com.weltetia.jdsdk.secure.DesUtil): encrypts UTF-8 text with
 * DES (ECB, PKCS5 padding) under the first 8 bytes of the key and gives it in Base64.
 */
package com.weltetia.jdsdk.secure;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtil {
    private DesUtil() {
    }

    /** The encrypted text, or null for null text. */
    public static String encrypt(String text, String key) {
        if (text == null) return null;
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
            return Base64.encodeBytes(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("DES", e);
        }
    }
}

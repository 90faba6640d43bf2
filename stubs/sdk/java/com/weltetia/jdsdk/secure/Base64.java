/*
 * Stand-in for the SDK's Base64 helper (com.weltetia.jdsdk.secure.Base64): android.util.Base64
 * without line breaks.
 */
package com.weltetia.jdsdk.secure;

public final class Base64 {
    private Base64() {
    }

    public static String encodeBytes(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}

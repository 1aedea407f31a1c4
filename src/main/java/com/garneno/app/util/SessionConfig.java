package com.garneno.app.util;

/**
 * Alipay settings for SignVerifier.
 */
public final class SessionConfig {
    /**
     * Alipay's RSA public key (Base64 X.509). Its value is not in the code; with none set no
     * Alipay result verifies.
     */
    public static String RSA_PUBLIC_KEY = "";
}

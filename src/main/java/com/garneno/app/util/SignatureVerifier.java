/*
 * Decodes the Base64 X.509 key into an RSA public key, hashes the UTF-8 bytes of content with
 * SHA-1 and checks the Base64-decoded signature against them. Every failure is caught and reported
 * as false, whether bad Base64, a malformed key or a null argument. So false does not tell a
 * mismatch apart from bad input.
 */
package com.garneno.app.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA (SHA1withRSA) check of an Alipay result.
 */
public final class SignatureVerifier {

    /** True if sign (Base64) is content's signature under publicKey (Base64 X.509); false otherwise. */
    public static boolean verifySignature(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(content.getBytes("utf-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Signs a UTF-8 string with SHA1withRSA using a Base64-encoded PKCS#8 RSA private key, and returns
 * the signature in Base64.
 */
package com.syvivel.app.ui.pay.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    public static String sign(String src, String privateKey) {
    	String signature=null;
        // Any failure inside, such as a key that Base64.decode rejects, is only printed, so the
        // caller gets null.
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            java.security.Signature signet = java.security.Signature
                    .getInstance("SHA1WithRSA");
            signet.initSign(priKey);
            signet.update(src.getBytes("UTF-8"));
            byte[] signed = signet.sign();
            signature=Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

}

/*
 * Computes an HMAC-SHA1 signature, Base64-encoded, over the dictionary-sorted concatenation of
 * consumer secret, token secret, timestamp, nonce and text. The key is the consumer secret
 * followed by the token secret. verify recomputes the signature and compares it with the one
 * given.
 */
package com.ralrolix.plus.inter;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuthSignature {

    private static final String SIGNATURE_ALGORITHM = "HmacSHA1";//签名加密方式

    /**
     * oauth 签名算法
     */
    static String sign(OAuthSecret secret, String timeStamp, String nonce, String signatureText)
            throws OAuthException {
        Mac mac;
        try {
            mac = Mac.getInstance(SIGNATURE_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new OAuthException(OAuthException.COMPUTE_SIGNATURE_ERROR);
        }

        //字典排序
        String[] sortedArray = new String[]{secret.getConsumerSecret() == null ? "" : secret.getConsumerSecret(),
                secret.getTokenSecret() == null ? "" : secret.getTokenSecret(), timeStamp, nonce, signatureText};
        Arrays.sort(sortedArray);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sortedArray.length; i++) {
            sb.append(sortedArray[i]);
        }

        StringBuffer sbKey = new StringBuffer("");
        // consumerSecret + tokenSecret
        if (secret.getConsumerSecret() != null) {
            sbKey.append(secret.getConsumerSecret());
        }
        if (secret.getTokenSecret() != null) {
            sbKey.append(secret.getTokenSecret());
        }
        try {
            mac.init(new SecretKeySpec(sbKey.toString().getBytes(OAuthMsgCrypt.CHARSET), SIGNATURE_ALGORITHM));

            byte[] encrypted = mac.doFinal(sb.toString().getBytes(OAuthMsgCrypt.CHARSET));
            return Base64.encode(encrypted);
        } catch (Exception e) {
            throw new OAuthException(OAuthException.COMPUTE_SIGNATURE_ERROR);
        }
    }

    public static boolean verify(OAuthSecret secret, String timeStamp, String nonce, String signatureText,
                                 String oauth_signature) throws OAuthException {
        // A failure to compute the signature is reported as VALIDATE_SIGNATURE_ERROR rather than
        // COMPUTE_SIGNATURE_ERROR.
        try {
            return oauth_signature.equals(sign(secret, timeStamp, nonce, signatureText));
        } catch (OAuthException e) {
            throw new OAuthException(OAuthException.VALIDATE_SIGNATURE_ERROR);
        }
    }

}

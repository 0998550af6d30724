/*
 * Encrypts and decrypts the content field of an OAuthParameter with AES, using a key
 * Base64-decoded from the secret's token secret, and signs or checks that field through
 * OAuthSignature. On encrypt, the plaintext is framed, AES-encrypted and Base64-encoded, and the
 * signature is computed over the timestamp, the nonce and the ciphertext. Decrypt works in the
 * opposite order: it checks that a timestamp is present and that the signature matches, and only
 * then unpacks the frame.
 */
package com.ralrolix.plus.inter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 以下信息需要跟对端约定 消息加密算法（AES、DES等）。 密钥长度：长度为单位，如16字节。 超时时间（超过这个时间则过期）。 nonce字段长度（防重放攻击）。
 * 算法cipher模式（CBC、CFC，CTR等）。 具体加解密细节：大小端？padding模式？ 此处约定：Base64,对称算法为AES，算法cipher模式为ECB
 */
public class OAuthMsgCrypt
{
    /** 填充的字符集 */
    static Charset CHARSET = Charset.forName("utf-8");

    private OAuthSecret secret; // 秘钥

    private byte[] aesKey;

    /**
     * Writes the int in big-endian order. For example, 300 becomes the bytes 00 00 01 2C.
     */
    private byte[] getNetworkBytesOrder(int sourceNumber)
    {
        byte[] orderBytes = new byte[4];
        orderBytes[3] = (byte)(sourceNumber & 0xFF);
        orderBytes[2] = (byte)(sourceNumber >> 8 & 0xFF);
        orderBytes[1] = (byte)(sourceNumber >> 16 & 0xFF);
        orderBytes[0] = (byte)(sourceNumber >> 24 & 0xFF);
        return orderBytes;
    }

    private int recoverNetworkBytesOrder(byte[] orderBytes)
    {
        // Inverse of getNetworkBytesOrder, reading only the first four bytes. For example, 00 00
        // 01 2C gives 300.
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result <<= 8;
            result |= orderBytes[i] & 0xFF;
        }
        return result;
    }

    public OAuthMsgCrypt(OAuthSecret secret)
    {
        this.secret = secret;
        // If decoding throws, aesKey stays null and the error is only printed. Later encrypt or
        // decrypt calls then fail while the cipher is being initialised, and they surface as
        // ENCRYPT_AES_ERROR or PARSE_ERROR.
        try {
            aesKey = Base64.decode(secret.getTokenSecret());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getRandomStr()
    {
        String base = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // Each of the 16 characters comes from a 62-character ASCII alphabet, so the prefix is
        // exactly 16 UTF-8 bytes. The decrypt offsets of 16 and 20 depend on that.
        for (int i = 0; i < 16; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }

        return sb.toString();
    }

    private String encrypt(String randomStr, String text)
        throws Exception
    {
        if (text == null) return null;
        ByteGroup byteCollector = new ByteGroup();
        byte[] randomStrBytes = randomStr.getBytes(CHARSET);
        // The length field counts UTF-8 bytes, not characters. For example, "ab" produces 16
        // random bytes, then 00 00 00 02, then the 2 text bytes, then the consumer secret bytes.
        byte[] textBytes = text.getBytes(CHARSET);
        // randomStr + networkBytesOrder + text + consumerSecret
        byteCollector.addBytes(randomStrBytes);
        byteCollector.addBytes(getNetworkBytesOrder(textBytes.length));
        byteCollector.addBytes(textBytes);
        byteCollector.addBytes(secret.getConsumerSecret().getBytes(CHARSET));

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        byte[] encrypted = cipher.doFinal(byteCollector.toBytes());
        return Base64.encode(encrypted);
    }

    private String decrypt(String text)
        throws Exception
    {
        if (text == null) return null;

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        byte[] original = null;
        original = cipher.doFinal(Base64.decode(text));
        // Bytes 0 to 15 are the random prefix and are skipped. Bytes 16 to 19 hold the text
        // length, the text follows, and everything after the text must equal the consumer secret.
        int xmlLength = recoverNetworkBytesOrder(Arrays.copyOfRange(original, 16, 20));

        String rawXMLString = new String(Arrays.copyOfRange(original, 20, 20 + xmlLength), CHARSET);
        String consumerSecret = new String(Arrays.copyOfRange(original, 20 + xmlLength, original.length), CHARSET);

        if (!consumerSecret.equals(secret.getConsumerSecret())) { throw new OAuthException(OAuthException.VALIDATE_CONSUMER_ERROR); }
        return rawXMLString;
    }

    public void encrypt(OAuthParameter requestParam)
        throws OAuthException
    {
        // The content is replaced in place by the ciphertext. A timestamp or nonce the caller has
        // already set is kept, and only missing ones are generated before signing.
        if (requestParam == null) return;

        try {
            requestParam.setContent(encrypt(getRandomStr(), requestParam.getContent()));
        } catch (Exception e1) {
            throw new OAuthException(OAuthException.ENCRYPT_AES_ERROR);
        }

        if (requestParam.getTimeStamp() == null)
            requestParam.setTimeStamp();
        if (requestParam.getNonce() == null)
            requestParam.setNonce();
        requestParam.setOauthSignature(OAuthSignature.sign(secret,
            requestParam.getTimeStamp(),
            requestParam.getNonce(),
            requestParam.getContent()));
    }

    public void decrypt(OAuthParameter requestParam)
        throws OAuthException
    {
        // The signature is checked over the still-encrypted content before any decryption, so a
        // tampered envelope is rejected with VALIDATE_SIGNATURE_ERROR and never reaches the
        // cipher.
        if (requestParam == null) return;

        // 时间戳不能为空
        if (requestParam.getTimeStamp() == null || requestParam.getTimeStamp().length() <= 0) { throw new OAuthException(OAuthException.TIMESTAMP_ERROR); }

        // 校验签名
        String signature = OAuthSignature.sign(secret,
            requestParam.getTimeStamp(),
            requestParam.getNonce(),
            requestParam.getContent());
        if (!signature.equals(requestParam.getOauthSignature())) { throw new OAuthException(OAuthException.VALIDATE_SIGNATURE_ERROR); }

        try {

            requestParam.setContent(decrypt(requestParam.getContent()));
        } catch (OAuthException e) {
            // Rethrown unchanged so that a consumer-secret mismatch keeps its
            // VALIDATE_CONSUMER_ERROR code. Any other failure, such as bad Base64, bad padding or
            // a short buffer, becomes PARSE_ERROR.
            throw e;
        } catch (Exception e) {
            throw new OAuthException(OAuthException.PARSE_ERROR);
        }
    }

}

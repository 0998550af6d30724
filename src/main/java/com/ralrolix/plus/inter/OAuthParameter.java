/*
 * Envelope exchanged with the server. content holds the payload, plain before encryption and
 * ciphertext afterwards, next to timeStamp, nonce and oauthSignature, which OAuthMsgCrypt fills in
 * and checks. With the default Gson setup in JsonUtils, the JSON keys are the field names.
 */
package com.ralrolix.plus.inter;

import java.util.UUID;

/**
 * 以下信息需要跟对端约定 消息加密算法（AES、DES等）。 密钥长度：长度为单位，如16字节。 超时时间（超过这个时间则过期）。 nonce字段长度（防重放攻击）。
 * 算法cipher模式（CBC、CFC，CTR等）。 具体加解密细节：大小端？padding模式？ 此处约定：Base64,对称算法为AES，算法cipher模式为ECB
 */
public class OAuthParameter {

    public static final String TIMESTAMP = "timeStamp";

    public static final String OAUTH_SIGNATURE = "oauth_signature";

    public static final String NONCE = "nonce";

    private String oauthSignature;

    private String timeStamp;

    private String nonce;

    private String content;

    /**
     * A no-argument constructor lets Gson create instances when deserializing.
     */
    public OAuthParameter() {
    }

    public OAuthParameter(String rawText) {
        this.content = rawText;
    }

    /**
     * The signature getters and setters are package-private, so only code in this package can read
     * or set the signing fields.
     */
    String getOauthSignature() {
        return oauthSignature;
    }

    void setOauthSignature(String signature) {
        this.oauthSignature = signature;
    }

    String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStamp() {
        // Epoch milliseconds as a decimal string. setNonce() fills nonce with a random UUID string
        // in the same way.
        this.timeStamp = Long.toString(System.currentTimeMillis());
    }

    String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    void setNonce() {
        this.nonce = UUID.randomUUID().toString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 字符串转参数对象
     */
    private static OAuthParameter string2Parameter(String strParameter) {
        // Null or empty text gives null. If the text does not parse as JSON, or parses to null,
        // the raw text becomes the content of a new parameter.
        OAuthParameter oAuthParameter = null;
        if (strParameter != null && strParameter.length() > 0) {
            try {
                oAuthParameter = JsonUtils.deserialize(strParameter, OAuthParameter.class);
            } catch (Exception e) {

            }
            if (oAuthParameter == null)
                oAuthParameter = new OAuthParameter(strParameter);
        }
        return oAuthParameter;
    }

    /**
     * 字节流转参数对象
     */
    public static OAuthParameter bytes2Parameter(byte[] bytes) {
        // Decodes the bytes as UTF-8 and delegates to string2Parameter. A null or empty array
        // gives null.
        if (bytes != null && bytes.length > 0)
            return string2Parameter(new String(bytes, OAuthMsgCrypt.CHARSET));
        else
            return null;
    }

}

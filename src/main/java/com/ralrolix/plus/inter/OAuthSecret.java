package com.ralrolix.plus.inter;

/**
 * The two secrets shared with the server: the consumer secret, appended to every encrypted message
 * and checked on decrypt, and the token secret, the Base64 form of the AES key. Both together key
 * the HMAC signature.
 */
public class OAuthSecret {
    private String consumerSecret;
    private String tokenSecret;

    public OAuthSecret(String consumerSecret, String tokenSecret) {
        this.consumerSecret = consumerSecret;
        this.tokenSecret = tokenSecret;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }
}

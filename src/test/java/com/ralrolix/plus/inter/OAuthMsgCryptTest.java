/*
 * Checks OAuthSignature and OAuthMsgCrypt with the test secret shared with Responder. A signature
 * must verify only when timestamp, nonce, text and secret all match the signed ones. decrypt must
 * refuse a message whose content was swapped or whose timestamp was cleared, each with its own
 * OAuthException code.
 */
package com.ralrolix.plus.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralrolix.plus.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The encrypted and signed message format that HttpNetWork and HttpNetWork2 read and write. */
@RunWith(AppTestRunner.class)
public class OAuthMsgCryptTest {
    private final OAuthMsgCrypt crypt = new OAuthMsgCrypt(Responder.SECRET);

    @Test
    public void signatureCoversEveryPart() throws OAuthException {
        String signature = OAuthSignature.sign(Responder.SECRET, "1700000000000", "nonce-1", "zzz-text");
        // The unchanged inputs verify. Each later check alters one input (text, timestamp, nonce,
        // then a secret with another consumer name) and must fail.
        assertTrue(OAuthSignature.verify(Responder.SECRET, "1700000000000", "nonce-1", "zzz-text", signature));
        assertFalse(OAuthSignature.verify(Responder.SECRET, "1700000000000", "nonce-1", "zzz-other", signature));
        assertFalse(OAuthSignature.verify(Responder.SECRET, "1700000000001", "nonce-1", "zzz-text", signature));
        assertFalse(OAuthSignature.verify(Responder.SECRET, "1700000000000", "nonce-2", "zzz-text", signature));
        assertFalse(OAuthSignature.verify(new OAuthSecret("consumer-2", "MDLvPcS7Lhv6ZTFgE7GzHw=="),
                "1700000000000", "nonce-1", "zzz-text", signature));
    }

    @Test
    public void alteredOrUnstampedMessagesAreRefused() throws OAuthException {
        OAuthParameter parameter = new OAuthParameter("{\"status\":0}");
        crypt.encrypt(parameter);
        OAuthParameter other = new OAuthParameter("{\"status\":1}");
        crypt.encrypt(other);
        // Content encrypted for another envelope, put under this one's signature, must fail with
        // VALIDATE_SIGNATURE_ERROR.
        parameter.setContent(other.getContent());
        assertRefused(parameter, OAuthException.VALIDATE_SIGNATURE_ERROR);

        OAuthParameter unstamped = new OAuthParameter("{\"status\":0}");
        crypt.encrypt(unstamped);
        // An emptied timestamp on an otherwise valid message must be refused with TIMESTAMP_ERROR.
        unstamped.setTimeStamp("");
        assertRefused(unstamped, OAuthException.TIMESTAMP_ERROR);
    }

    /**
     * Fails the test if decrypt accepts the message, printing its content; otherwise compares the
     * exception's code with the expected one.
     */
    private void assertRefused(OAuthParameter parameter, int code) {
        try {
            crypt.decrypt(parameter);
            fail("accepted " + parameter.getContent());
        } catch (OAuthException e) {
            assertEquals(code, e.getCode());
        }
    }
}

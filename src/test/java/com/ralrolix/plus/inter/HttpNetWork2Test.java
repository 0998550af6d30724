/*
 * Runs HttpNetWork2 against a local Responder whose answer body and headers each test sets.
 * Whatever reaches the shared callback, raw text or exception, is collected in answers, and the
 * helpers wait until that list is no longer empty. The tests check how GET and POST requests are
 * built and where the login name A1001 from setUp goes. They also check that status 0 reaches
 * onSuccess as raw text, that a refusal fails with the text and a toast, that 403 leads to the
 * login screen, and that an encrypted answer is decrypted.
 */
package com.ralrolix.plus.inter;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.activity.start.LoginActivity;
import com.ralrolix.plus.api.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The envelope rules of HttpNetWork2, the client that hands its callers the raw answer text. */
@RunWith(AppTestRunner.class)
public class HttpNetWork2Test {
    private Responder server;
    private Activity activity;
    /**
     * Filled by callback: onSuccess adds the raw answer text and onFailure the exception. It is
     * cleared before each request so index 0 is always the latest outcome.
     */
    private final List<Object> answers = new ArrayList<>();
    private final ResultCallback<String> callback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String response) {
            answers.add(response);
        }

        @Override
        public void onFailure(Exception e) {
            answers.add(e);
        }
    };

    @Before
    public void setUp() throws IOException {
        server = new Responder();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.getInstance().getSpUtil().setGongid("A1001");
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    private void get() {
        answers.clear();
        // A LinkedHashMap keeps phoneNum before type, so the expected query string has a fixed
        // order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phoneNum", "13900000001");
        params.put("type", 1);
        HttpNetWork2.get(activity, server.url() + "/mobile/user/getLoginCode", callback, params);
        waitFor(() -> !answers.isEmpty());
    }

    @Test
    public void getSendsTheQueryPostSendsTheLoginNameAndStatus0IsHandedOverAsText() {
        server.body = "{\"status\":0,\"message\":\"\",\"result\":\"ok\"}";
        get();
        assertEquals("GET /mobile/user/getLoginCode?phoneNum=13900000001&type=1 HTTP/1.1", server.requestLine);
        // The callback gets the whole envelope text unchanged, not just its result field.
        assertEquals(server.body, answers.get(0));

        answers.clear();
        HashMap<String, Object> map = new HashMap<>();
        map.put("remark", "跟进");
        // The map is sent as a JSON body. The login name appears twice: as the tag query parameter
        // and as a tag field added to the body.
        HttpNetWork2.post(activity, server.url() + "/mobile/follow/add", false, "", false, false, callback, map);
        waitFor(() -> !answers.isEmpty());
        assertEquals("POST /mobile/follow/add?tag=A1001 HTTP/1.1", server.requestLine);
        JsonObject sent = JsonParser.parseString(server.requestBody).getAsJsonObject();
        assertEquals("A1001", sent.get("tag").getAsString());
        assertEquals("跟进", sent.get("remark").getAsString());
    }

    @Test
    public void otherStatusFailsWithTheAnswerAndToastsUnlessTheCallerHandlesErrors() {
        server.body = "{\"status\":1,\"message\":\"手机号未注册\"}";
        get();
        // A non-zero status reaches onFailure as an HttpStatusCodeException that still holds the
        // answer text, and the server's message is toasted.
        HttpStatusCodeException failure = (HttpStatusCodeException) answers.get(0);
        assertEquals(server.body, failure.getResult());
        assertEquals("手机号未注册", ShadowToast.getTextOfLatestToast());

        answers.clear();
        // This overload ends with true, and the same refused answer then arrives at onSuccess as
        // plain text, leaving it to the caller.
        HttpNetWork2.post(activity, server.url() + "/mobile/x", false, "", false, false, callback, "{}", true);
        waitFor(() -> !answers.isEmpty());
        assertEquals(server.body, answers.get(0));
    }

    @Test
    public void status403SendsTheUserToLogin() {
        server.body = "{\"status\":403,\"message\":\"登录已失效，请重新登录\"}";
        // With a plain Activity on top, a 403 starts LoginActivity with type -1 and finishes the
        // calling activity. The callback never runs, so answers stays empty.
        Responder.topActivity(Activity.class);
        HttpNetWork2.get(activity, server.url() + "/mobile/x", callback, new HashMap<>(Map.of("userId", "1")));
        assertEquals(-1, started(activity, LoginActivity.class).getIntExtra("type", 0));
        waitFor(activity::isFinishing);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void answerWithTheCryptHeaderIsDecrypted() throws Exception {
        // The client's static crypt is replaced by one built from the test secret and restored in
        // finally, so later tests get the one they expect.
        OAuthMsgCrypt old = Responder.useCrypt(HttpNetWork2.class, new OAuthMsgCrypt(Responder.SECRET));
        try {
            String envelope = "{\"status\":0,\"result\":{\"name\":\"王芳\"}}";
            // The header name is written in lower case. The body is the envelope encrypted and
            // signed, and the callback must receive the decrypted envelope text.
            server.headers = "coact_oauth_crypt: 1\r\n";
            server.body = Responder.encrypted(envelope);
            get();
            assertEquals(envelope, answers.get(0));
        } finally {
            Responder.useCrypt(HttpNetWork2.class, old);
        }
    }
}

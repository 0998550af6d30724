/*
 * Runs HttpNetWork.post against a local Responder and records each outcome in answers. A success
 * records the parsed ResponseDatabeen envelope, a failure its exception, and a failure with no
 * exception the string failure. The post helpers always send to /mobile/x with the loading dialog
 * on, so tests can also check the dialog is closed afterwards. The cases are the login name added
 * to map and bean bodies, refusals and the 5001 exception, 403 depending on the top activity,
 * encrypted answers, and answers that cannot be read at all.
 */
package com.ralrolix.plus.inter;

import static com.ralrolix.plus.AppFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolix.plus.AppTestRunner;
import com.ralrolix.plus.activity.start.LoginActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.BaseBeen;
import com.ralrolix.plus.util.LoadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The envelope rules of HttpNetWork.post, the client most screens send their requests with. */
@RunWith(AppTestRunner.class)
public class HttpNetWorkTest {
    private Responder server;
    private Activity activity;
    /**
     * A null exception is stored as the string failure, so the list still becomes non-empty and
     * the waiting helper returns.
     */
    private final List<Object> answers = new ArrayList<>();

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

    private void post(Object data) {
        post(data, false);
    }

    /** Posts data to the server; answers once the callback has run. */
    private void post(Object data, boolean showsFailures) {
        answers.clear();
        // true and 加载中... show the loading dialog. showsFailures goes to the ResultCallback
        // constructor; with true, a refused envelope comes to onSuccess instead of onFailure.
        HttpNetWork.post(activity, server.url() + "/mobile/x", true, "加载中...", false, false,
                new ResultCallback<ResponseDatabeen<Map<String, String>>>(showsFailures) {
                    @Override
                    public void onSuccess(ResponseDatabeen<Map<String, String>> response) {
                        answers.add(response);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        answers.add(e == null ? "failure" : e);
                    }
                }, data);
        // Blocks until one of the two callbacks has added an entry; a request that never calls
        // back would hang here.
        waitFor(() -> !answers.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private ResponseDatabeen<Map<String, String>> success() {
        return (ResponseDatabeen<Map<String, String>>) answers.get(0);
    }

    /**
     * A BaseBeen body with one field, phone, to show that bean bodies gain the tag field just as
     * maps do.
     */
    private static class Request extends BaseBeen {
        String phone = "13900000002";
    }

    @Test
    public void status0IsDeliveredAndEveryRequestCarriesTheLoginName() {
        server.body = "{\"status\":0,\"message\":\"\",\"result\":{\"name\":\"李明\"}}";
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", "13900000001");
        post(map);
        assertEquals("李明", success().getResult().get("name"));
        // The dialog opened by post must be closed by the time the callback has run.
        assertFalse(LoadDialog.dialogIsShowIng());
        assertEquals("POST /mobile/x?tag=A1001 HTTP/1.1", server.requestLine);
        JsonObject sent = JsonParser.parseString(server.requestBody).getAsJsonObject();
        assertEquals("A1001", sent.get("tag").getAsString());
        assertEquals("13900000001", sent.get("phone").getAsString());

        post(new Request());
        sent = JsonParser.parseString(server.requestBody).getAsJsonObject();
        assertEquals("A1001", sent.get("tag").getAsString());
        assertEquals("13900000002", sent.get("phone").getAsString());
    }

    @Test
    public void otherStatusFailsWithTheServersMessageAnd5001IsHandedOver() {
        server.body = "{\"status\":1,\"message\":\"密码错误\"}";
        post(new HashMap<>());
        // A refusal reaches onFailure with a null exception, recorded as failure, and toasts the
        // server's message.
        assertEquals("failure", answers.get(0));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadDialog.dialogIsShowIng());

        // 5001: this WeChat account has no phone bound yet; the caller asks for one.
        server.body = "{\"status\":5001,\"message\":\"该微信尚未绑定手机号\"}";
        post(new HashMap<>());
        // 5001 is not treated as a refusal: the envelope arrives at onSuccess with its status
        // kept.
        assertEquals(5001, success().getStatus());
    }

    @Test
    public void status403SendsTheUserToLoginUnlessLoginIsOnTop() {
        server.body = "{\"status\":403,\"message\":\"登录已失效，请重新登录\"}";
        // With LoginActivity already reported on top, a 403 starts nothing; the callback is null,
        // and settle gives the request time to finish before the check.
        Responder.topActivity(LoginActivity.class);
        HttpNetWork.post(activity, server.url() + "/mobile/x", false, "", false, false, null, new HashMap<>());
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With another activity on top, the same answer starts LoginActivity with type -1 and
        // finishes the calling activity.
        Responder.topActivity(Activity.class);
        HttpNetWork.post(activity, server.url() + "/mobile/x", false, "", false, false, null, new HashMap<>());
        assertEquals(-1, started(activity, LoginActivity.class).getIntExtra("type", 0));
        waitFor(activity::isFinishing);
    }

    @Test
    public void answerWithTheCryptHeaderIsDecrypted() throws Exception {
        // The static crypt is swapped for one with the test secret and put back in finally.
        OAuthMsgCrypt old = Responder.useCrypt(HttpNetWork.class, new OAuthMsgCrypt(Responder.SECRET));
        try {
            server.headers = "coact_oauth_crypt: 1\r\n";
            server.body = Responder.encrypted("{\"status\":0,\"result\":{\"name\":\"王芳\"}}");
            post(new HashMap<>());
            assertEquals("王芳", success().getResult().get("name"));

            server.body = Responder.encrypted("{\"status\":1,\"message\":\"无权限\"}");
            post(new HashMap<>());
            // An encrypted refusal is decrypted first, then handled like a plain one: a failure
            // plus a toast of its message.
            assertTrue(answers.get(0) instanceof Exception);
            assertEquals("无权限", ShadowToast.getTextOfLatestToast());
            // A caller that shows refusals itself (isShowFail) gets the envelope.
            post(new HashMap<>(), true);
            assertEquals(1, success().getStatus());
        } finally {
            Responder.useCrypt(HttpNetWork.class, old);
        }
    }

    @Test
    public void noReadableEnvelopeFails() throws IOException {
        // An HTML body sent with status 200 cannot be parsed as an envelope and must end in
        // onFailure with an exception.
        server.body = "<html>502 Bad Gateway</html>";
        post(new HashMap<>());
        assertTrue(answers.get(0) instanceof Exception);

        // With the server closed the connection itself fails, and the exception reaching onFailure
        // must be an IOException.
        server.close();
        post(new HashMap<>());
        assertTrue(answers.get(0) instanceof IOException);
    }
}

/*
 * Sends JSON POST requests through one shared OkHttp client and hands the results back on the main
 * thread. Callers use post or post1, which may show the loading dialog, build the body (optionally
 * encrypted with the static crypt) and enqueue the request. deliveryResult reads the reply's
 * status field and routes it to sendSuccessCallBack or sendFailCallback. Both of these post to
 * mDelivery, dismiss any visible LoadDialog and then call the ResultCallback. A 403 status instead
 * sends the user to LoginActivity.
 */
package com.ralrolix.plus.inter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralrolix.plus.activity.start.LoginActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.BaseBeen;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.util.LogUtils;
import com.ralrolix.plus.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpNetWork {
    private static final String           TAG            = "HttpNetWork";
    private static HttpNetWork            mInstance;
    private        OkHttpClient           mOkHttpClient;
    /**
     * Bound to the main looper so that callbacks and dialog changes made through the send helpers
     * run on the UI thread, not on OkHttp's worker thread.
     */
    private        Handler                mDelivery;
    private static final String           HEADER_CRYPT   = "coact_oauth_crypt";
    /**
     * Shared by every request: it encrypts outgoing bodies in buildPostRequest and decrypts
     * replies in decrypt.
     */
    private static OAuthMsgCrypt          crypt          = new OAuthMsgCrypt(new OAuthSecret("YOUR_OAUTH_KEY",
            "YOUR_OAUTH_SECRET"));
    private static final MediaType        BODY_TYPE      = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType        JSON_TYPE      = MediaType.parse("application/json; charset=utf-8");

    private HttpNetWork() {
        // Connect, write and read timeouts are each 60 seconds, and every request reuses this
        // single client.
        mOkHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).addInterceptor(new HttpLoggingInterceptor("shj").setLevel(HttpLoggingInterceptor.Level.BODY)).build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls do not
     * create two clients.
     */
    public synchronized static HttpNetWork getmInstance() {
        if (mInstance == null) {
            mInstance = new HttpNetWork();
        }
        return mInstance;
    }

    /**
     * Always passes haveMyError false. Exceptions thrown while building the request, such as
     * serialization errors, are reported to the callback as failures on the main thread.
     */
    private void postRequest(final Context mContext, String url, boolean needEncryptInput, final ResultCallback callback, Object data) {
        try {
            final Request request = buildPostRequest(mContext, url, needEncryptInput, data);
            deliveryResult(mContext, callback, request, false);
        } catch (Exception e) {
            sendFailCallback(mContext, callback, e);
        }
    }

    /**
     * haveMyError true lets replies with a non-zero status still reach onSuccess, so the caller
     * can read the error itself.
     */
    public void deliveryResult(final Context mContext, final ResultCallback callback, final Request
            request, final boolean haveMyError) {


        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(mContext, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String result = response.body().string();
                    // Searches the whole header text, so the marker counts if it appears in any
                    // header name or value.
                    if (response.headers().toString().indexOf(HEADER_CRYPT) >= 0) {
                        // Encrypted replies skip the status check here; their status is only
                        // examined later, in sendSuccessCallBack.
                        String content = decrypt(result);
                        Object o = JsonUtils.deserialize(content, callback.mType);
                        sendSuccessCallBack(mContext, callback, o, haveMyError);
                    } else {

                        // The body is parsed twice: first as the status envelope, then as
                        // callback.mType for the branch chosen below.
                        ResponseDatabeen databeen = JsonUtils.deserialize(result, ResponseDatabeen.class);
                        if (databeen.getStatus() == 0) {
                            Object o = JsonUtils.deserialize(result, callback.mType);
                            sendSuccessCallBack(mContext, callback, o, haveMyError);
                        } else if (databeen.getStatus() == 403) {
                            if (LoadDialog.dialogIsShowIng()) {
                                LoadDialog.dismissDialog();
                            }
                            ActivityManager mActivityManager = (ActivityManager) mContext
                                    .getSystemService(Context.ACTIVITY_SERVICE);
                            ComponentName cn = null;
                            // The top activity is only looked up on Q and above; on lower versions
                            // cn stays null and LoginActivity is always started.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                List<ActivityManager.RunningTaskInfo> appTasks = mActivityManager.getRunningTasks(1);
                                ActivityManager.RunningTaskInfo runningTaskInfo = appTasks.get(0);
                                cn = runningTaskInfo.topActivity;
                            }
                            Log.e("current", "pkg:" + (cn != null ? cn.getPackageName() : null));
                            Log.e("currentclass", "cls:" + (cn != null ? cn.getClassName() : null));
                            // When the login screen is already on top, nothing is started, so a
                            // second login screen is not stacked.
                            if (cn != null && LoginActivity.class.getName().equals(cn.getClassName())) {


                            } else {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("type", -1);
                                mContext.startActivity(intent);
                                // The calling activity is finished so that it does not stay under
                                // the login screen.
                                if (mContext instanceof Activity) {
                                    Activity acvctivity = (Activity) mContext;
                                    acvctivity.finish();
                                }

                            }
                        } else if (databeen.getStatus() == 5001) {
                            Object o = JsonUtils.deserialize(result, callback.mType);
                            sendSuccessCallBack(mContext, callback, o, true);


                        } else {
                            // Example: status 500 with haveMyError false becomes onFailure(null)
                            // plus a toast showing the server's message.
                            if (haveMyError) {
                                Object o = JsonUtils.deserialize(result, callback.mType);
                                sendSuccessCallBack(mContext, callback, o, haveMyError);
                            } else {
                                sendFailCallback(mContext, callback, null, databeen.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors, including a missing body, end up here and are reported as a
                    // failure.
                    LogUtils.e(TAG, "convert json failure", e);
                    sendFailCallback(mContext, callback, e);
                }
            }
        });


    }

    /**
     * The reply is parsed as an OAuthParameter, decrypted with the shared crypt, and its content
     * is then read back as the plaintext JSON.
     */
    private static String decrypt(String cryptResponse) throws OAuthException {
        if (null == cryptResponse) {
            return null;
        }
        OAuthParameter cryptParameter = JsonUtils.deserialize(cryptResponse, OAuthParameter.class);
        crypt.decrypt(cryptParameter);
        return cryptParameter.getContent();
    }

    /**
     * Passes an empty message, so no toast is shown.
     */
    private void sendFailCallback(final Context mContext, final ResultCallback callback, final Exception e) {
        sendFailCallback(mContext, callback, e, "");
    }

    /**
     * The dialog is dismissed even when callback is null; the toast is shown only when a callback
     * exists and msg is non-empty.
     */
    private void sendFailCallback(final Context mContext, final ResultCallback callback, final Exception e, final String msg) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (LoadDialog.dialogIsShowIng()) {
                    LoadDialog.dismissDialog();
                }

                if (callback != null) {
                    callback.onFailure(e);
                    if (!StringUtils.isEmpty(msg)) {
                        MyUtils.toastLong(mContext, msg);
                    }
                }
            }
        });
    }

    private void sendSuccessCallBack(final Context mContext, final ResultCallback callback, final Object obj, final boolean haveMyError) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {

                if (LoadDialog.dialogIsShowIng()) {
                    LoadDialog.dismissDialog();
                }
                if (callback != null) {
                    try {
                        // callback.mType must deserialize to ResponseDatabeen or a subclass;
                        // otherwise the ClassCastException is caught below and turned into a
                        // failure.
                        ResponseDatabeen responseDatabeen = (ResponseDatabeen) obj;

                        // isShowFail on the callback forces onSuccess whatever the status is.
                        if (responseDatabeen.getStatus() == 0 || callback.isShowFail) {
                            callback.onSuccess(obj);
                        } else {
                            if (haveMyError) {
                                callback.onSuccess(obj);
                            } else {
                                // This posts a second runnable, so onFailure runs after this one
                                // returns, while the toast appears at once.
                                sendFailCallback(mContext, callback,
                                        new Exception("请求失败"));
                                MyUtils.toastLong(mContext, responseDatabeen.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        sendFailCallback(mContext, callback, e);
                    }

                }
            }
        });
    }

    /**
     * Differs from the Object overload only in the plain branch, where the string is sent as is
     * instead of being serialized.
     */
    private Request buildPostRequest(Context mContext, String url, boolean needEncryptInput, String data) {
        RequestBody body = null;
        if (needEncryptInput) {
            OAuthParameter parameter = new OAuthParameter(JsonUtils.serialize(data));
            try {
                // An OAuthException is only printed, and the body is still built from the
                // parameter.
                crypt.encrypt(parameter);
            } catch (OAuthException e) {
                e.printStackTrace();
            }
            body = RequestBody.create(JSON_TYPE, JsonUtils.serialize(parameter));
        } else {
            body = RequestBody.create(JSON_TYPE, data);
        }

        return new Request.Builder().url(url).addHeader("Content-Type", "application/json").post(body).build();
    }

    /**
     * With encryption, the data's JSON is wrapped in an OAuthParameter, encrypted in place, and
     * the parameter itself is serialized as the body.
     */
    private Request buildPostRequest(Context mContext, String url, boolean needEncryptInput, Object data) {
        RequestBody body = null;
        if (needEncryptInput) {
            OAuthParameter parameter = new OAuthParameter(JsonUtils.serialize(data));
            try {
                crypt.encrypt(parameter);
            } catch (OAuthException e) {
                e.printStackTrace();
            }
            body = RequestBody.create(JSON_TYPE, JsonUtils.serialize(parameter));
        } else {
            body = RequestBody.create(JSON_TYPE, JsonUtils.serialize(data));
        }

        return new Request.Builder().url(url).addHeader("Content-Type", "application/json").post(body).build();
    }

    /**
     * Adds the tag from getGongid() to HashMap or BaseBeen data and to the query string, then
     * sends the request.
     */
    public static void post(final Context context, final String url, boolean
            needLoading, String message, boolean needEncryptInput, boolean cancelable, final ResultCallback callback, Object data) {
        if (needLoading && !StringUtils.isEmpty(url)) {
            if (!LoadDialog.dialogIsShowIng()) {
                LoadDialog.showDialog(context, message, cancelable);
            }
        }

        // An empty url returns without calling the callback; because of the check above, no dialog
        // was opened in that case.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        try {
            if (data instanceof HashMap) {
                ((HashMap) data).put("tag", MyApplication.getInstance().getSpUtil().getGongid());
            }
            if (data instanceof BaseBeen) {
                ((BaseBeen) data).setTag(MyApplication.getInstance().getSpUtil().getGongid());
            }
            // Example: url "/api/list" with getGongid() returning "42" gives "/api/list?tag=42".
            StringBuffer stringBuffer = new StringBuffer(url).append("?")
                    .append("tag").append("=").append(MyApplication.getInstance().getSpUtil().getGongid());
            HttpNetWork.getmInstance().postRequest(context, stringBuffer.toString(), needEncryptInput, callback, data);
        } catch (Exception e) {
            // This toast appears only when a dialog was visible; otherwise the error passes
            // silently.
            if (LoadDialog.dialogIsShowIng()) {
                LoadDialog.dismissDialog();
                MyUtils.toastLong(context, "请求失败1");
            }
        }

    }

    /**
     * Same as post, but neither the data nor the URL is tagged.
     */
    public static void post1(final Context context, final String url, boolean
            needLoading, String message, boolean needEncryptInput, boolean cancelable, final ResultCallback callback, Object data) {
        if (needLoading && !StringUtils.isEmpty(url)) {
            if (!LoadDialog.dialogIsShowIng()) {
                LoadDialog.showDialog(context, message, cancelable);
            }
        }

        if (StringUtils.isEmpty(url)) {
            return;
        }

        try {
            StringBuffer stringBuffer = new StringBuffer(url);
            HttpNetWork.getmInstance().postRequest(context, stringBuffer.toString(), needEncryptInput, callback, data);
        } catch (Exception e) {
            if (LoadDialog.dialogIsShowIng()) {
                LoadDialog.dismissDialog();
                MyUtils.toastLong(context, "请求失败1");
            }
        }

    }
}

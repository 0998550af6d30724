/*
 * Sends GET, POST and DELETE requests through one shared OkHttpClient and hands each outcome to a
 * ResultCallback on the main thread. The static get, get1, post and delete methods build the URL
 * or body, the private request builders make an OkHttp Request, and deliveryResult enqueues it.
 * Its callback reads the body and routes it to sendSuccessCallBack or sendFailCallback, which both
 * post to a main-looper Handler. POST bodies can be encrypted and signed through the shared
 * OAuthMsgCrypt, and responses whose headers mention the crypt header name are decrypted before
 * delivery. A body status of 403 opens LoginActivity instead of calling back.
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
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.ralrolix.plus.activity.start.LoginActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.BaseBeen;
import com.ralrolix.plus.util.LoadDialog;
import com.ralrolix.plus.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpNetWork2 {

    private static final String TAG = "HttpNetWork";

    private static final MediaType BODY_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * One static instance for the class, used both to encrypt outgoing POST envelopes and to
     * decrypt incoming ones.
     */
    private static OAuthMsgCrypt crypt = new OAuthMsgCrypt(new OAuthSecret("YOUR_OAUTH_SECRET_1", "YOUR_OAUTH_SECRET_2"));

    private OkHttpClient mOkHttpClient;

    private Handler mDelivery;

    private static HttpNetWork2 mInstance;

    private static final String HEADER_CRYPT = "coact_oauth_crypt";


    /**
     * Creates the single instance on first use. It is synchronized so that concurrent first calls
     * from different threads still build only one client and one handler.
     */
    public static synchronized HttpNetWork2 getmInstance() {
        if (mInstance == null) {
            mInstance = new HttpNetWork2();
        }
        return mInstance;
    }

    /**
     * Private, so the only instance comes from getmInstance. Connect timeout is 15 seconds, and
     * read and write timeouts are 20 seconds each.
     */
    private HttpNetWork2() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor("net").setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
        // OkHttp runs its callbacks on its own worker threads, so every result is reposted through
        // this main-looper handler before it reaches callback code that may touch the UI.
        mDelivery = new Handler(Looper.getMainLooper());
    }


    /**
     * Plain GET with a JSON content-type header and no body. The URL must already carry any query
     * string.
     */
    private void getRequest(final Context mContext, String url, final ResultCallback callback) {
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .build();
        deliveryResult(mContext, callback, request, false);
    }

    /**
     * Same as getRequest, except that the header declares form encoding.
     */
    private void getRequest1(final Context mContext, String url, final ResultCallback callback) {
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();
        deliveryResult(mContext, callback, request, false);
    }

    private void deleteRequest(final Context mContext, String url, final ResultCallback callback) {
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .delete()
                .build();
        deliveryResult(mContext, callback, request, false);
    }

    /**
     * For String bodies. Exceptions thrown while building the request propagate to the static
     * caller, which reports them.
     */
    private void postRequest(final Context mContext, String url, boolean isOAuth, final ResultCallback callback, String params) {
        Request request = buildPostRequest(mContext, url, isOAuth, params);
        deliveryResult(mContext, callback, request, false);
    }

    private void postRequest(final Context mContext, String url, boolean isOAuth, final ResultCallback callback, String params, boolean haveMyError) {
        Request request = buildPostRequest(mContext, url, isOAuth, params);
        deliveryResult(mContext, callback, request, haveMyError);
    }

    /**
     * For object bodies. This overload catches its own build errors, such as serialization
     * failures, and turns them into onFailure.
     */
    private void postRequest(final Context mContext, String url, boolean isOAuth, final ResultCallback callback, Object params) {
        try {
            Request request = buildPostRequest(mContext, url, isOAuth, params);
            deliveryResult(mContext, callback, request, false);
        } catch (Exception e) {
            sendFailCallback(mContext, callback, e);
        }
    }

    /**
     * The body is read once into str, because an OkHttp response body can be consumed only a
     * single time. Transport errors go to onFailure, and any exception while parsing, decrypting
     * or routing is caught and also ends in onFailure. The 403 branch is the one outcome that
     * reaches neither callback method.
     */
    public void deliveryResult(final Context mContext, final ResultCallback callback, Request request, final boolean haveMyError) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFailCallback(mContext, callback, e);
            }

            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                try {
                    String str = response.body().string();
                    // Searches the whole serialized header block, names and values, for the crypt
                    // header text. On a match the body is handled as an encrypted envelope, and
                    // its status is checked only later, on the decrypted text, in
                    // sendSuccessCallBack.
                    if (response.headers().toString().indexOf("coact_oauth_crypt") >= 0) {
                        sendSuccessCallBack(mContext, callback, decrypt(str), haveMyError);
                    } else {
                        // Gson returns null for an empty body, so getStatus then throws, and the
                        // catch below reports that as a failure.
                        ResponseDatabeen mData = JsonUtils.deserialize(str, ResponseDatabeen.class);
                        if (mData.getStatus() == 0) {
                            sendSuccessCallBack(mContext, callback, str, haveMyError);
                        } else {
                            // Reads the top activity of the foremost task. Unless that activity is
                            // already LoginActivity, it starts LoginActivity with extra type -1
                            // and finishes the calling activity when the context is one. No
                            // callback method runs in this branch.
                            if (mData.getStatus() == 403 ) {
                                // 403: send the user back to the login screen unless it is already on top
                                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                                Log.e("current", "pkg:" + cn.getPackageName());
                                Log.e("currentclass", "cls:" + cn.getClassName());
                                if (!LoginActivity.class.getName().equals(cn.getClassName())) {
                                    Intent mIntent = new Intent(mContext, LoginActivity.class);
                                    mIntent.putExtra("type", -1);
                                    mContext.startActivity(mIntent);
                                    if (mContext instanceof Activity) {
                                        ((Activity) mContext).finish();
                                    }
                                }
                                return;
                            }
                            // With haveMyError set, the caller receives the raw body of a non-zero
                            // status through onSuccess. Otherwise it gets onFailure with
                            // HttpStatusCodeException, and the server message is shown as a toast.
                            if(haveMyError){
                                sendSuccessCallBack(mContext, callback, str, haveMyError);
                            }else{
                                sendFailCallback(mContext, callback, new HttpStatusCodeException(response, str), mData.getMessage());
                            }
                        }
                    }
                } catch (final Exception e) {
                    sendFailCallback(mContext, callback, e);
                }
            }
        });
    }

    /**
     * 解密
     *
     * @throws OAuthException
     */
    private static String decrypt(String result) throws OAuthException {
        // Parses the body as an OAuthParameter envelope, lets crypt verify the signature and
        // replace the content with plaintext, then returns that plaintext. A null body is passed
        // through as null.
        if (result == null) return null;
        OAuthParameter parameter = JsonUtils.deserialize(result, OAuthParameter.class);
        crypt.decrypt(parameter);
        return parameter.getContent();
    }

    private void sendFailCallback(final Context mContext, final ResultCallback callback, final Exception e) {
        // An empty message means that no toast is shown.
        sendFailCallback(mContext, callback, e, "");
    }

    /**
     * Runs on the main thread. When callback is null nothing happens at all, including the toast.
     */
    private void sendFailCallback(final Context mContext, final ResultCallback callback, final Exception e, final String msg) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                    if (!StringUtils.isEmpty(msg)) {
                        MyUtils.toastLong(mContext, msg);
                    }
                }
            }
        });
    }

    /**
     * Parses result again to read its status. onSuccess runs when the status is 0, when the
     * callback's isShowFail is true, or when haveMyError is set. In every other case the server
     * message is only shown as a toast and the callback is never called.
     */
    private void sendSuccessCallBack(final Context mContext, final ResultCallback callback, final String result, final boolean haveMyError) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Tracks whether the exception came from onSuccess itself. If it did, the
                    // error goes to onFailure rather than running onSuccess a second time. If
                    // parsing failed instead, for example because the text is not JSON, the raw
                    // text is still passed to onSuccess, and the parse exception is reported only
                    // if that call throws.
                    boolean called = false;
                    try {
                        ResponseDatabeen mData = JsonUtils.deserialize(result, ResponseDatabeen.class);
                        if (mData.getStatus() == 0 || callback.isShowFail) {
                            called = true;
                            callback.onSuccess(result);
                        } else {
                            if (haveMyError) {
                                called = true;
                                callback.onSuccess(result);
                            } else {
                                MyUtils.toastLong(mContext, mData.getMessage());
                            }

                        }
                    } catch (Exception e) {
                        if (called) {
                            sendFailCallback(mContext, callback, e);
                            return;
                        }
                        try {
                            callback.onSuccess(result);
                        } catch (Exception ee) {
                            sendFailCallback(mContext, callback, e);
                        }
                    }
                }
            }
        });
    }

    /**
     * With isOAuth, params is serialized again, so the envelope content becomes a JSON string
     * literal. For example, {"a":1} becomes the quoted, escaped string "{\"a\":1}". That content
     * is then encrypted and signed, and the whole envelope is serialized as the body. Without
     * isOAuth, the string is sent unchanged as JSON.
     */
    private Request buildPostRequest(Context mContext, String url, boolean isOAuth, String params) {
        RequestBody mBodyParams;
        if (isOAuth) {
            OAuthParameter parameter = new OAuthParameter(JsonUtils.serialize(params));
            try {
                crypt.encrypt(parameter);
            } catch (OAuthException e) {
                e.printStackTrace();
            }
            mBodyParams = RequestBody.create(JSON_TYPE, JsonUtils.serialize(parameter));
        } else {
            mBodyParams = RequestBody.create(JSON_TYPE, params);
        }
        return new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .post(mBodyParams)
                .build();
    }

    /**
     * Object version. Gson turns params into JSON text, with null fields written out. That text
     * becomes either the body itself or the content of the envelope.
     */
    private Request buildPostRequest(Context mContext, String url, boolean isOAuth, Object params) {
        RequestBody mBodyParams;
        if (isOAuth) {
            OAuthParameter parameter = new OAuthParameter(JsonUtils.serialize(params));
            try {
                crypt.encrypt(parameter);
            } catch (OAuthException e) {
                e.printStackTrace();
            }
            mBodyParams = RequestBody.create(JSON_TYPE, JsonUtils.serialize(parameter));
        } else {
            mBodyParams = RequestBody.create(JSON_TYPE, JsonUtils.serialize(params));
        }
        return new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .post(mBodyParams)
                .build();
    }

    /**
     * Sends a GET to url exactly as given.
     */
    public static void get(Context mContext, String token, boolean showDialog, String url, boolean cancel, ResultCallback callback) {
        getmInstance().getRequest(mContext, url, callback);
    }

    /**
     * params must already be an encoded query string, and it is appended after "?" only when it is
     * non-empty. For example, "/a" with "x=1" gives "/a?x=1".
     */
    public static void get(final Context mContext, String url, boolean showDialog, String msg, boolean cancel, final ResultCallback callback, String params) {
        StringBuilder mUrl;
        mUrl = new StringBuilder(url);
        if (!TextUtils.isEmpty(params)) {
            mUrl.append("?").append(params);
        }
        try {
            getmInstance().getRequest(mContext, mUrl.toString(), callback);
        } catch (Exception e) {
            getmInstance().sendFailCallback(mContext, callback, e);
        }
    }

    /**
     * params must not be null, because the loop runs outside the try. Each entry is appended as
     * key=value&, in the map's iteration order, and the last character is then removed. For
     * example, {a=1, b=2} gives "url?a=1&b=2&", which becomes "url?a=1&b=2". An empty map removes
     * the "?" and leaves url unchanged.
     */
    public static void get(final Context mContext, String url, final ResultCallback callback, Map<String, Object> params) {
        StringBuilder mUrl;
        mUrl = new StringBuilder(url);
        mUrl.append("?");
        for (String key : params.keySet()) {
            mUrl.append(key).append("=").append(params.get(key)).append("&");
        }
        try {
            mUrl = mUrl.delete(mUrl.length() - 1, mUrl.length());
            getmInstance().getRequest(mContext, mUrl.toString(), callback);
        } catch (Exception e) {
            getmInstance().sendFailCallback(mContext, callback, e);
        }
    }

    /**
     * A null or empty map leaves url unchanged. Any error, including one while building the URL,
     * is delivered through onFailure.
     */
    public static void get1(final Context mContext, String url, final ResultCallback callback, Map<String, Object> params) {
        try {
            StringBuilder mUrl = new StringBuilder(url);
            if (params != null && params.size() > 0) {
                mUrl.append("?");
                for (String key : params.keySet()) {
                    mUrl.append(key).append("=").append(params.get(key)).append("&");
                }
                mUrl = mUrl.delete(mUrl.length() - 1, mUrl.length());
            }
            getmInstance().getRequest(mContext, mUrl.toString(), callback);
        } catch (Exception e) {
            getmInstance().sendFailCallback(mContext, callback, e);
        }
    }

    /**
     * The token argument serves as the base URL here. The query is trimmed from its last "&",
     * which is always the trailing separator because it is added after every entry.
     */
    public static void get(Context mContext, String token, boolean showDialog, String msg, boolean cancel, ResultCallback callback, Map<String, Object> params) {
        try {
            StringBuilder mUrl = new StringBuilder(token);
            if (params != null && params.size() > 0) {
                mUrl.append("?");
                for (String key : params.keySet()) {
                    mUrl.append(key).append("=").append(params.get(key)).append("&");
                }
                mUrl = mUrl.delete(mUrl.lastIndexOf("&"), mUrl.length());
            }
            getmInstance().getRequest(mContext, mUrl.toString(), callback);
        } catch (Exception e) {
            getmInstance().sendFailCallback(mContext, callback, e);
        }
    }

    public static void post(Context mContext, String url, boolean showDialog, String msg, boolean cancel, boolean isOAuth, final ResultCallback callback, String json) {
        // An empty url returns at once, without calling back.
        if (StringUtils.isEmpty(url)) return;
        try {
            getmInstance().postRequest(mContext, url.toString(), isOAuth, callback, json);
        } catch (Exception e) {
            getmInstance().sendFailCallback(mContext, callback, e);
        }
    }

    public static void post(Context mContext, String url, boolean showDialog, String msg, boolean cancel, boolean isOAuth, final ResultCallback callback, String json, boolean haveMyError) {
        if (StringUtils.isEmpty(url)) return;
        try {
            getmInstance().postRequest(mContext, url.toString(), isOAuth, callback, json, haveMyError);
        } catch (Exception e) {
            getmInstance().sendFailCallback(mContext, callback, e);
        }
    }


    public static void post(Context mContext, String url, boolean showDialog, String msg, boolean cancel, boolean isOAuth, final ResultCallback callback, Object json) {
        // The loading dialog opens only when showDialog is set, url is non-empty and no dialog is
        // already showing. This method dismisses it only if building the request throws.
        if (showDialog && !StringUtils.isEmpty(url)) {
            if (!LoadDialog.dialogIsShowIng()) {
                LoadDialog.showDialog(mContext, msg, cancel);
            }
        }
        if (StringUtils.isEmpty(url)) return;
        try {
            // The gongid value from the shared preferences helper is written as "tag" into a
            // HashMap body or a BaseBeen body, and it is also sent as a query parameter.
            if (json instanceof HashMap) {
                ((HashMap) json).put("tag", MyApplication.getInstance().getSpUtil().getGongid());
            }
            if (json instanceof BaseBeen) {
                ((BaseBeen) json).setTag(MyApplication.getInstance().getSpUtil().getGongid());
            }
            // For example, "/p" with a gongid of 7 gives "/p?tag=7".
            String urlPost = url + "?tag=" +MyApplication.getInstance().getSpUtil().getGongid();
            getmInstance().postRequest(mContext, urlPost.toString(), isOAuth, callback, json);
        } catch (Exception e) {
            if (LoadDialog.dialogIsShowIng()) {
                LoadDialog.dismissDialog();
            }
            getmInstance().sendFailCallback(mContext, callback, e);
        }
    }

    public static void delete(Context mContext, String url, boolean showDialog, String msg, boolean cancel, boolean isOAuth, final ResultCallback callback, String json) {
        StringBuilder mUrl = new StringBuilder(url);
        if (StringUtils.isEmpty(url)) return;
        // json is appended as a raw query string. For example, "/x" with "id=3" gives "/x?id=3".
        mUrl.append("?").append(json);
        try {
            getmInstance().deleteRequest(mContext, mUrl.toString(), callback);
        } catch (Exception e) {
            getmInstance().sendFailCallback(mContext, callback, e);
        }
    }
}

package com.ralrolix.plus.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart uploads of local files together with plain form fields. The answer body is handed to
 * the callback as a String on the main thread, as HttpNetWork2 does; the callers read the
 * {status, message, result} envelope themselves. A reply that is not HTTP 2xx, or a failed
 * connection, goes to onFailure.
 */
public class UploadFileHttpNetWork {

    /**
     * Part name of each picked file.
     */
    private static final String FILE_PART = "file";
    /**
     * Part name of the viewing video in uploadManyFileWithmsg2.
     */
    private static final String VIDEO_PART = "video";
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private static UploadFileHttpNetWork mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private UploadFileHttpNetWork() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor("upload").setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    private static synchronized UploadFileHttpNetWork getmInstance() {
        if (mInstance == null) {
            mInstance = new UploadFileHttpNetWork();
        }
        return mInstance;
    }

    /**
     * Posts the files (each as a "file" part) and the form fields to url.
     */
    public static void uploadManyFileWithmsg(String url, Context context, List<String> files,
                                             Map<String, String> formMap, ResultCallback<String> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addForm(builder, formMap);
        addFiles(builder, FILE_PART, files);
        getmInstance().post(url, builder, callback);
    }

    /**
     * Posts the photos (each as a "file" part), the video (as a "video" part, left out when the path
     * is empty) and the form fields to url.
     */
    public static void uploadManyFileWithmsg2(String url, Context context, List<String> files, String videoPath,
                                              Map<String, String> formMap, ResultCallback<String> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addForm(builder, formMap);
        addFiles(builder, FILE_PART, files);
        if (!TextUtils.isEmpty(videoPath)) {
            File video = new File(videoPath);
            builder.addFormDataPart(VIDEO_PART, video.getName(), RequestBody.create(mediaType(video), video));
        }
        getmInstance().post(url, builder, callback);
    }

    private static void addForm(MultipartBody.Builder builder, Map<String, String> formMap) {
        if (formMap == null) {
            return;
        }
        for (Map.Entry<String, String> entry : formMap.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
    }

    private static void addFiles(MultipartBody.Builder builder, String partName, List<String> files) {
        if (files == null) {
            return;
        }
        for (String path : files) {
            // The pickers' empty "add" slot is not a file.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            builder.addFormDataPart(partName, file.getName(), RequestBody.create(mediaType(file), file));
        }
    }

    private static MediaType mediaType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return MediaType.parse(mime);
            }
        }
        return OCTET_STREAM;
    }

    private void post(String url, MultipartBody.Builder builder, final ResultCallback<String> callback) {
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String str = response.body().string();
                    if (response.isSuccessful()) {
                        sendSuccessCallback(callback, str);
                    } else {
                        sendFailCallback(callback, new HttpStatusCodeException(response, str));
                    }
                } catch (Exception e) {
                    sendFailCallback(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendSuccessCallback(final ResultCallback<String> callback, final String result) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private void sendFailCallback(final ResultCallback<String> callback, final Exception e) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}

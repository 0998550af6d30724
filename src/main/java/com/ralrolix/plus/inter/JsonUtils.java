/*
 * Holds one shared Gson set to serializeNulls, so null fields are written as JSON null rather than
 * left out, and wraps it in thin serialize and deserialize helpers. The Type overload is for
 * generic targets.
 */
package com.ralrolix.plus.inter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 最基础的json转换类
 *
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance can serve all callers.
     */
    private static Gson mGson = new GsonBuilder().serializeNulls().create();

    public static <T> String serialize(T src) {
        return mGson.toJson(src);
    }

    public static <T> T deserialize(String json, Class<T> classOfT) throws JsonSyntaxException {
        return mGson.fromJson(json, classOfT);
    }

    public static <T> T deserialize(JsonObject json, Class<T> classOfT) throws JsonSyntaxException {
        return mGson.fromJson(json, classOfT);
    }

    public static <T> T deserialize(String json, Type typeOfT) throws JsonSyntaxException {
        return mGson.fromJson(json, typeOfT);
    }
}

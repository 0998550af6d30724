/*
 * Converts objects to JSON and JSON into beans, typed lists and string-keyed maps through a single
 * shared Gson instance. The shared instance is built once in the static initializer with
 * serializeNulls, so GsonString writes null fields as explicit JSON nulls instead of dropping
 * them. The private constructor keeps the class static-only.
 */
package com.ralrolix.plus.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson工具类
 */
public class GsonUtil {

    /**
     * Only the static block assigns this field, so the null checks in the methods always pass once
     * the class is loaded.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new GsonBuilder().serializeNulls().create();
        }
    }

    private GsonUtil() {

    }

    /**
     * 将object准换为json字符串
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 将gsonString转为指定bean
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 将json准换为List
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // TypeToken.getParameterized builds List<cls> at runtime, so the elements become
            // instances of cls rather than Gson's default maps. A null or empty input string
            // yields null instead of a list.
            list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }
    public static <T> List<T> jsonToList(String jsonString, Class<T> cls) {
        // Parses the text into a JsonArray first and converts each element separately. Input that
        // is not a JSON array throws IllegalStateException, and [] gives an empty list.
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonArray array = parser.parse(jsonString).getAsJsonArray();
        for(JsonElement element:array){
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
    /**
     * 将json准换为List<Map<String,T>>;
     */
    @SuppressWarnings("unchecked")
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 将json转为Map<String,T>
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }
}

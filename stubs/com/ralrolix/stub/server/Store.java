/*
 * Stand-in for the company's API server (hosts Api.EswebPath, NewwebPath, ZhaopuPath), which is not
 * available here: its data. One generic store of JSON objects, kept in memory per collection. The
 * collections, their id fields, their default records and the reference data come from seed.json
 * next to this class; what the save paths receive is added here with the ids and times the store
 * assigns. Every method is synchronized, so a test may read or change records while the server runs.
 */
package com.ralrolix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, String> idFields = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final JsonObject defaults;
    private final JsonObject values;

    /**
     * Loads seed.json: "ids" names each collection's id field, "defaults" gives the default record
     * of a collection (its fields in the types the app's beans read), "collections" the seeded
     * records and "values" single reference values (version, rates, urls).
     */
    Store() {
        JsonObject seed;
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path");
        }
        try {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        defaults = seed.getAsJsonObject("defaults");
        values = seed.getAsJsonObject("values");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("ids").entrySet()) {
            idFields.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("collections").entrySet()) {
            List<JsonObject> list = list(e.getKey());
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                list.add(item.getAsJsonObject());
            }
        }
        for (String name : collections.keySet()) {
            int max = 0;
            String idField = idField(name);
            for (JsonObject record : collections.get(name)) {
                try {
                    max = Math.max(max, Integer.parseInt(text(record.get(idField))));
                } catch (NumberFormatException ignored) {
                    // a seeded record without a numeric id
                }
            }
            nextIds.put(name, max + 1);
        }
    }

    /** The id field of a collection ("id" unless seed.json names another). */
    public synchronized String idField(String collection) {
        String field = idFields.get(collection);
        return field == null ? "id" : field;
    }

    /** The live list of a collection (created empty when unknown). */
    private List<JsonObject> list(String collection) {
        List<JsonObject> list = collections.get(collection);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(collection, list);
        }
        return list;
    }

    /** A copy of the list of records of a collection, in insertion order. */
    public synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(list(collection));
    }

    /** The first record whose field has the given value (compared as text), or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject record : list(collection)) {
            if (value.equals(text(record.get(field)))) {
                return record;
            }
        }
        return null;
    }

    /** The record with the given id, or null. */
    public synchronized JsonObject get(String collection, String id) {
        return find(collection, idField(collection), id);
    }

    /**
     * Adds a record: a copy of the collection's default record with the given fields laid over it
     * (each value converted to the type of the default's value), a new id in the id field and, when
     * the record has an empty createTime, the current time.
     */
    public synchronized JsonObject insert(String collection, JsonObject fields) {
        JsonObject record = defaults.has(collection) ? defaults.getAsJsonObject(collection).deepCopy() : new JsonObject();
        merge(collection, record, fields);
        int id = nextIds.containsKey(collection) ? nextIds.get(collection) : 1;
        nextIds.put(collection, id + 1);
        record.addProperty(idField(collection), id);
        if (record.has("createTime") && text(record.get("createTime")).isEmpty()) {
            record.addProperty("createTime", now());
        }
        list(collection).add(record);
        return record;
    }

    /**
     * Lays the fields over a stored record, converted as in insert (a field the defaults do not name
     * keeps the type of its present value); the id field is kept.
     */
    public synchronized void update(String collection, JsonObject record, JsonObject fields) {
        JsonElement id = record.get(idField(collection));
        merge(collection, record, fields);
        if (id != null) {
            record.add(idField(collection), id);
        }
    }

    public synchronized boolean remove(String collection, JsonObject record) {
        return list(collection).remove(record);
    }

    /** A reference value from seed.json's "values", or null. */
    public synchronized JsonElement value(String name) {
        return values.get(name);
    }

    private void merge(String collection, JsonObject record, JsonObject fields) {
        JsonObject types = defaults.has(collection) ? defaults.getAsJsonObject(collection) : new JsonObject();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            JsonElement type = types.has(e.getKey()) ? types.get(e.getKey()) : record.get(e.getKey());
            record.add(e.getKey(), convert(e.getValue(), type));
        }
    }

    /**
     * Converts a value to the JSON type of the default: text to a number (a blank or unreadable text
     * gives the default), a number or boolean to text, text to a boolean. Other values stay as they are.
     */
    static JsonElement convert(JsonElement value, JsonElement type) {
        if (value == null || value.isJsonNull()) {
            return type == null ? com.google.gson.JsonNull.INSTANCE : type.deepCopy();
        }
        if (type == null || !type.isJsonPrimitive() || !value.isJsonPrimitive()) {
            return value;
        }
        JsonPrimitive t = type.getAsJsonPrimitive();
        JsonPrimitive v = value.getAsJsonPrimitive();
        if (t.isNumber() && !v.isNumber()) {
            String s = v.getAsString().trim();
            try {
                if (s.contains(".")) {
                    return new JsonPrimitive(Double.parseDouble(s));
                }
                return new JsonPrimitive(Long.parseLong(s));
            } catch (NumberFormatException e) {
                return t;
            }
        }
        if (t.isString() && !v.isString()) {
            return new JsonPrimitive(v.getAsString());
        }
        if (t.isBoolean() && !v.isBoolean()) {
            String s = v.getAsString();
            return new JsonPrimitive("true".equals(s) || "1".equals(s));
        }
        return value;
    }

    /** A JSON value as text: "" for a missing or null value, the plain text of a primitive. */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                    return String.valueOf((long) d);
                }
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) {
            a.add(r);
        }
        return a;
    }
}

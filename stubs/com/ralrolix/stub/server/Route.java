/*
 * Stand-in for the company's API server (hosts Api.EswebPath, NewwebPath, ZhaopuPath), which is not
 * available here: one row of its path table. A row names a collection of the Store and an operation
 * (list, detail, count, group, save, update, delete, static reference, a plain HTML page for the
 * pages the app opens in a WebView, or a special handler for the account paths), plus how the request's fields pick, filter, page and fill the records and how the
 * answer is shaped. The request's fields are read flattened: the query string, the JSON body's top
 * level, its "data" and "parameter" objects, and the form fields of a multipart upload.
 */
package com.ralrolix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Route {

    enum Op { LIST, DETAIL, COUNT, GROUP, SAVE, UPDATE, DELETE, REF, PAGE, SPECIAL }

    /** A special operation: returns the result, or throws Refusal. */
    interface Handler {
        JsonElement handle(Call call);
    }

    /** A domain rule run on a record after a save or update has filled it. */
    interface Rule {
        void apply(JsonObject record, Call call);
    }

    /** An answer other than status 0: the envelope's status and message. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request as the routes see it. */
    static class Call {
        final StandInServer server;
        final Store store;
        final String path;
        /** The JSON body's top level (or the form fields). */
        final JsonObject body;
        /** The request's fields, flattened. */
        final JsonObject args;
        /** The uploaded files of a multipart request. */
        final List<StandInServer.Part> parts;
        /** The signed-in account, or the account the request's acc_id, phone or login name names. */
        JsonObject actor;
        /** The last path segment of a path that ends in an id (live broadcast start and finish). */
        String pathId = "";
        /** The number of records a list matched, for the envelope's totalElements. */
        int total;
        private List<JsonObject> team;

        Call(StandInServer server, String path, JsonObject body, JsonObject args, List<StandInServer.Part> parts) {
            this.server = server;
            this.store = server.store();
            this.path = path;
            this.body = body;
            this.args = args;
            this.parts = parts;
        }

        String arg(String name) {
            if ("pathId".equals(name)) {
                return pathId;
            }
            return Store.text(args.get(name)).trim();
        }

        /** The caller's team (see Route.team). */
        List<JsonObject> team() {
            if (team == null) {
                team = Route.team(store, actor);
            }
            return team;
        }
    }

    /** A manager's team: the accounts of the account's department and of the departments under it. */
    static List<JsonObject> team(Store store, JsonObject account) {
        List<String> depts = new ArrayList<>();
        depts.add(account == null ? "" : Store.text(account.get("deptId")));
        for (int i = 0; i < depts.size(); i++) {
            for (JsonObject d : store.all("dept")) {
                if (depts.get(i).equals(Store.text(d.get("parentId"))) && !depts.contains(Store.text(d.get("deptId")))) {
                    depts.add(Store.text(d.get("deptId")));
                }
            }
        }
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject a : store.all("account")) {
            if (depts.contains(Store.text(a.get("deptId")))) {
                team.add(a);
            }
        }
        return team;
    }

    final Op op;
    final String collection;
    String message = "操作成功";
    private Handler handler;
    private boolean noToken;
    private int delayMillis;

    // picking one record
    private String keyArg;
    private String keyField;
    private String keyActorField;
    private boolean self;

    // filters and paging
    private final List<String[]> filters = new ArrayList<>();
    private String pageArg;
    private String sizeArg;
    private int pageBase = 1;
    private int defaultSize = 10;
    private boolean newestFirst;

    // the answer
    private String wrap;
    private String pick;
    private List<String> only;
    private String result;
    private String where;
    private String notFound = "数据不存在";
    private final List<String[]> outs = new ArrayList<>();
    private String groupField;
    private String groupKey;

    // filling records
    private String from;
    private final List<String[]> renames = new ArrayList<>();
    private final List<String[]> sets = new ArrayList<>();
    private final List<String[]> joins = new ArrayList<>();
    private final List<String[]> eaches = new ArrayList<>();
    private final List<String[]> touches = new ArrayList<>();
    private final List<String[]> appends = new ArrayList<>();
    private final List<String[]> files = new ArrayList<>();
    private final List<Rule> rules = new ArrayList<>();

    Route(Op op, String collection) {
        this.op = op;
        this.collection = collection;
    }

    // ---------------------------------------------------------------- builder

    Route handler(Handler h) {
        handler = h;
        return this;
    }

    /** The request's userId is a login name here, not a session token. */
    Route noToken() {
        noToken = true;
        return this;
    }

    boolean checksToken() {
        return !noToken;
    }

    /** The answer takes this long, as a heavy query of the real server does. */
    Route slow(int millis) {
        delayMillis = millis;
        return this;
    }

    int delayMillis() {
        return delayMillis;
    }

    Route msg(String m) {
        message = m;
        return this;
    }

    /** The record whose field equals the request's arg (field defaults to the collection's id field). */
    Route key(String arg, String field) {
        keyArg = arg;
        keyField = field;
        return this;
    }

    Route key(String arg) {
        return key(arg, null);
    }

    /** The record is the caller's account. */
    Route self() {
        self = true;
        return this;
    }

    /** The record whose field equals the given field of the caller's account. */
    Route keyActor(String actorField, String field) {
        keyActorField = actorField;
        keyField = field;
        return this;
    }

    /**
     * Keeps the records whose field equals one of the arg's comma-separated values; an absent or
     * blank arg, or one of the "all" values (comma-separated), keeps every record. The optional
     * map gives pairs of request value and stored value(s) ("100", "2,3").
     */
    Route eq(String arg, String field, String all, String... map) {
        String[] f = new String[3 + map.length];
        f[0] = "eq";
        f[1] = arg;
        f[2] = field + "|" + (all == null ? "" : all);
        System.arraycopy(map, 0, f, 3, map.length);
        filters.add(f);
        return this;
    }

    Route eq(String arg, String field) {
        return eq(arg, field, null);
    }

    Route eq(String arg) {
        return eq(arg, arg, null);
    }

    /** Keeps the records where one of the fields contains the arg's text (each comma-separated part). */
    Route like(String arg, String... fields) {
        String[] f = new String[2 + fields.length];
        f[0] = "like";
        f[1] = arg;
        System.arraycopy(fields, 0, f, 2, fields.length);
        filters.add(f);
        return this;
    }

    /** Keeps the records whose date field lies between the two args' dates (either may be blank). */
    Route range(String fromArg, String toArg, String field) {
        filters.add(new String[]{"range", fromArg, toArg, field});
        return this;
    }

    /** Keeps the caller's records: the field equals the caller's userId. */
    Route mine(String field) {
        filters.add(new String[]{"mine", field});
        return this;
    }

    /** Keeps the records of the caller's team: the field is the userId of an account of Call.team(). */
    Route team(String field) {
        filters.add(new String[]{"team", field});
        return this;
    }

    /**
     * Keeps the records whose field meets the range the arg names as text ("100-200万", "50㎡以下",
     * "500万以上"; units are not compared). The field's own text is read the same way, so "320万" is
     * one number and "40-200㎡" a span that is kept when it meets the range.
     */
    Route within(String arg, String field) {
        filters.add(new String[]{"within", arg, null, field});
        return this;
    }

    /** within() with the range's bounds in two number args (0 or blank: no bound). */
    Route within(String lowArg, String highArg, String field) {
        filters.add(new String[]{"within", lowArg, highArg, field});
        return this;
    }

    /** Keeps the records whose date field is in the month the year and month args name. */
    Route month(String yearArg, String monthArg, String field) {
        filters.add(new String[]{"month", yearArg, monthArg, field});
        return this;
    }

    /** Keeps the records matching a fixed condition, written as in count(): "field=v1,v2". */
    Route where(String condition) {
        where = condition;
        return this;
    }

    /** Pages the list by the page and size args; base is the number of the first page. */
    Route page(String pArg, String sArg, int base) {
        pageArg = pArg;
        sizeArg = sArg;
        pageBase = base;
        return this;
    }

    Route page() {
        return page("page", "size", 1);
    }

    Route recent() {
        newestFirst = true;
        return this;
    }

    /** The list goes out as {name: [...]} ("datas" also carries f_totalCount). */
    Route wrap(String name) {
        wrap = name;
        return this;
    }

    Route datas() {
        return wrap("datas");
    }

    /** The answer is the record's field (an object or a list) instead of the record. */
    Route pick(String field) {
        pick = field;
        return this;
    }

    /** Only these fields of each record go out. */
    Route only(String fields) {
        only = Arrays.asList(fields.split(","));
        return this;
    }

    /**
     * The result of a detail, save or update: "record", "null", "field:NAME", "text:NAME" (the field
     * as a JSON string), or a JSON template whose "${...}" strings are filled (see fill()).
     */
    Route result(String spec) {
        result = spec;
        return this;
    }

    Route notFound(String m) {
        notFound = m;
        return this;
    }

    /** count(): one output key counting the records matching the condition ("" counts all). */
    Route out(String outKey, String condition) {
        outs.add(new String[]{outKey, condition});
        return this;
    }

    /** group(): one item per value of the field, under the key, counting the records matching where(). */
    Route groupBy(String field, String outKey) {
        groupField = field;
        groupKey = outKey;
        return this;
    }

    /** save(): the record's fields are this arg's object (default: all the request's fields). */
    Route from(String arg) {
        from = arg;
        return this;
    }

    /** save()/update(): pairs "arg>field": the request's arg is stored under the field. */
    Route rename(String pairs) {
        for (String p : pairs.split(",")) {
            String[] kv = p.split(">");
            renames.add(new String[]{kv[0].trim(), kv.length > 1 ? kv[1].trim() : kv[0].trim()});
        }
        return this;
    }

    /** save()/update(): pairs "field=value" set after the request's fields; see fill() for values. */
    Route set(String pairs) {
        for (String p : splitPairs(pairs)) {
            int i = p.indexOf('=');
            sets.add(new String[]{p.substring(0, i).trim(), p.substring(i + 1)});
        }
        return this;
    }

    /**
     * save(): copies fields of the records of another collection whose field equals the record's
     * field (comma-separated values join their texts with ","): pairs "from>to".
     */
    Route join(String recordField, String otherCollection, String otherField, String pairs) {
        return joinIf("", recordField, otherCollection, otherField, pairs);
    }

    /** join() for a record that matches the condition (as in where()). */
    Route joinIf(String condition, String recordField, String otherCollection, String otherField, String pairs) {
        joins.add(new String[]{recordField, otherCollection, otherField, pairs, condition});
        return this;
    }

    /**
     * save(): one record per item of the arg's list or comma-separated text (two each() multiply),
     * pairs "from>to" ("*" is the item itself).
     */
    Route each(String arg, String pairs) {
        eaches.add(new String[]{arg, pairs});
        return this;
    }

    /** save()/update(): sets fields (pairs as in set()) on the records of another collection the record's field names. */
    Route touch(String recordField, String otherCollection, String otherField, String pairs) {
        touches.add(new String[]{recordField, otherCollection, otherField, pairs});
        return this;
    }

    /** save()/update(): adds the filled JSON template to the record's list field. */
    Route append(String field, String template) {
        appends.add(new String[]{field, template});
        return this;
    }

    /**
     * save(): stores the uploaded parts of that name and puts their URLs in the field: a list of
     * {objectKey: url} objects, a list of urls when objectKey is "", or the first url as text when
     * objectKey is null.
     */
    Route file(String part, String field, String objectKey) {
        files.add(new String[]{part, field, objectKey});
        return this;
    }

    Route then(Rule rule) {
        rules.add(rule);
        return this;
    }

    // ---------------------------------------------------------------- running

    /** Runs the row; the answer is the envelope's result. */
    JsonElement run(Call c) {
        switch (op) {
            case SPECIAL:
                return handler.handle(c);
            case PAGE:
                return new JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + collection + "</title></head><body><h3>"
                        + collection + "</h3></body></html>");
            case REF:
                JsonElement v = c.store.value(collection);
                return v == null ? JsonNull.INSTANCE : fill(c, null, v);
            case LIST:
                return list(c);
            case DETAIL:
                return detail(c);
            case COUNT:
                return count(c);
            case GROUP:
                return group(c);
            case SAVE:
                return save(c);
            case UPDATE:
                return update(c);
            case DELETE:
                JsonObject gone = one(c);
                c.store.remove(collection, gone);
                return answer(c, gone, "null");
            default:
                throw new Refusal(404, "unknown operation");
        }
    }

    private JsonElement list(Call c) {
        List<JsonObject> found = filter(c, c.store.all(collection));
        if (newestFirst) {
            Collections.reverse(found);
        }
        c.total = found.size();
        if (pageArg != null && !c.arg(pageArg).isEmpty()) {
            int page = toInt(c.arg(pageArg), pageBase) - pageBase;
            int size = sizeArg == null ? defaultSize : toInt(c.arg(sizeArg), defaultSize);
            int start = Math.max(0, page) * size;
            found = start >= found.size() ? new ArrayList<JsonObject>() : found.subList(start, Math.min(found.size(), start + size));
        }
        JsonArray items = new JsonArray();
        for (JsonObject r : found) {
            items.add(shape(r));
        }
        if (wrap == null) {
            return items;
        }
        JsonObject o = new JsonObject();
        o.add(wrap, items);
        if ("datas".equals(wrap)) {
            o.addProperty("f_totalCount", c.total);
        }
        return o;
    }

    private JsonElement detail(Call c) {
        JsonObject r = one(c);
        return answer(c, r, result == null ? "record" : result);
    }

    private JsonElement count(Call c) {
        List<JsonObject> found = filter(c, c.store.all(collection));
        if (outs.isEmpty()) {
            return new JsonPrimitive(found.size());
        }
        JsonObject o = new JsonObject();
        for (String[] out : outs) {
            int n = 0;
            for (JsonObject r : found) {
                if (matches(r, out[1])) {
                    n++;
                }
            }
            o.addProperty(out[0], n);
        }
        return o;
    }

    /** One item per value of groupField: the latest record's fields, the key, and the count of where(). */
    private JsonElement group(Call c) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        String countKey = outs.isEmpty() ? "count" : outs.get(0)[0];
        String countWhere = outs.isEmpty() ? "" : outs.get(0)[1];
        for (JsonObject r : filter(c, c.store.all(collection))) {
            String k = Store.text(r.get(groupField));
            latest.put(k, r);
            counts.put(k, (counts.containsKey(k) ? counts.get(k) : 0) + (matches(r, countWhere) ? 1 : 0));
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
            JsonObject o = shape(e.getValue());
            o.addProperty(groupKey, e.getKey());
            o.addProperty(countKey, counts.get(e.getKey()));
            a.add(o);
        }
        return a;
    }

    private JsonElement save(Call c) {
        List<JsonObject> made = new ArrayList<>();
        for (JsonObject fields : expand(c)) {
            String idField = c.store.idField(collection);
            String id = Store.text(fields.get(idField));
            JsonObject r = id.isEmpty() || id.startsWith("-") || "0".equals(id) ? null : c.store.get(collection, id);
            fields.remove(idField);
            if (r == null) {
                r = c.store.insert(collection, fields);
            } else {
                c.store.update(collection, r, fields);
            }
            fill(c, r);
            made.add(r);
        }
        JsonObject last = made.isEmpty() ? null : made.get(made.size() - 1);
        c.args.addProperty("count", made.size());
        return answer(c, last, result == null ? "null" : result);
    }

    private JsonElement update(Call c) {
        JsonObject r = one(c);
        JsonObject fields = new JsonObject();
        for (String[] rn : renames) {
            if (c.args.has(rn[0])) {
                fields.add(rn[1], c.args.get(rn[0]));
            }
        }
        c.store.update(collection, r, fields);
        fill(c, r);
        return answer(c, r, result == null ? "null" : result);
    }

    /** The request's records for save(): the from-object or the args, renamed, once per each() combination. */
    private List<JsonObject> expand(Call c) {
        JsonObject base;
        if (from != null) {
            JsonElement e = c.body.get(from);
            base = e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
        } else {
            base = c.args.deepCopy();
            base.remove("tag");
            base.remove("userId");
            base.remove("token");
            base.remove("userID");
            base.remove("data");
            base.remove("parameter");
            for (String[] ea : eaches) {
                base.remove(ea[0]);
            }
        }
        for (String[] rn : renames) {
            JsonElement v = from != null && base.has(rn[0]) ? base.get(rn[0]) : c.args.get(rn[0]);
            if (v != null) {
                base.add(rn[1], v);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(base);
        for (String[] ea : eaches) {
            JsonElement list = c.args.get(ea[0]);
            JsonArray items = new JsonArray();
            if (list != null && list.isJsonArray()) {
                items = list.getAsJsonArray();
            } else if (list != null && list.isJsonPrimitive()) {
                for (String one : list.getAsString().split(",")) {
                    if (!one.trim().isEmpty()) {
                        items.add(one.trim());
                    }
                }
            }
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject o : out) {
                for (JsonElement item : items) {
                    JsonObject copy = o.deepCopy();
                    for (String p : ea[1].split(",")) {
                        String[] kv = p.split(">");
                        JsonElement v = "*".equals(kv[0].trim()) ? item
                                : item.isJsonObject() ? item.getAsJsonObject().get(kv[0].trim()) : null;
                        if (v != null) {
                            copy.add(kv[1].trim(), v);
                        }
                    }
                    next.add(copy);
                }
            }
            out = next;
        }
        return out;
    }

    /** After a save or update: files, joins, fixed values, labels, appended entries, rules, touches. */
    private void fill(Call c, JsonObject r) {
        for (String[] f : files) {
            List<String> urls = new ArrayList<>();
            for (StandInServer.Part p : c.parts) {
                if (f[0].equals(p.name) && p.fileName != null) {
                    urls.add(c.server.keep(p, false));
                }
            }
            if (f[2] == null) {
                if (!urls.isEmpty()) {
                    r.addProperty(f[1], urls.get(0));
                }
            } else {
                JsonArray a = new JsonArray();
                for (String u : urls) {
                    if (f[2].isEmpty()) {
                        a.add(u);
                    } else {
                        JsonObject o = new JsonObject();
                        o.addProperty(f[2], u);
                        a.add(o);
                    }
                }
                r.add(f[1], a);
            }
        }
        for (String[] j : joins) {
            if (!matches(r, j[4])) {
                continue;
            }
            JsonObject copy = new JsonObject();
            String[] pairs = j[3].split(",");
            for (String id : Store.text(r.get(j[0])).split(",")) {
                JsonObject other = c.store.find(j[1], j[2], id.trim());
                if (other == null) {
                    continue;
                }
                for (String p : pairs) {
                    String[] kv = p.split(">");
                    String to = kv.length > 1 ? kv[1].trim() : kv[0].trim();
                    JsonElement v = other.get(kv[0].trim());
                    if (v == null) {
                        continue;
                    }
                    if (copy.has(to) && v.isJsonPrimitive()) {
                        copy.addProperty(to, Store.text(copy.get(to)) + "," + Store.text(v));
                    } else {
                        copy.add(to, v.deepCopy());
                    }
                }
            }
            c.store.update(collection, r, copy);
        }
        JsonObject fixed = new JsonObject();
        for (String[] s : sets) {
            JsonElement v = s[1].startsWith("+") ? increment(r.get(s[0]), s[1]) : fill(c, r, new JsonPrimitive(s[1]));
            if (v != null) {
                fixed.add(s[0], v);
            }
        }
        c.store.update(collection, r, fixed);
        c.server.addLabels(r);
        for (String[] a : appends) {
            JsonElement list = r.get(a[0]);
            JsonArray arr = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
            arr.add(fill(c, r, JsonParser.parseString(a[1])));
            r.add(a[0], arr);
        }
        for (Rule rule : rules) {
            rule.apply(r, c);
        }
        for (String[] t : touches) {
            for (String id : Store.text(r.get(t[0])).split(",")) {
                JsonObject other = c.store.find(t[1], t[2], id.trim());
                if (other == null) {
                    continue;
                }
                JsonObject changes = new JsonObject();
                for (String p : splitPairs(t[3])) {
                    int i = p.indexOf('=');
                    String field = p.substring(0, i).trim();
                    String spec = p.substring(i + 1);
                    JsonElement v = spec.startsWith("+") ? increment(other.get(field), spec) : fill(c, r, new JsonPrimitive(spec));
                    if (v != null && !(v.isJsonPrimitive() && Store.text(v).isEmpty())) {
                        changes.add(field, v);
                    }
                }
                c.store.update(t[1], other, changes);
            }
        }
    }

    private static JsonElement increment(JsonElement old, String spec) {
        return new JsonPrimitive(toInt(Store.text(old), 0) + toInt(spec.substring(1), 1));
    }

    /**
     * Fills a JSON template: in every string, ${now} (date and time), ${today}, ${base} (the server's
     * url), ${count} (records a save made), ${arg.X} (request field), ${actor.X} (caller's account
     * field) and ${record.X} are replaced. A string that is one placeholder takes the value's own JSON type.
     */
    static JsonElement fill(Call c, JsonObject r, JsonElement t) {
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) {
                o.add(e.getKey(), fill(c, r, e.getValue()));
            }
            return o;
        }
        if (t.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : t.getAsJsonArray()) {
                a.add(fill(c, r, e));
            }
            return a;
        }
        if (!t.isJsonPrimitive() || !t.getAsJsonPrimitive().isString()) {
            return t;
        }
        String s = t.getAsString();
        if (s.startsWith("${") && s.endsWith("}") && s.indexOf("${", 2) < 0) {
            JsonElement v = lookup(c, r, s.substring(2, s.length() - 1));
            return v == null ? new JsonPrimitive("") : v.deepCopy();
        }
        StringBuilder b = new StringBuilder();
        int i = 0;
        while (true) {
            int start = s.indexOf("${", i);
            int end = start < 0 ? -1 : s.indexOf('}', start);
            if (end < 0) {
                b.append(s.substring(i));
                break;
            }
            b.append(s, i, start).append(Store.text(lookup(c, r, s.substring(start + 2, end))));
            i = end + 1;
        }
        return new JsonPrimitive(b.toString());
    }

    private static JsonElement lookup(Call c, JsonObject r, String name) {
        if ("now".equals(name)) {
            return new JsonPrimitive(Store.now());
        }
        if ("today".equals(name)) {
            return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        if ("base".equals(name)) {
            return new JsonPrimitive(c.server.url());
        }
        if ("count".equals(name)) {
            return c.args.get("count");
        }
        if (name.startsWith("arg.")) {
            return c.args.get(name.substring(4));
        }
        if (name.startsWith("actor.")) {
            return c.actor == null ? null : c.actor.get(name.substring(6));
        }
        if (name.startsWith("record.")) {
            return r == null ? null : r.get(name.substring(7));
        }
        return null;
    }

    /** The one record the request names, or a refusal. */
    private JsonObject one(Call c) {
        JsonObject r = null;
        if (self) {
            r = c.actor;
        } else if (keyActorField != null) {
            r = c.actor == null ? null : c.store.find(collection, keyField, Store.text(c.actor.get(keyActorField)));
        } else if (keyArg != null) {
            String field = keyField == null ? c.store.idField(collection) : keyField;
            String v = c.arg(keyArg);
            r = v.isEmpty() ? null : c.store.find(collection, field, v);
        }
        if (r != null && where != null && !matches(r, where)) {
            throw new Refusal(1, notFound);
        }
        if (r == null) {
            throw new Refusal(1, self ? "请先登录" : notFound);
        }
        return r;
    }

    /** The answer for one record: "record", "null", "field:NAME" or a filled template. */
    private JsonElement answer(Call c, JsonObject r, String spec) {
        if ("null".equals(spec) || r == null) {
            return JsonNull.INSTANCE;
        }
        if ("record".equals(spec)) {
            if (pick != null) {
                JsonElement p = r.get(pick);
                JsonElement picked = p == null ? JsonNull.INSTANCE : p.deepCopy();
                if (wrap != null) {
                    JsonObject o = new JsonObject();
                    o.add(wrap, picked);
                    return o;
                }
                return picked;
            }
            return shape(r);
        }
        if (spec.startsWith("field:")) {
            JsonElement v = r.get(spec.substring(6));
            return v == null ? JsonNull.INSTANCE : v.deepCopy();
        }
        if (spec.startsWith("text:")) {
            return new JsonPrimitive(Store.text(r.get(spec.substring(5))));
        }
        return fill(c, r, JsonParser.parseString(spec));
    }

    /** A record as it goes out: a copy, without secrets, cut to only(). */
    private JsonObject shape(JsonObject r) {
        JsonObject o;
        if (only != null) {
            o = new JsonObject();
            for (String f : only) {
                if (r.has(f)) {
                    o.add(f, r.get(f).deepCopy());
                }
            }
        } else {
            o = r.deepCopy();
        }
        o.remove("password");
        return o;
    }

    // ---------------------------------------------------------------- filters

    private List<JsonObject> filter(Call c, List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            if (keep(c, r) && matches(r, where)) {
                out.add(r);
            }
        }
        return out;
    }

    private boolean keep(Call c, JsonObject r) {
        for (String[] f : filters) {
            if ("eq".equals(f[0])) {
                String v = c.arg(f[1]);
                String[] fa = f[2].split("\\|", -1);
                if (v.isEmpty() || Arrays.asList(fa[1].split(",")).contains(v)) {
                    continue;
                }
                for (int i = 3; i + 1 < f.length; i += 2) {
                    if (f[i].equals(v)) {
                        v = f[i + 1];
                        break;
                    }
                }
                if (!Arrays.asList(v.split(",")).contains(Store.text(r.get(fa[0])))) {
                    return false;
                }
            } else if ("like".equals(f[0])) {
                String v = c.arg(f[1]);
                for (String part : v.split(",")) {
                    if (part.trim().isEmpty()) {
                        continue;
                    }
                    boolean any = false;
                    for (int i = 2; i < f.length; i++) {
                        if (Store.text(r.get(f[i])).contains(part.trim())) {
                            any = true;
                        }
                    }
                    if (!any) {
                        return false;
                    }
                }
            } else if ("range".equals(f[0])) {
                String d = Store.text(r.get(f[3]));
                String lo = c.arg(f[1]);
                String hi = c.arg(f[2]);
                if (!lo.isEmpty() && d.compareTo(lo) < 0) {
                    return false;
                }
                if (!hi.isEmpty() && d.substring(0, Math.min(d.length(), hi.length())).compareTo(hi) > 0) {
                    return false;
                }
            } else if ("mine".equals(f[0])) {
                if (c.actor == null || !Store.text(c.actor.get("userId")).equals(Store.text(r.get(f[1])))) {
                    return false;
                }
            } else if ("team".equals(f[0])) {
                boolean in = false;
                for (JsonObject a : c.team()) {
                    in |= Store.text(a.get("userId")).equals(Store.text(r.get(f[1])));
                }
                if (!in) {
                    return false;
                }
            } else if ("within".equals(f[0])) {
                double[] asked = f[2] == null ? bounds(c.arg(f[1]))
                        : new double[]{toInt(c.arg(f[1]), 0), toInt(c.arg(f[2]), 0)};
                double[] has = bounds(Store.text(r.get(f[3])));
                if (asked[0] > 0 && Math.max(has[0], has[1]) < asked[0] || asked[1] > 0 && has[0] > asked[1]) {
                    return false;
                }
            } else if ("month".equals(f[0])) {
                String y = c.arg(f[1]);
                String m = c.arg(f[2]);
                if (!y.isEmpty() && !m.isEmpty()) {
                    String prefix = y + "-" + (m.length() == 1 ? "0" + m : m);
                    if (!Store.text(r.get(f[3])).startsWith(prefix)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * A fixed condition: "" matches all; "field=v1,v2" matches one of the values; "field=@thisMonth"
     * and "field=@lastMonth" match dates in that month; conditions joined by "&" must all match.
     */
    static boolean matches(JsonObject r, String condition) {
        if (condition == null || condition.isEmpty()) {
            return true;
        }
        for (String c : condition.split("&")) {
            int i = c.indexOf('=');
            String v = Store.text(r.get(c.substring(0, i)));
            String want = c.substring(i + 1);
            if (want.startsWith("@")) {
                Calendar cal = Calendar.getInstance();
                if ("@lastMonth".equals(want)) {
                    cal.add(Calendar.MONTH, -1);
                }
                if (!v.startsWith(new SimpleDateFormat("yyyy-MM").format(cal.getTime()))) {
                    return false;
                }
            } else if (!Arrays.asList(want.split(",", -1)).contains(v)) {
                return false;
            }
        }
        return true;
    }

    /** Splits "a=1,b=x,y" pairs where a value may itself hold commas (a new pair starts at "name="). */
    private static List<String> splitPairs(String pairs) {
        List<String> out = new ArrayList<>();
        for (String p : pairs.split(",")) {
            if (p.matches("^\\s*[A-Za-z_][A-Za-z0-9_]*=.*") || out.isEmpty()) {
                out.add(p);
            } else {
                out.set(out.size() - 1, out.get(out.size() - 1) + "," + p);
            }
        }
        return out;
    }

    /** The range a text names: its numbers low and high ("以上": no high, "以下": no low); 0 is no bound. */
    static double[] bounds(String s) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(s);
        List<Double> n = new ArrayList<>();
        while (m.find()) {
            n.add(Double.parseDouble(m.group()));
        }
        if (n.isEmpty()) {
            return new double[]{0, 0};
        }
        return new double[]{s.contains("以下") ? 0 : n.get(0), s.contains("以上") ? 0 : n.get(n.size() - 1)};
    }

    static int toInt(String s, int dflt) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}

/*
 * Stand-in for the company's API server (hosts Api.EswebPath, NewwebPath, ZhaopuPath), which is not
 * available here. A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, for
 * tests and the start command, which run it in the same JVM as the app and point all three host
 * fields at url() (every path is served from the root).
 *
 *   StandInServer server = StandInServer.start(0);   // 0: any free port
 *   Api.EswebPath = Api.NewwebPath = Api.ZhaopuPath = server.url();
 *   ...
 *   server.stop();
 *
 * Every answer is the envelope {status, message, totalElements, result}: status 0 on success, 1 when
 * the request is refused (message says why), 403 (HTTP 403) when a request carries a userId, token or
 * userID that is no session of this server, 404 (HTTP 404) for a path the table (Routes) does not know.
 * The pages the app opens in a WebView answer a plain HTML page; the seed's pictures (/img/...) a
 * one-pixel PNG.
 * Login checks the phone and the password, or an SMS code this server issued (lastSmsCode(phone)
 * gives it to a test); the seed accounts are in seed.json. Uploads are kept in memory and served back
 * by GET at the URL the upload answered.
 */
package com.ralrolix.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StandInServer {

    /** One part of a multipart upload. */
    static class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] TOKEN_FIELDS = {"userId", "token", "userID"};
    /** The picture served for the seed's image paths (/img/...): one grey pixel. */
    private static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AwAAzgDN1GaQsAAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Route> routes;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Part> uploads = new HashMap<>();
    private final Random random = new Random();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        routes = Routes.table(this);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0: any free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>", the value for Api.EswebPath, NewwebPath and ZhaopuPath. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code issued to the phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The server's records, for a test that plays the back office (e.g. approves a report). */
    public Store store() {
        return store;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
            send(ex, 200, "image/png", PLACEHOLDER_PNG);
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
            Part file;
            synchronized (this) {
                file = uploads.get(path);
            }
            if (file == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, file.contentType, file.bytes);
            }
            return;
        }
        Route route = routes.get(path);
        String pathId = "";
        if (route == null && path.lastIndexOf('/') > 0) {
            route = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            pathId = path.substring(path.lastIndexOf('/') + 1);
        }
        if (route == null) {
            sendJson(ex, 404, envelope(404, "接口不存在: " + path, 0, JsonNull.INSTANCE));
            return;
        }
        JsonObject args = new JsonObject();
        JsonObject body = new JsonObject();
        List<Part> parts = new ArrayList<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    args.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8").trim(),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            for (Part p : multipart(raw, type)) {
                if (p.fileName == null) {
                    body.addProperty(p.name, new String(p.bytes, StandardCharsets.UTF_8));
                } else {
                    parts.add(p);
                }
            }
        } else if (raw.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    body = e.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                sendJson(ex, 200, envelope(1, "请求体不是JSON", 0, JsonNull.INSTANCE));
                return;
            }
        }
        JsonObject tokens = args.deepCopy();
        flatten(args, body);
        for (String name : TOKEN_FIELDS) {
            if (body.has(name)) {
                tokens.add(name, body.get(name));
            }
        }
        Route.Call call = new Route.Call(this, path, body, args, parts);
        call.pathId = pathId;
        if (route.delayMillis() > 0) {
            try {
                Thread.sleep(route.delayMillis());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        JsonObject answer;
        int code = 200;
        synchronized (this) {
            try {
                call.actor = actor(route, call, tokens);
                JsonElement result = route.run(call);
                if (route.op == Route.Op.PAGE) {
                    send(ex, 200, "text/html;charset=UTF-8", result.getAsString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = envelope(0, route.message, call.total, result);
            } catch (Route.Refusal r) {
                answer = envelope(r.status, r.getMessage(), 0, JsonNull.INSTANCE);
                if (r.status == 403) {
                    code = 403;
                }
            } catch (RuntimeException e) {
                answer = envelope(500, "服务器错误: " + e, 0, JsonNull.INSTANCE);
                code = 500;
            }
        }
        sendJson(ex, code, answer);
    }

    /** The request's fields: the query, the body's top level, then its "data" and "parameter" objects. */
    private static void flatten(JsonObject args, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            args.add(e.getKey().trim(), e.getValue());
        }
        for (String inner : new String[]{"data", "parameter"}) {
            JsonElement e = body.get(inner);
            if (e != null && e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    args.add(f.getKey().trim(), f.getValue());
                }
            }
        }
    }

    /**
     * The caller: the session's account when the request carries a token field (none that is a
     * session: 403), otherwise the account its acc_id, phone (brkphone, empNo) or login name
     * (loginName, agentJobId, tag) names.
     */
    private JsonObject actor(Route route, Route.Call c, JsonObject tokens) {
        if (route.checksToken()) {
            for (String name : TOKEN_FIELDS) {
                if (tokens.has(name)) {
                    JsonObject account = sessions.get(Store.text(tokens.get(name)));
                    if (account == null) {
                        throw new Route.Refusal(403, "登录已失效，请重新登录");
                    }
                    return account;
                }
            }
        }
        String[][] keys = {{"acc_id", "accid"}, {"brkphone", "phonenumber"}, {"empNo", "phonenumber"},
                {"loginName", "loginName"}, {"agentJobId", "loginName"}, {"userId", "loginName"}, {"tag", "loginName"}};
        for (String[] k : keys) {
            String v = c.arg(k[0]);
            if (!v.isEmpty()) {
                JsonObject account = store.find("account", k[1], v);
                if (account != null) {
                    return account;
                }
            }
        }
        return null;
    }

    private static JsonObject envelope(int status, String message, int total, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("totalElements", total);
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return o;
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body. */
    private static List<Part> multipart(byte[] raw, String contentType) {
        List<Part> parts = new ArrayList<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "");
        if (boundary.contains(";")) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2;
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            Part p = new Part();
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = param(line, "name");
                    p.fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int end = next - 2;
            p.bytes = new byte[Math.max(0, end - (headersEnd + 4))];
            System.arraycopy(raw, headersEnd + 4, p.bytes, 0, p.bytes.length);
            if (p.name != null) {
                p.name = p.name.trim();
                parts.add(p);
            }
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(name + "=")) {
                return t.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- used by the routes

    /** Keeps an uploaded file; answers its path ("/files/3.jpg") or, when absolute, its full URL. */
    String keep(Part p, boolean absolute) {
        String ext = "";
        if (p.fileName != null && p.fileName.lastIndexOf('.') >= 0) {
            ext = p.fileName.substring(p.fileName.lastIndexOf('.'));
        }
        JsonObject record = new JsonObject();
        record.addProperty("fileName", p.fileName);
        record.addProperty("size", p.bytes.length);
        record = store.insert("upload", record);
        String path = "/files/" + Store.text(record.get("id")) + ext;
        record.addProperty("path", path);
        uploads.put(path, p);
        return absolute ? url() + path : path;
    }

    /** Sets "<field>Label" beside every city, district and block id of the record and its lists. */
    void addLabels(JsonObject r) {
        String[][] labels = {{"cityId", "city"}, {"districtId", "district"}, {"blockId", "block"},
                {"demandDistrictId", "district"}, {"demandDistrictId2", "district"},
                {"demandBlocks", "block"}, {"demandBlocks2", "block"}};
        for (String[] l : labels) {
            if (r.has(l[0])) {
                JsonObject ref = store.find(l[1], "dictValue", Store.text(r.get(l[0])));
                if (ref != null) {
                    r.add(l[0] + "Label", ref.get("dictLabel"));
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        addLabels(item.getAsJsonObject());
                    }
                }
            }
        }
    }

    /** Issues a six-digit code to the phone, which must belong to an account. */
    JsonElement sendSms(String phone) {
        if (phone.isEmpty() || store.find("account", "phonenumber", phone) == null) {
            throw new Route.Refusal(1, "该手机号未注册");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        return JsonNull.INSTANCE;
    }

    /** True when the code is the one issued to the phone; a matching code is used up. */
    boolean useSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** Opens a session for the account; the answer is the LoginBean: the account with its userToken. */
    JsonElement openSession(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        JsonObject bean = account.deepCopy();
        bean.remove("password");
        bean.addProperty("userToken", token);
        return bean;
    }

    /** Ends the request's session. */
    void closeSession(Route.Call c) {
        sessions.remove(c.arg("userId"));
        sessions.remove(c.arg("token"));
    }

    static JsonElement text(String s) {
        return new JsonPrimitive(s);
    }
}

package com.ralrolix.plus.inter;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * A server on a loopback port for the envelope tests: answers every request with the body and
 * extra header lines set here (headers written as given, so a lower-case name stays lower-case),
 * and keeps the last request line and body.
 */
final class Responder implements AutoCloseable {
    private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    volatile String body = "{\"status\":0}";
    volatile String headers = "";
    volatile String requestLine;
    volatile String requestBody;

    Responder() throws IOException {
        Thread thread = new Thread(this::serve, "responder");
        thread.setDaemon(true);
        thread.start();
    }

    String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                InputStream in = s.getInputStream();
                String line = readLine(in);
                int length = 0;
                for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                    if (h.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(h.substring(15).trim());
                    }
                }
                byte[] data = new byte[length];
                for (int n = 0; n < length; ) {
                    n += in.read(data, n, length - n);
                }
                requestBody = new String(data, StandardCharsets.UTF_8);
                requestLine = line;
                byte[] answer = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=UTF-8\r\n" + headers
                        + "Content-Length: " + answer.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(answer);
                out.flush();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Makes the activity the top of the app's task, as ActivityManager reports it. */
    static void topActivity(Class<?> activity) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * Puts a crypt with a usable AES key in place of the client's (whose keys are placeholders
     * here); answers the one it replaced.
     */
    static OAuthMsgCrypt useCrypt(Class<?> client, OAuthMsgCrypt crypt) throws Exception {
        Field field = client.getDeclaredField("crypt");
        field.setAccessible(true);
        OAuthMsgCrypt old = (OAuthMsgCrypt) field.get(null);
        field.set(null, crypt);
        return old;
    }

    static final OAuthSecret SECRET = new OAuthSecret("consumer-1", "MDEyMzQ1Njc4OWFiY2RlZg==");

    /** The body a server sends with the crypt header: the envelope, encrypted and signed. */
    static String encrypted(String envelope) throws OAuthException {
        OAuthParameter parameter = new OAuthParameter(envelope);
        new OAuthMsgCrypt(SECRET).encrypt(parameter);
        return JsonUtils.serialize(parameter);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}

// Backend stand-in (the app's real backend can't be had here): a small HTTP server on the JDK's
// com.sun.net.httpserver with one in-memory store. It answers the paths the app calls under
// /app/public/home/<Controller>/<action> with the form parameters the app sends and JSON in the
// shape the app's beans read, serves uploaded files back, pages for the agreement screens, and
// the IM token request (/user/getToken.json). It does not check the placeholder "sign".
// Run on its own: main(port); in-process: start() on a free port, which returns the base URL.
package com.cytarel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Routes each HTTP request by its path. parse merges the query and body fields (url-encoded or
 * multipart) into a Request. A path under the prefix picks the Action that reset registered under
 * the rest of the path and runs it while holding the current store's lock; a Page reply is written
 * as HTML and any other reply as JSON with nulls kept. /user/getToken.json goes to the store's IM
 * token answer. Any other path is looked up among the stored files without its leading slash, so
 * /download/zhili.apk gives what release put there. reset swaps in a new store and registers the
 * actions again, and a RuntimeException becomes a 500 JSON failure.
 */
public class StubServer {
    static final Logger LOG = Logger.getLogger("StubServer");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String PREFIX = "/app/public/home/";

    /** One action: the form fields and uploaded files in, a JSON-able reply out. */
    public interface Action {
        Object handle(Request request);
    }

    /** A request's form fields (query, url-encoded or multipart) and uploaded files. */
    public static class Request {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    public static class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    private Store store;
    private final Map<String, Action> actions = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        reset();
    }

    /** Forgets everything: a new, empty store behind every path. */
    public synchronized void reset() {
        store = new Store();
        actions.clear();
        Accounts.register(this, store);
        Social.register(this, store);
        Notes.register(this, store);
        Events.register(this, store);
        Territory.register(this, store);
        Misc.register(this, store);
    }

    void on(String controllerAction, Action action) {
        actions.put(controllerAction, action);
    }

    /** Publishes a build of the app: the version check offers it and download/zhili.apk serves it. */
    public synchronized void release(String version, byte[] apk) {
        store.latestVersion = version;
        store.putFile("download/zhili.apk", apk);
    }

    /** The last SMS code sent to the number (the phone stands in for the SMS gateway). */
    public synchronized String lastSmsCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    /** Starts on 127.0.0.1 at the port (0 for a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String start() throws IOException {
        return start(0);
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = new StubServer().start(port);
        System.out.println("Stub server at " + url);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Request request = parse(ex);
            if (path.startsWith(PREFIX)) {
                Action action;
                Store store;
                synchronized (this) {
                    action = actions.get(path.substring(PREFIX.length()));
                    store = this.store;
                }
                if (action == null) {
                    send(ex, 404, "application/json", GSON.toJson(Store.fail(404, "接口不存在")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Object reply;
                synchronized (store) {
                    reply = action.handle(request);
                }
                if (reply instanceof Page) {
                    send(ex, 200, "text/html; charset=utf-8", ((Page) reply).html.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/user/getToken.json")) {
                Object reply;
                synchronized (this) {
                    reply = store.imToken(request.get("userId"), request.get("name"));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] file;
                synchronized (this) {
                    file = store.file(path.substring(1));
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", file);
                }
            }
        } catch (RuntimeException e) {
            LOG.warning("failed: " + e);
            send(ex, 500, "application/json", GSON.toJson(Store.fail(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A web page answer (the agreement screens show them in a WebView). */
    static class Page {
        final String html;

        Page(String title, String body) {
            this.html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                    + "</h2><p>" + body + "</p></body></html>";
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, r.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body into its text fields and files. */
    private static void multipart(byte[] body, String boundary, Request r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (name != null && !name.isEmpty()) {
                if (filename != null) {
                    r.files.put(name, new Upload(filename, data));
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        int i = headers.indexOf(name + "=\"");
        if (i < 0) {
            return null;
        }
        int s = i + name.length() + 2;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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
}

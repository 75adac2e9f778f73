/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on 127.0.0.1 and a free
 * port that answers the endpoints the app's Retrofit interfaces declare, in the envelope the app reads
 * ({"code":0,"msg":"","data":...}, serviceapi/ResCode.kt). Its data lives in memory, loaded at start from one seed
 * file (seed.json beside this class); every answer is computed from that data and the request. Endpoints join
 * it as the app's jobs need them (see Routes). Tests and the start command start it in-process.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    /** An answer with a non-zero code (and, for session errors, an HTTP status other than 200). */
    public static final class ApiError extends Exception {
        final int httpStatus;
        final int code;
        final Object data;

        public ApiError(int code, String msg) { this(200, code, msg, null); }

        public ApiError(int httpStatus, int code, String msg, Object data) {
            super(msg);
            this.httpStatus = httpStatus;
            this.code = code;
            this.data = data;
        }
    }

    /** An answer sent as it is, outside the envelope (a stored file). */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** One request as a handler sees it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, List<String>> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonElement json;
        /** The raw request body (multipart uploads are read from it). */
        public byte[] body;
        /** The login token the request carries, if any (a key of the sessions). */
        public String token;
        public final Backend backend;

        Call(Backend backend, String method, String path) {
            this.backend = backend;
            this.method = method;
            this.path = path;
        }

        /** A query, form or JSON-body value. */
        public String param(String name) {
            List<String> q = query.get(name);
            if (q != null && !q.isEmpty()) return q.get(0);
            if (form.containsKey(name)) return form.get(name);
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && !json.getAsJsonObject().get(name).isJsonNull())
                return json.getAsJsonObject().get(name).getAsString();
            return null;
        }

        public String header(String name) { return headers.get(name.toLowerCase()); }

        /** The path segments that a route's {name} placeholders matched. */
        public final Map<String, String> pathParams = new HashMap<>();
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** The in-memory data, loaded from the seed file. */
    public final JsonObject data;
    public final Gson gson = new Gson();
    /** Every request served, as "METHOD /path", newest last. */
    public final List<String> requests = new ArrayList<>();

    private Backend(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        Routes.register(this);
    }

    /** Starts a server with the data of seed.json; its base URL is {@link #baseUrl()}. */
    public static Backend start() throws IOException {
        return start(0);
    }

    private static Backend shared;

    /**
     * One server for a whole run (Network keeps the first base URL the app gives it): on the port of the app's
     * setting "gcapp.baseUrl" when the build reserved one, else on a free port that the setting then names.
     */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            String url = System.getProperty("gcapp.baseUrl");
            shared = start(url == null ? 0 : java.net.URI.create(url).getPort());
            System.setProperty("gcapp.baseUrl", shared.baseUrl());
        }
        return shared;
    }

    private static Backend start(int port) throws IOException {
        Backend b = new Backend(seed(), port);
        b.server.start();
        return b;
    }

    private static JsonObject seed() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found beside backend.Backend");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Puts the data back to seed.json's (each test starts from the same data). */
    public void reset() throws IOException {
        JsonObject seed = seed();
        for (String key : new ArrayList<>(data.keySet())) data.remove(key);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) data.add(e.getKey(), e.getValue());
    }

    public static Backend start(JsonObject seed) throws IOException {
        Backend b = new Backend(seed, 0);
        b.server.start();
        return b;
    }

    /** Live logins: token -> account id. */
    public JsonObject sessions() {
        if (!data.has("sessions")) data.add("sessions", new JsonObject());
        return data.getAsJsonObject("sessions");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a handler for "GET path" or "POST path" (path without the leading slash). */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** The handler of a route whose path has {name} placeholders matching the call's path (their values into pathParams). */
    private Handler placeholderRoute(Call call) {
        String[] actual = call.path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (!key.contains("{") || !key.startsWith(call.method + " ")) continue;
            String[] pattern = key.substring(call.method.length() + 1).split("/");
            if (pattern.length != actual.length) continue;
            Map<String, String> values = new HashMap<>();
            boolean same = true;
            for (int i = 0; i < pattern.length && same; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}"))
                    values.put(pattern[i].substring(1, pattern[i].length() - 1), java.net.URLDecoder.decode(actual[i], StandardCharsets.UTF_8));
                else same = pattern[i].equals(actual[i]);
            }
            if (same) {
                call.pathParams.putAll(values);
                return e.getValue();
            }
        }
        return null;
    }

    private final Object gate = new Object();
    private boolean held;

    /** Answers wait while held (until {@link #release()}): a test lets a new screen get ready before its data comes. */
    public void hold() {
        synchronized (gate) { held = true; }
    }

    public void release() {
        synchronized (gate) { held = false; gate.notifyAll(); }
    }

    private void serve(HttpExchange ex) throws IOException {
        synchronized (gate) {
            while (held) try { gate.wait(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
        }
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        Call call = new Call(this, ex.getRequestMethod(), path);
        synchronized (requests) {
            requests.add(call.method + " /" + path);
        }
        ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), call.query, null);
        byte[] body = ex.getRequestBody().readAllBytes();
        call.body = body;
        String type = call.header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.contains("json") && !text.isBlank()) call.json = JsonParser.parseString(text);
        else if (type != null && type.contains("form-urlencoded")) parseForm(text, null, call.form);

        int status = 200;
        JsonObject envelope = new JsonObject();
        Handler h = routes.get(call.method + " " + path);
        if (h == null) h = placeholderRoute(call);
        // a route registered as "…/*" serves every path under it (the rest is a path parameter)
        for (Map.Entry<String, Handler> r : routes.entrySet())
            if (h == null && r.getKey().endsWith("/*")
                    && (call.method + " " + path).startsWith(r.getKey().substring(0, r.getKey().length() - 1)))
                h = r.getValue();
        try {
            String auth = call.header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                // a token the server no longer knows: the app's interceptor reads data 0 as "TOKEN_EXPIRED"
                call.token = auth.substring(7);
                if (!sessions().has(call.token)) throw new ApiError(401, 401, "token expired", 0);
            }
            if (h == null) throw new ApiError(404, 404, "no such endpoint: " + call.method + " /" + path, null);
            Object result = h.handle(call);
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                ex.getResponseHeaders().set("Content-Type", raw.contentType);
                ex.sendResponseHeaders(200, raw.bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(raw.bytes);
                }
                return;
            }
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "");
            envelope.add("data", gson.toJsonTree(result));
        } catch (ApiError e) {
            status = e.httpStatus;
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
            envelope.add("data", gson.toJsonTree(e.data));
        } catch (RuntimeException e) {
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e));
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, List<String>> multi, Map<String, String> single) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            if (multi != null) multi.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            if (single != null) single.put(k, v);
        }
    }
}

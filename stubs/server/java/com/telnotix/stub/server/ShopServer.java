/*
 * Stand-in for the shop's back-end API, for local runs and tests. The app POSTs to
 * "<base>?url=<controller key>" (or "<base><controller key>"); every key maps to one handler
 * that answers with the status/data envelope. Bound to 127.0.0.1 only; state lives in memory and
 * is seeded from seed.json (class path resource "/seed.json", else stubs/server/seed.json).
 * Uploaded files are kept in memory and served under /upload/.
 */
package com.telnotix.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {
    /** A controller key's handler: returns the whole envelope (Reply.ok) or throws Reply.ApiError. */
    public interface Handler {
        JSONObject handle(ApiCall call) throws Exception;
    }

    public static final String API_PATH = "/sites/api/";

    private final HttpServer http;
    private final ShopState state;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, com.sun.net.httpserver.HttpHandler> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** Starts serving at once on 127.0.0.1:port (0 picks a free port; see getPort). */
    public ShopServer(int port) throws IOException {
        state = new ShopState(loadSeed());
        ConfigApi.install(this);
        StreetUserApi.install(this);
        GoodsApi.install(this);
        CategoryApi.install(this);
        OrderApi.install(this);
        NoticeApi.install(this);
        StatsApi.install(this);
        OrderCheckApi.install(this);
        FeedbackApi.install(this);
        ExpressApi.install(this);
        MerchantApi.install(this);
        ShippingApi.install(this);
        GoodsEditApi.install(this);
        PromotionApi.install(this);
        ShopSettingsApi.install(this);
        file("/upload/", uploads::get, "application/octet-stream");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        for (Map.Entry<String, com.sun.net.httpserver.HttpHandler> f : files.entrySet()) {
            http.createContext(f.getKey(), f.getValue());
        }
        http.start();
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:PORT/sites/api/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + API_PATH;
    }

    public void stop() {
        http.stop(0);
    }

    public ShopState state() {
        return state;
    }

    /** Shortcut for tests: what device/* calls stored for this udid, or null. */
    public JSONObject device(String udid) {
        return state.device(udid);
    }

    /** Adds or replaces the handler of a controller key. */
    public void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    /** A path's bytes (e.g. an image), from the file name below prefix; null answers 404. */
    public interface FileHandler {
        byte[] handle(String name) throws Exception;
    }

    /** Serves the files below prefix (e.g. "/qrcode/") with the given content type. */
    void file(String prefix, FileHandler handler, String type) {
        files.put(prefix, ex -> {
            byte[] out;
            try {
                synchronized (state) {
                    out = handler.handle(ex.getRequestURI().getPath().substring(prefix.length()));
                }
            } catch (Exception e) {
                out = null;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (out != null) {
                    os.write(out);
                }
            }
        });
    }

    /** Keeps an uploaded file's bytes and answers the address that serves them, under /upload/. */
    String upload(ApiCall.Upload file) {
        String name = (uploads.size() + 1) + "_" + file.filename();
        uploads.put(name, file.data());
        return "http://127.0.0.1:" + getPort() + "/upload/" + name;
    }

    static JSONObject loadSeed() throws IOException {
        String text;
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                Path file = Path.of("stubs", "server", "seed.json");
                if (!Files.isRegularFile(file)) {
                    throw new FileNotFoundException("seed.json is neither on the class path nor at "
                            + file.toAbsolutePath());
                }
                text = Files.readString(file);
            }
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException("seed.json is not a JSON object: " + e.getMessage(), e);
        }
    }

    /** The controller key: the "url" query parameter, else the path below API_PATH; null if none. */
    static String keyOf(URI uri) {
        String query = uri.getRawQuery();
        if (query != null) {
            String key = ApiCall.parseForm(query).get("url");
            if (key != null && !key.isEmpty()) {
                return key;
            }
        }
        String path = uri.getPath();
        if (path != null && path.startsWith(API_PATH) && path.length() > API_PATH.length()) {
            return path.substring(API_PATH.length());
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        JSONObject reply;
        try {
            String key = keyOf(ex.getRequestURI());
            Handler handler = key == null ? null : routes.get(key);
            if (handler == null) {
                code = 404;
                reply = Reply.error(Reply.UNKNOWN_API, "unknown api: " + key);
            } else {
                ApiCall call = ApiCall.read(ex, key);
                synchronized (state) {
                    reply = handler.handle(call);
                }
            }
        } catch (Reply.ApiError e) {
            reply = Reply.error(e.code, e.getMessage());
        } catch (Exception e) {
            code = 500;
            reply = Reply.error(Reply.SERVER_ERROR, String.valueOf(e));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getBaseUrl());
    }
}

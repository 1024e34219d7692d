/*
 * Part of the stub server (stubs/server): a local stand-in for the app's backend and the sites it
 * scrapes, for runs and tests on this machine. Not part of the app.
 */
package info.privenix.dilidili.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A local stand-in for the app's backend and for the sites it scrapes, on one JDK HTTP server.
 * The backend answers JSON at the Retrofit paths; each site lives under its own path prefix
 * (/imomoe, /fcdm, /x4jdm, /bimibimi, /dmhy, /dmhy-mirror). Everything is rendered from the
 * catalog file and the in-memory state (users, collections, history, comments, uploads).
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Charset GB18030 = Charset.forName("GB18030");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;
    private final Sites sites;
    private final byte[] placeholder;

    private StubServer(HttpServer server, Catalog catalog, byte[] placeholder) {
        this.server = server;
        this.placeholder = placeholder;
        this.backend = new Backend(catalog);
        this.sites = new Sites(catalog);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        Path catalogFile = Paths.get(System.getProperty("stubserver.catalog", "stubs/server/catalog.json"));
        Catalog catalog = Catalog.load(catalogFile);
        Path dir = catalogFile.toAbsolutePath().getParent();
        byte[] png = Files.readAllBytes(dir.resolve("placeholder.png"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http, catalog, png);
        http.start();
        return stub;
    }

    /** The base address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println("Stub server running at " + stub.url());
        Thread.currentThread().join();
    }

    // ---- dispatch ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            String path = req.path;
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder);
            } else if (path.startsWith("/video/") || path.startsWith("/uploads/") || path.startsWith("/embed/")
                    || path.startsWith("/ad/")) {
                media(ex, req);
            } else if (Sites.siteOf(path) != null) {
                String site = Sites.siteOf(path);
                Charset cs = site.equals("imomoe") ? GB18030 : StandardCharsets.UTF_8;
                req.decodeQuery(cs);
                String page = sites.page(site, req);
                if (page == null) html(ex, 404, "<html><body><h1>404 页面不存在</h1></body></html>", cs);
                else html(ex, 200, page, cs);
            } else {
                Object body = backend.handle(req);
                json(ex, 200, body);
            }
        } catch (Backend.HttpError e) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", e.status);
            error.put("msg", e.getMessage());
            json(ex, e.status, error);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("msg", "服务器内部错误: " + e);
            json(ex, 500, error);
        } finally {
            ex.close();
        }
    }

    private void media(HttpExchange ex, Req req) throws IOException {
        String path = req.path;
        if (path.startsWith("/video/")) {
            int[] ref = Sites.videoRef(path);
            if (ref == null || !sites.exists(ref[0], ref[1])) {
                html(ex, 404, "not found", StandardCharsets.UTF_8);
                return;
            }
            send(ex, 200, "video/mp4", sites.mp4(ref[0], ref[1]));
        } else if (path.startsWith("/uploads/")) {
            Backend.Upload up = backend.upload(path.substring("/uploads/".length()));
            if (up == null) html(ex, 404, "not found", StandardCharsets.UTF_8);
            else send(ex, 200, up.type, up.data);
        } else if (path.startsWith("/embed/")) {
            String page = sites.embed(req);
            if (page == null) html(ex, 404, "not found", StandardCharsets.UTF_8);
            else html(ex, 200, page, StandardCharsets.UTF_8);
        } else {
            html(ex, 200, sites.ad(req), StandardCharsets.UTF_8);
        }
    }

    // ---- responses -----------------------------------------------------------------------------

    static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void html(HttpExchange ex, int status, String page, Charset cs) throws IOException {
        send(ex, status, "text/html; charset=" + cs.name(), page.getBytes(cs));
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---- request -------------------------------------------------------------------------------

    /** One request: method, decoded path, query and form fields, raw body, and the base address. */
    static class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final String base;
        final byte[] body;
        final String contentType;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8, false);
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            this.base = "http://" + host + "/";
            this.body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            this.contentType = ct == null ? "" : ct;
            decodeQuery(StandardCharsets.UTF_8);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parsePairs(new String(body, StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8, form);
            }
        }

        /** Re-reads the query string in another charset (the imomoe site sends GB18030). */
        void decodeQuery(Charset cs) {
            query.clear();
            parsePairs(ex.getRequestURI().getRawQuery(), cs, query);
        }

        String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Backend.HttpError(400, "参数 " + name + " 不是数字");
            }
        }

        private static void parsePairs(String raw, Charset cs, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k, cs, true), decode(v, cs, true));
            }
        }

        /** Percent-decodes into bytes of the given charset; other characters stand for one byte each. */
        static String decode(String raw, Charset cs, boolean plusIsSpace) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < raw.length(); i++) {
                char c = raw.charAt(i);
                if (c == '%' && i + 2 < raw.length() && Character.digit(raw.charAt(i + 1), 16) >= 0
                        && Character.digit(raw.charAt(i + 2), 16) >= 0) {
                    out.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                    i += 2;
                } else if (c == '+' && plusIsSpace) {
                    out.write(' ');
                } else if (c < 256) {
                    out.write(c);
                } else {
                    byte[] b = String.valueOf(c).getBytes(cs);
                    out.write(b, 0, b.length);
                }
            }
            return new String(out.toByteArray(), cs);
        }
    }
}

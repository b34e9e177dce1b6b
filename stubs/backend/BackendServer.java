// Stand-in for the app's servers (/apadr, /api/v2 and the news feed): an in-memory HTTP server on 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer {
    interface Handler { Object handle(Store st, Req r) throws Exception; }
    record Bytes(String type, byte[] data) {}

    static final SecureRandom RANDOM = new SecureRandom();
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static BackendServer shared;
    final Map<String, Handler> routes = new HashMap<>();
    final HttpServer http;
    final String base;
    Store store;

    BackendServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(this);
        RApi.register(this);
        OldApi.register(this);
        on("GET", "/files/", (st, r) -> st.file(r.path.substring(7)));
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        remote = this::control;
    }

    /** The one server of this JVM, started on a free port; the app's base-URL settings point at it. */
    @SuppressWarnings("unchecked")
    public static synchronized BackendServer shared() {
        if (shared == null) {
            Object control = System.getProperties().get("backend.control");
            if (control != null) return shared = new BackendServer((BiFunction<String, String, String>) control);
            try {
                shared = new BackendServer(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.getProperties().put("backend.control", shared.remote);
            System.setProperty("dalmevia.baseUrl", shared.base + "/apadr");
            System.setProperty("dalmevia.rBaseUrl", shared.base);
            System.setProperty("dalmevia.newsUrl", shared.base);
        }
        return shared;
    }

    // Reaches the server even when another class loader (another Robolectric sandbox) started it.
    private final BiFunction<String, String, String> remote;

    private BackendServer(BiFunction<String, String, String> remote) {
        this.remote = remote;
        http = null;
        base = remote.apply("base", null);
    }

    synchronized String control(String command, String argument) {
        switch (command) {
            case "reset":
                try {
                    store = new Store(this);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return null;
            case "otp": return store.lastOtp.get(argument.trim().toLowerCase());
            case "device": return store.byEmail(argument) == null ? null : store.byEmail(argument).device.toString();
            default: return base;
        }
    }

    /** Restores the seed state: drops every user, token, OTP, bookmark, preference and read mark made since. */
    public void reset() { remote.apply("reset", null); }

    /** The OTP last issued for this mobile number or e-mail address, or null. */
    public String lastOtp(String mobileOrEmail) { return remote.apply("otp", mobileOrEmail); }

    /** The device (DeviceID, DeviceToken) this e-mail address last registered, or null. */
    public String device(String email) { return remote.apply("device", email); }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend listening on port " + server.http.getAddress().getPort());
    }

    void on(String methods, String path, Handler handler) {
        for (String method : methods.split(",")) routes.put(method + " " + path.toLowerCase(), handler);
    }

    private void serve(HttpExchange x) throws IOException {
        Bytes b = null;
        int code = 404;
        try {
            Req r = new Req(x);
            String path = r.path.toLowerCase();
            Handler h = routes.get(r.method + " " + path);
            for (int i = path.lastIndexOf('/'); h == null && i > 0; i = path.lastIndexOf('/', i - 1))
                h = routes.get(r.method + " " + path.substring(0, i + 1));
            Object out;
            synchronized (this) {
                out = h == null ? null : h.handle(store, r);
            }
            if (out != null) b = out instanceof Bytes bytes ? bytes
                    : new Bytes("application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
        }
        if (b == null) x.sendResponseHeaders(code, -1);
        else {
            x.getResponseHeaders().set("Content-Type", b.type);
            x.sendResponseHeaders(200, b.data.length);
            x.getResponseBody().write(b.data);
        }
        x.close();
    }

    /** One request: its path, the Authorization header, and every parameter from the query, a form body or a JSON body. */
    static class Req {
        final String method, path, auth;
        final Map<String, String> p = new HashMap<>();
        JSONObject json = new JSONObject();

        Req(HttpExchange x) throws Exception {
            method = x.getRequestMethod();
            path = x.getRequestURI().getRawPath();
            auth = x.getRequestHeaders().getFirst("Authorization");
            form(x.getRequestURI().getRawQuery());
            try (InputStream in = x.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                if (body.startsWith("{")) {
                    json = new JSONObject(body);
                    for (Iterator<String> k = json.keys(); k.hasNext(); ) {
                        String key = k.next();
                        p.put(key, json.get(key).toString());
                    }
                } else form(body);
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        /** A parameter, trimmed; "" when absent or JSON null. */
        String s(String key) {
            String v = p.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int page() {
            String v = s("Page").isEmpty() ? s("pagenumber") : s("Page");
            return v.isEmpty() ? 1 : Math.max(1, Integer.parseInt(v.trim()));
        }

        List<String> array(String key) {
            List<String> list = new ArrayList<>();
            JSONArray a = json.optJSONArray(key);
            for (int i = 0; a != null && i < a.length(); i++) list.add(a.opt(i).toString());
            return list;
        }
    }

    static JSONObject obj(Object... keysAndValues) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    /** Rows of one page (10 a page, pages from 1). */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * 10);
        return all.subList(from, Math.min(all.size(), from + 10));
    }

    static JSONObject metadata(int total, int page) throws Exception {
        return obj("status_code", "200", "total", String.valueOf(total), "page", String.valueOf(page));
    }

    /** True when the comma-separated filter is empty or names one of the values. */
    static boolean in(String filter, List<String> values) {
        if (filter.isEmpty()) return true;
        for (String f : filter.split(","))
            for (String v : values) if (v.equalsIgnoreCase(f.trim())) return true;
        return false;
    }

    static boolean in(String filter, String... values) { return in(filter, Arrays.asList(values)); }

    /** True when the keyword is empty or occurs in one of the texts. */
    static boolean has(String keyword, String... texts) {
        for (String t : texts) if (t.toLowerCase().contains(keyword.toLowerCase())) return true;
        return keyword.isEmpty();
    }

    /** True when the date lies within start..end (either may be ""). */
    static boolean within(LocalDateTime at, String start, String end, DateTimeFormatter f) {
        LocalDate d = at.toLocalDate();
        return (start.isEmpty() || !d.isBefore(LocalDate.parse(start, f))) && (end.isEmpty() || !d.isAfter(LocalDate.parse(end, f)));
    }

    static String token() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** AES-128-CBC, key and IV the first 16 bytes of the key string, Base64: the app's scheme. */
    static String encrypt(String plain, String key) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The plain text, or null when the text was not encrypted with this key. */
    static String decrypt(String encrypted, String key) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(encrypted.replace(' ', '+'));
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return c;
    }
}

// Stand-in for the app's servers (the portal API, the account API, file downloads), which can't be
// had here. One small HTTP server on 127.0.0.1 that keeps what the app sends in collections,
// answers reads from them and from a seed data file (stubs/standin/seed.json, or -Dstandin.seed),
// and wraps answers in the envelope app.net.convert.ApiResponse decodes. start() points the app at
// it through the city.server property. Endpoints are added per area in the *Endpoints classes.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** An endpoint: takes the request, returns the envelope's data, or throws Failure. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** Answered as the envelope {code, msg} with no data. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What the app sent: query, form and multipart fields in one map; files by field name. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String require(String name, String message) throws Failure {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Failure(0, message);
            return value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private static StandInServer instance;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** The data it keeps, by collection name; each item a JSON object. */
    private final Map<String, List<JsonObject>> store = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Files at fixed paths the code names (kept across reset), e.g. the app's logo. */
    private final Map<String, byte[]> statics = new ConcurrentHashMap<>();
    private final Set<String> plain = ConcurrentHashMap.newKeySet();
    private final Set<String> pages = ConcurrentHashMap.newKeySet();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();
    public final String base;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        UpgradeEndpoints.register(this);
        ProfileEndpoints.register(this);
        AccountEndpoints.register(this);
        MainEndpoints.register(this);
        // mine
        MineEndpoints.register(this);
        // home
        HomeEndpoints.register(this);
        // project detail
        DetailEndpoints.register(this);
        // project media
        MediaEndpoints.register(this);
        // sharing
        SharingEndpoints.register(this);
        // moments and notifications
        MomentsEndpoints.register(this);
        // chat
        ChatEndpoints.register(this);
        // customers
        CustomerEndpoints.register(this);
        // deals
        DealEndpoints.register(this);
        // review
        ReviewEndpoints.register(this);
        // companies and stores
        CompanyEndpoints.register(this);
        // brokers
        BrokerEndpoints.register(this);
        // red envelopes and shop lists
        RedEnvelopeEndpoints.register(this);
        ShopEndpoints.register(this);
        // wallet
        WalletEndpoints.register(this);
        WeChatService.register(this);
        // classes no screen reaches
        UnreachedEndpoints.register(this);
    }

    /** Starts the server once per process and points the app at it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("stand-in server at " + instance.base);
        }
        System.setProperty("city.server", instance.base);
        return instance;
    }

    /** Drops what the app sent and loads the seed data again. */
    public synchronized void reset() {
        store.clear();
        files.clear();
        codes.clear();
        String seed = System.getProperty("standin.seed");
        try (Reader reader = seed != null
                ? Files.newBufferedReader(new File(seed).toPath(), StandardCharsets.UTF_8)
                : new InputStreamReader(StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement item : entry.getValue().getAsJsonArray()) items.add(item.getAsJsonObject());
                store.put(entry.getKey(), items);
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed data: " + e);
        }
    }

    /** "Sends" a new SMS code to the phone: keeps it and prints it, the stand-in for a phone. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in SMS] to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Passes when the code is the last one sent to the phone, which it then uses up. */
    public void checkCode(String phone, String code) throws Failure {
        if (code == null || !code.equals(codes.get(phone))) throw new Failure(0, "验证码错误");
        codes.remove(phone);
    }

    /** Adds an endpoint under its path below the service root, e.g. "commonSelect/appPackage". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Adds an endpoint of another service, whose answer goes out as is, a failure as {errcode, errmsg}. */
    public void onPlain(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        plain.add(path);
    }

    /** Adds a web page (the app shows it in a WebView): the answer goes out as HTML, a failure as 404. */
    public void onPage(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        pages.add(path);
    }

    /** The named collection, made empty when the seed has none. */
    public List<JsonObject> items(String collection) {
        return store.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** A file served at base + "files/" + name, e.g. a package to download. */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return base + "files/" + name;
    }

    /** A file served at that path of the server, e.g. "/app/static/logo.png". */
    public void putStatic(String path, byte[] content) {
        statics.put(path, content);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (statics.containsKey(path)) {
                send(exchange, 200, "application/octet-stream", statics.get(path));
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] content = files.get(path.substring("/files/".length()));
                if (content == null) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else if ("HEAD".equals(exchange.getRequestMethod())) {
                    // the size without the body (HttpServer sends no Content-Length for HEAD itself)
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(content.length));
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                } else {
                    send(exchange, 200, "application/octet-stream", content);
                }
                return;
            }
            Endpoint endpoint = null;
            String name = null;
            for (Map.Entry<String, Endpoint> entry : endpoints.entrySet()) {
                if (path.endsWith("/" + entry.getKey())) {
                    endpoint = entry.getValue();
                    name = entry.getKey();
                }
            }
            if (endpoint == null) {
                System.out.println("stand-in server: no endpoint " + path);
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = read(exchange, name);
            if (pages.contains(name)) {
                try {
                    send(exchange, 200, "text/html; charset=utf-8", String.valueOf(endpoint.handle(request)).getBytes(StandardCharsets.UTF_8));
                } catch (Failure failure) {
                    send(exchange, 404, "text/html; charset=utf-8", failure.getMessage().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (plain.contains(name)) {
                Object answer;
                try {
                    answer = endpoint.handle(request);
                } catch (Failure failure) {
                    Map<String, Object> error = new LinkedHashMap<>();
                    error.put("errcode", failure.code);
                    error.put("errmsg", failure.getMessage());
                    answer = error;
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data = endpoint.handle(request);
                envelope.put("code", 1);
                envelope.put("msg", "success");
                envelope.put("data", data);
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("msg", failure.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Request read(HttpExchange exchange, String name) throws IOException {
        Request request = new Request(name);
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    request.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String field = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                request.files.put(field + "#" + request.files.size(), bytes);
            } else {
                request.params.put(field, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A page of items as the app's PagedResult reads it: {total, rows}. */
    public static Map<String, Object> page(List<?> items, int page, int size) {
        Map<String, Object> result = new HashMap<>();
        int from = Math.max(0, (page - 1) * size);
        result.put("total", items.size());
        result.put("rows", items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
        return result;
    }
}

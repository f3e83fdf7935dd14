// Stand-in for the app's backend server, which can't be had here: a small working replacement
// that keeps its state in memory and seeds staff-published content from the JSON files in stubs/backend/data.
package backend;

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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Routes requests to the areas' handlers; every host in stubs/hosts reaches it on port 80. */
public class Server {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static Server running;

    /** The seeded content, read from the data file. */
    public final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** A reply that is not JSON: a page, an image or a file. */
    public static class Raw {
        final byte[] body;
        final String type;
        final int code;

        public Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> cookies = new HashMap<>();
        public final Map<String, String> setCookies = new LinkedHashMap<>();
        public Matcher match;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A group of the route's pattern. */
        public String arg(int group) {
            return match.group(group);
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String v = params.get(name);
            try {
                return v == null ? fallback : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public Server(JsonObject data) {
        this.data = data;
        Accounts.register(this);
        Forum.register(this);
        AboutMe.register(this);
        Records.register(this);
        Health.register(this);
        Events.register(this);
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized Server startOnce() throws IOException {
        if (running == null) {
            JsonObject data = new JsonObject();
            File dir = new File(System.getProperty("backend.data", "stubs/backend/data"));
            for (File file : dir.listFiles((d, name) -> name.endsWith(".json"))) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
            Server server = new Server(data);
            server.listen(address(), Integer.getInteger("backend.port", 80));
            running = server;
        }
        return running;
    }

    /** Where stubs/hosts points the app's hosts; this machine's loopback when no hosts file is set. */
    private static InetAddress address() {
        try {
            return InetAddress.getByName("app.example");
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    public static void main(String[] args) throws IOException {
        Server server = startOnce();
        System.out.println("backend stand-in listening on " + server.http.getAddress());
    }

    public void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    /** The reply the app reads: status, message and result. */
    public static Map<String, Object> reply(int status, String message, Object result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", String.valueOf(status));
        map.put("message", message);
        map.put("result", result);
        return map;
    }

    public static Map<String, Object> ok(Object result) {
        return reply(200, "操作成功", result);
    }

    private void listen(InetAddress address, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(address, port), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // toString, not getRawPath: a target such as "//users/x" would parse as host "users"
            String path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
            Request request = new Request(exchange.getRequestMethod(), URLDecoder.decode(path, "UTF-8"));
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2) request.cookies.put(kv[0], kv[1]);
                }
            }
            Object result = dispatch(request);
            for (Map.Entry<String, String> c : request.setCookies.entrySet()) {
                exchange.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(exchange, raw.code, raw.type, raw.body);
            } else if (result == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=UTF-8",
                        GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 200, "application/json;charset=UTF-8",
                    GSON.toJson(reply(500, "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(Request request) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(request.method) && !route.method.equals("*")) continue;
            Matcher m = route.pattern.matcher(request.path);
            if (m.matches()) {
                request.match = m;
                return route.handler.handle(request);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }
}

/*
 * Stand-in for the app's REST backend, which can't be had: the /v1 API that the Retrofit services in
 * com.talvevio.vting.api.services call, plus the two Google Places web calls of GoogleService, the
 * signed upload URLs and the file host. A small HTTP server (the JDK's com.sun.net.httpserver) with
 * an in-memory Store; JSON through Gson. Tests start it in-process with start(port); main() starts
 * it on 127.0.0.1:8360 (or args[0]), the address of the app's api_host setting.
 *
 * A call carries the jwtToken of the login, register, guest or social login answer in an
 * "Authorization: Bearer <token>" or "Authorization: <token>" or "x-access-token: <token>" header;
 * without a known token it gets 401. Errors answer {"msg": "..."}. Codes sent by SMS or mail are
 * printed to System.out instead.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Store mStore;
    private final List<Route> mRoutes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mStore = new Store("http://127.0.0.1:" + mServer.getAddress().getPort());
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);

        new AuthHandler(mStore).register(this);
        new UserHandler(mStore).register(this);
        new CommentHandler(mStore).register(this);
        new PostHandler(mStore).register(this);
        new VtingHandler(mStore).register(this);
        new PlatformHandler(mStore).register(this);
    }

    /**
     * Binds 127.0.0.1:port (0 picks a free port) and returns at once; the server's threads are
     * daemons.
     */
    public static BackendServer start(int port) {
        try {
            final BackendServer server = new BackendServer(port);
            // The dispatcher thread inherits the daemon flag of the thread that starts it.
            Thread starter = new Thread(server.mServer::start, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        BackendServer server = start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + server.getPort() + "/");
        new CountDownLatch(1).await();
    }

    //////////
    // Routing
    //////////

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(template.replaceAll("\\{\\w+\\}", "([^/]+)"));
            this.open = open;
            this.handler = handler;
        }
    }

    /**
     * Routes match in the order they are added; {name} matches one path segment and the rest of
     * the template is a regular expression. An open route needs no token.
     */
    void route(String method, String template, boolean open, Handler handler) {
        mRoutes.add(new Route(method, template, open, handler));
    }

    void get(String template, Handler handler) {
        route("GET", template, false, handler);
    }

    void post(String template, Handler handler) {
        route("POST", template, false, handler);
    }

    void put(String template, Handler handler) {
        route("PUT", template, false, handler);
    }

    void delete(String template, Handler handler) {
        route("DELETE", template, false, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getPath();
            Route route = null;
            Matcher matcher = null;
            for (Route r : mRoutes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(method) && m.matches()) {
                    route = r;
                    matcher = m;
                    break;
                }
            }
            if (route == null) {
                throw new ApiError(404, "No such endpoint: " + method + " " + path);
            }
            Req req = new Req(exchange, matcher, readAll(exchange.getRequestBody()));
            Object result;
            synchronized (mStore) {
                if (!route.open) {
                    req.user = mStore.userForToken(token(exchange.getRequestHeaders()));
                    if (req.user == null) {
                        throw new ApiError(401, "Please sign in again");
                    }
                }
                result = route.handler.handle(req);
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(exchange, raw.status, raw.type, raw.bytes);
            } else {
                sendJson(exchange, 200, result);
            }
        } catch (ApiError e) {
            sendJson(exchange, e.status, map("msg", e.getMessage()));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                | NumberFormatException | ClassCastException e) {
            sendJson(exchange, 400, map("msg", "Malformed request: " + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, map("msg", "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    /**
     * Authorization (with or without "Bearer "), else x-access-token.
     */
    private static String token(Headers headers) {
        String token = headers.getFirst("Authorization");
        if (token != null && token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7);
        }
        if (token == null || token.trim().isEmpty()) {
            token = headers.getFirst("x-access-token");
        }
        return token == null ? null : token.trim();
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of 0 would mean a chunked body; -1 means none.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    //////////
    // Request, answers and JSON helpers
    //////////

    static final class Req {
        final HttpExchange exchange;
        final byte[] body;
        final Map<String, String> query = new HashMap<>();
        private final List<String> mParams = new ArrayList<>();
        Store.User user;

        Req(HttpExchange exchange, Matcher matcher, byte[] body) throws UnsupportedEncodingException {
            this.exchange = exchange;
            this.body = body;
            for (int i = 1; i <= matcher.groupCount(); i++) {
                mParams.add(matcher.group(i));
            }
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        String param(int index) {
            return mParams.get(index);
        }

        int intParam(int index) {
            try {
                return Integer.parseInt(mParams.get(index));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "Not found: " + mParams.get(index));
            }
        }

        String q(String name) {
            return query.get(name);
        }

        int qInt(String name, int def) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }

        double qDouble(String name) {
            String value = query.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, name + " is required");
            }
            return Double.parseDouble(value);
        }

        /**
         * offset and limit query parameters (limit 10 when absent, at most 100).
         */
        <T> List<T> page(List<T> list) {
            return BackendServer.page(list, qInt("offset", 0), Math.min(qInt("limit", 10), 100));
        }

        JsonElement json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
        }

        JsonObject obj() {
            JsonElement element = json();
            if (!element.isJsonObject()) {
                throw new ApiError(400, "A JSON object body is required");
            }
            return element.getAsJsonObject();
        }

        JsonArray array() {
            JsonElement element = json();
            if (!element.isJsonArray()) {
                throw new ApiError(400, "A JSON array body is required");
            }
            return element.getAsJsonArray();
        }

        /**
         * The caller, who must be a signed-in account rather than a guest.
         */
        Store.User member() {
            if (user.role.contains("guest")) {
                throw new ApiError(403, "Please sign in to do this");
            }
            return user;
        }
    }

    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /**
     * A non-JSON answer: file bytes or a page.
     */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static <T> List<T> page(List<T> list, int offset, int limit) {
        if (offset < 0 || limit <= 0 || offset >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + limit)));
    }

    /**
     * A JSON object from key, value pairs; null values are left out when written.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * The answer of action endpoints, which the app reads as Map<String, String>.
     */
    static Map<String, Object> ok() {
        return map("msg", "ok");
    }

    static String str(JsonObject o, String key) {
        JsonElement element = o.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString().trim();
    }

    static String need(JsonObject o, String key) {
        String value = str(o, key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, key + " is required");
        }
        return value;
    }

    static Double dbl(JsonObject o, String key) {
        JsonElement element = o.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsDouble();
    }

    static List<String> strings(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    list.add(e.getAsString().trim());
                }
            }
        }
        return list;
    }
}

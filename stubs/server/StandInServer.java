package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Stand-in for the app's backend (the default host and every enterprise host behind the
 * ...HttpService classes), which can't be had. Plain JDK HTTP on 127.0.0.1 with a free port. It
 * keeps in memory only what a test or the start command puts in through this API and what the
 * app sends, and answers from that in the app's envelope {result, message, timestamp, data}.
 * A path no endpoint group handles gets a plain 404 and is logged.
 */
public final class StandInServer {

    /** One small class per endpoint group; a module adds its group here. */
    private static final List<Consumer<StandInServer>> GROUPS = List.of(LoginEndpoints::register, HomeEndpoints::register,
            CollaborationEndpoints::register, CombineEndpoints::register, PollingEndpoints::register,
            RoutingEndpoints::register, BuildingEndpoints::register, MeasureEndpoints::register, NorvodorEndpoints::register,
            HouseEndpoints::register,
            PlanEndpoints::register, ScheduleEndpoints::register, PublicuiEndpoints::register,
            LorrovexEndpoints::register, DocumentEndpoints::register, AssessmentEndpoints::register, BrirevioEndpoints::register);

    /** Answers one call: the envelope's data, a {@link Raw}, or null for no data. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A refused call: result is non-zero; the app reads 401 and -1 as an expired session (E209). */
    public static final class Refusal extends RuntimeException {
        final int result;

        public Refusal(int result, String message) {
            super(message);
            this.result = result;
        }
    }

    /** An answer sent as is, outside the envelope. */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Gson gson = new Gson();
    private final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> unknownCalls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer http;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        for (Consumer<StandInServer> group : GROUPS) {
            group.accept(this);
        }
        on("GET", "/files/*", request -> {
            byte[] bytes = files.get(request.path);
            return bytes == null ? new Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8))
                    : new Raw(200, "application/octet-stream", bytes);
        });
    }

    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Base URL, e.g. http://127.0.0.1:40123 (no trailing slash, as the app joins host + path). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Registers an endpoint; a path ending in "*" takes every path under it. */
    public void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** "METHOD path" of every call so far, unknown ones too. */
    public List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Forgets the calls so far, so that a new test sees only its own. */
    public void forgetCalls() {
        calls.clear();
        unknownCalls.clear();
    }

    public List<String> unknownCalls() {
        return new ArrayList<>(unknownCalls);
    }

    /**
     * A server entry of the enterprise list (ServerInfo): id, name, server_url pointing back here,
     * code login by phone and e-mail on, passwords sent as typed ("none"). Change the map for more.
     */
    public Map<String, Object> addEnterprise(String id, String name) {
        Map<String, Object> verify = Map.of("enable", true);
        Map<String, Object> options = new LinkedHashMap<>();
        options.put("login", Map.of("mobile", verify, "email", verify));
        options.put("passwordEncryptType", "none");
        Map<String, Object> server = new LinkedHashMap<>();
        server.put("enterprise_id", id);
        server.put("enterprise_name", name);
        server.put("server_url", url());
        server.put("enable", 1);
        server.put("options", options);
        return store.add("enterprises", server);
    }

    /**
     * An account (collection "users"), not deleted (delete_at 0, as the user lists send it). Put
     * mobile, email, real_name, group_code, or need_init_password=true into the returned map as a
     * test needs.
     */
    public Map<String, Object> addAccount(String userName, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_name", userName);
        user.put("real_name", userName);
        user.put("password", password);
        user.put("delete_at", 0);
        return store.add("users", user);
    }

    /** The last code sent to this phone number or e-mail address, or null. */
    public String smsCode(String mobileOrEmail) {
        Map<String, Object> sent = store.last("sms_codes", "target", mobileOrEmail);
        return sent == null ? null : (String) sent.get("code");
    }

    /** Serves bytes under /files/name and gives their URL. */
    public String putFile(String name, byte[] bytes) {
        files.put("/files/" + name, bytes);
        return url() + "/files/" + name;
    }

    /** The user of the request's session token, or a 401 refusal. */
    public Map<String, Object> sessionUser(Request request) {
        return tokenUser(request.param("token"), "session");
    }

    Map<String, Object> tokenUser(String token, String kind) {
        Map<String, Object> issued = store.last("tokens", "token", token);
        if (token == null || issued == null || !kind.equals(issued.get("kind"))) {
            throw new Refusal(401, "token invalid or expired");
        }
        Map<String, Object> user = store.last("users", "id", issued.get("user_id"));
        if (user == null) {
            throw new Refusal(401, "token invalid or expired");
        }
        return user;
    }

    /** A new random token of a kind ("session", "init", "register") for a user id (may be null). */
    String issueToken(Object userId, String kind) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        Map<String, Object> issued = new LinkedHashMap<>();
        issued.put("token", token);
        issued.put("kind", kind);
        issued.put("user_id", userId);
        store.add("tokens", issued);
        return token;
    }

    static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** A copy of the record without the given fields (passwords, member lists). */
    static Map<String, Object> without(Map<String, Object> record, String... fields) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        for (String field : fields) {
            copy.remove(field);
        }
        return copy;
    }

    private Handler route(String method, String path) {
        Handler handler = routes.get(method + " " + path);
        String prefix = path;
        while (handler == null && prefix.lastIndexOf('/') > 0) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            handler = routes.get(method + " " + prefix + "/*");
        }
        return handler;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String call = request.method + " " + request.path;
            calls.add(call);
            Handler handler = route(request.method, request.path);
            if (handler == null) {
                unknownCalls.add(call);
                System.err.println("stand-in server: no endpoint for " + call);
                send(exchange, new Raw(404, "text/plain", ("no stand-in endpoint: " + call).getBytes(StandardCharsets.UTF_8)));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data = handler.handle(request);
                if (data instanceof Raw) {
                    send(exchange, (Raw) data);
                    return;
                }
                envelope.put("result", 0);
                envelope.put("message", "success");
                envelope.put("data", data);
            } catch (Refusal refusal) {
                envelope.put("result", refusal.result);
                envelope.put("message", refusal.getMessage());
            }
            envelope.put("timestamp", System.currentTimeMillis() / 1000);
            send(exchange, new Raw(200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static void send(HttpExchange exchange, Raw answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }
}

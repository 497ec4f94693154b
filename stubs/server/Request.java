package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the stand-in server: query and form fields in one map (the app sends its token and
 * arguments either way), and a JSON body for the @Body calls.
 */
public final class Request {

    private static final Gson JSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final byte[] body;
    private final String contentType;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        decode(exchange.getRequestURI().getRawQuery());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void decode(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The field, or null when absent or empty. */
    public String param(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    /** The field, or a refusal naming it. */
    public String require(String name) {
        String value = param(name);
        if (value == null) {
            throw new StandInServer.Refusal(1000, "missing " + name);
        }
        return value;
    }

    /** The JSON body as a map; the token of @Body calls stays in the query. */
    public Map<String, Object> json() {
        if (!contentType.startsWith("application/json") || body.length == 0) {
            return new LinkedHashMap<>();
        }
        return JSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
    }

    /** Parses a JSON text sent inside a form field. */
    public static Object parse(String json) {
        return JSON.fromJson(json, Object.class);
    }
}

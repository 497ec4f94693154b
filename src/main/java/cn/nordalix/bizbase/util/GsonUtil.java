/*
 * Holds one shared Gson instance and one JsonParser, both built in the static initializer when the
 * class loads. Callers use them to parse JSON text into objects and to serialize objects.
 */
package cn.nordalix.bizbase.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class GsonUtil {
    private static JsonParser jsonParser;
    private static Gson gson;

    public GsonUtil() {
    }

    public static JsonObject parseJson(String jsonString) {
        // Text that parses to anything but a JSON object makes getAsJsonObject throw.
        return jsonParser.parse(jsonString).getAsJsonObject();
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object obj) {
        // Serializes with the shared instance, so HTML characters are not escaped.
        return gson.toJson(obj);
    }

    static {
        GsonBuilder builder = new GsonBuilder();
        // With HTML escaping disabled, characters such as <, > and & appear literally in the
        // output JSON.
        gson = builder.disableHtmlEscaping().create();
        if (jsonParser == null) {
            jsonParser = new JsonParser();
        }

    }
}

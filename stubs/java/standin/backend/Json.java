package standin.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON for the backend stand-ins (replaces the JSON handling of AppSync, API Gateway and Cognito):
 * text to plain Java values (Map, List, String, Long, Double, Boolean, null) and back, keeping
 * whole numbers whole and writing nulls.
 */
public final class Json {
    private Json() { }

    public static Object parse(String text) {
        return text == null || text.trim().isEmpty() ? null : plain(JsonParser.parseString(text));
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(String text) {
        Object o = parse(text);
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    public static String write(Object value) {
        return new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(value);
    }

    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : ((JsonObject) e).entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            String n = p.getAsString();
            return n.matches("-?\\d{1,18}") ? (Object) Long.parseLong(n) : (Object) p.getAsDouble();
        }
        return p.getAsString();
    }
}

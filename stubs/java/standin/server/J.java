package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Small JSON helpers for the stand-in server's state and answers. */
final class J {

    static final String DATE_TIME = "yyyy/MM/dd HH:mm:ss";

    private J() {
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key, String fallback) {
        String s = str(o, key);
        return s == null ? fallback : s;
    }

    static long num(JsonObject o, String key, long fallback) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double dbl(JsonObject o, String key, double fallback) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key, boolean fallback) {
        String s = str(o, key);
        return s == null ? fallback : Boolean.parseBoolean(s);
    }

    static JsonObject obj(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonObject()) {
            return null;
        }
        return o.getAsJsonObject(key);
    }

    /** The object under key, created (empty) if absent. */
    static JsonObject objOrNew(JsonObject o, String key) {
        JsonObject v = obj(o, key);
        if (v == null) {
            v = new JsonObject();
            o.add(key, v);
        }
        return v;
    }

    static JsonArray arr(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) {
            return new JsonArray();
        }
        return o.getAsJsonArray(key);
    }

    /** The array under key, created (empty) if absent. */
    static JsonArray arrOrNew(JsonObject o, String key) {
        if (o.has(key) && o.get(key).isJsonArray()) {
            return o.getAsJsonArray(key);
        }
        JsonArray a = new JsonArray();
        o.add(key, a);
        return a;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o == null || !o.has(key)) {
            return out;
        }
        JsonElement e = o.get(key);
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    out.add(x.getAsString());
                }
            }
        } else if (!e.isJsonNull()) {
            out.add(e.getAsString());
        }
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : objects(a)) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    static JsonArray filter(JsonArray a, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objects(a)) {
            if (keep.test(o)) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** A copy of o without the given keys (for private fields of state records). */
    static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), el(e.getValue()));
            }
            return o;
        }
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String now() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    /** Parses the date-time strings of the seed and of requests (yyyy/MM/dd[ HH:mm[:ss]] or yyyy-MM-dd...); null if unreadable. */
    static Date parse(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String t = s.trim().replace('-', '/').replace('T', ' ');
        String[] patterns = {"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(t);
            } catch (java.text.ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** True when now lies between the optional start and end date-times of a record. */
    static boolean current(JsonObject o, String startKey, String endKey) {
        Date now = new Date();
        Date start = parse(str(o, startKey));
        Date end = parse(str(o, endKey));
        return (start == null || !now.before(start)) && (end == null || !now.after(end));
    }

    static JsonArray ints(List<? extends Number> values) {
        JsonArray a = new JsonArray();
        for (Number n : values) {
            a.add(n);
        }
        return a;
    }
}

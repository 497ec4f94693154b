package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's memory: named collections of records (plain maps). A record gets a numeric
 * "id" when it has none. Records come back as the stored maps, so a handler may change them.
 */
public final class Store {

    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    private long nextId = 1;

    public synchronized Map<String, Object> add(String collection, Map<String, ?> record) {
        Map<String, Object> stored = new LinkedHashMap<>(record);
        if (!stored.containsKey("id")) {
            stored.put("id", nextId++);
        }
        collections.computeIfAbsent(collection, k -> new ArrayList<>()).add(stored);
        return stored;
    }

    public synchronized List<Map<String, Object>> list(String collection) {
        return new ArrayList<>(collections.getOrDefault(collection, new ArrayList<>()));
    }

    /** Records whose field equals value; numbers and their text compare equal ("7" and 7L). */
    public synchronized List<Map<String, Object>> find(String collection, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : collections.getOrDefault(collection, new ArrayList<>())) {
            if (same(record.get(field), value)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The last matching record, or null. */
    public synchronized Map<String, Object> last(String collection, String field, Object value) {
        List<Map<String, Object>> found = find(collection, field, value);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    public synchronized void remove(String collection, Map<String, Object> record) {
        List<Map<String, Object>> records = collections.get(collection);
        if (records != null) {
            records.remove(record);
        }
    }

    public synchronized void clear() {
        collections.clear();
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return text(a).equals(text(b));
    }

    /** A time (seconds, as a number or its text) within the span; a bound of 0 is none. */
    static boolean within(Object time, long start, long end) {
        long at = time == null ? 0 : Long.parseLong(text(time));
        return (start == 0 || at >= start) && (end == 0 || at <= end);
    }

    /** 7, 7L, 7.0 and "7" all read "7". */
    static String text(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }
}

// Stand-in for the Firebase Realtime Database SDK (not served by any registry): an in-process tree store,
// seeded from the JSON file named by the system property firebase.seed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final List<Map.Entry<Query, ValueEventListener>> listeners = new ArrayList<>();
    private Object root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String seed = System.getProperty("firebase.seed");
            if (seed != null && new File(seed).exists()) {
                try (Reader reader = new FileReader(seed)) {
                    instance.root = normalize(fromJson(JsonParser.parseReader(reader)));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing in this stub; Firebase would turn on its on-disk cache.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    /**
     * Does nothing in this stub; Firebase would disconnect from its server.
     */
    public void goOffline() {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(path));
    }

    static List<String> segments(String path) {
        List<String> list = new ArrayList<>(Arrays.asList(path.split("/")));
        list.removeIf(String::isEmpty);
        return list;
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(query, listener));
        deliver(query, listener);
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        listeners.removeIf(e -> e.getKey().path.equals(query.path) && e.getValue() == listener);
    }

    synchronized void read(Query query, ValueEventListener listener) {
        deliver(query, listener);
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, normalize(value));
        for (Map.Entry<Query, ValueEventListener> e : listeners) {
            List<String> p = e.getKey().path;
            int n = Math.min(p.size(), path.size());
            // Every listener whose path is an ancestor or descendant of the written path gets a
            // fresh snapshot, even when its value did not change. Firebase fires a value listener
            // only when the data at its location actually changes.
            if (p.subList(0, n).equals(path.subList(0, n))) {
                deliver(e.getKey(), e.getValue());
            }
        }
    }

    private void deliver(Query query, ValueEventListener listener) {
        Object node = root;
        for (String s : query.path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(s) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(query.path.isEmpty() ? null
                : query.path.get(query.path.size() - 1), copy(node, query.limit));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    // Children come in Firebase's key order: 32-bit integer keys numerically, then the rest as strings.
    private static Object copy(Object node, int limit) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        List<String> keys = new ArrayList<>(map.keySet());
        keys.sort((a, b) -> {
            Long x = intKey(a), y = intKey(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        });
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            if (limit > 0 && out.size() == limit) {
                break;
            }
            out.put(k, copy(map.get(k), 0));
        }
        return out;
    }

    private static Long intKey(String key) {
        if (!key.matches("-?(0|[1-9]\\d{0,9})")) {
            return null;
        }
        long v = Long.parseLong(key);
        return v == (int) v ? v : null;
    }

    // Maps are copied without null or empty children; whole numbers become Long, other numbers Double.
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = normalize(e.getValue());
                if (v != null) {
                    out.put(String.valueOf(e.getKey()), v);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Number) {
            BigDecimal b = new BigDecimal(value.toString());
            try {
                return b.longValueExact();
            } catch (ArithmeticException e) {
                return b.doubleValue();
            }
        }
        return value;
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), fromJson(e.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (JsonElement e : json.getAsJsonArray()) {
                map.put(String.valueOf(map.size()), fromJson(e));
            }
            return map;
        }
        if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        return p.isNumber() ? p.getAsBigDecimal() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
    }
}

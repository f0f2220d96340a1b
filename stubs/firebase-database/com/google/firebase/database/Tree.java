// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// the database itself, one JSON tree per database URL, seeded from a data file. It answers reads,
// applies writes and tells the value listeners whose location the write touched, on the main
// thread, as the SDK does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one database's JSON tree in memory, read from the seed file or left empty when that file
 * cannot be read. Reads walk the tree key by key and return deep copies. Writes create missing
 * parent objects, then post onDataChange to the main looper for every registered listener whose
 * path lies above or below the written one. A one-shot registration is dropped as it is delivered.
 */
final class Tree {
    /** The seed file; the setting firebase.database.seed points at another one. */
    static final String SEED = System.getProperty("firebase.database.seed", "stubs/firebase-database/seed.json");
    private static final Gson GSON = new Gson();

    private JsonObject root = new JsonObject();
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean single;
        final DatabaseReference ref;

        Registration(DatabaseReference ref, ValueEventListener listener, boolean single) {
            this.ref = ref;
            this.path = ref.path;
            this.listener = listener;
            this.single = single;
        }
    }

    Tree() {
        try (Reader r = new FileReader(SEED)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            root = new JsonObject();
        }
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        if (path == null) return out;
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                if (s.contains(".") || s.contains("#") || s.contains("$") || s.contains("[") || s.contains("]")) {
                    throw new DatabaseException("Invalid Firebase Database path: " + path
                            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
                }
                out.add(s);
            }
        }
        return out;
    }

    static JsonElement find(JsonElement node, List<String> path) {
        for (String key : path) {
            if (node instanceof JsonObject) {
                node = ((JsonObject) node).get(key);
            } else if (node instanceof JsonArray && key.matches("\\d+")) {
                JsonArray a = (JsonArray) node;
                int i = Integer.parseInt(key);
                node = i < a.size() ? a.get(i) : null;
            } else {
                return null;
            }
        }
        return node;
    }

    /**
     * The value as the SDK reads it: an object whose keys are all indices, with more than half of
     * 0..max present (as a list written index by index is stored), reads as a list.
     */
    static JsonElement asRead(JsonElement node) {
        if (node instanceof JsonArray) {
            JsonArray out = new JsonArray();
            for (JsonElement e : (JsonArray) node) out.add(asRead(e));
            return out;
        }
        if (!(node instanceof JsonObject)) return node;
        JsonObject o = (JsonObject) node;
        int max = -1;
        for (String key : o.keySet()) {
            if (!key.matches("\\d{1,9}")) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, Integer.parseInt(key));
        }
        if (o.size() > 0 && max != Integer.MAX_VALUE && 2 * o.size() > max + 1) {
            JsonArray a = new JsonArray();
            for (int i = 0; i <= max; i++) {
                JsonElement e = o.get(String.valueOf(i));
                a.add(e == null ? com.google.gson.JsonNull.INSTANCE : asRead(e));
            }
            return a;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) out.add(e.getKey(), asRead(e.getValue()));
        return out;
    }

    static Object plain(JsonElement node) {
        if (node == null || node.isJsonNull()) return null;
        if (node instanceof JsonObject) {
            Map<String, Object> m = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) node).entrySet()) m.put(e.getKey(), plain(e.getValue()));
            return m;
        }
        if (node instanceof JsonArray) {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : (JsonArray) node) l.add(plain(e));
            return l;
        }
        JsonPrimitive p = node.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        double d = p.getAsDouble();
        return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) p.getAsLong() : (Object) d;
    }

    static <T> T map(JsonElement node, Type type) {
        try {
            return GSON.fromJson(asRead(node), type);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value to " + type, e);
        }
    }

    static JsonElement toTree(Object value) {
        if (value == null) return null;
        if (value instanceof JsonElement) return (JsonElement) value;
        return GSON.toJsonTree(value);
    }

    synchronized JsonElement get(List<String> path) {
        JsonElement n = find(root, path);
        return n == null ? null : n.deepCopy();
    }

    /** Writes value (null removes) at path, creating the locations above it. */
    void set(List<String> path, JsonElement value) {
        synchronized (this) {
            if (path.isEmpty()) {
                // Writing a non-object at the root leaves an empty root object in this stub,
                // whereas Firebase lets the root hold a plain value.
                root = value instanceof JsonObject ? (JsonObject) value.deepCopy() : new JsonObject();
            } else {
                JsonElement parent = root;
                for (int i = 0; i < path.size() - 1; i++) {
                    JsonElement next = find(parent, path.subList(i, i + 1));
                    if (next == null || next.isJsonPrimitive() || next.isJsonNull()) {
                        if (value == null) return;
                        next = new JsonObject();
                        put(parent, path.get(i), next);
                    }
                    parent = next;
                }
                put(parent, path.get(path.size() - 1), value == null ? null : value.deepCopy());
            }
        }
        changed(path);
    }

    private static void put(JsonElement parent, String key, JsonElement value) {
        if (parent instanceof JsonArray && key.matches("\\d+") && Integer.parseInt(key) < ((JsonArray) parent).size()) {
            ((JsonArray) parent).set(Integer.parseInt(key), value == null ? com.google.gson.JsonNull.INSTANCE : value);
        } else if (parent instanceof JsonArray && value != null && key.equals(String.valueOf(((JsonArray) parent).size()))) {
            // The next index appends, as a list written index by index grows.
            ((JsonArray) parent).add(value);
        } else if (parent instanceof JsonObject) {
            // Removing the last child leaves an empty object, which reads as an empty map in this
            // stub; in Firebase a location with no children does not exist and reads as null.
            if (value == null) ((JsonObject) parent).remove(key);
            else ((JsonObject) parent).add(key, value);
        }
    }

    synchronized void listen(DatabaseReference ref, ValueEventListener listener, boolean single) {
        Registration r = new Registration(ref, listener, single);
        registrations.add(r);
        deliver(r);
    }

    synchronized void remove(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    private synchronized void changed(List<String> path) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (prefix(r.path, path) || prefix(path, r.path)) deliver(r);
        }
    }

    private static boolean prefix(List<String> a, List<String> b) {
        return a.size() <= b.size() && b.subList(0, a.size()).equals(a);
    }

    private void deliver(Registration r) {
        if (r.single) registrations.remove(r);
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!r.single && !registrations.contains(r)) return;
            }
            r.listener.onDataChange(new DataSnapshot(get(r.path)));
        });
    }
}

// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// an immutable copy of a location's value, mapped onto the caller's classes field by field.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final JsonElement node;

    DataSnapshot(DatabaseReference ref, JsonElement node) {
        this.ref = ref;
        this.node = node == null || node.isJsonNull() ? null : node;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), Tree.find(node, Tree.split(path)));
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public long getChildrenCount() {
        if (node instanceof JsonObject) return ((JsonObject) node).size();
        if (node instanceof JsonArray) return ((JsonArray) node).size();
        return 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (node instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) node).entrySet()) {
                out.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        } else if (node instanceof JsonArray) {
            JsonArray a = (JsonArray) node;
            for (int i = 0; i < a.size(); i++) {
                if (!a.get(i).isJsonNull()) out.add(new DataSnapshot(ref.child(String.valueOf(i)), a.get(i)));
            }
        }
        return out;
    }

    /** Plain Java value: Map, List, String, Long, Double or Boolean; null when nothing is stored. */
    public Object getValue() {
        return Tree.plain(Tree.asRead(node));
    }

    public <T> T getValue(Class<T> valueType) {
        return node == null ? null : Tree.map(node, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        return node == null ? null : Tree.map(node, t.type());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + node + " }";
    }
}

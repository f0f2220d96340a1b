// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// an immutable copy of a location's value, mapped onto the caller's classes field by field.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node == null || node.isJsonNull() ? null : node;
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
}

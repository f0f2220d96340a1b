// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// a location that can be listened to.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final Tree tree;
    final List<String> path;

    Query(Tree tree, List<String> path) {
        this.tree = tree;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.listen(getRef(), listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.listen(getRef(), listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.remove(path, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(tree, path);
    }
}

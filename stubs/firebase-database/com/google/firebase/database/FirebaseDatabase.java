// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// the entry point. The app has one database, so every URL names the same JSON tree, seeded from
// the data file (see Tree).
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Tree tree = new Tree();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return getInstance("");
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public void setLogLevel(Logger.Level level) {
    }
}

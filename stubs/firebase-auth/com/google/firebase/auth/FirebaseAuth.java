// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): the
// entry point that the app's DI module provides; no user is ever signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }
}

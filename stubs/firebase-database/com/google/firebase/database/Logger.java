// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// the log levels that FirebaseDatabase.setLogLevel takes.
package com.google.firebase.database;

public interface Logger {
    enum Level { DEBUG, INFO, WARN, ERROR, NONE }
}

// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// the exception thrown for invalid paths, values and settings.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}

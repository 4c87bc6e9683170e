package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database: why a read was cancelled.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }
}

package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database (not served by any registry). The whole JSON tree is
 * read from the URL that the system property {@value #URL_PROPERTY} names (an http address on this
 * machine, or a file: URL).
 */
public class FirebaseDatabase {

    public static final String URL_PROPERTY = "firebase.database.url";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty(URL_PROPERTY), path);
    }
}

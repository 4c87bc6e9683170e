package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Stand-in for the Firebase Realtime Database: a path in the JSON tree. A single-value read runs
 * on its own thread and answers on the main thread; a missing path gives an empty snapshot, no URL
 * set or a failed read end in onCancelled.
 */
public class DatabaseReference {

    private final String databaseUrl;
    private final String path;

    DatabaseReference(String databaseUrl, String path) {
        this.databaseUrl = databaseUrl;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final DataSnapshot snapshot = new DataSnapshot(read());
                mainThread.post(() -> listener.onDataChange(snapshot));
            } catch (Exception e) {
                final DatabaseError error = new DatabaseError(String.valueOf(e));
                mainThread.post(() -> listener.onCancelled(error));
            }
        }).start();
    }

    private JsonElement read() throws Exception {
        if (databaseUrl == null) {
            throw new IllegalStateException(FirebaseDatabase.URL_PROPERTY + " is not set");
        }
        JsonElement node;
        try (Reader reader = new InputStreamReader(new URL(databaseUrl).openStream(), "UTF-8")) {
            node = new JsonParser().parse(reader);
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!node.isJsonObject() || !node.getAsJsonObject().has(key)) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }
}

/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. It keeps the
 * database as an in-memory tree for this process, with only the members that the app calls:
 * beans are mapped to and from the tree by Gson, push keys are unique, and every listener hears the
 * current data on the main thread when it is added and again whenever data at or below its path changes,
 * until it is removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FirebaseDatabase {

    static final Gson GSON = new Gson();
    private static FirebaseDatabase instance;

    private final JsonObject root = new JsonObject();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** Keys sort in the order they were made, as Firebase's push keys do. */
    synchronized String nextPushKey() {
        return String.format(Locale.ROOT, "-%013d%06d", System.currentTimeMillis(), ++pushCount);
    }

    synchronized void write(List<String> path, Object value) {
        JsonObject parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(parent.get(key) instanceof JsonObject)) parent.add(key, new JsonObject());
            parent = parent.getAsJsonObject(key);
        }
        parent.add(path.get(path.size() - 1), GSON.toJsonTree(value));
        for (Registration registration : registrations) {
            if (startsWith(path, registration.path) || startsWith(registration.path, path)) deliver(registration);
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        deliver(registration);
    }

    /** After this the listener hears nothing more, not even a delivery already on its way. */
    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        registrations.removeIf(registration -> registration.path.equals(path) && registration.listener == listener);
    }

    private void deliver(Registration registration) {
        JsonElement node = root;
        for (String key : registration.path) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        mainHandler.post(() -> {
            if (isListening(registration)) registration.listener.onDataChange(snapshot);
        });
    }

    private synchronized boolean isListening(Registration registration) {
        return registrations.contains(registration);
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}

/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a copy of the data at
 * one path, children ordered by key.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (JsonElement child : new TreeMap<>(((JsonObject) value).asMap()).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof JsonObject ? ((JsonObject) value).size() : 0;
    }

    public <T> T getValue(Class<T> valueType) {
        return FirebaseDatabase.GSON.fromJson(value, valueType);
    }
}

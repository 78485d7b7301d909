// Stand-in for the Firebase Realtime Database (not served here): one small database in memory.
// Each value is kept under its whole path; a listener on a path hears every change at or below it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final TreeMap<String, Object> values = new TreeMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();
    private long pushes;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** A new key each time, in the order made: zero-padded so that keys sort as they were made. */
    String newKey() {
        return String.format("-%015d", ++pushes);
    }

    void setValue(String path, Object value) {
        values.put(path, value);
        for (Map.Entry<String, List<ValueEventListener>> heard : listeners.entrySet()) {
            if (path.equals(heard.getKey()) || path.startsWith(heard.getKey() + "/")) {
                for (ValueEventListener listener : new ArrayList<>(heard.getValue())) {
                    listener.onDataChange(snapshot(heard.getKey()));
                }
            }
        }
    }

    void addValueEventListener(String path, ValueEventListener listener) {
        listeners.computeIfAbsent(path, key -> new ArrayList<>()).add(listener);
        listener.onDataChange(snapshot(path));
    }

    private DataSnapshot snapshot(String path) {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : values.tailMap(path + "/").entrySet()) {
            if (!child.getKey().startsWith(path + "/")) {
                break;
            }
            children.add(new DataSnapshot(child.getValue(), Collections.<DataSnapshot>emptyList()));
        }
        return new DataSnapshot(values.get(path), children);
    }
}

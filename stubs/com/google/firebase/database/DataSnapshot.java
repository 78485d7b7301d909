// Stand-in for the Firebase Realtime Database (not served here): what a path held when read.
package com.google.firebase.database;

import java.util.List;

public final class DataSnapshot {
    private final Object value;
    private final List<DataSnapshot> children;

    DataSnapshot(Object value, List<DataSnapshot> children) {
        this.value = value;
        this.children = children;
    }

    public Object getValue() {
        return value;
    }

    public Iterable<DataSnapshot> getChildren() {
        return children;
    }
}

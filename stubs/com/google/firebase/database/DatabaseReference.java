// Stand-in for the Firebase Realtime Database (not served here): a path in the in-memory database.
package com.google.firebase.database;

public final class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference push() {
        return new DatabaseReference(database, path + "/" + database.newKey());
    }

    public void setValue(Object value) {
        database.setValue(path, value);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.addValueEventListener(path, listener);
    }
}

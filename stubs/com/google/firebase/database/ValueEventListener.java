// Stand-in for the Firebase Realtime Database (not served here): hears a path and its changes.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);
}

// Stand-in for Firebase Authentication (not served here): a plain sign-in service in memory. No
// user is signed in until signIn is called; then the name and email given are the current user's.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signIn(String displayName, String email) {
        currentUser = new FirebaseUser(displayName, email);
    }
}

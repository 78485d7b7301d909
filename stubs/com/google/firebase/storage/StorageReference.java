// Stand-in for Firebase Cloud Storage (not served here): a plain reference.
package com.google.firebase.storage;

public final class StorageReference {
}

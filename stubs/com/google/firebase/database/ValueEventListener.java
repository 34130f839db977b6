/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): hears the data at a
 * path.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database: answers a read.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}

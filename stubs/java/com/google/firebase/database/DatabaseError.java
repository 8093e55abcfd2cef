// Stand-in for the Firebase Realtime Database SDK (not served by any registry): the in-process store never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
}

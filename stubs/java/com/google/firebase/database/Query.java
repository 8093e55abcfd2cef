// Stand-in for the Firebase Realtime Database SDK (not served by any registry): a path with an optional limit.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final int limit;

    Query(FirebaseDatabase database, List<String> path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    public Query limitToFirst(int limit) {
        return new Query(database, path, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.read(this, listener);
    }
}

// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// a location in the database, to read, listen to and write.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(Tree tree, List<String> path) {
        super(tree, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(Tree.split(pathString));
        return new DatabaseReference(tree, p);
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(tree, new ArrayList<>());
    }

    public Task<Void> setValue(Object value) {
        tree.set(path, Tree.toTree(value));
        return Tasks.forResult(null);
    }

    /** Each key is a path below this location; a null value removes what is there. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            child(e.getKey()).setValue(e.getValue());
        }
        return Tasks.forResult(null);
    }
}

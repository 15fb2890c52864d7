// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(name.split("/")));
        return new DatabaseReference(database, childPath);
    }

    // A one-shot read: the listener gets the node as it is now, on the main looper.
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object node = database.root;
        for (String key : path) node = DataSnapshot.child(node, key);
        DataSnapshot snapshot = new DataSnapshot(node);
        // The snapshot shares the live tree, so later writes below this node show through it,
        // unlike Firebase's fixed snapshots.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    // Writes the value at this path, making the missing nodes on the way; null removes the node.
    public void setValue(Object value) {
        try {
            Object node = database.root;
            int last = path.size() - 1;
            for (int i = 0; i < last; i++) {
                Object next = DataSnapshot.child(node, path.get(i));
                if (!(next instanceof JSONObject) && !(next instanceof JSONArray)) put(node, path.get(i), next = new JSONObject());
                node = next;
            }
            put(node, path.get(last), toJson(value));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void put(Object node, String key, Object value) throws Exception {
        if (node instanceof JSONArray) ((JSONArray) node).put(Integer.parseInt(key), value);
        else ((JSONObject) node).put(key, value);
    }

    // Strings, numbers and booleans stay; any other object becomes a JSON object of its public
    // fields and getters.
    private static Object toJson(Object value) throws Exception {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        JSONObject json = new JSONObject();
        for (Method m : value.getClass().getMethods()) {
            String name = m.getName();
            if (name.startsWith("get") && name.length() > 3 && m.getParameterCount() == 0
                    && !Modifier.isStatic(m.getModifiers()) && !name.equals("getClass")) {
                json.put(DataSnapshot.property(name), toJson(m.invoke(value)));
            }
        }
        for (Field f : value.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) json.put(f.getName(), toJson(f.get(value)));
        }
        return json;
    }
}

// Stand-in for Firebase Realtime Database: a JSON tree read from the file that the JVM setting firebase.database names.
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final String path;
    JSONObject root;

    private FirebaseDatabase(String path) {
        this.path = path;
        File file = new File(path);
        try {
            // A missing file is an empty database.
            root = file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        } catch (Exception e) {
            throw new RuntimeException("Cannot read " + path, e);
        }
    }

    // The tree stays in memory, with its writes, until the setting names another file.
    public static synchronized FirebaseDatabase getInstance() {
        String path = System.getProperty("firebase.database", "stubs/data/database.json");
        if (instance == null || !instance.path.equals(path)) instance = new FirebaseDatabase(path);
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }
}

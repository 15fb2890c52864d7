// Stand-in for Firebase Storage's StorageReference: a path to a file in the bucket folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    // The bucket is looked up on each use, so a change of the setting takes effect at once.
    File file() throws FileNotFoundException {
        File file = new File(System.getProperty("firebase.storage", "stubs/data/storage"), path);
        // Firebase fails with a StorageException here instead.
        if (!file.isFile()) throw new FileNotFoundException("No file is stored at " + path);
        return file;
    }

    public Task<Uri> getDownloadUrl() {
        return new Task<Uri>(() -> Uri.fromFile(file().getAbsoluteFile())) {
        };
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(this, destination);
    }
}

// Stand-in for Firebase Storage's FileDownloadTask: copies the object from the bucket folder to a local file.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(StorageReference reference, File destination) {
        // Copies synchronously; Firebase downloads in the background.
        super(() -> {
            Files.copy(reference.file().toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new TaskSnapshot();
        });
    }

    public static class TaskSnapshot {
    }
}

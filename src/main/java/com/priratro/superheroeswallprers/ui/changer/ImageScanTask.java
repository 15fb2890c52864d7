/*
 * Lists the files in the wallpaper folder in the background and feeds each absolute path into a
 * ChangerImageAdapter. onPreExecute resolves the folder and empties the adapter on the UI thread.
 * scanImages publishes one path per file, and each progress update adds that path to the adapter
 * on the UI thread.
 */
package com.priratro.superheroeswallprers.ui.changer;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

public class ImageScanTask extends AsyncTask<Void, String, Void> {
    private File folder;
    private ChangerImageAdapter adapter;

    ImageScanTask(ChangerImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onPreExecute() {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + WallpaperCatalog.getFolderName();
        folder = new File(path);
        adapter.setItems(new ArrayList<>());
        super.onPreExecute();
    }


    @Override
    protected Void doInBackground(Void... voids) {
       return scanImages(voids);
    }

    protected void addThumbnail(String... values) {
        adapter.addItem(values[0]);
        super.onProgressUpdate(values);
    }

    protected void finishScan(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        addThumbnail(values);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishScan(aVoid);
    }

    protected Void scanImages(Void[] voids) {
        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            // Cancellation is checked after publishing, so at most one more path is queued once
            // cancel is called.
            publishProgress(file.getAbsolutePath());
            if (isCancelled()) break;
        }
        return null;
    }
}

/*
 * Fetches wallpaper images for the detail screen from Firebase Storage and records which images
 * the user loves. loadUhd and loadFullHd resolve a download URL under superheroes/uhd or
 * superheroes/fullhd and push the outcome into the DownloadView: showLoading first, then showUri
 * or showError. A failed UHD lookup falls back to full HD, so a caller needs only loadUhd to get
 * the best image available. getFileToShare instead downloads the full-HD image to a file in the
 * public Pictures folder, reusing that file if it is already there, and reports through a
 * DownloadCallback. The loved-image helper is built lazily from the inherited activity.
 */
package com.priratro.superheroeswallprers.ui.detail;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.priratro.superheroeswallprers.a.ActionCallback;
import com.priratro.superheroeswallprers.c.ImageLovedDbHelper;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.ActivityController;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

import java.io.File;

class ImageDownloader extends ActivityController {

    /**
     * Null until the first loveImage, unloveImage or isLoved call creates it; that same helper is
     * reused afterwards.
     */
    private ImageLovedDbHelper saver;

    /**
     * Root storage reference, taken once in the constructor; loadFullHd and loadUhd build their
     * paths from it.
     */
    private StorageReference storage;
    private DownloadView view;

    ImageDownloader(DownloadView view) {
        this.view = view;
        storage = FirebaseStorage.getInstance().getReference();
    }

    //firebase
    private void onUhdUriReady(Uri uri) {
        view.showUri(uri);
    }

    private static void onDownloadSuccess(DownloadCallback downloadCallback, File file, FileDownloadTask.TaskSnapshot taskSnapshot) {
        // Local temp file has been created
        downloadCallback.onSuccess(file);
    }

    private static void onDownloadFailure(DownloadCallback downloadCallback, Exception e) {
        downloadCallback.onFailed();
        Log.e("==========", "getFileToShare: " + e.toString());
    }

    private void reportError(Exception ex) {
        view.showError();
    }

    /**
     * The UHD exception is dropped. The chain is UHD, then full HD, then showError through
     * reportError, so on a fallback the view gets showLoading twice before its final showUri or
     * showError.
     */
    private void fallbackToFullHd(String imageName, Exception e) {
        loadFullHd(imageName);
    }

    private void onFullHdUriReady(Uri uri) {
        view.showUri(uri);
    }

    void loveImage(ImageItem image) {
        if (saver == null) saver = new ImageLovedDbHelper(activity);
        saver.addLovedImage(image);
    }

    void loadFullHd(String imageName) {
        view.showLoading();
        storage.child("superheroes").child("fullhd").
                child(imageName + WallpaperCatalog.getImageExtension()).getDownloadUrl()
                .addOnSuccessListener(this::onFullHdUriReady)
                .addOnFailureListener(this::reportError);
    }

    void getFileToShare(String imageName, DownloadCallback downloadCallback) {
        // The directory is the Pictures path with the catalog folder name appended as plain text,
        // and the file name puts "FULL_HD" before the extension, so imageName "hero" gives
        // "heroFULL_HD" plus the extension.
        File localFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + WallpaperCatalog.getFolderName(), (imageName + "FULL_HD") + WallpaperCatalog.getImageExtension());

        // A file already on disk is handed back at once, with no network call.
        if (localFile.exists()) {
            downloadCallback.onSuccess(localFile);
            return;
        }

        // mkdirs returns false when the folder already exists, so the result only decides whether
        // to log.
        if(localFile.getParentFile().mkdirs()) Log.d("==========", "getFileToShare: Created folder");

        // Downloads the same fullhd object that loadFullHd resolves, writing it straight into
        // localFile; success passes that file to the callback, and failure calls onFailed and then
        // logs.
        FirebaseStorage.getInstance().getReference()
                .child("superheroes").child("fullhd")
                .child(imageName + WallpaperCatalog.getImageExtension())
                .getFile(localFile)
                .addOnSuccessListener(taskSnapshot -> onDownloadSuccess(downloadCallback, localFile, taskSnapshot))
                .addOnFailureListener(e -> onDownloadFailure(downloadCallback, e));
    }


    void unloveImage(ImageItem image) {
        if (saver == null) saver = new ImageLovedDbHelper(activity);
        saver.removeLovedImage(image.getImage());
    }

    /**
     * Success shows the UHD URI; any failure retries through fallbackToFullHd instead of reporting
     * an error.
     */
    void loadUhd(String imageName) {
        view.showLoading();
        storage.child("superheroes").child("uhd")
                .child(imageName + WallpaperCatalog.getImageExtension()).getDownloadUrl()
                .addOnSuccessListener(this::onUhdUriReady)
                .addOnFailureListener(e -> fallbackToFullHd(imageName, e));
    }

    /**
     * Takes a plain name string, the same kind of value unloveImage passes from image.getImage().
     */
    boolean isLoved(String image) {
        if (saver == null) saver = new ImageLovedDbHelper(activity);

        return saver.isLovedImage(image);
    }

    /**
     * Result of getFileToShare; one of the two methods is called per request.
     */
    interface DownloadCallback {
        void onSuccess(File file);

        void onFailed();
    }

    interface DownloadView extends ActionCallback {
        void showUri(Uri uri);

        void showLoading();

        void showError();
    }
}

/*
 * Bottom sheet offering the chosen wallpaper for download in 4K or full HD. A click builds the
 * target file in the public Pictures folder under the catalog folder name, hands an existing file
 * straight to the DownloadListener, and otherwise downloads it from the uhd or fullhd folder of
 * Firebase Storage. Success reports onDownloaded with that file; failure reports onDownloadFailed
 * and deletes whatever file was written. setWallpaper and setListener must be called before the
 * user clicks, since both are used without null checks.
 */
package com.priratro.superheroeswallprers.ui.detail.detailBottomSheet;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

import java.io.File;

public class MenuBottomSheetDownloadFragment extends BottomSheetDialogFragment {
    @BindView(R.id.btn4k)
    LinearLayout btn4k;
    @BindView(R.id.btnFullHD)
    LinearLayout btnFullHD;
    @BindView(R.id.viewProgressbar)
    View viewProgressbar;
    /**
     * Bound in onCreateView and released in onDestroyView; the unbind call there relies on
     * onCreateView having run first.
     */
    Unbinder unbinder;
    /**
     * Supplies the remote key through getImage() and the local file names through get4kName() and
     * getFullHdName().
     */
    private ImageItem wallpaper;
    private DownloadListener listener;
    /**
     * Created on the first download of either size and kept for later clicks.
     */
    private StorageReference storage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_bottom_sheet_set_wallpaper, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setWallpaper(ImageItem wallpaper) {
        this.wallpaper = wallpaper;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fetches from the uhd folder.
     */
    private void downloadUhd(File localFile) {
        // Makes the Pictures subfolder if needed; a false result means it already existed or could
        // not be made, and only the log differs.
        if (localFile.getParentFile().mkdirs()) Log.d("=====", "download4k: Created");

        if (storage == null)
            storage = FirebaseStorage.getInstance().getReference();

        // The remote key is wallpaper.getImage() plus the extension, while the local name comes
        // from get4kName(), so the two names need not match.
        storage.child("superheroes")
                .child("uhd").child(wallpaper.getImage() + WallpaperCatalog.getImageExtension())
                .getFile(localFile).addOnSuccessListener(taskSnapshot -> onUhdDownloaded(localFile, taskSnapshot))
                .addOnFailureListener(exception -> onUhdDownloadFailed(localFile, exception));
    }

    private void onFullHdDownloaded(File localFile, FileDownloadTask.TaskSnapshot taskSnapshot) {
        listener.onDownloaded(localFile);
    }

    private void onFullHdDownloadFailed(File localFile, Exception exception) {
        Log.e("====", "downloadHd: " + exception.toString());
        listener.onDownloadFailed();
        // Removes a partial file so the exists() check in handleFullHdDownload does not later
        // report it as a finished download.
        if (localFile.exists()) {
            if (localFile.delete()) Log.d("Download file", "download4k: Delete file error");
        }
    }

    private void handle4kDownload() {
        File localFile =
                new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + WallpaperCatalog.getFolderName()
                        , wallpaper.get4kName());
        // A file from an earlier download is reused with no network call, and onDownloaded runs
        // synchronously inside the click.
        if (localFile.exists()) {
            listener.onDownloaded(localFile);
        } else {
            downloadUhd(localFile);
        }
    }

    private void handleFullHdDownload() {
        File localFile =
                new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + WallpaperCatalog.getFolderName()
                        , wallpaper.getFullHdName());
        // Same short-cut as the 4K path, keyed on getFullHdName() instead.
        if (localFile.exists()) {
            listener.onDownloaded(localFile);
        } else {
            downloadFullHd(localFile);
        }
    }

    private void downloadFullHd(File localFile) {
        // As in downloadUhd, a false mkdirs result only skips the log line.
        if (localFile.getParentFile().mkdirs()) Log.d("=====", "downloadHd: Created");
        if (storage == null)
            storage = FirebaseStorage.getInstance().getReference();

        // Pulls from the fullhd folder under the same getImage()-based key as the uhd path, so
        // only the folder and the local name differ between the two sizes.
        storage.child("superheroes").child("fullhd")
                .child(wallpaper.getImage() + WallpaperCatalog.getImageExtension()).getFile(localFile)
                .addOnSuccessListener(taskSnapshot -> onFullHdDownloaded(localFile, taskSnapshot))
                .addOnFailureListener(exception -> onFullHdDownloadFailed(localFile, exception));
    }

    private void onUhdDownloaded(File localFile, FileDownloadTask.TaskSnapshot taskSnapshot) {
        listener.onDownloaded(localFile);
    }

    private void onUhdDownloadFailed(File localFile, Exception exception) {
        Log.e("====", "download4k: " + exception.toString());
        listener.onDownloadFailed();
        // Same cleanup as the full-HD path, protecting the exists() check in handle4kDownload.
        if (localFile.exists()) {
            if (localFile.delete()) Log.d("Download file", "download4k: Delete file error");
        }
    }

    /**
     * listener must be set before a click. onActionComplete and dismiss() run as soon as a download
     * starts, so onDownloaded or onDownloadFailed may arrive after the sheet has closed.
     */
    @OnClick({R.id.btn4k, R.id.btnFullHD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn4k:
                handle4kDownload();
                break;
            case R.id.btnFullHD:
                handleFullHdDownload();
                break;
        }
        // For a file already on disk, onDownloaded has fired before this call; for a new download
        // it comes later, once the Firebase task finishes.
        listener.onActionComplete();
        dismiss();
    }

    public interface DownloadListener {
        void onDownloaded(File file);

        void onDownloadFailed();

        void onActionComplete();
    }

}

/*
 * Bottom sheet that fetches the chosen wallpaper in 4K or full HD so it can be set as wallpaper. A
 * click builds the target file in the public Pictures folder and reports an existing file straight
 * to onWallpaperSet; otherwise it downloads the file from the uhd or fullhd folder of Firebase
 * Storage and reports onWallpaperSet when it arrives. A failed download is only logged, as the
 * listener has no failure callback. It inflates the same layout as the download sheet and binds
 * the same three views.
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
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

import java.io.File;

public class MenuBottomSheetSetWallpaperFragment extends BottomSheetDialogFragment {
    @BindView(R.id.btn4k)
    LinearLayout btn4k;
    @BindView(R.id.btnFullHD)
    LinearLayout btnFullHD;
    @BindView(R.id.viewProgressbar)
    View viewProgressbar;
    /**
     * Bound in onCreateView and released in onDestroyView, which relies on that order.
     */
    Unbinder unbinder;
    /**
     * Set through setWallpaper before a click; its image name keys the remote object, and its 4K
     * and full-HD names key the local files.
     */
    private ImageItem wallpaper;
    private SetWallpaperListener listener;
    /**
     * Created on the first download and reused, so both sizes share one root reference.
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

    public void setListener(SetWallpaperListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void downloadUhd(File localFile) {
        // A false mkdirs result means the folder existed or could not be made; only the log line
        // depends on it.
        if (localFile.getParentFile().mkdirs()) Log.d("=====", "download4k: Created");

        if (storage == null)
            storage = FirebaseStorage.getInstance().getReference();

        // The remote key is getImage() plus the extension, while the local file is named by
        // get4kName(), so the two need not match.
        storage.child("superheroes")
                .child("uhd")
                .child(wallpaper.getImage() + WallpaperCatalog.getImageExtension())
                .getFile(localFile).addOnSuccessListener(taskSnapshot -> onUhdDownloaded(localFile, taskSnapshot))
                .addOnFailureListener(MenuBottomSheetSetWallpaperFragment::logUhdError);
    }

    private void onFullHdDownloaded(File localFile, FileDownloadTask.TaskSnapshot taskSnapshot) {
        listener.onWallpaperSet(localFile);
    }

    private static void logFullHdError(Exception exception) {
        Log.e("====", "downloadHd: " + exception.toString());
    }

    private void handle4kWallpaper() {
        File localFile =
                new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + WallpaperCatalog.getFolderName()
                        , wallpaper.get4kName());
        // A file from an earlier download is reused at once, and onWallpaperSet runs synchronously
        // inside the click.
        if (localFile.exists()) {
            listener.onWallpaperSet(localFile);
        } else {
            downloadUhd(localFile);
        }
    }

    private void handleFullHdWallpaper() {
        File localFile =
                new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + WallpaperCatalog.getFolderName()
                        , wallpaper.getFullHdName());
        // Same reuse as the 4K path, checked against getFullHdName().
        if (localFile.exists()) {
            listener.onWallpaperSet(localFile);
        } else {
            downloadFullHd(localFile);
        }
    }

    private void downloadFullHd(File localFile) {
        if (localFile.getParentFile().mkdirs()) Log.d("=====", "downloadHd: Created");
        if (storage == null)
            storage = FirebaseStorage.getInstance().getReference();

        // Reads the fullhd folder with the same getImage()-based key; only the folder and the
        // local name differ from the UHD path.
        storage.child("superheroes")
                .child("fullhd")
                .child(wallpaper.getImage() + WallpaperCatalog.getImageExtension()).getFile(localFile)
                .addOnSuccessListener(taskSnapshot -> onFullHdDownloaded(localFile, taskSnapshot))
                .addOnFailureListener(MenuBottomSheetSetWallpaperFragment::logFullHdError);
    }

    private void onUhdDownloaded(File localFile, FileDownloadTask.TaskSnapshot taskSnapshot) {
        listener.onWallpaperSet(localFile);

    }

    private static void logUhdError(Exception exception) {
        Log.e("====", "download4k: " + exception.toString());
    }

    /**
     * listener must be set before a click. onActionComplete and dismiss() run before any download
     * finishes, so onWallpaperSet may arrive after the sheet has closed.
     */
    @OnClick({R.id.btn4k, R.id.btnFullHD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn4k:
                handle4kWallpaper();
                break;
            case R.id.btnFullHD:
                handleFullHdWallpaper();
                break;
        }
        // For a cached file, onWallpaperSet has already fired before this call; for a fresh
        // download it comes later, once the Firebase task finishes.
        listener.onActionComplete();
        dismiss();
    }

    public interface SetWallpaperListener {
        void onWallpaperSet(File file);

        void onActionComplete();
    }

}

/*
 * Lets the user place up to three chosen images in a display area, drag them around, and then save
 * or share that area as a JPEG. Add More opens the option sheet. The sheet's callback loads each
 * returned link into the next hidden image slot and reveals the Save and Share controls. Slots
 * fill in the order img1, img2, img3, and freeSlots tracks how many more images the picker may
 * return. Save and Share each request storage write permission first, and once it is granted they
 * render rlDisplay to a file in the public Pictures folder.
 */
package com.priratro.superheroeswallprers.ui.mix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.ui.detail.StoragePermissionHandler;
import com.priratro.superheroeswallprers.utils.control.DisplayUtils;
import com.priratro.superheroeswallprers.utils.control.ImageController;
import com.priratro.superheroeswallprers.utils.dialog.CustomDialogHelper;
import com.priratro.superheroeswallprers.utils.materialImage.ImageDragListener;
import com.priratro.superheroeswallprers.utils.materialImage.MaterialImageView;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MixingImageActivity extends BaseActivity implements MenuBottomSheetOptionSelectImageFragment.ImageSelectionListener {


    @BindView(R.id.imgAddMore)
    AppCompatImageView imgAddMore;
    @BindView(R.id.img1)
    MaterialImageView img1;
    @BindView(R.id.img2)
    MaterialImageView img2;
    @BindView(R.id.img3)
    MaterialImageView img3;
    @BindView(R.id.imgShare)
    AppCompatImageView imgShare;
    @BindView(R.id.rlDisplay)
    RelativeLayout rlDisplay;
    @BindView(R.id.imgSave)
    AppCompatImageView imgSave;
    @BindView(R.id.clControlBottom)
    ConstraintLayout clControlBottom;

    /**
     * Created once and then reused; each show refreshes its listener and its limit.
     */
    private MenuBottomSheetOptionSelectImageFragment bottomSheet;
    /**
     * Passed to the sheet as the picker's selection limit: the number of free slots.
     */
    private int freeSlots = 3;
    private String fileName;

    private StoragePermissionHandler permissionRequester;


    /**
     * Renders the view at its measured size, so it must already be laid out; a zero size makes
     * createBitmap throw. Gives null when the JPEG can't be written.
     */
    private File saveViewAsJpeg(View view) {

        // RGB_565 uses two bytes per pixel and has no alpha channel. For example, a 1080 by 1920
        // area takes about 4 MB here, against about 8 MB at ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File imagePath = new File(path, fileName);

        // If the delete fails, the stream opened below still truncates the existing file, because
        // it is not opened in append mode.
        if (imagePath.exists()) {
            if (imagePath.delete()) {
                Log.e("xxxxxxxxxxxxxxxxxx", "createBitmapFromView: Delete complete !");
            }
        }
        // try-with-resources closes the stream on every path, including the early return when
        // compress fails.
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            // Quality 80 on a 0 to 100 scale. If writing fails no file is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                return null;
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return imagePath;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersiveMode();
        setContentView(R.layout.activity_mixing_image);

        ButterKnife.bind(this);
        // setupControls hides the parents of bound views, so it must run after bind.
        setupControls();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void loadImageIntoSlot(String link) {
        // Take next empty slot and load image
        ImageView img = nextEmptySlot();
        // Making the slot visible also marks it as taken, which is what the next nextEmptySlot
        // call checks.
        img.setVisibility(View.VISIBLE);
        // Set drag listener
        img.setOnTouchListener(new ImageDragListener((RelativeLayout.LayoutParams) img.getLayoutParams()));
        ImageController.getInstance().loadThumbnail(this, link, img);
    }

    private void setupControls() {
        // System.nanoTime() makes the name differ between activity instances, but within one
        // instance every save writes, and replaces, this same file. Save and Share then stay
        // hidden until onImagesSelected adds an image.
        fileName = "image" + System.nanoTime() + WallpaperCatalog.getImageExtension();

        ((View) imgShare.getParent()).setVisibility(View.GONE);
        ((View) imgSave.getParent()).setVisibility(View.GONE);
    }

    private void requestSavePermission() {
        permissionRequester = new StoragePermissionHandler(this,
                new StoragePermissionHandler.PermissionCallback() {
                    @Override
                    public void onAccepted() {
                        // img1 is always filled first, so a hidden img1 means no image has been
                        // placed yet.
                        if (img1.getVisibility() == View.GONE) {
                            showSnackbar(rlDisplay, "Image is empty");
                        } else {
                            File file = saveViewAsJpeg(rlDisplay);
                            if (file == null) {
                                showSnackbar(rlDisplay, "Failed! Please try again later.");
                                return;
                            }
                            CustomDialogHelper.instance.showDialogWithListener(MixingImageActivity.this,
                                    "Saved !\nFolder: " + file.getAbsolutePath() + " \nOpen ?", dialog -> openSavedFile(file, dialog)).show();
                        }
                    }

                    private void openSavedFile(File file, Dialog dialog) {
                        DisplayUtils.openFile(MixingImageActivity.this, file);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelled() {
                        // A cancelled request immediately starts a fresh request with a new
                        // handler.
                        requestSavePermission();
                    }
                });
        requestPermissionsWithCallback(permissionRequester, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void requestSharePermission() {
        permissionRequester = new StoragePermissionHandler(this,
                new StoragePermissionHandler.PermissionCallback() {
                    @Override
                    public void onAccepted() {
                        // Renders and shares the display area; the Share control becomes visible
                        // only after onImagesSelected has added images.
                        File file = saveViewAsJpeg(rlDisplay);
                        if (file == null) {
                            showSnackbar(rlDisplay, "Failed! Please try again later.");
                            return;
                        }
                        DisplayUtils.shareImage(MixingImageActivity.this, file);
                    }

                    @Override
                    public void onCancelled() {
                        requestSharePermission();
                    }
                });
        requestPermissionsWithCallback(permissionRequester, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @OnClick({R.id.imgAddMore, R.id.imgSave, R.id.imgShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgAddMore:
                showOptionSheet();
                break;
            case R.id.imgSave:
                requestSavePermission();
                break;
            case R.id.imgShare:
                requestSharePermission();
                break;
        }
    }

    private void showOptionSheet() {
        // Reusing one instance lets the isAdded check below stop a second tap from showing the
        // sheet twice.
        if (bottomSheet == null) {
            bottomSheet = new MenuBottomSheetOptionSelectImageFragment();
        }
        bottomSheet.setListener(this);
        // freeSlots is 3 before any image, 2 after img1 is filled and 1 after img2.
        bottomSheet.setMaxCount(freeSlots);
        if (!bottomSheet.isAdded()) {
            bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
        }
    }

    /**
     * Returns the first hidden slot and sets freeSlots to what remains after it. For example,
     * picking three images at the start sends link one to img1 (freeSlots 2) and link two to img2
     * (freeSlots 1). The third link goes to img3, which hides Add More and leaves freeSlots at 1.
     */
    private ImageView nextEmptySlot() {
        if (img1.getVisibility() == View.GONE) {
            freeSlots = 2;
            return img1;
        }
        if (img2.getVisibility() == View.GONE) {
            freeSlots = 1;
            return img2;
        }
        ((View) imgAddMore.getParent()).setVisibility(View.GONE);
        return img3;
    }

    @Override
    public void onImagesSelected(List<String> listImages) {
        // The sheet calls this only with a non-empty list; each link fills one slot in turn, and
        // then the Save and Share controls are revealed.
        if (listImages.size() > 0) {
            for (String link : listImages) {
                loadImageIntoSlot(link);
            }
            ((View) imgSave.getParent()).setVisibility(View.VISIBLE);
            ((View) imgShare.getParent()).setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows wallpaper image paths in a RecyclerView grid and lets the user set one as the device
 * wallpaper. Each row decodes a heavily downsampled thumbnail, and a tap opens a confirmation
 * dialog. On confirm, applyWallpaper decodes a larger bitmap off the main thread and hands it to
 * WallpaperManager; on success it saves the path in PreferenceStore and refreshes the old and new
 * selected rows. currentPath is loaded from preferences in the constructor, and onBindViewHolder
 * compares each row against it to mark the selected row and record selectedPosition.
 */
package com.priratro.superheroeswallprers.ui.changer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.ui.base.BaseAdapter;
import com.priratro.superheroeswallprers.utils.control.DisplayUtils;
import com.priratro.superheroeswallprers.utils.control.ImageController;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;
import com.priratro.superheroeswallprers.utils.dialog.CustomDialogHelper;

import java.io.IOException;

public class ChangerImageAdapter extends BaseAdapter<String> {
    private static final String TAG = "ChangerImageAdapter";
    private LayoutInflater inflater;
    private PreferenceStore prefs;
    /**
     * Path of the image last applied as wallpaper. It is read from preferences at construction and
     * replaced after each successful apply.
     */
    private String currentPath;
    /**
     * Adapter position of the row whose path matched currentPath at its last bind. updateSelection
     * uses it to redraw the previously selected row.
     */
    private int selectedPosition;

    public ChangerImageAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.prefs = PreferenceStore.getInstance(context);
        currentPath = prefs.getString("kpwwpas");
    }

    private Bitmap decodeThumbnail(String path) {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, bmOptions);

        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving thumbnail memory.
        bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;  // Don't use ARGB_8888

        // Older releases use a sample size of 10, M and later use 8. With 8, each dimension
        // shrinks eightfold, so a 1080x1920 file decodes to about 135x240.
        int scaleFactor = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 10 : 8;
        bmOptions.inSampleSize = scaleFactor;

        // Decode the image file into a Bitmap
        bmOptions.inJustDecodeBounds = false;
        // decodeFile returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, bmOptions);
    }

    @SuppressLint("StaticFieldLeak")
    private void applyWallpaper(OnFinishedListener listener, int pos, View view) {
        // Decoding and setBitmap run in doInBackground, off the UI thread. onPostExecute runs on
        // the UI thread, so the adapter state, preferences and Toast are only touched there.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // pos is the adapter position captured when the user confirmed, and both callbacks
                // read items by that index.
                Bitmap bitmap = decodeForWallpaper(items.get(pos));
                WallpaperManager manager = WallpaperManager.getInstance(view.getContext());
                boolean success = false;
                // An IOException from setBitmap leaves success false, which onPostExecute reports
                // as a failure.
                try {
                    manager.setBitmap(bitmap);
                    success = true;
                } catch (IOException ignore) {
                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                String message;
                if (success) {
                    message = "Complete !";
                    // Only a successful apply updates and persists currentPath, so the next bind
                    // marks this row as selected.
                    currentPath = items.get(pos);
                    prefs.putString("kpwwpas", currentPath);
                    // The redraw waits 500 ms on a Handler created here, on the UI thread.
                    new Handler().postDelayed(() -> updateSelection(pos), 500);
                } else {
                    message = "Failed !";
                }

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // The listener runs on both outcomes. The confirm dialog passes its dismiss here,
                // so the dialog closes whether or not the wallpaper was set.
                listener.onFinished();
            }
        }.execute();
    }


    // Refreshes the previously selected item and the newly selected one
    private void updateSelection(int pos) {
        // Selection is recomputed from currentPath on bind, so redrawing both rows clears the old
        // highlight and sets the new one.
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        notifyItemChanged(pos);
    }

    private Bitmap decodeForWallpaper(String path) {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, bmOptions);

        bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // On M and later no sample size is set, so the image decodes at full resolution; older
        // releases halve each dimension.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            bmOptions.inSampleSize = 2;
        }

        // Decode the image file into a Bitmap
        bmOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, bmOptions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = nativeAdsEnabled ? inflater.inflate(R.layout.list_item_image_changer_no_border, parent, false) :
                inflater.inflate(R.layout.list_item_image_changer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String path = items.get(position);
        // Selection is derived from the path on every bind rather than kept per holder, so a
        // recycled holder is reset each time.
        if (TextUtils.equals(path, currentPath)) {
            this.selectedPosition = position;
            viewHolder.parent.setSelected(true);
        } else {
            viewHolder.parent.setSelected(false);
        }
        viewHolder.bind(path);
    }

    interface OnFinishedListener {
        void onFinished();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgImage)
        AppCompatImageView imgCover;
        @BindView(R.id.parent)
        View parent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click listener is set once per holder. The row's position is read only at
            // confirmation, so it follows whatever item the holder shows then.
            itemView.setOnClickListener(v -> showConfirmDialog(itemView, v));
        }

        private void updateCoverHeight() {
            // Cover height is 60% of the screen height, computed by two integer divisions: for a
            // 1920 px screen, 960 + 192 = 1152.
            int height = DisplayUtils.getScreenHeight() / 2 + DisplayUtils.getScreenHeight() / 10;
            imgCover.getLayoutParams().height = height;
            imgCover.requestLayout();
        }

        private void showConfirmDialog(View view, View v) {
            CustomDialogHelper.instance.showDialogWithListener(v.getContext(), v.getResources().getString(R.string.do_you_want_to_set_this_wallpapter),
                    dialog -> onWallpaperConfirmed(view, dialog))
                    .show();

        }

        private void onWallpaperConfirmed(View view, Dialog dialog) {
            // getAdapterPosition is read when the dialog is confirmed. dialog::dismiss becomes the
            // listener that applyWallpaper calls when it finishes.
            applyWallpaper(dialog::dismiss, getAdapterPosition(), view);
        }

        private void loadCover(String path) {
            // The thumbnail decodes synchronously on the bind path, which runs on the UI thread.
            Bitmap bitmap = decodeThumbnail(path);
            // With native ads on the cover is shown plain, otherwise with rounded corners.
            if (nativeAdsEnabled) {
                ImageController.getInstance().loadBitmap(context, bitmap, imgCover);
            } else {
                ImageController.getInstance().loadRoundedBitmap(context, bitmap, imgCover);
            }
        }

        void bind(String path) {
            loadCover(path);
            updateCoverHeight();
        }
    }
}

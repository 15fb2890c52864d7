/*
 * Runs one step of a wallpaper rotation each time it is started. onBaseStart schedules the next
 * one-shot alarm through WallpaperAlarm, which keeps the chain of alarms going. handleIntent picks
 * the file that follows the last applied one in the app's pictures folder, wrapping to the first.
 * The last applied path is shared between runs through PreferenceStore under "kpwwpas".
 * onStartCommand sets the action string before handing the start to the base class.
 */
package com.priratro.superheroeswallprers.sever.alarm;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.priratro.superheroeswallprers.a.BaseService;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

import java.io.File;
import java.io.IOException;

public class ChangerService extends BaseService {

    @SuppressLint("StaticFieldLeak")
    private void setWallpaperFromPath(String path) {
        Bitmap bitmap = decodeSampledBitmap(path);
        final WallpaperManager wallpaperManager
                = WallpaperManager.getInstance(this);
        try {
            // An IOException is swallowed. The path has already been saved, so a failed set leaves
            // the old wallpaper and the next run moves on to the file after this one.
            wallpaperManager.setBitmap(bitmap);
        } catch (IOException e) {
        }
    }

    /**
     * Decodes in RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888. Below Android
     * M, inSampleSize 2 also halves each side, so a 1080x1920 image decodes at 540x960, a quarter
     * of the pixels.
     */
    private Bitmap decodeSampledBitmap(String path) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Decode bitmap with inSampleSize set
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            options.inSampleSize = 2;
        }
        // This must be reset, or the second decodeFile would again return only the bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onBaseStart() {
        Log.d("=========", "ChangerReceiver running");
        // Rescheduled on every start, because WallpaperAlarm sets a single alarm rather than a
        // repeating one.
        WallpaperAlarm.getInstance(this)
                .startChangingWallpaper();
    }

    @Override
    public void handleIntent(Intent intent) {
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + WallpaperCatalog.getFolderName());
            // The folder needs at least two files for a rotation. With one file or none, nothing
            // changes and nothing is saved.
            if (!file.exists() || file.listFiles().length < 2)
                return;
            String lastPath = PreferenceStore.getInstance(this)
                    .getString("kpwwpas");
            String nextPath;
            // On the first run the first listed file is applied and saved, so the next run goes on
            // from it.
            if (TextUtils.isEmpty(lastPath)) {
                nextPath = file.listFiles()[0].getAbsolutePath();
                PreferenceStore.getInstance(this)
                        .putString("kpwwpas", nextPath);
                setWallpaperFromPath(nextPath);
            } else {
                // If the saved path is no longer in the folder, index stays 0, so the second
                // listed file is applied next.
                int index = 0;
                for (int i = 0; i < file.listFiles().length; i++) {
                    if (TextUtils.equals(file.listFiles()[i].getAbsolutePath(), lastPath)) {
                        index = i;
                        break;
                    }
                }
                // Wraparound: with 3 files and the last one at index 2, index becomes -1, so index
                // + 1 picks file 0. A last file at index 0 picks file 1.
                if (index == file.listFiles().length - 1) {
                    index = -1;
                }
                nextPath = file.listFiles()[index + 1].getAbsolutePath();
                PreferenceStore.getInstance(this)
                        .putString("kpwwpas", nextPath);
                setWallpaperFromPath(nextPath);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action is set before delegating, so every start of this service is treated as an
        // alarm change whatever intent it arrived with.
        setAction("com.example.marvelheroeswallprers.action.ALARM_CHANGING_WALLPAPER");
        return super.handleStartCommand(intent, flags, startId);
    }
}

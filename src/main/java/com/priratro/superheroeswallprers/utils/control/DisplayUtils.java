package com.priratro.superheroeswallprers.utils.control;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.priratro.superheroeswallprers.d.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen sizes, device details and the intents and system calls the screens share.
 */
public class DisplayUtils {

    public static int getScreenWidth() {
        // System metrics need no Context; width and height swap when the screen rotates.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo(Build.MODEL, Build.PRODUCT, Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                Build.ID, Build.HOST, Build.HARDWARE);
    }

    // Root node of the app-open log in the database.
    public static String getFirebasePath() {
        return "Users";
    }

    /**
     * The index of the first digit, e.g. 6 for "antman12"; the whole length when there is none.
     */
    public static int indexOfCategoryEnd(String name) {
        // E.g. "hulk" gives 4 and "" gives 0; a null name throws.
        for (int i = 0; i < name.length(); i++) {
            if (Character.isDigit(name.charAt(i))) {
                return i;
            }
        }
        return name.length();
    }

    // The authority must match the GenericFileProvider declared in the manifest.
    private static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void shareImage(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, getUri(activity, file));
        // Lets the receiving app read the content URI; without it the share target cannot open the
        // file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share image"));
    }

    public static void openFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(activity, file), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static void openGallery(Activity activity, File file) {
        // Same as openFile: the file opens in whichever app handles viewing images.
        openFile(activity, file);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Started without FLAG_ACTIVITY_NEW_TASK, so from a non-Activity context startActivity
        // throws.
        context.startActivity(intent);
    }

    public static void setHomeScreenWallpaper(Context context, File file) {
        setWallpaper(context, file, WallpaperManager.FLAG_SYSTEM);
    }

    public static void setLockScreenWallpaper(Context context, File file) {
        setWallpaper(context, file, WallpaperManager.FLAG_LOCK);
    }

    // which is WallpaperManager.FLAG_SYSTEM or FLAG_LOCK; the outcome is shown as a toast.
    private static void setWallpaper(Context context, File file, int which) {
        String message = "Complete !";
        try (InputStream in = new FileInputStream(file)) {
            // A null crop uses the whole image, true allows backup, and which picks home or lock
            // screen; this four-argument form needs API 24.
            WallpaperManager.getInstance(context).setStream(in, null, true, which);
        } catch (IOException e) {
            // Only IOException, a missing file included, becomes the failure toast; other
            // exceptions propagate.
            message = "Failed !";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The offline dialog's OK: opens the system's network settings; the caller then finishes.
     */
    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets this start from any context, not just an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

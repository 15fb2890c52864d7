/*
 * Loads images into ImageViews through Glide, using the typed AppRequestManager and
 * AppRequestBuilder chains. URL loads cache decoded resources on disk, while bitmap loads skip
 * disk caching; every chain skips the memory cache, asks for a 10 percent thumbnail first and
 * turns off animation. Several loads fix their size to getWidth and getHeight, which compute grid
 * dimensions from the screen width once and keep them in static fields shared by all callers. The
 * two rounded loaders replace the default bitmap display with a rounded drawable.
 */
package com.priratro.superheroeswallprers.utils.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priratro.superheroeswallprers.R;

/**
 * All loaders go through GlideHelper and AppRequestBuilder.
 */
public class ImageController extends com.bumptech.glide.module.AppGlideModule {

    private static ImageController instance;
    /**
     * Static, so a size computed once is shared by every ImageController; 0 until first use, and
     * any value of 1 or less is recomputed on the next getter call.
     */
    private static int width, height;

    public static ImageController getInstance() {
        if (instance == null)
            instance = new ImageController();
        return instance;
    }

    /**
     * This draws the given bitmap with a 25-pixel corner radius.
     */
    public void loadRoundedBitmap(final Context context, Bitmap bitmap, ImageView view) {
        // asBitmap comes first so the chain decodes to a Bitmap for the BitmapImageViewTarget;
        // disk caching is off for this in-memory source.
        GlideHelper.getRequests(context)
                .asBitmap()
                .loadBitmap(bitmap)
                .override(getWidth(), getHeight())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnailMultiplier(0.10f)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(view) {
                    // Overriding setResource replaces the target's default display with a
                    // RoundedBitmapDrawable built from the loaded bitmap.
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Show the bitmap with rounded corners
                        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable =
                                android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        drawable.setCornerRadius(25.0f);
                        view.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * No override size, so Glide sizes the load from the view; without asBitmap the result is a
     * Drawable.
     */
    public void loadImage(Context context, String url, ImageView view) {
        GlideHelper.getRequests(context)
                .loadString(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .thumbnailMultiplier(0.10f)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .into(view);
    }

    public int getWidth() {
        // Example: a screen width of 1080 gives 360, stored for later calls; a width below 6 gives
        // 0 or 1, so the division reruns on each call.
        if (width <= 1)
            width = DisplayUtils.getScreenWidth() / 3;
        return width;
    }

    /**
     * Same bitmap pipeline as loadRoundedBitmap, but the view shows the result unrounded.
     */
    public void loadBitmap(Context context, Bitmap bitmap, ImageView view) {
        GlideHelper.getRequests(context)
                .asBitmap()
                .loadBitmap(bitmap)
                .override(getWidth(), getHeight())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnailMultiplier(0.10f)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(view);
    }

    /**
     * Shows R.drawable.loading until the URL loads, then draws it center-cropped at the grid size
     * with rounded corners.
     */
    public void loadRoundedUrl(final Context context, String url, ImageView view) {
        GlideHelper.getRequests(context)
                .asBitmap()
                .loadString(url)
                .centerCrop()
                .thumbnailMultiplier(0.10f)
                .dontAnimate()
                .placeholder(R.drawable.loading)
                .override(getWidth(), getHeight())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Show the bitmap with rounded corners
                        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable =
                                android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        drawable.setCornerRadius(25.0f);
                        view.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Same request as loadRoundedUrl, shown without rounding.
     */
    public void loadUrlWithPlaceholder(final Context context, String url, ImageView view) {
        GlideHelper.getRequests(context)
                .asBitmap()
                .loadString(url)
                .centerCrop()
                .thumbnailMultiplier(0.10f)
                .dontAnimate()
                .placeholder(R.drawable.loading)
                .override(getWidth(), getHeight())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .into(view);
    }

    public int getHeight() {
        // Example: a screen width of 1080 gives 540 + 108 = 648, stored for later calls.
        if (height <= 1)
            height = (DisplayUtils.getScreenWidth() / 2) + (DisplayUtils.getScreenWidth() / 10);
        return height;
    }

    public void loadScaledUrl(final Context context, String url, final ImageView view) {
        // These locals shadow the static fields and are recomputed on every call: the full screen
        // width by half of it, for example 1080 by 540.
        int height = DisplayUtils.getScreenWidth() / 2;
        int width = DisplayUtils.getScreenWidth();
        GlideHelper.getRequests(context)
                .loadString(url)
                .centerCrop()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .thumbnailMultiplier(0.10f)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(view);
    }

    /**
     * Builds the same request as loadImage, as does loadThumbnail below.
     */
    public void loadPreview(Context context, String url, ImageView view) {
        GlideHelper.getRequests(context)
                .loadString(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .thumbnailMultiplier(0.10f)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .into(view);
    }

    public void loadThumbnail(Context context, String url, ImageView view) {
        GlideHelper.getRequests(context)
                .loadString(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .thumbnailMultiplier(0.10f)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .into(view);
    }
}

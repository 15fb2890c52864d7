/*
 * Fetches thumbnail files through Glide for the cached image list, starting at an index sent with
 * the start intent and moving forward one image at a time. Each download runs on the AsyncTask
 * pool and, whether it succeeds or fails, schedules the next index, so each chain has one download
 * in flight at a time. A new start stores its start index in currentIndex; an older chain compares
 * its own start index with that field and stops. A chain also stops at index 500 or at the end of
 * the list.
 */
package com.priratro.superheroeswallprers.sever;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.priratro.superheroeswallprers.a.BaseService;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.utils.AppCache;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class SmallWallpaperService extends BaseService {

    /**
     * Start index of the most recent request; older chains compare against it to notice that a
     * newer request has replaced them.
     */
    private int currentIndex;

    // Preloads thumbnails one after another; stops once a newer request has replaced currentIndex.
    private void loadWallpaperAt(int index, Context context, int currentIndex) {
        // Hard ceiling on the index; for example a chain started at 498 loads 498 and 499, then
        // stops at 500.
        if (index >= 500) {
            return;
        }
        // Two requests with the same start index cannot be told apart here, so the older chain
        // keeps running alongside the newer one.
        if (currentIndex != this.currentIndex) {
            return;
        }
        // If the list is not yet loaded, the chain ends at once and is not retried.
        if (AppCache.imageList == null) {
            return;
        }
        if (index >= AppCache.imageList.size()) {
            return;
        }
        ImageItem item = AppCache.imageList.get(index);
        int nextIndex = index + 1;
        // The next index is computed here and carried through the download callbacks, which call
        // back into this method.
        AsyncTask.execute(() -> downloadThumb(context, item, nextIndex, currentIndex));
    }

    private void downloadThumb(Context context, ImageItem item, int index, int currentIndex) {
        try {
            // submit().get() blocks the worker thread until the load finishes; the listener then
            // schedules the next step.
            Glide.with(context)
                    .asFile()
                    .load(item.getThumbUrl())
                    .listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            loadWallpaperAt(index, context, currentIndex);
                            // Returning false leaves Glide's normal failure handling in place, and
                            // a failed thumbnail still moves the chain on to the next index.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            loadWallpaperAt(index, context, currentIndex);
                            return false;
                        }
                    })
                    .submit()
                    .get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing extra starts the chain at index 0.
        currentIndex = intent.getIntExtra("PUT_NUMBER", 0);
        loadWallpaperAt(currentIndex, this, currentIndex);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action is set before each start so the base class check never sees a null action.
        setAction("com.priratro.marvelheroeswallprers.action.WALLPAPER");
        return handleStartCommand(intent, flags, startId);
    }
}

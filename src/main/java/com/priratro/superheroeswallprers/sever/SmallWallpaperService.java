package com.priratro.superheroeswallprers.sever;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f.a.h;
import com.bumptech.glide.f.f;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b.p;
import com.priratro.superheroeswallprers.a.BaseService;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.utils.AppCache;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class SmallWallpaperService extends BaseService {

    private int currentIndex;

    // Preloads thumbnails one after another; stops once a newer request has replaced currentIndex.
    private void loadWallpaperAt(int index, Context context, int currentIndex) {
        if (index >= 500) {
            return;
        }
        if (currentIndex != this.currentIndex) {
            return;
        }
        if (AppCache.wallpapers == null) {
            return;
        }
        if (index >= AppCache.wallpapers.size()) {
            return;
        }
        ImageItem item = AppCache.wallpapers.get(index);
        int nextIndex = index + 1;
        // Each download runs on the shared AsyncTask executor. Its completion callback schedules
        // the next index, so the thumbnails load one after another.
        AsyncTask.execute(() -> downloadThumb(context, item, nextIndex, currentIndex));
    }

    private void downloadThumb(Context context, ImageItem item, int index, int currentIndex) {
        try {
            // The blocking get() runs on a background thread. The listener continues the chain
            // whether the load succeeds or fails, so one bad image does not stop it.
            d_2.b(context)
                    .h()
                    .a(item.getThumbUrl())
                    .a(new f<File>() {
                        @Override
                        public boolean a(p e, Object model, h<File> target, boolean isFirstResource) {
                            loadWallpaperAt(index, context, currentIndex);
                            return false;
                        }

                        @Override
                        public boolean a(File resource, Object model, h<File> target, a_2 dataSource, boolean isFirstResource) {
                            loadWallpaperAt(index, context, currentIndex);
                            return false;
                        }
                    })
                    .c()
                    .get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // A new PUT_NUMBER value replaces currentIndex, which ends any chain still running with
        // the old value.
        currentIndex = intent.getIntExtra("PUT_NUMBER", 0);
        loadWallpaperAt(0, this, currentIndex);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action must be set before handleStartCommand, which throws if it is null.
        setAction("com.priratro.marvelheroeswallprers.action.WALLPAPER");
        return handleStartCommand(intent, flags, startId);
    }
}

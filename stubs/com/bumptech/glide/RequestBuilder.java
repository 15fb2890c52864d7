// Stand-in for Glide's RequestBuilder: reads the model off the main thread, decodes it at the override size
// and delivers on the main thread (into) or to a blocking future (submit). No caching.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public class RequestBuilder<TranscodeType> implements Cloneable {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "glide-load");
        thread.setDaemon(true);
        return thread;
    });
    // Latest request of each view or target, so an older load finishing late does not overwrite it
    private static final Map<Object, RequestBuilder<?>> CURRENT = Collections.synchronizedMap(new WeakHashMap<>());

    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    private final RequestOptions defaultOptions;
    protected RequestOptions requestOptions;
    private Object model;
    private RequestListener<TranscodeType> listener;

    protected RequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.transcodeClass = transcodeClass;
        this.context = context;
        defaultOptions = requestOptions = requestManager.requestOptions;
    }

    // The manager's defaults are shared, so they are copied before the first change
    protected RequestOptions getMutableOptions() {
        return requestOptions == defaultOptions ? requestOptions.clone() : requestOptions;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        requestOptions = getMutableOptions().apply(options);
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        listener = requestListener;
        return this;
    }

    // The full image is loaded straight away, so there is no separate thumbnail pass
    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return this;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        model = string;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Bitmap bitmap) {
        model = bitmap;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder<TranscodeType> clone() {
        try {
            RequestBuilder<TranscodeType> copy = (RequestBuilder<TranscodeType>) super.clone();
            copy.requestOptions = requestOptions.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Target<TranscodeType> into(final ImageView view) {
        // This stub picks no transformation from the view's scale type and makes no main-thread
        // check. Glide picks centerCrop or fitCenter from the scale type and throws when called
        // off the main thread.
        return into(new Target<TranscodeType>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(TranscodeType resource) {
                if (resource instanceof Bitmap) view.setImageBitmap((Bitmap) resource);
                else view.setImageDrawable((Drawable) resource);
            }
        }, view);
    }

    public <Y extends Target<TranscodeType>> Y into(Y target) {
        return into(target, target instanceof BitmapImageViewTarget ? ((BitmapImageViewTarget) target).getView() : target);
    }

    // Placeholder now, then the load on a worker thread and the result back on the main thread
    @SuppressWarnings("unchecked")
    private <Y extends Target<TranscodeType>> Y into(final Y target, final Object key) {
        final RequestBuilder<TranscodeType> request = clone();
        CURRENT.put(key, request);
        int placeholder = request.requestOptions.getPlaceholderId();
        target.onLoadStarted(placeholder == 0 ? null : context.getDrawable(placeholder));
        EXECUTOR.execute(() -> {
            final Object result = request.fetch();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!CURRENT.remove(key, request)) return;
                if (request.tell(result, target)) target.onResourceReady((TranscodeType) result);
            });
        });
        return target;
    }

    // Starts the load on a worker thread; get() blocks for the resource and the listener hears it there
    @SuppressWarnings("unchecked")
    public FutureTarget<TranscodeType> submit() {
        final RequestBuilder<TranscodeType> request = clone();
        final AtomicReference<Submitted<TranscodeType>> task = new AtomicReference<>();
        task.set(new Submitted<>(() -> {
            Object result = request.fetch();
            request.tell(result, task.get());
            if (result instanceof GlideException) throw (GlideException) result;
            return (TranscodeType) result;
        }));
        EXECUTOR.execute(task.get());
        return task.get();
    }

    // Tells the listener; true when the target should still get the result
    @SuppressWarnings("unchecked")
    private boolean tell(Object result, Target<TranscodeType> target) {
        if (result instanceof GlideException) {
            if (listener != null) listener.onLoadFailed((GlideException) result, model, target, true);
            // The target hears nothing of a failure; Glide would show the error drawable unless
            // the listener returned true.
            return false;
        }
        // Guessed from the model text; Glide reports the real source, cache sources included.
        DataSource source = String.valueOf(model).startsWith("http") ? DataSource.REMOTE : DataSource.LOCAL;
        return listener == null || !listener.onResourceReady((TranscodeType) result, model, target, source, true);
    }

    // The resource (File, Bitmap or Drawable as asked), or the GlideException
    private Object fetch() {
        try {
            if (transcodeClass == File.class) return file();
            Bitmap bitmap = model instanceof Bitmap ? (Bitmap) model : decode();
            int[] size = requestOptions.getOverrideSize();
            Transformation<Bitmap> transformation = requestOptions.getTransformation();
            // Without an override size no transformation runs; Glide would fall back to the
            // target's measured size.
            if (size != null && transformation != null) bitmap = transformation.transform(context, bitmap, size[0], size[1]);
            return transcodeClass.isInstance(bitmap) ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            Log.w("Glide", "Load failed for " + model, e);
            return new GlideException("Failed to load " + model, e);
        }
    }

    // Samples down by powers of two while both sides stay at least the override size
    private Bitmap decode() throws IOException {
        byte[] data;
        try (InputStream in = open()) {
            data = in.readAllBytes();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int[] size = requestOptions.getOverrideSize();
        options.inSampleSize = 1;
        while (size != null && options.outWidth / (options.inSampleSize * 2) >= size[0]
                && options.outHeight / (options.inSampleSize * 2) >= size[1]) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) throw new IOException("Cannot decode " + model);
        return bitmap;
    }

    // A local file as is; anything else is copied into the cache folder
    private File file() throws IOException {
        File local = localFile();
        if (local != null && local.exists()) return local;
        File file = new File(context.getCacheDir(), "glide-" + Integer.toHexString(String.valueOf(model).hashCode()));
        File part = File.createTempFile("glide", null, context.getCacheDir());
        try (InputStream in = open()) {
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    private File localFile() {
        if (model instanceof File) return (File) model;
        return model instanceof String && !((String) model).contains("://") ? new File((String) model) : null;
    }

    // http(s) through java.net.URL (so the JVM's proxy settings apply), files directly, other Uris by the ContentResolver
    private InputStream open() throws IOException {
        File local = localFile();
        if (local != null) return new FileInputStream(local);
        String text = String.valueOf(model);
        if (text.startsWith("http")) return new URL(text).openStream();
        return context.getContentResolver().openInputStream(model instanceof Uri ? (Uri) model : Uri.parse(text));
    }

    // A submitted request: a FutureTask that is also its request's target
    private static class Submitted<R> extends FutureTask<R> implements FutureTarget<R> {
        Submitted(Callable<R> callable) {
            super(callable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
        }

        @Override
        public void onResourceReady(R resource) {
        }
    }
}

// Stand-in for Glide's RequestOptions: the options of a request; setters change this object and return it.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.HashMap;

public class RequestOptions implements Cloneable {
    private static final Transformation<Bitmap> CENTER_CROP = scale(true, true);
    private static final Transformation<Bitmap> FIT_CENTER = scale(false, true);
    private static final Transformation<Bitmap> CENTER_INSIDE = scale(false, false);

    // Only what was set, so apply() merges just those values
    private HashMap<Object, Object> values = new HashMap<>();

    private RequestOptions put(Object key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * Only placeholder, override and transform are ever read back, so sizeMultiplier, priority,
     * downsample, set, onlyRetrieveFromCache, diskCacheStrategy, signature, decode,
     * skipMemoryCache and dontAnimate change nothing here, unlike in Glide, where each affects
     * loading, caching or display.
     */
    public RequestOptions sizeMultiplier(float sizeMultiplier) { return put("sizeMultiplier", sizeMultiplier); }
    public RequestOptions placeholder(int resourceId) { return put("placeholder", resourceId); }
    public RequestOptions override(int width, int height) { return put("override", new int[]{width, height}); }
    public RequestOptions priority(Priority priority) { return put("priority", priority); }
    public RequestOptions downsample(DownsampleStrategy strategy) { return put("downsample", strategy); }
    public <T> RequestOptions set(Option<T> option, T value) { return put(option, value); }
    public RequestOptions transform(Transformation<Bitmap> transformation) { return put("transform", transformation); }
    public RequestOptions onlyRetrieveFromCache(boolean flag) { return put("onlyRetrieveFromCache", flag); }
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) { return put("diskCacheStrategy", strategy); }
    public RequestOptions signature(Key signature) { return put("signature", signature); }
    public RequestOptions decode(Class<?> resourceClass) { return put("decode", resourceClass); }
    public RequestOptions skipMemoryCache(boolean skip) { return put("skipMemoryCache", skip); }
    /**
     * Here the same as centerCrop; Glide's optional form skips resource types it cannot transform
     * instead of failing.
     */
    public RequestOptions optionalCenterCrop() { return put("transform", CENTER_CROP); }
    public RequestOptions centerCrop() { return put("transform", CENTER_CROP); }
    public RequestOptions fitCenter() { return put("transform", FIT_CENTER); }
    // No round mask here: the circle's square is cut from the centre
    public RequestOptions circleCrop() { return put("transform", CENTER_CROP); }
    public RequestOptions dontAnimate() { return put("dontAnimate", true); }
    public RequestOptions dontTransform() { return put("transform", null); }
    public RequestOptions centerInside() { return put("transform", CENTER_INSIDE); }

    public RequestOptions apply(RequestOptions other) {
        values.putAll(other.values);
        return this;
    }

    @Override
    public RequestOptions clone() {
        try {
            RequestOptions copy = (RequestOptions) super.clone();
            copy.values = new HashMap<>(values);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getPlaceholderId() {
        Object id = values.get("placeholder");
        return id == null ? 0 : (Integer) id;
    }

    // Width and height, or null when no positive override size was set
    public int[] getOverrideSize() {
        int[] size = (int[]) values.get("override");
        return size != null && size[0] > 0 && size[1] > 0 ? size : null;
    }

    @SuppressWarnings("unchecked")
    public Transformation<Bitmap> getTransformation() {
        return (Transformation<Bitmap>) values.get("transform");
    }

    // Scales to cover (cutting the overflow at the centre) or to fit inside the size
    private static Transformation<Bitmap> scale(final boolean crop, final boolean upscale) {
        return (context, bitmap, width, height) -> {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            float s = crop ? Math.max((float) width / w, (float) height / h) : Math.min((float) width / w, (float) height / h);
            if (!upscale) s = Math.min(s, 1f);
            int cw = Math.min(w, Math.round(width / s)), ch = Math.min(h, Math.round(height / s));
            Bitmap part = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            return Bitmap.createScaledBitmap(part, Math.max(1, Math.round(cw * s)), Math.max(1, Math.round(ch * s)), true);
        };
    }
}

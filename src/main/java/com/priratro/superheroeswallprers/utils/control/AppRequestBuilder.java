package com.priratro.superheroeswallprers.utils.control;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.d_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.i;

/**
 * Option setters write field b directly, which replaces the builder's options in place.
 */
public class AppRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable{
    AppRequestBuilder(d_2 glide, l requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public k a(float multiplier) {
        return thumbnailMultiplier(multiplier);
    }

    @Override
    public k a(Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    public k a(com.bumptech.glide.f.f requestListener) {
        return addListener(requestListener);
    }

    /**
     * Each override delegates to a typed method, and that method calls super. This keeps the
     * return type as AppRequestBuilder without recursing.
     */
    @Override
    public k a(com.bumptech.glide.f.g requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public k a(Object model) {
        return loadObject(model);
    }

    @Override
    public k a(String string) {
        return loadString(string);
    }

    @Override
    public k b() {
        return cloneBuilder();
    }

    // Each option setter works on an AppRequestOptions copy of the current options
    public AppRequestBuilder<TranscodeType> setPlaceholder(int resId) {
        // When a() is already AppRequestOptions it is reused. Otherwise field b is copied into a
        // new AppRequestOptions, so the typed setters can work on it.
        AppRequestOptions appGlideRequestOptions = a() instanceof AppRequestOptions
                ? (AppRequestOptions) a()
                : new AppRequestOptions().applyOptions(b);
        b = appGlideRequestOptions.placeholderOption(resId);
        return this;
    }

    /**
     * This sets the disk cache strategy, not a load priority.
     */
    public AppRequestBuilder<TranscodeType> setPriority(i strategy) {
        AppRequestOptions appGlideRequestOptions = a() instanceof AppRequestOptions
                ? (AppRequestOptions) a()
                : new AppRequestOptions().applyOptions(b);
        b = appGlideRequestOptions.diskCacheStrategyOption(strategy);
        return this;
    }

    public AppRequestBuilder<TranscodeType> setSkipCache(boolean skip) {
        AppRequestOptions appGlideRequestOptions = a() instanceof AppRequestOptions
                ? (AppRequestOptions) a()
                : new AppRequestOptions().applyOptions(b);
        b = appGlideRequestOptions.skipOption(skip);
        return this;
    }

    /**
     * 0.10f loads a thumbnail at 10% of the target size first.
     */
    public AppRequestBuilder<TranscodeType> thumbnailMultiplier(float multiplier) {
        return (AppRequestBuilder<TranscodeType>) super.a(multiplier);
    }

    public AppRequestBuilder<TranscodeType> setSize(int overrideWidth, int overrideHeight) {
        AppRequestOptions appGlideRequestOptions = a() instanceof AppRequestOptions
                ? (AppRequestOptions) a()
                : new AppRequestOptions().applyOptions(b);
        b = appGlideRequestOptions.overrideOption(overrideWidth, overrideHeight);
        return this;
    }

    public AppRequestBuilder<TranscodeType> loadBitmap(Bitmap bitmap) {
        return (AppRequestBuilder<TranscodeType>) super.a(bitmap);
    }

    public AppRequestBuilder<TranscodeType> addListener(com.bumptech.glide.f.f<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    public AppRequestBuilder<TranscodeType> applyRequestOptions(com.bumptech.glide.f.g requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> loadObject(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.a(model);
    }

    public AppRequestBuilder<TranscodeType> loadString(String string) {
        return (AppRequestBuilder<TranscodeType>) super.a(string);
    }

    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    public Object clone() {
        return cloneBuilder();
    }

    /**
     * This applies center crop and does not touch transitions.
     */
    public AppRequestBuilder<TranscodeType> skipTransition() {
        AppRequestOptions appGlideRequestOptions = a() instanceof AppRequestOptions
                ? (AppRequestOptions) a()
                : new AppRequestOptions().applyOptions(b);
        b = appGlideRequestOptions.centerCropOption();
        return this;
    }

    /**
     * This turns animation off and does not apply a crop.
     */
    public AppRequestBuilder<TranscodeType> centerCropped() {
        AppRequestOptions appGlideRequestOptions = a() instanceof AppRequestOptions
                ? (AppRequestOptions) a()
                : new AppRequestOptions().applyOptions(b);
        b = appGlideRequestOptions.dontAnimateOption();
        return this;
    }
}

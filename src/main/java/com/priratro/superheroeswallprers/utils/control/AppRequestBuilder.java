/*
 * Wraps Glide's RequestBuilder so that chained calls keep returning AppRequestBuilder and option
 * changes land in AppRequestOptions. Each base-class override (thumbnail, load, listener, apply,
 * clone) forwards to a typed method that calls the base implementation and casts the result back,
 * so raw and typed calls reach the same code. The option setters instead build or reuse an
 * AppRequestOptions, change it, assign it to the inherited field requestOptions and return this
 * builder. Builders are created by AppRequestManager.asType and driven by ImageController's load
 * chains.
 */
package com.priratro.superheroeswallprers.utils.control;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Option setters write field requestOptions directly, which replaces the builder's options in place.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{
    /**
     * Package-private, so code outside this package gets builders from AppRequestManager.asType.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Forwards to thumbnailMultiplier, which calls super.thumbnail rather than this override, so
     * the two never call each other in a loop.
     */
    @Override
    public RequestBuilder thumbnail(float multiplier) {
        return thumbnailMultiplier(multiplier);
    }

    @Override
    public RequestBuilder load(Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    public RequestBuilder listener(com.bumptech.glide.request.RequestListener requestListener) {
        return addListener(requestListener);
    }

    @Override
    public RequestBuilder apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public RequestBuilder load(Object model) {
        return loadObject(model);
    }

    @Override
    public RequestBuilder load(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder clone() {
        return cloneBuilder();
    }

    // Each option setter works on an AppRequestOptions copy of the current options
    public AppRequestBuilder<TranscodeType> placeholder(int resId) {
        // When getMutableOptions() is already AppRequestOptions it is reused. Otherwise field requestOptions is copied into a
        // new AppRequestOptions, so the typed setters can work on it.
        AppRequestOptions appGlideRequestOptions = getMutableOptions() instanceof AppRequestOptions
                ? (AppRequestOptions) getMutableOptions()
                : new AppRequestOptions().applyOptions(requestOptions);
        // Assigning the result back makes the change stick: when a new AppRequestOptions was built
        // from requestOptions, the builder would otherwise keep the old object. The other option
        // setters below repeat this pattern.
        requestOptions = appGlideRequestOptions.placeholderOption(resId);
        return this;
    }

    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        AppRequestOptions appGlideRequestOptions = getMutableOptions() instanceof AppRequestOptions
                ? (AppRequestOptions) getMutableOptions()
                : new AppRequestOptions().applyOptions(requestOptions);
        // ImageController passes NONE for in-memory bitmaps and RESOURCE for URL loads.
        requestOptions = appGlideRequestOptions.diskCacheStrategyOption(strategy);
        return this;
    }

    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        AppRequestOptions appGlideRequestOptions = getMutableOptions() instanceof AppRequestOptions
                ? (AppRequestOptions) getMutableOptions()
                : new AppRequestOptions().applyOptions(requestOptions);
        // ImageController passes true in every chain, so none of its loads use Glide's memory
        // cache.
        requestOptions = appGlideRequestOptions.skipMemoryCacheOption(skip);
        return this;
    }

    public AppRequestBuilder<TranscodeType> thumbnailMultiplier(float multiplier) {
        // Glide first loads a copy at this fraction of the target size; for example 0.10 on a 360
        // by 648 target asks for about 36 by 65. The cast assumes the base returns this builder.
        return (AppRequestBuilder<TranscodeType>) super.thumbnail(multiplier);
    }

    public AppRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        AppRequestOptions appGlideRequestOptions = getMutableOptions() instanceof AppRequestOptions
                ? (AppRequestOptions) getMutableOptions()
                : new AppRequestOptions().applyOptions(requestOptions);
        // Fixes the decoded size in pixels instead of taking it from the view; ImageController
        // passes its cached getWidth and getHeight or values derived from the screen width.
        requestOptions = appGlideRequestOptions.overrideOption(overrideWidth, overrideHeight);
        return this;
    }

    public AppRequestBuilder<TranscodeType> loadBitmap(Bitmap bitmap) {
        return (AppRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    public AppRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Goes through the base apply rather than the setter pattern above.
     */
    public AppRequestBuilder<TranscodeType> applyRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> loadObject(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    public AppRequestBuilder<TranscodeType> loadString(String string) {
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    public AppRequestBuilder<TranscodeType> centerCrop() {
        AppRequestOptions appGlideRequestOptions = getMutableOptions() instanceof AppRequestOptions
                ? (AppRequestOptions) getMutableOptions()
                : new AppRequestOptions().applyOptions(requestOptions);
        // Scales the image to fill the target and crops what overflows.
        requestOptions = appGlideRequestOptions.centerCropOption();
        return this;
    }

    public AppRequestBuilder<TranscodeType> dontAnimate() {
        AppRequestOptions appGlideRequestOptions = getMutableOptions() instanceof AppRequestOptions
                ? (AppRequestOptions) getMutableOptions()
                : new AppRequestOptions().applyOptions(requestOptions);
        // Turns off Glide's transition when the image arrives.
        requestOptions = appGlideRequestOptions.dontAnimateOption();
        return this;
    }
}

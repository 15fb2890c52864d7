/*
 * Glide RequestOptions subclass whose chained calls keep the AppRequestOptions type. Each
 * overridden base method forwards to a final typed counterpart (for example priority to
 * priorityOption, apply to applyOptions, clone to cloneSelf), which calls the base implementation
 * and casts the result back. The builder and manager call the typed methods, while code holding a
 * plain RequestOptions reaches the same logic through the overrides. applyOptions is how
 * AppRequestBuilder and AppRequestManager copy any options into a fresh instance.
 */
package com.priratro.superheroeswallprers.utils.control;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Transformation;

public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Through clone(), this returns a copy, which keeps the caller's options unchanged.
     */
    public final AppRequestOptions cloneSelf() {
        // The cast relies on the base clone producing an object of the same runtime class.
        return (AppRequestOptions) super.clone();
    }

    /**
     * Unlike the methods below, this has no separate override: it replaces the base
     * optionalCenterCrop directly with a narrower return type, and being final it cannot be
     * overridden further.
     */
    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    public final AppRequestOptions centerCropOption() {
        return (AppRequestOptions) super.centerCrop();
    }

    public final AppRequestOptions fitCenterOption() {
        return (AppRequestOptions) super.fitCenter();
    }

    public final AppRequestOptions circleCropOption() {
        return (AppRequestOptions) super.circleCrop();
    }

    public final AppRequestOptions dontAnimateOption() {
        return (AppRequestOptions) super.dontAnimate();
    }

    public final AppRequestOptions dontTransformOption() {
        return (AppRequestOptions) super.dontTransform();
    }

    public final AppRequestOptions centerInsideOption() {
        return (AppRequestOptions) super.centerInside();
    }

    /**
     * Callers holding a plain RequestOptions get the same typed copy as cloneSelf.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions clone() {
        return cloneSelf();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(float sizeMultiplier) {
        return sizeMultiplierOption(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(int placeholderResId) {
        return placeholderOption(placeholderResId);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions override(int overrideWidth, int overrideHeight) {
        return overrideOption(overrideWidth, overrideHeight);
    }

    /**
     * Works on this instance, so on a fresh AppRequestOptions it copies the other object's
     * settings into it; AppRequestBuilder and AppRequestManager use this through applyOptions.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions other) {
        return applyOptions(other);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions priority(Priority priority) {
        return priorityOption(priority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions downsample(DownsampleStrategy strategy) {
        return downsampleOption(strategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions set(com.bumptech.glide.load.Option option, Object value) {
        return setOption(option, value);
    }

    /**
     * The raw Transformation is handed to transformOption, whose parameter is
     * Transformation<Bitmap>.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions transform(Transformation transformation) {
        return transformOption(transformation);
    }

    /**
     * As in the base method, true limits the load to data already cached.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions onlyRetrieveFromCache(boolean memoryCache) {
        return onlyRetrieveFromCacheOption(memoryCache);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return diskCacheStrategyOption(diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions signature(com.bumptech.glide.load.Key signature) {
        return signatureOption(signature);
    }

    /**
     * Sets the resource class the load decodes to.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class resourceClass) {
        return decodeOption(resourceClass);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions skipMemoryCache(boolean skip) {
        return skipMemoryCacheOption(skip);
    }

    /**
     * The base method takes a fraction of the target size and rejects values outside 0 to 1; for
     * example 0.5 on a 400-pixel-wide target decodes at 200 pixels.
     */
    public final AppRequestOptions sizeMultiplierOption(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final AppRequestOptions placeholderOption(int placeholderResId) {
        return (AppRequestOptions) super.placeholder(placeholderResId);
    }

    /**
     * Pixel sizes for the decode; ImageController supplies values such as 360 by 648 for a
     * 1080-pixel-wide screen.
     */
    public final AppRequestOptions overrideOption(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    public final AppRequestOptions applyOptions(com.bumptech.glide.request.RequestOptions other) {
        return (AppRequestOptions) super.apply(other);
    }

    public final AppRequestOptions priorityOption(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    public final AppRequestOptions downsampleOption(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    /**
     * The generic form keeps the option and value types linked for typed callers; the raw set
     * override forwards into it.
     */
    public final <T> AppRequestOptions setOption(com.bumptech.glide.load.Option<T> option, T value) {
        return (AppRequestOptions) super.set(option, value);
    }

    public final AppRequestOptions transformOption(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    public final AppRequestOptions diskCacheStrategyOption(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public final AppRequestOptions signatureOption(com.bumptech.glide.load.Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    public final AppRequestOptions decodeOption(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    public final AppRequestOptions onlyRetrieveFromCacheOption(boolean memoryCache) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(memoryCache);
    }

    /**
     * Used by AppRequestBuilder.skipMemoryCache; true makes the load bypass the memory cache.
     */
    public final AppRequestOptions skipMemoryCacheOption(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * The transformation overrides from here on forward to the typed methods above, so callers
     * using the plain type also get AppRequestOptions back.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions centerCrop() {
        return centerCropOption();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions fitCenter() {
        return fitCenterOption();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions circleCrop() {
        return circleCropOption();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions dontAnimate() {
        return dontAnimateOption();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions dontTransform() {
        return dontTransformOption();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions centerInside() {
        return centerInsideOption();
    }
}

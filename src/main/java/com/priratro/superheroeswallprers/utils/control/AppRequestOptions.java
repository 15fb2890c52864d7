package com.priratro.superheroeswallprers.utils.control;

import android.graphics.Bitmap;

import com.bumptech.glide.i;
import com.bumptech.glide.load.d.a.j;
import com.bumptech.glide.load.l;

/**
 * Every override sends a base method to a typed method, and each of those calls super. Calling the
 * same override again from a typed method would recurse without end.
 */
public final class AppRequestOptions extends com.bumptech.glide.f.g implements Cloneable {

    /**
     * Through a() and clone(), this returns a copy, which keeps the caller's options unchanged.
     */
    public final AppRequestOptions cloneSelf() {
        return (AppRequestOptions) super.a();
    }

    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.d();
    }

    public final AppRequestOptions centerCropOption() {
        return (AppRequestOptions) super.e();
    }

    public final AppRequestOptions fitCenterOption() {
        return (AppRequestOptions) super.f();
    }

    public final AppRequestOptions circleCropOption() {
        return (AppRequestOptions) super.g();
    }

    public final AppRequestOptions dontAnimateOption() {
        return (AppRequestOptions) super.h();
    }

    public final AppRequestOptions dontTransformOption() {
        return (AppRequestOptions) super.i();
    }

    public final AppRequestOptions onlyRetrieveFromCache() {
        return (AppRequestOptions) super.j();
    }

    /**
     * Base calls that would return a plain options type are routed here, so chains stay
     * AppRequestOptions.
     */
    @Override
    public com.bumptech.glide.f.g a() {
        return cloneSelf();
    }

    @Override
    public com.bumptech.glide.f.g a(float sizeMultiplier) {
        return sizeMultiplierOption(sizeMultiplier);
    }

    /**
     * placeholderResId is a drawable resource id.
     */
    @Override
    public com.bumptech.glide.f.g a(int placeholderResId) {
        return placeholderOption(placeholderResId);
    }

    @Override
    public com.bumptech.glide.f.g a(int overrideWidth, int overrideHeight) {
        return overrideOption(overrideWidth, overrideHeight);
    }

    @Override
    public com.bumptech.glide.f.g a(com.bumptech.glide.f.g other) {
        return applyOptions(other);
    }

    @Override
    public com.bumptech.glide.f.g a(i priority) {
        return priorityOption(priority);
    }

    @Override
    public com.bumptech.glide.f.g a(j strategy) {
        return downsampleOption(strategy);
    }

    @Override
    public com.bumptech.glide.f.g a(com.bumptech.glide.load.h option, Object value) {
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.f.g a(l transformation) {
        return transformOption(transformation);
    }

    @Override
    public com.bumptech.glide.f.g a(boolean memoryCache) {
        return memoryCacheOption(memoryCache);
    }

    @Override
    public com.bumptech.glide.f.g b(com.bumptech.glide.load.b.i diskCacheStrategy) {
        return diskCacheStrategyOption(diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.f.g b(com.bumptech.glide.load.g signature) {
        return signatureOption(signature);
    }

    /**
     * The raw Class from the base signature is passed to the wildcard-typed method.
     */
    @Override
    public com.bumptech.glide.f.g b(Class resourceClass) {
        return decodeOption(resourceClass);
    }

    @Override
    public com.bumptech.glide.f.g b(boolean skip) {
        return skipOption(skip);
    }

    public final AppRequestOptions sizeMultiplierOption(float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    public final AppRequestOptions placeholderOption(int placeholderResId) {
        return (AppRequestOptions) super.a(placeholderResId);
    }

    public final AppRequestOptions overrideOption(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.a(overrideWidth, overrideHeight);
    }

    public final AppRequestOptions applyOptions(com.bumptech.glide.f.g other) {
        return (AppRequestOptions) super.a(other);
    }

    public final AppRequestOptions priorityOption(i priority) {
        return (AppRequestOptions) super.a(priority);
    }

    public final AppRequestOptions downsampleOption(j strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    public final <T> AppRequestOptions setOption(com.bumptech.glide.load.h<T> option, T value) {
        return (AppRequestOptions) super.a(option, value);
    }

    public final AppRequestOptions transformOption(l<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    public final AppRequestOptions diskCacheStrategyOption(com.bumptech.glide.load.b.i diskCacheStrategy) {
        return (AppRequestOptions) super.b(diskCacheStrategy);
    }

    public final AppRequestOptions signatureOption(com.bumptech.glide.load.g signature) {
        return (AppRequestOptions) super.b(signature);
    }

    public final AppRequestOptions decodeOption(Class<?> resourceClass) {
        return (AppRequestOptions) super.b(resourceClass);
    }

    public final AppRequestOptions memoryCacheOption(boolean memoryCache) {
        return (AppRequestOptions) super.a(memoryCache);
    }

    /**
     * This overrides Object.clone without calling super.clone, and the copy comes from the
     * library's own clone.
     */
    @Override
    public Object clone() {
        return cloneSelf();
    }

    @Override
    public com.bumptech.glide.f.g d() {
        return optionalCenterCrop();
    }

    public final AppRequestOptions skipOption(boolean skip) {
        return (AppRequestOptions) super.b(skip);
    }

    @Override
    public com.bumptech.glide.f.g e() {
        return centerCropOption();
    }

    @Override
    public com.bumptech.glide.f.g f() {
        return fitCenterOption();
    }

    @Override
    public com.bumptech.glide.f.g g() {
        return circleCropOption();
    }

    @Override
    public com.bumptech.glide.f.g h() {
        return dontAnimateOption();
    }

    @Override
    public com.bumptech.glide.f.g i() {
        return dontTransformOption();
    }

    @Override
    public com.bumptech.glide.f.g j() {
        return onlyRetrieveFromCache();
    }
}

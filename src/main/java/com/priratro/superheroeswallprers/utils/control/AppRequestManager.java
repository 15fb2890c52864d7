package com.priratro.superheroeswallprers.utils.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.m;
import com.bumptech.glide.d_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

import java.io.File;

/**
 * GlideHelper's cast depends on the library building this manager.
 */
public class AppRequestManager extends l {

    public AppRequestManager(
            d_2 glide, com.bumptech.glide.c.h lifecycle,
            m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public k a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public k a(String string) {
        return loadString(string);
    }

    @Override
    public k f() {
        return asBitmap();
    }

    @Override
    public k g() {
        return asDrawable();
    }

    @Override
    public k h() {
        return asFile();
    }

    /**
     * The casts hold only because asType returns AppRequestBuilder for every base as-method.
     */
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.f();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.g();
    }

    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder<File>) super.h();
    }

    public AppRequestBuilder<Drawable> loadString(String string) {
        return (AppRequestBuilder<Drawable>) super.a(string);
    }

    // Default options are always stored as AppRequestOptions
    @Override
    protected void a(com.bumptech.glide.f.g defaultOptions) {
        // Wrapping the defaults means later builder setters see AppRequestOptions and take the
        // reuse branch.
        defaultOptions = !(defaultOptions instanceof AppRequestOptions)
                ? new AppRequestOptions().applyOptions(defaultOptions)
                : defaultOptions;
        super.a(defaultOptions);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // a is the Glide instance and b is the context stored by the base class.
        return new AppRequestBuilder<ResourceType>(a, this, resourceClass, b);
    }
}

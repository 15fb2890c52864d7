/*
 * Glide RequestManager subclass that hands out AppRequestBuilder instances and keeps its default
 * options as AppRequestOptions. The raw as(Class) and load(String) overrides forward to typed
 * methods, so the builders from asBitmap, asDrawable, asFile and load all come from asType.
 */
package com.priratro.superheroeswallprers.utils.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(
            Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
            RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder load(String string) {
        return loadString(string);
    }

    public AppRequestBuilder<Bitmap> asBitmap() {
        // The cast holds because the base asBitmap gets its builder from as(Bitmap.class), which
        // this class routes to asType.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder<File>) super.asFile();
    }

    public AppRequestBuilder<Drawable> loadString(String string) {
        // The base load(String) goes through asDrawable, so ImageController's loadString chains
        // yield Drawable builders unless asBitmap is called first.
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    // Default options are always stored as AppRequestOptions
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions defaultOptions) {
        // A value already of that type passes through unchanged; any other is copied into a new
        // AppRequestOptions before the base class stores it.
        defaultOptions = !(defaultOptions instanceof AppRequestOptions)
                ? new AppRequestOptions().applyOptions(defaultOptions)
                : defaultOptions;
        super.setRequestOptions(defaultOptions);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // glide is the Glide instance and context is the context stored by the base class.
        return new AppRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }
}

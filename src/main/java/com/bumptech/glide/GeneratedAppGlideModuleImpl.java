package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.priratro.superheroeswallprers.utils.control.AppRequestManager;

/**
 * The code Glide's annotation processor generates for the app's module (ImageController): Glide finds
 * it by name and gets its RequestManagers here, which is why GlideHelper can cast them to AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    @Override
    RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Every RequestManager Glide hands out is built here, so each is an AppRequestManager;
        // returning another type breaks the cast in GlideHelper.
        return new AppRequestManager(glide, lifecycle, treeNode, context);
    }
}

// Stand-in for Glide's Target: what a request loads into (placeholder first, then the resource).
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/**
 * Glide's Target also has onLoadFailed, onLoadCleared and getSize.
 */
public interface Target<R> {
    void onLoadStarted(Drawable placeholder);

    void onResourceReady(R resource);
}

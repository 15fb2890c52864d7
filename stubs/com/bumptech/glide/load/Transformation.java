// Stand-in for Glide's Transformation: reshapes a decoded resource to the requested size.
package com.bumptech.glide.load;

import android.content.Context;

/**
 * Glide's transform works on Resource wrappers, and its Transformation extends Key.
 */
public interface Transformation<T> {
    T transform(Context context, T resource, int outWidth, int outHeight);
}

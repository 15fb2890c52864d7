// Stand-in for Glide's Key: identifies a load (used as a request signature).
package com.bumptech.glide.load;

/**
 * Glide's Key also declares updateDiskCacheKey.
 */
public interface Key {
}

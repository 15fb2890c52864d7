// Stand-in for Glide's ViewPreloadSizeProvider: here each preload request carries its own override size.
package com.bumptech.glide.util;

public class ViewPreloadSizeProvider<T> {
}

// Stand-in for Glide's AppGlideModule: the base of the app's Glide configuration class.
package com.bumptech.glide.module;

public abstract class AppGlideModule {
}

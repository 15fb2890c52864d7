// Stand-in for Glide's DiskCacheStrategy: recorded on the options (this stand-in keeps no disk cache).
package com.bumptech.glide.load.engine;

/**
 * Glide also has ALL, DATA and AUTOMATIC, as constants of an abstract class.
 */
public enum DiskCacheStrategy { NONE, RESOURCE }

// Stand-in for Glide's DownsampleStrategy: recorded on the options (decoding always samples down to the size).
package com.bumptech.glide.load.resource.bitmap;

public abstract class DownsampleStrategy {
}

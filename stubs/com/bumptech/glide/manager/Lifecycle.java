// Stand-in for Glide's Lifecycle: the lifecycle a RequestManager belongs to.
package com.bumptech.glide.manager;

public interface Lifecycle {
}

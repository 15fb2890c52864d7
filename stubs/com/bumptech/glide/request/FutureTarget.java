// Stand-in for Glide's FutureTarget: a submitted request whose get() blocks for the resource.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R>, Target<R> {
}

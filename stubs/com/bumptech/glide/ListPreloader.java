// Stand-in for Glide's ListPreloader: holds the provider of the items and requests to preload.
package com.bumptech.glide;

import java.util.List;

public final class ListPreloader {
    public interface PreloadModelProvider<U> {
        List<U> getPreloadItems(int position);

        RequestBuilder<?> getPreloadRequestBuilder(U item);
    }
}

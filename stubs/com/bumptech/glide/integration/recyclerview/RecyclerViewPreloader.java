// Stand-in for Glide's RecyclerViewPreloader: on scroll, starts the requests of the items just past the visible ones.
package com.bumptech.glide.integration.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.ViewPreloadSizeProvider;

public class RecyclerViewPreloader<T> extends RecyclerView.OnScrollListener {
    private final ListPreloader.PreloadModelProvider<T> provider;
    private final int maxPreload;
    // Positions below this were already preloaded
    private int preloadedEnd;

    public RecyclerViewPreloader(RequestManager requestManager, ListPreloader.PreloadModelProvider<T> provider,
                                 ViewPreloadSizeProvider<T> sizeProvider, int maxPreload) {
        this.provider = provider;
        this.maxPreload = maxPreload;
    }

    /**
     * Glide preloads ahead in either scroll direction and cancels stale preloads; this stub only
     * preloads past the visible items, each position once, never cancelling.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleEnd = layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount();
        int end = Math.min(visibleEnd + maxPreload, layoutManager.getItemCount());
        for (int i = Math.max(visibleEnd, preloadedEnd); i < end; i++) {
            for (T item : provider.getPreloadItems(i)) {
                provider.getPreloadRequestBuilder(item).submit();
            }
        }
        preloadedEnd = Math.max(preloadedEnd, end);
    }
}

package com.priratro.superheroeswallprers.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.priratro.superheroeswallprers.AppDriver;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.utils.NetworkUtils;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The all-images paging rules: offset, end of catalog, what a refresh replaces, the detail screen's appended cache. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagingTest {
    private final List<String> shown = new ArrayList<>();
    private int appends, offline;

    private final ImagePresenter.ImageListView view = new ImagePresenter.ImageListView() {
        @Override
        public void showImages(List<ImageItem> items) {
            shown.clear();
            for (ImageItem item : items) shown.add(item.getImage());
        }

        @Override
        public void appendImages(List<ImageItem> items) {
            appends++;
            for (ImageItem item : items) shown.add(item.getImage());
        }

        @Override
        public void execute() {
            offline++;
        }
    };

    @Test
    public void pagesTwentyAtATimeToTheEndAndRefreshReplaces() throws Exception {
        AppDriver.newProcess("{}");
        NetworkUtils.setConnected(true);
        NetworkUtils.setMobile(true);
        ImagePresenter presenter = new ImagePresenter(view);
        presenter.loadMore();
        assertEquals(0, AppCache.imageList.size());

        presenter.loadInitial();
        assertEquals(20, shown.size());
        List<String> first = new ArrayList<>(shown);
        presenter.loadMore();
        assertEquals(40, shown.size());
        assertEquals(first, shown.subList(0, 20));
        assertEquals(names(), shown);

        // Paging runs to the end of the catalog, the last page partial, and then adds nothing.
        int total = WallpaperCatalog.getImageNames().length;
        for (int i = 0; i < total / 20 + 3; i++) presenter.loadMore();
        assertEquals(total, shown.size());
        assertEquals(total, new HashSet<>(shown).size());
        assertEquals(total / 20, appends);
        assertEquals(0, offline);

        // A refresh starts again from 20 in a new order and replaces the cache.
        presenter.loadInitial();
        assertEquals(20, AppCache.imageList.size());
        assertEquals(names(), shown);
        assertNotEquals(first, shown);
        NetworkUtils.setConnected(false);
        presenter.loadMore();
        assertEquals(40, AppCache.imageList.size());
        assertEquals(1, offline);
    }

    @Test
    public void detailScreenAppendsCacheThatTheGridCatchesUp() throws Exception {
        AppDriver.newProcess("{}");
        NetworkUtils.setConnected(true);
        NetworkUtils.setMobile(true);
        ImagePresenter presenter = new ImagePresenter(view);
        presenter.loadInitial();
        int[] calls = {0};
        ImagePresenter.loadCachedImages(() -> calls[0]++);
        assertEquals(1, calls[0]);
        assertEquals(40, AppCache.imageList.size());
        assertEquals(20, shown.size());

        // The grid first takes the items the detail screen added, then the page after them.
        List<String> cached = names();
        presenter.loadMore();
        assertEquals(60, shown.size());
        assertEquals(cached, shown.subList(0, 40));
        assertEquals(names(), shown);
        assertEquals(60, new HashSet<>(shown).size());

        // At the end of the catalog nothing is added and the listener is not called.
        List<ImageItem> all = new ArrayList<>();
        for (String name : ImagePresenter.getImageUrls()) {
            ImageItem item = new ImageItem();
            item.setImage(name);
            all.add(item);
        }
        AppCache.imageList = all;
        ImagePresenter.loadCachedImages(() -> calls[0]++);
        assertEquals(1, calls[0]);
        assertSame(all, AppCache.imageList);
        assertEquals(WallpaperCatalog.getImageNames().length, all.size());
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (ImageItem item : AppCache.imageList) names.add(item.getImage());
        return names;
    }
}

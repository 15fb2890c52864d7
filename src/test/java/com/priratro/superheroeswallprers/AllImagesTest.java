/*
 * Drives the app in Robolectric through AppDriver, starting each test with newProcess and then the
 * main screen. The first test sends all plain HTTP to a local HttpServer acting as a proxy, so
 * image requests can be counted and answered without the network; the mobile-data and offline
 * tests need no server. The helpers read AppCache.imageList directly, so checks compare against
 * what the app has loaded, not only against what the adapter shows.
 */
package com.priratro.superheroeswallprers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.sever.SmallWallpaperService;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** Job 6: the all-images page, paged on scroll to the catalog's end, refreshed on pull, preloaded on Wi-Fi, paged on in the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class AllImagesTest {

    @Test
    public void imagesPagePagesRefreshesPreloadsAndOpensDetail() throws Exception {
        AppDriver.newProcess("{}");
        // Synchronized because the server adds from its own thread while the test reads.
        List<String> thumbs = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port. Every request is answered 200 with three
        // bytes, and only paths under /images/thumb/ are recorded.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/images/thumb/")) thumbs.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        // With these JVM properties, plain HTTP connections go to the local server as a proxy,
        // whatever host the image URLs name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            Activity main = AppDriver.startApp();
            ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
            AppDriver.idle(2500);
            RecyclerView grid = imagesGrid(main);
            List<String> first = names();
            assertEquals(20, grid.getAdapter().getItemCount());
            assertTrue(Arrays.asList(WallpaperCatalog.getImageNames()).containsAll(first));
            // All 20 come from the catalog, but not as its first 20 in order, so the first page is
            // shuffled.
            assertNotEquals(Arrays.asList(WallpaperCatalog.getImageNames()).subList(0, 20), first);

            // On Wi-Fi the preloader fetches each loaded page's thumbnails one after another.
            assertEquals(SmallWallpaperService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
            preloaded(thumbs, 20);

            // Scrolling near the end appends the next 20, twice; the cells already shown stay.
            View last = grid.getChildAt(19);
            grid.scrollBy(0, 100000);
            AppDriver.idle(200);
            assertEquals(40, grid.getAdapter().getItemCount());
            assertSame(last, grid.getChildAt(19));
            preloaded(thumbs, 40);
            grid.scrollBy(0, 100000);
            AppDriver.idle(200);
            assertEquals(60, grid.getAdapter().getItemCount());
            assertEquals(first, names().subList(0, 20));
            preloaded(thumbs, 60);

            // A pull while the list is scrolled down scrolls it up instead.
            int scrolled = grid.getScrollY();
            // The gesture goes to the grid's parent, not to the grid.
            pull((View) grid.getParent());
            assertTrue(grid.getScrollY() < scrolled);
            assertEquals(60, AppCache.imageList.size());

            // A finger's pull at the top starts again from 20 in a new order.
            grid.scrollTo(0, 0);
            pull((View) grid.getParent());
            AppDriver.idle(3500);
            assertEquals(20, grid.getAdapter().getItemCount());
            assertEquals(20, AppCache.imageList.size());
            assertNotEquals(first, names());
            // Cleared so the next check counts only fetches for the refreshed 20.
            thumbs.clear();
            preloaded(thumbs, 20);

            // A tap opens the detail screen on this list; its last page loads the next 20.
            grid.getChildAt(0).performClick();
            Activity detail = AppDriver.next();
            ViewPager pager = detail.findViewById(R.id.viewpager);
            // Only 20 pages exist, so asking for 30 lands on 19, the last one. After loading, 40
            // exist and 39 is reachable.
            pager.setCurrentItem(30);
            assertEquals(19, pager.getCurrentItem());
            AppDriver.idle(300);
            assertEquals(40, AppCache.imageList.size());
            pager.setCurrentItem(39);
            assertEquals(39, pager.getCurrentItem());
        } finally {
            // Cleared whatever happened, so later tests do not route through a stopped proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    @Test
    public void noPreloadOnMobileData() throws Exception {
        AppDriver.newProcess("{}");
        // Connected on mobile data: the first page still loads, but no preloader service is
        // started.
        AppDriver.network(ConnectivityManager.TYPE_MOBILE, true);
        AppDriver.startApp();
        AppDriver.idle(500);
        assertEquals(20, AppCache.imageList.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void pagingStopsAtTheCatalogsEndAndWarnsWhenOffline() throws Exception {
        AppDriver.newProcess("{}");
        AppDriver.network(ConnectivityManager.TYPE_MOBILE, true);
        Activity main = AppDriver.startApp();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppDriver.idle(0);
        RecyclerView grid = imagesGrid(main);
        int total = WallpaperCatalog.getImageNames().length;
        // Enough passes to reach the end and scroll past it: with 130 images, 8 passes for 7
        // pages. Each pass steps up 1 px first, so the next downward scroll still moves the grid
        // when it is already at the bottom.
        for (int i = 0; i < total / 20 + 2; i++) {
            grid.scrollBy(0, -1);
            grid.scrollBy(0, 1000000);
            AppDriver.idle(0);
        }
        assertEquals(total, grid.getAdapter().getItemCount());
        // As many distinct names as images, so no page repeated an image.
        assertEquals(total, new HashSet<>(names()).size());
        assertNull(AppDriver.withText(main.getWindow().getDecorView(), "No Internet Connection"));

        // Wi-Fi but disconnected: the next scroll adds nothing, and the offline warning appears.
        AppDriver.network(ConnectivityManager.TYPE_WIFI, false);
        grid.scrollBy(0, -1);
        grid.scrollBy(0, 1);
        AppDriver.idle(0);
        assertEquals(total, grid.getAdapter().getItemCount());
        assertNotNull(AppDriver.withText(main.getWindow().getDecorView(), "No Internet Connection"));
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (ImageItem item : AppCache.imageList) names.add(item.getImage());
        return names;
    }

    // The images page's grid: the pager's shown page
    private static RecyclerView imagesGrid(Activity main) {
        ViewGroup pager = main.findViewById(R.id.viewPager);
        // Returns the first visible child's grid, and fails the test if no page is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE) return page.findViewById(R.id.rvItem);
        }
        throw new AssertionError("no page shown");
    }

    // Runs the started preloader: the whole loaded list's thumbnails have been fetched, in order, once.
    private static void preloaded(List<String> thumbs, int count) {
        AppDriver.runServices();
        // Waits up to 100 × 100 ms for the expected count, then 300 ms more, so an extra or
        // repeated fetch is also caught by the exact comparison.
        for (int i = 0; i < 100 && thumbs.size() < count; i++) AppDriver.idle(100);
        AppDriver.idle(300);
        List<String> expected = new ArrayList<>();
        for (ImageItem item : AppCache.imageList) expected.add(item.getThumbUrl());
        assertEquals(expected, thumbs);
    }

    // A finger pulling down 380 px in eight moves.
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 8; i++) {
            // Moves go down by 47.5 px every 16 ms, from y 10 to 390; the finger lifts at 200 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 50, 10 + 47.5f * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 390, 0));
    }
}

/*
 * Checks the hot grid, the category covers and their image lists, the all-images list and
 * favourites from a real launch, by comparing the colour drawn in each image view. A local HTTP
 * server, set as the JVM's HTTP proxy, answers every image request with an 8x8 PNG whose colour is
 * derived from the last path segment of the URL, so a test can predict which picture each cell
 * shows. The helpers wait for each picture to replace the loading placeholder, find views by id
 * among shown views only, and walk the detail screen's pager to compare it with the grid cell by
 * cell.
 */
package com.priratro.superheroeswallprers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.priratro.superheroeswallprers.ui.detail.ImageDetailActivity;
import com.priratro.superheroeswallprers.ui.detailCover.DetailCoverActivity;
import com.priratro.superheroeswallprers.ui.favorite.FavoriteActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/** Hot list, categories and favourites, from the launch; every picture is a plain colour made from its name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListScreensTest {
    /**
     * Four threads let the server answer several image requests at once.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private HttpServer server;

    @Before
    public void serveImages() throws Exception {
        // Port 0 asks the system for any free port; the port it picks is read back below for the
        // proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics paint = image.getGraphics();
            paint.setColor(new java.awt.Color(colour(path.substring(path.lastIndexOf('/') + 1).replace(".jpg", ""))));
            paint.fillRect(0, 0, 8, 8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            exchange.sendResponseHeaders(200, out.size());
            exchange.getResponseBody().write(out.toByteArray());
            exchange.close();
        });
        server.setExecutor(pool);
        server.start();
        // Setting the proxy routes the app's plain-HTTP requests to this server, whatever host
        // they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stop() {
        // The proxy properties are JVM-wide, so they are cleared before the server stops, keeping
        // later tests away from a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
        pool.shutdown();
    }

    private static int colour(String name) {
        // Keeps the low 24 bits of the name's hash as RGB and forces full alpha, so a hash of
        // 0x12345678 becomes 0xFF345678; two names whose hashes share those bits would look the
        // same.
        return 0xFF000000 | (name.hashCode() & 0xFFFFFF);
    }

    private static Set<Integer> colours(String... names) {
        // A set ignores order and merges equal colours, so grids are compared as collections of
        // distinct pictures.
        Set<Integer> set = new HashSet<>();
        for (String name : names) set.add(colour(name));
        return set;
    }

    /** The colour a user sees in the middle of the image view, once its picture has come in place of the placeholder. */
    private static int shown(View view) {
        // colour starts at 0 and is returned unchanged if the view never gets a drawable.
        int loading = centre(view.getContext().getDrawable(R.drawable.loading)), colour = 0;
        // Polls up to 300 times, idling 100 ms between tries, and stops at the first centre pixel
        // that differs from the placeholder's; if none differs, the last colour read is returned.
        for (int i = 0; i < 300; i++) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && (colour = centre(drawable)) != loading) break;
            AppDriver.idle(100);
        }
        return colour;
    }

    private static int centre(Drawable drawable) {
        // Drawing into a fixed 100x100 bitmap with matching bounds scales a drawable of any size,
        // so the pixel at (50, 50) can be compared across drawables.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 100, 100);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, 50);
    }

    private static Set<Integer> cells(RecyclerView grid) {
        Set<Integer> set = new HashSet<>();
        // Only the cells currently attached as children are read, so a long list is sampled only
        // as far as it has been laid out.
        for (int i = 0; i < grid.getChildCount(); i++) set.add(picture(grid, i));
        return set;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Object where, int id) {
        // An Activity is searched from its window's decor view; anything else must already be a
        // View.
        View root = where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where;
        // The search is depth-first and returns the first match in child order; the isShown check
        // passes over views that are hidden themselves or sit under a hidden ancestor.
        if (root.getId() == id && root.isShown()) return (T) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return (T) found;
        }
        return null;
    }

    private static int picture(RecyclerView grid, int cell) {
        // Reads the picture of a grid cell through the cell's imgImage view.
        return shown(find(grid.getChildAt(cell), R.id.imgImage));
    }

    /** Taps a cell: the detail screen opens on its picture and pages in the grid's order (where it ends, if ends). */
    private static Activity openDetail(RecyclerView grid, int tap, boolean ends) {
        // The tapped cell must open ImageDetailActivity showing that cell's picture on its first
        // page.
        grid.getChildAt(tap).performClick();
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof ImageDetailActivity);
        ViewPager pager = find(detail, R.id.viewpager);
        assertEquals(picture(grid, tap), shown(find(detail, R.id.imgImage)));
        // Page i must show the same picture as grid cell i, which proves the pager follows the
        // grid's order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            pager.setCurrentItem(i);
            AppDriver.idle(300);
            assertEquals(picture(grid, i), shown(find(pager, R.id.imgImage)));
        }
        // A list that ends there stops paging; the all-images list loads more after its last page.
        pager.setCurrentItem(grid.getChildCount());
        // Worked case: asked for page 4, a 4-cell list that ends stays at page 3, while a list
        // that loads more reaches page 4.
        assertEquals(grid.getChildCount() - (ends ? 1 : 0), pager.getCurrentItem());
        // Going back to the tapped page leaves the caller on the picture that was tapped.
        pager.setCurrentItem(tap);
        AppDriver.idle(300);
        return detail;
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // A press at y=20, a move to y=200 and a release there, all at x=50 and with the same
        // timestamp, make a downward drag; the 2000 ms idle gives the refresh time to finish.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0));
        }
        AppDriver.idle(2000);
    }

    @Test
    public void hotGridOpensTheDetailScreenOnTheHotList() throws Exception {
        // Each test starts a new process from its own database contents.
        AppDriver.newProcess("{\"Data\":{\"ImagesHot\":[\"batman1\",\"hulk2\",\"thor3\",\"flash4\"]}}");
        Activity main = AppDriver.startApp();
        AppDriver.idle(1000);
        RecyclerView grid = find(main, R.id.rvItem);
        assertEquals(colours("batman1", "hulk2", "thor3", "flash4"), cells(grid));
        // Three columns: the fourth picture starts the second row.
        assertTrue(grid.getChildAt(0).getLeft() < grid.getChildAt(1).getLeft() && grid.getChildAt(1).getLeft() < grid.getChildAt(2).getLeft());
        assertEquals(grid.getChildAt(0).getLeft(), grid.getChildAt(3).getLeft());
        assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(0).getTop());
        // Taps the third cell; the hot list ends, so paging stops at its last picture.
        openDetail(grid, 2, true);
    }

    @Test
    public void categoryOpensItsImagesAndReloadsOnPull() throws Exception {
        // Two covers, each with its own cover URL, and AllImages holding one list under each
        // cover's image value.
        AppDriver.newProcess("{\"Data\":{\"ImagesCover\":[{\"name\":\"Batman\",\"image\":\"batman\",\"url\":\"http://media.example/c/batmanCover.jpg\"},"
                + "{\"name\":\"Hulk\",\"image\":\"hulk\",\"url\":\"http://media.example/c/hulkCover.jpg\"}],"
                + "\"AllImages\":{\"batman\":[\"batman1\"],\"hulk\":[\"hulk1\",\"hulk2\"]}}}");
        Activity main = AppDriver.startApp();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the main pager holds the covers, and the idle gives them time to load.
        AppDriver.idle(1000);
        RecyclerView covers = find(main, R.id.rvItem);
        assertEquals(2, covers.getChildCount());
        // A cover row is found as the parent of its name text, and its imgCover is checked against
        // the colour of that cover's own URL.
        View hulk = (View) AppDriver.withText(covers, "Hulk").getParent();
        assertEquals(colour("hulkCover"), shown(find(hulk, R.id.imgCover)));
        assertEquals(colour("batmanCover"), shown(find(AppDriver.withText(covers, "Batman").getParent(), R.id.imgCover)));
        hulk.performClick();
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof DetailCoverActivity);
        // The category screen shows the tapped name and uses the cover picture as its backdrop.
        assertNotNull(AppDriver.withText(detail.getWindow().getDecorView(), "Hulk"));
        assertEquals(colour("hulkCover"), shown(find(detail, R.id.backdrop)));
        RecyclerView grid = find(detail, R.id.rvItem);
        assertEquals(colours("hulk1", "hulk2"), cells(grid));
        // The database gains an image; a pull reloads the list.
        FirebaseDatabase.getInstance().getReference().child("Data").child("AllImages").child("hulk").child("2").setValue("hulk3");
        pullDown(find(detail, R.id.swipeRefresh));
        assertEquals(colours("hulk1", "hulk2", "hulk3"), cells(grid));
        // Taps the second cell of the reloaded three-picture list.
        openDetail(grid, 1, true);
    }

    @Test
    public void lovedImagesShowInFavouritesUntilUnloved() throws Exception {
        AppDriver.newProcess("{\"Data\":{\"ImagesHot\":[\"batman1\",\"hulk22\",\"thor3\"]}}");
        Activity main = AppDriver.startApp();
        AppDriver.idle(1000);
        RecyclerView hot = find(main, R.id.rvItem);
        assertEquals(colours("batman1", "hulk22", "thor3"), cells(hot));
        Activity detail = openDetail(hot, 0, true);
        // The pictures on pages 0 and 1 of the detail are loved in turn; their colours are kept so
        // they can be found in favourites.
        int first = shown(find(detail, R.id.imgImage));
        find(detail, R.id.imgLove).performClick();
        ((ViewPager) find(detail, R.id.viewpager)).setCurrentItem(1);
        AppDriver.idle(300);
        int second = shown(find(detail, R.id.imgImage));
        find(detail, R.id.imgLove).performClick();
        detail.finish();

        main.findViewById(R.id.btnFavorite).performClick();
        Activity favourites = AppDriver.next();
        assertTrue(favourites instanceof FavoriteActivity);
        AppDriver.idle(1000);
        RecyclerView grid = find(favourites, R.id.rvItem);
        // Favourites holds both loved pictures, in an order the test does not rely on.
        assertEquals(new HashSet<>(Arrays.asList(first, second)), cells(grid));
        // Opens whichever cell shows the second loved picture.
        detail = openDetail(grid, picture(grid, 0) == second ? 0 : 1, true);
        // Its heart is on; a tap unloves it.
        View love = find(detail, R.id.imgLove);
        assertEquals(second, shown(find(detail, R.id.imgImage)));
        assertTrue(love.isSelected());
        love.performClick();
        detail.finish();
        favourites.finish();

        // Reopening favourites after the unlove reloads it, and only the first picture remains.
        main.findViewById(R.id.btnFavorite).performClick();
        favourites = AppDriver.next();
        AppDriver.idle(1000);
        assertEquals(Collections.singleton(first), cells(find(favourites, R.id.rvItem)));
    }

    @Test
    public void nonTextChildrenAreSkippedAndAnEmptyReadKeepsTheList() throws Exception {
        // Mixed children: among the hot entries only the two strings count, among the covers only
        // the complete object, and in the hulk list only the two strings.
        AppDriver.newProcess("{\"Data\":{\"ImagesHot\":[\"batman1\",7,{\"a\":\"b\"},true,\"hulk2\"],"
                + "\"ImagesCover\":[\"junk\",{\"name\":\"Hulk\",\"image\":\"hulk\",\"url\":\"http://media.example/c/hulkCover.jpg\"},3],"
                + "\"AllImages\":{\"hulk\":[\"hulk1\",5,{\"x\":\"y\"},\"hulk2\"]}}}");
        Activity main = AppDriver.startApp();
        AppDriver.idle(1000);
        assertEquals(colours("batman1", "hulk2"), cells(find(main, R.id.rvItem)));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppDriver.idle(500);
        RecyclerView covers = find(main, R.id.rvItem);
        assertEquals(1, covers.getChildCount());
        covers.getChildAt(0).performClick();
        Activity detail = AppDriver.next();
        RecyclerView grid = find(detail, R.id.rvItem);
        assertEquals(colours("hulk1", "hulk2"), cells(grid));
        // The node now holds no text at all: a pull leaves the list as it was.
        DatabaseReference hulk = FirebaseDatabase.getInstance().getReference().child("Data").child("AllImages").child("hulk");
        // Clearing the node and then writing one number under key a leaves it with a child but no
        // text.
        hulk.setValue(null);
        hulk.child("a").setValue(5);
        pullDown(find(detail, R.id.swipeRefresh));
        assertEquals(colours("hulk1", "hulk2"), cells(grid));
    }

    @Test
    public void detailPagesThroughTheListThatWasTapped() throws Exception {
        AppDriver.newProcess("{\"Data\":{\"ImagesHot\":[\"batman1\",\"hulk2\"]}}");
        Activity main = AppDriver.startApp();
        AppDriver.idle(1000);
        openDetail(find(main, R.id.rvItem), 1, true).finish();
        // After the hot list, the all-images list pages through its own images.
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2 lists all images; the longer idle lets its first load finish, which fills 20
        // cells.
        AppDriver.idle(2000);
        RecyclerView images = find(main, R.id.rvItem);
        assertEquals(20, images.getChildCount());
        // The all-images list loads more after its last page, so openDetail is told that it does
        // not end.
        openDetail(images, 3, false);
    }
}

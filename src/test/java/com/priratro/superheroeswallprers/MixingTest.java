/*
 * Robolectric tests of the mixing screen, reached from the main screen: picking up to three images
 * through a bottom sheet and a picker activity, dragging one, saving, sharing, and the failure
 * paths of each. setUp starts a fresh app process whose data names one hot image. It also serves
 * an 8×8 JPEG from a local HttpServer set as the HTTP proxy, so image loads that honour the proxy
 * properties get that picture. openMixing must run first, because pick, done and grantStorage all
 * act on the activity it stores in mix. Robolectric neither launches started activities nor routes
 * results, so pick builds the picker from the intent the sheet started, and done and grantStorage
 * feed results back with receiveResult.
 */
package com.priratro.superheroeswallprers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priratro.superheroeswallprers.c.ImageLovedDbHelper;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.mix.FavoriteSelectActivity;
import com.priratro.superheroeswallprers.ui.mix.MixingImageActivity;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Job 11, mixing: from the main screen's Mixing button; native graphics, so that the saved frame is a real JPEG
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MixingTest {
    private HttpServer server;
    private MixingImageActivity mix;
    /**
     * The exact intent the sheet started for a result; receiveResult finds the request code from
     * this intent, so done must hand back the same object.
     */
    private Intent picked;
    /**
     * The last sheet shown, kept across picks in one test so that a pick made while it is still
     * open reuses it instead of pressing plus again.
     */
    private Dialog sheet;
    /**
     * Extra key under which the framework's permission request intent lists the permissions asked
     * for; the reply must carry the same key back with the results.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess("{\"Data\":{\"ImagesHot\":[\"batman1\"],\"ImagesCover\":[],\"AllImages\":{}}}");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Port 0 lets the system choose a free port, which is read back below for the proxy
        // setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same JPEG with status 200, so any image URL the app builds resolves
        // to it.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, jpeg.size());
            exchange.getResponseBody().write(jpeg.toByteArray());
            exchange.close();
        });
        server.start();
        // Routes plain HTTP requests through the local server whatever host they name; HTTPS
        // requests are not covered by these properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // The proxy properties are JVM-wide, so they are cleared here to keep later tests from
        // being sent to a closed port.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void openMixing() {
        Activity main = AppDriver.startApp();
        main.findViewById(R.id.btnMixing).performClick();
        mix = AppDriver.next();
    }

    // Plus (unless the sheet is still open) -> sheet button; returns the picker the sheet started
    private FavoriteSelectActivity pick(int button) {
        if (sheet == null || !sheet.isShowing()) {
            mix.findViewById(R.id.imgAddMore).performClick();
            AppDriver.idle(600);
            sheet = ShadowDialog.getLatestDialog();
        }
        sheet.findViewById(button).performClick();
        // Only the request for a result matters here; clearing the list afterwards means
        // grantStorage sees the permission request as the next started activity.
        picked = shadowOf(mix).getNextStartedActivityForResult().intent;
        shadowOf(mix).clearNextStartedActivities();
        // setup runs create, start and resume with the sheet's intent, doing the launch the system
        // would do.
        FavoriteSelectActivity select = Robolectric.buildActivity(FavoriteSelectActivity.class, picked).setup().get();
        AppDriver.idle(1500);
        return select;
    }

    private static void tap(FavoriteSelectActivity select, int... positions) {
        RecyclerView rv = select.findViewById(R.id.rvItem);
        // getChildAt counts laid-out rows, so a position is only valid while that row is on
        // screen; the tests tap at most the first four.
        for (int p : positions) rv.getChildAt(p).performClick();
    }

    // Done on the picker, its result delivered to the mixing screen as the system would
    private void done(FavoriteSelectActivity select) {
        select.findViewById(R.id.btnDone).performClick();
        // The picker must finish itself on Done; its result is then read from its shadow, since
        // nothing delivers it automatically.
        assertTrue(select.isFinishing());
        shadowOf(mix).receiveResult(picked,
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppDriver.idle(500);
    }

    private static File[] pictures() {
        // listFiles gives null while the Pictures folder does not exist yet, and the empty array
        // turns that into a count of 0.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    // Answers the storage permission prompt as the system does; returns what the app then started
    private Intent grantStorage() {
        Intent ask = shadowOf(mix).getNextStartedActivity();
        String[] asked = ask.getStringArrayExtra(NAMES);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Granting in the shadow application makes later permission checks pass as well, not just
        // this reply.
        shadowOf(mix.getApplication()).grantPermissions(asked);
        // 0 is PackageManager.PERMISSION_GRANTED.
        shadowOf(mix).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(NAMES, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        AppDriver.idle(100);
        // Null when the app starts nothing after the grant, as save does; share starts its chooser
        // here.
        return shadowOf(mix).getNextStartedActivity();
    }

    @Test
    public void mixesSavesAndShares() throws Exception {
        openMixing();
        // The all-images page has loaded its first 20
        assertEquals(20, AppCache.imageList.size());
        FavoriteSelectActivity select = pick(R.id.btnAll);
        // With no loved images stored, the favorite button is disabled and its empty notice is
        // shown.
        assertFalse(sheet.findViewById(R.id.btnFromFavorite).isEnabled());
        assertTrue(sheet.findViewById(R.id.tvFavoriteEmpty).isShown());
        RecyclerView rv = select.findViewById(R.id.rvItem);
        assertEquals(20, rv.getAdapter().getItemCount());
        tap(select, 0, 1, 2);
        done(select);
        // Each of the three slots is visible and holds a drawable.
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3}) {
            ImageView img = mix.findViewById(id);
            assertTrue(img.isShown());
            assertNotNull(img.getDrawable());
        }
        // With all three slots filled, plus is hidden and save and share appear.
        assertFalse(mix.findViewById(R.id.imgAddMore).isShown());
        assertTrue(mix.findViewById(R.id.imgSave).isShown() && mix.findViewById(R.id.imgShare).isShown());

        // A drag moves the image by its margins
        View img1 = mix.findViewById(R.id.img1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        int left = params.leftMargin, top = params.topMargin;
        long t = SystemClock.uptimeMillis();
        // Down at (50, 50) and a move to (90, 70) give a shift of 40 right and 20 down, so the
        // margins grow by exactly those amounts.
        img1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        img1.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 70, 0));
        img1.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 70, 0));
        assertEquals(left + 40, ((RelativeLayout.LayoutParams) img1.getLayoutParams()).leftMargin);
        assertEquals(top + 20, ((RelativeLayout.LayoutParams) img1.getLayoutParams()).topMargin);

        mix.findViewById(R.id.imgSave).performClick();
        // Save starts nothing once storage is granted, so the next started activity is null.
        assertNull(grantStorage());
        File[] saved = pictures();
        assertEquals(1, saved.length);
        BitmapFactory.Options frame = new BitmapFactory.Options();
        // Bounds-only decoding fills outMimeType and outWidth from the header without decoding any
        // pixels.
        frame.inJustDecodeBounds = true;
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, frame);
        assertEquals("image/jpeg", frame.outMimeType);
        // The saved frame is as wide as the display area, so the picture keeps the display's own
        // size.
        assertEquals(mix.findViewById(R.id.rlDisplay).getWidth(), frame.outWidth);
        Dialog open = ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.withText(open.getWindow().getDecorView(),
                "Saved !\nFolder: " + saved[0].getAbsolutePath() + " \nOpen ?"));
        open.findViewById(R.id.btnOk).performClick();
        Intent view = shadowOf(mix).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer is given a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());

        mix.findViewById(R.id.imgShare).performClick();
        // Share asks for storage again; what it starts afterwards is a chooser wrapping the
        // ACTION_SEND intent.
        Intent chooser = grantStorage();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream points at a file with the saved picture's name.
        assertTrue(stream.getPath().endsWith(saved[0].getName()));

        // The picture can't be written again (a folder stands in its place): save and share say so
        assertTrue(saved[0].delete() && new File(saved[0], "x").mkdirs());
        mix.findViewById(R.id.imgSave).performClick();
        assertNull(grantStorage());
        // The failure notice appears in the mixing window itself.
        assertNotNull(AppDriver.withText(mix.getWindow().getDecorView(), "Failed! Please try again later."));
        mix.findViewById(R.id.imgShare).performClick();
        // Share fails in the same way and so starts no chooser.
        assertNull(grantStorage());
    }

    @Test
    public void picksLovedImagesUpToTheLimit() {
        // The four loved images are stored before the app opens, so the sheet offers them.
        ImageLovedDbHelper loved = new ImageLovedDbHelper(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"batman1", "batman2", "batman3", "batman4"}) {
            loved.addLovedImage(new ImageItem(name, null));
        }
        openMixing();
        FavoriteSelectActivity select = pick(R.id.btnFromFavorite);
        assertTrue(sheet.findViewById(R.id.tvFavorite).isShown());
        assertEquals(4, ((RecyclerView) select.findViewById(R.id.rvItem)).getAdapter().getItemCount());
        // Back asks first; OK leaves without a selection, and the sheet stays open
        tap(select, 0);
        // Back with a selection made shows a confirmation instead of finishing.
        select.onBackPressed();
        assertFalse(select.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(select.isFinishing());
        // Delivering the cancelled result leaves every slot empty.
        shadowOf(mix).receiveResult(picked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
        assertTrue(sheet.isShowing());
        assertFalse(mix.findViewById(R.id.img1).isShown());

        // The sheet is still showing, so this pick presses its button without pressing plus.
        select = pick(R.id.btnFromFavorite);
        // Nothing selected: a notice, the picker stays
        select.findViewById(R.id.btnDone).performClick();
        assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "You did not select any image."));
        assertFalse(select.isFinishing());
        AppDriver.idle(100);
        // The fourth tap is past the limit of 3; unselecting one frees a place
        tap(select, 0, 1, 2, 3, 0, 3);
        done(select);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(Arrays.asList("batman2", "batman3", "batman4"), names(shadowOf(select).getResultIntent()));
    }

    /**
     * Reduces each returned URL to its file name without the extension, so a path ending in
     * /batman2.jpg gives batman2; a URL with no '.' after its last '/' makes substring throw.
     */
    private static List<String> names(Intent result) {
        List<String> names = new ArrayList<>();
        for (String url : result.getStringArrayListExtra("PUT_ARRAY")) {
            names.add(url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.')));
        }
        return names;
    }

    @Test
    public void fillsTheNextFreeSlotAndRefusesAnEmptySave() {
        openMixing();
        // The sheet closed at once, before it has looked for loved images
        mix.findViewById(R.id.imgAddMore).performClick();
        // The later 600 ms idle lets pending work run after the cancel, so the test also covers a
        // sheet that was closed early.
        AppDriver.idle(100);
        ShadowDialog.getLatestDialog().cancel();
        AppDriver.idle(600);
        // Save is hidden while the frame is empty; forced, it refuses
        View save = mix.findViewById(R.id.imgSave);
        assertFalse(save.isShown());
        // performClick runs the listener even on a hidden view, which forces the save.
        save.performClick();
        // Storage is still asked for and granted first; the refusal comes after that.
        grantStorage();
        assertNotNull(AppDriver.withText(mix.getWindow().getDecorView(), "Image is empty"));
        assertEquals(0, pictures().length);
        // One image at a time: each goes to the next slot, the picker's limit is the free slots left
        int[] slots = {R.id.img1, R.id.img2, R.id.img3};
        for (int i = 0; i < 3; i++) {
            FavoriteSelectActivity select = pick(R.id.btnAll);
            // PUT_NUMBER carries the free slots: 3, then 2, then 1.
            assertEquals(3 - i, picked.getIntExtra("PUT_NUMBER", 0));
            tap(select, 0);
            done(select);
            for (int j = 0; j < 3; j++) {
                // A slot is shown only once it is filled: after the second image (i = 1), img1 and
                // img2 show and img3 stays hidden.
                assertEquals(j <= i, mix.findViewById(slots[j]).isShown());
            }
            // Plus stays visible until the third slot is filled.
            assertEquals(i < 2, mix.findViewById(R.id.imgAddMore).isShown());
        }
    }
}

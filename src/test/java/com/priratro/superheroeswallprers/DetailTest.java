/*
 * Robolectric tests of ImageDetailActivity, each run against files the test writes. open() starts
 * a new process whose database lists the given hot images, puts solid 8×8 copies in a temporary
 * storage folder under superheroes/uhd and superheroes/fullhd, points the firebase.storage
 * property at it and taps the first hot item. Outcomes are read as colours: pageColor() for the
 * shown page, colorOf() for saved files and wallpaper() for the wallpaper manager, with 0 meaning
 * nothing there. Storage permission prompts are answered through answer(), and tearDown() clears
 * the JVM-wide properties and the HTTP server that serve() and open() set.
 */
package com.priratro.superheroeswallprers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratro.superheroeswallprers.c.ImageLovedDbHelper;
import com.priratro.superheroeswallprers.ui.detail.ImageDetailActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Job 7: the image detail screen's actions, reached from the hot list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {
    /**
     * Two opaque ARGB colours, red and blue, so one pixel tells which quality was loaded or saved.
     */
    static final int UHD = 0xFFFF0000, FHD = 0xFF0000FF;
    final Context ctx = RuntimeEnvironment.getApplication();
    Activity a;
    HttpServer server;

    @After
    public void tearDown() {
        // System properties belong to the whole JVM and would otherwise carry into the next test.
        System.clearProperty("firebase.storage");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) server.stop(0);
    }

    /** Serves http://media.example/... from this folder, through the JVM's proxy setting. */
    void serve(File web) throws Exception {
        // Port 0 lets the system pick a free port; the port actually bound is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request path is resolved inside the folder: /images/thumb/batman1.jpg reads
            // web/images/thumb/batman1.jpg.
            File f = new File(web, ex.getRequestURI().getPath());
            byte[] b = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            // A missing or empty file answers 404 with length -1, which tells HttpServer there is
            // no body; the write below is then of zero bytes.
            ex.sendResponseHeaders(b.length > 0 ? 200 : 404, b.length > 0 ? b.length : -1);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // With the JVM's http proxy set, plain http URLs go to this server whatever host they
        // name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    /** Hot list of these names; storage holds a UHD and/or Full HD copy of each; opens the first. */
    void open(boolean uhd, boolean fhd, String... names) throws Exception {
        // For batman1 and batman2 this builds {"Data":{"ImagesHot":["batman1","batman2"]}}.
        AppDriver.newProcess("{\"Data\":{\"ImagesHot\":[\"" + String.join("\",\"", names) + "\"]}}");
        File store = Files.createTempDirectory("storage").toFile();
        for (String n : names) {
            if (uhd) image(new File(store, "superheroes/uhd/" + n + ".jpg"), UHD);
            if (fhd) image(new File(store, "superheroes/fullhd/" + n + ".jpg"), FHD);
        }
        // Set before the app starts, so its first storage lookups use this folder.
        System.setProperty("firebase.storage", store.getPath());
        Activity main = AppDriver.startApp();
        // Child 0 of the main pager is taken as the hot list page.
        ViewGroup hot = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewPager)).getChildAt(0);
        RecyclerView rv = hot.findViewById(R.id.rvItem);
        rv.getChildAt(0).performClick();
        a = AppDriver.next();
        assertTrue(a instanceof ImageDetailActivity);
    }

    static void image(File f, int color) throws Exception {
        f.getParentFile().mkdirs();
        // The bytes are PNG even where the name ends in .jpg; BitmapFactory decodes by content,
        // not by name.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The colour shown by the current page. */
    int pageColor() {
        // Idles first so a pending load can reach the page.
        AppDriver.idle(500);
        ViewGroup pager = a.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The first visible page holding a bitmap is read at its centre; no such page gives 0,
            // which matches neither colour.
            if (page.getVisibility() == View.VISIBLE && ((ImageView) page).getDrawable() instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap();
                return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            }
        }
        return 0;
    }

    void tap(int id) {
        a.findViewById(id).performClick();
        AppDriver.idle(300);
    }

    /** Answers the storage permission request as the system does. */
    ShadowActivity.PermissionsRequest answer(boolean granted, boolean rationale) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // The request must be for write storage; the test fails on any other.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, r.requestedPermissions[0]);
        // Granting in the shadow makes later permission checks pass, as after a real grant.
        if (granted) shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        // This flag is what shouldShowRequestPermissionRationale reports, and the tests below show
        // it choosing between the explanation and the settings message.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(r.requestedPermissions[0], rationale);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        AppDriver.idle(300);
        // Returned so a test can tell a new request from an old one.
        return r;
    }

    /** Taps this row of the sheet (or button of the dialog) shown last. */
    static void choose(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // A second of app time lets the chosen download or wallpaper step finish.
        AppDriver.idle(1000);
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when the latest dialog is closed, so texts of dismissed dialogs
        // don't count.
        return d.isShowing() ? ((TextView) d.findViewById(R.id.tvContent)).getText().toString() : "";
    }

    static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/CoolWallpapers", name);
    }

    static int colorOf(File f) throws Exception {
        // A missing file reads as no bytes, decodes to null and gives 0.
        byte[] bytes = f.exists() ? Files.readAllBytes(f.toPath()) : new byte[0];
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return b == null ? 0 : b.getPixel(0, 0);
    }

    int wallpaper(int which) {
        Bitmap b = shadowOf(WallpaperManager.getInstance(ctx)).getBitmap(which);
        return b == null ? 0 : b.getPixel(0, 0);
    }

    boolean failed() {
        // Failure means both the message shown and the spinner hidden.
        return AppDriver.withText(a.getWindow().getDecorView(), "Failed! Please try again later.") != null
                && a.findViewById(R.id.progressBar).getVisibility() == View.GONE;
    }

    /** The last activity the app started, other than the permission prompt. */
    static Intent started() {
        Intent i;
        // Permission prompts are skipped; the result is null once the queue is empty.
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    @Test
    public void pagesTogglesControlsLovesAndHints() throws Exception {
        // Thumbnails are served over http, while UHD and Full HD copies come from the storage
        // folder.
        File web = Files.createTempDirectory("web").toFile();
        int[] thumbs = {0xFF00FF00, 0xFFFFFF00};
        image(new File(web, "images/thumb/batman1.jpg"), thumbs[0]);
        image(new File(web, "images/thumb/batman2.jpg"), thumbs[1]);
        serve(web);
        open(true, true, "batman1", "batman2");
        int first = pageColor();
        // The first page shown may be either image, so both are allowed.
        assertTrue(first == thumbs[0] || first == thumbs[1]);
        ImageLovedDbHelper loved = new ImageLovedDbHelper(ctx);
        tap(R.id.imgLove);
        // Loving an image stores it in the app's loved-images database.
        assertEquals(1, loved.getLovedImages().size());
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        // Sum minus the first colour is the other thumbnail whichever came first: first =
        // thumbs[0] gives thumbs[1], and int overflow in the sum cancels in the subtraction.
        assertEquals(thumbs[0] + thumbs[1] - first, pageColor());
        // The love state follows the page: the second page is not loved, the first still is.
        assertFalse(a.findViewById(R.id.imgLove).isSelected());
        pager.setCurrentItem(0);
        assertTrue(a.findViewById(R.id.imgLove).isSelected());
        tap(R.id.imgLove);
        assertTrue(loved.getLovedImages().isEmpty());
        // Tapping the visible page toggles the controls: the first pass hides them, the second
        // shows them again.
        for (int shown : new int[]{View.GONE, View.VISIBLE}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getVisibility() == View.VISIBLE) pager.getChildAt(i).performClick();
            }
            AppDriver.idle(1000);
            assertEquals(shown, a.findViewById(R.id.clControlTop).getVisibility());
            assertEquals(shown == View.VISIBLE, a.findViewById(R.id.imgShare).isShown());
        }
        tap(R.id.imgReport);
        // The report dialog's text mentions preview quality.
        assertTrue(dialogText().contains("quality of preview image"));
    }

    @Test
    public void previewLoadsUhdAndFullHd() throws Exception {
        open(true, true, "batman1");
        // Each quality button reloads the page from its own folder.
        tap(R.id.btn4k);
        assertEquals(UHD, pageColor());
        tap(R.id.btnFullHD);
        assertEquals(FHD, pageColor());
        // The spinner is gone once loading ends.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void savesChosenQualityAndOpensIt() throws Exception {
        open(true, true, "batman1");
        for (int row : new int[]{R.id.btn4k, R.id.btnFullHD}) {
            tap(R.id.btnSaveImage);
            // Every save first asks for write permission, granted here.
            answer(true, false);
            choose(row);
        }
        // Files are named by image name plus UHD or FULL_HD, each holding its quality's colour.
        assertEquals(UHD, colorOf(saved("batman1UHD.jpg")));
        assertEquals(FHD, colorOf(saved("batman1FULL_HD.jpg")));
        assertTrue(dialogText().startsWith("Saved !"));
        choose(R.id.btnOk);
        // OK on the Saved dialog opens the last saved file through the app's content provider.
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.priratro.superheroeswallprers.provider/wallpapers/batman1FULL_HD.jpg",
                view.getData().toString());
    }

    @Test
    public void setsHomeAndLockScreenWallpaper() throws Exception {
        open(true, true, "batman1");
        tap(R.id.imgSetImage);
        answer(true, false);
        choose(R.id.btnFullHD);
        // Home screen sets the Full HD copy at once.
        choose(R.id.btnHomeScreen);
        assertEquals(FHD, wallpaper(WallpaperManager.FLAG_SYSTEM));
        tap(R.id.imgSetImage);
        answer(true, false);
        choose(R.id.btn4k);
        choose(R.id.btnLockScreen);
        // Lock screen waits for a further OK; until then the lock wallpaper is unset.
        assertEquals(0, wallpaper(WallpaperManager.FLAG_LOCK));
        choose(R.id.btnOk);
        assertEquals(UHD, wallpaper(WallpaperManager.FLAG_LOCK));
        // Confirming sets the lock screen only; home keeps the Full HD image.
        assertEquals(FHD, wallpaper(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void sharesFullHdFile() throws Exception {
        open(true, true, "batman1");
        tap(R.id.imgShare);
        answer(true, false);
        // Sharing sends the Full HD file through a chooser, with a content URI as the stream.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.priratro.superheroeswallprers.provider/wallpapers/batman1FULL_HD.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The shared file is also saved to Pictures.
        assertEquals(FHD, colorOf(saved("batman1FULL_HD.jpg")));
    }

    @Test
    public void previewFallsBackToFullHdThenFails() throws Exception {
        open(false, true, "batman1");
        tap(R.id.btn4k);
        // With no UHD copy, the 4K button shows the Full HD image.
        assertEquals(FHD, pageColor());
        // An empty storage folder from here on makes both qualities unavailable.
        System.setProperty("firebase.storage", Files.createTempDirectory("empty").toString());
        for (int button : new int[]{R.id.btn4k, R.id.btnFullHD}) {
            tap(button);
            assertTrue(failed());
            AppDriver.idle(3000);
        }
    }

    @Test
    public void existingFilesAreUsedAsTheyAre() throws Exception {
        int green = 0xFF00FF00;
        // Green files already in Pictures stand for earlier downloads.
        image(saved("batman1UHD.jpg"), green);
        image(saved("batman1FULL_HD.jpg"), green);
        open(true, true, "batman1");
        tap(R.id.btnSaveImage);
        answer(true, false);
        choose(R.id.btn4k);
        assertTrue(dialogText().startsWith("Saved !"));
        tap(R.id.imgShare);
        answer(true, false);
        assertNotNull(started());
        tap(R.id.imgSetImage);
        answer(true, false);
        choose(R.id.btn4k);
        choose(R.id.btnHomeScreen);
        // Save, share and wallpaper all use the existing files, and none rewrites them.
        assertEquals(green, wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertEquals(green, colorOf(saved("batman1UHD.jpg")));
        assertEquals(green, colorOf(saved("batman1FULL_HD.jpg")));
    }

    @Test
    public void failedDownloadsTellUserAndLeaveNoFile() throws Exception {
        // Storage holds neither copy, so every download fails.
        open(false, false, "batman1");
        for (int row : new int[]{R.id.btn4k, R.id.btnFullHD}) {
            tap(R.id.btnSaveImage);
            answer(true, false);
            choose(row);
            assertTrue(failed());
            AppDriver.idle(3000);
        }
        tap(R.id.imgShare);
        answer(true, false);
        // A failed share starts nothing and leaves no spinner.
        assertNull(started());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        // No partial file is left behind.
        assertFalse(saved("batman1UHD.jpg").exists() || saved("batman1FULL_HD.jpg").exists());
    }

    @Test
    public void refusedPermissionExplainsOrOpensSettings() throws Exception {
        open(true, true, "batman1");
        // A result for a request this screen no longer holds (it was made anew) is ignored
        a.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());
        tap(R.id.btnSaveImage);
        // Refusal with the rationale flag set shows the explanation; its OK asks again.
        ShadowActivity.PermissionsRequest first = answer(false, true);
        assertEquals(ctx.getString(R.string.u_have_to_accept_permission_write_storage), dialogText());
        choose(R.id.btnOk);
        // The new answer is for a new request object; refused without rationale, it leads to the
        // settings message.
        assertNotSame(first, answer(false, false));
        assertEquals(ctx.getString(R.string.u_have_to_accept_permission_write_storage_setting), dialogText());
        choose(R.id.btnOk);
        // OK on that message opens the app's details in Settings, and nothing is saved.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        assertFalse(saved("batman1UHD.jpg").exists());

        // Of two permissions answered together, a later refused one is what is reported
        tap(R.id.btnSaveImage);
        // The refused READ permission has the rationale flag set, so the explanation text is
        // expected for it.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        a.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AppDriver.idle(300);
        assertEquals(ctx.getString(R.string.u_have_to_accept_permission_write_storage), dialogText());
        choose(R.id.btnCancel);

        // Share refused and its explanation cancelled: no spinner is left running
        tap(R.id.imgShare);
        // Share is refused with the rationale flag set, then its explanation is cancelled.
        answer(false, true);
        choose(R.id.btnCancel);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        assertNull(started());
    }
}

/*
 * Exercises the main screen after launch: its three pages, the favourite, changer and mixing
 * buttons, cover search, the night switch and the rating dialog that the back key brings up. Each
 * test starts a new process whose database has three hot images, three covers built from the COVER
 * template, and one category list. The rating tests register fake viewer apps with the package
 * manager and turn on activity checking, so the link the Rate button opens depends on which of
 * those links can be resolved.
 */
package com.priratro.superheroeswallprers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priratro.superheroeswallprers.ui.changer.ChangerWallpaperActivity;
import com.priratro.superheroeswallprers.ui.detailCover.DetailCoverActivity;
import com.priratro.superheroeswallprers.ui.favorite.FavoriteActivity;
import com.priratro.superheroeswallprers.ui.main.MainActivity;
import com.priratro.superheroeswallprers.ui.mix.MixingImageActivity;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;
import com.priratro.superheroeswallprers.utils.dialog.AlertDialogRating;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Filled with name, image key and URL file name in that order, so ("Batman", "batman",
     * "batman1") gives a cover whose url ends in batman1.jpg.
     */
    private static final String COVER = "{\"name\":\"%s\",\"image\":\"%s\",\"url\":\"http://media.example/%s.jpg\"}";
    private PreferenceStore prefs;
    private int night;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess("{\"Data\":{\"ImagesHot\":[\"batman1\",\"superman1\",\"flash1\"],\"ImagesCover\":["
                + String.format(COVER, "Batman", "batman", "batman1") + ","
                + String.format(COVER, "Superman", "superman", "superman1") + ","
                + String.format(COVER, "Flash", "flash", "flash1") + "],\"AllImages\":{\"batman\":[\"batman1\"]}}}");
        prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        // The night colour is the colorPrimary resource, read after the new process has been set
        // up.
        night = RuntimeEnvironment.getApplication().getResources().getColor(R.color.colorPrimary);
    }

    // The list on page 0 (hot) or 2 (images).
    private static RecyclerView list(Activity main, int page) {
        // Indexes the pager's children directly rather than asking for the current item; the main
        // test checks that all three pages are attached as children.
        return ((ViewGroup) main.findViewById(R.id.viewPager)).getChildAt(page).findViewById(R.id.rvItem);
    }

    private static int background(View view) {
        // Assumes a plain colour background; any other drawable fails with a ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static List<String> results(Activity main) {
        List<String> names = new ArrayList<>();
        ViewGroup rows = main.findViewById(R.id.rvSearch);
        // Each row of the search list is read as a TextView, in list order.
        for (int i = 0; i < rows.getChildCount(); i++) names.add(((TextView) rows.getChildAt(i)).getText().toString());
        return names;
    }

    // The back key; the dialog it shows is drawn before the user can tap it.
    private static void back(Activity activity) {
        activity.onBackPressed();
        AppDriver.idle(0);
    }

    // Taps a button of the shown dialog; idling lets ButterKnife's debounce take taps again.
    private static void tap(String text) {
        AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        AppDriver.idle(0);
    }

    @Test
    public void mainScreenPagesMenuSearchNightAndBack() {
        MainActivity main = AppDriver.startApp();
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.viewPager)).getChildCount());

        main.findViewById(R.id.btnFavorite).performClick();
        assertTrue(AppDriver.next() instanceof FavoriteActivity);
        main.findViewById(R.id.btnChanger).performClick();
        assertTrue(AppDriver.next() instanceof ChangerWallpaperActivity);
        main.findViewById(R.id.btnMixing).performClick();
        assertTrue(AppDriver.next() instanceof MixingImageActivity);

        ((EditText) main.findViewById(R.id.edtSearch)).setText("bAT");
        // Matching ignores case: "bAT" finds only Batman among the three cover names.
        assertEquals(List.of("Batman"), results(main));
        ((ViewGroup) main.findViewById(R.id.rvSearch)).getChildAt(0).performClick();
        // Choosing a result opens that cover's category screen with the name in PUT_NAME and hides
        // the result list.
        Activity cover = AppDriver.next();
        assertTrue(cover instanceof DetailCoverActivity);
        assertEquals("Batman", cover.getIntent().getStringExtra("PUT_NAME"));
        assertEquals(View.GONE, main.findViewById(R.id.rvSearch).getVisibility());

        // The night switch stores true under "ksiswni" and, after the idle, recolours the lists on
        // pages 0 and 2 with colorPrimary.
        main.findViewById(R.id.swNight).performClick();
        AppDriver.idle(1000);
        assertTrue(prefs.getBoolean("ksiswni"));
        assertEquals(night, background(list(main, 0)));
        assertEquals(night, background(list(main, 2)));

        // Back does not leave at once; it shows the rating dialog first.
        back(main);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialogRating);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Lets the system find an app for this kind of link.
    private static void handles(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "app.for." + Uri.parse(uri).getScheme();
        info.activityInfo.name = "Viewer";
        // Registers the fake app for ACTION_VIEW of exactly this URI.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    /**
     * The store page path that the market link and the web link share.
     */
    private static final String PAGE = "details?id=com.priratro.superheroeswallprers";

    @Test
    public void ratingDialogNoThanksLaterAndRate() {
        MainActivity main = AppDriver.startApp();
        back(main);
        Dialog later = ShadowDialog.getLatestDialog();
        // Later closes the dialog and finishes without setting "krnvsfo", so the next launch asks
        // again.
        tap("Later");
        assertFalse(later.isShowing());
        assertFalse(prefs.getBoolean("krnvsfo"));
        assertTrue(main.isFinishing());

        // From here on, starting an activity that nothing resolves fails, so Rate can only open a
        // link that a registered app handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handles("market://" + PAGE);
        main = AppDriver.startApp();
        back(main);
        // With a market app present, Rate opens the market link and finishes.
        tap("Rate");
        assertEquals("market://" + PAGE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());

        main = AppDriver.startApp();
        back(main);
        // No thanks stores true under "krnvsfo"; after that, back shows no new dialog, the latest
        // dialog stays the one shown before, and the screen finishes at once.
        tap("No thanks");
        assertTrue(prefs.getBoolean("krnvsfo"));
        assertTrue(main.isFinishing());
        main = AppDriver.startApp();
        Dialog shown = ShadowDialog.getLatestDialog();
        back(main);
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateWithoutAStoreAppOpensTheWebPage() {
        MainActivity main = AppDriver.startApp();
        // Only the web link is handled here, so Rate falls back to the https store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handles("https://play.google.com/store/apps/" + PAGE);
        back(main);
        tap("Rate");
        assertEquals("https://play.google.com/store/apps/" + PAGE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }
}

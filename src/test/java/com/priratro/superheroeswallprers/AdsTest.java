package com.priratro.superheroeswallprers;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.ui.detail.ImageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: a screen that binds a banner and offers an interstitial runs without an ad and without an error. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static View find(View root, int id) {
        // Matches views actually shown, so a hidden banner or a grid on another page is passed
        // over.
        if (root.getId() == id && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    /** No banner shows and no screen other than the app's own has been started. */
    private static void noAd(Activity screen) {
        View banner = screen.findViewById(R.id.adView);
        assertTrue(banner == null || banner.getVisibility() != View.VISIBLE);
        // Null means no started activity is waiting, such as an ad's own screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Taps the first cell of the shown grid twice (the adapter offers its interstitial on the second tap). */
    private static ImageDetailActivity openTwice(Activity screen) {
        ImageDetailActivity detail = null;
        for (int i = 0; i < 2; i++) {
            // The first detail is closed before the second tap, so the grid's screen is in front
            // again.
            if (detail != null) detail.finish();
            ((RecyclerView) find(screen, R.id.rvItem)).getChildAt(0).performClick();
            detail = AppDriver.next();
            assertTrue(detail instanceof ImageDetailActivity);
            noAd(detail);
        }
        return detail;
    }

    @Test
    public void adsNeverShow() throws Exception {
        // Two hot images, so the hot grid has a first cell to tap.
        AppDriver.newProcess("{\"Data\":{\"ImagesHot\":[\"batman1\",\"hulk2\"]}}");
        BaseActivity main = AppDriver.startApp();
        AppDriver.idle(1000);
        noAd(main);

        // Hot list, then the detail screen's counted actions: the interstitial is offered on the third.
        ImageDetailActivity detail = openTwice(main);
        for (int i = 0; i < 5; i++) {
            // Alternates 4K and Full HD, five counted actions in all, past the third where the
            // interstitial is offered.
            detail.findViewById(i % 2 == 0 ? R.id.btn4k : R.id.btnFullHD).performClick();
            AppDriver.idle(300);
        }
        detail.findViewById(R.id.imgLove).performClick();
        noAd(detail);
        detail.finish();
    }
}

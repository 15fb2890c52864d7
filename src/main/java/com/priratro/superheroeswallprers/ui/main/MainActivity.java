/*
 * Builds the main screen once in onCreate: a ViewPager over three fixed fragment instances, three
 * buttons that each start another screen, a search box that feeds CoverFragment's results into a
 * SearchAdapter list, and a night switch. The fields keep direct references to the fragments, so
 * the search watcher and onSwitch call into them instead of looking them up. Night mode and back
 * handling both go through booleans kept in PreferenceStore, under the keys "ksiswni" and
 * "krnvsfo".
 */
package com.priratro.superheroeswallprers.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.ui.category.CoverFragment;
import com.priratro.superheroeswallprers.ui.category.SearchAdapter;
import com.priratro.superheroeswallprers.ui.changer.ChangerWallpaperActivity;
import com.priratro.superheroeswallprers.ui.favorite.FavoriteActivity;
import com.priratro.superheroeswallprers.ui.hot.HotFragment;
import com.priratro.superheroeswallprers.ui.image.ImageFragment;
import com.priratro.superheroeswallprers.ui.mix.MixingImageActivity;
import com.priratro.superheroeswallprers.utils.control.ActivityNavigator;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;
import com.priratro.superheroeswallprers.utils.custom.switchDayNight.OnSwitchListener;
import com.priratro.superheroeswallprers.utils.dialog.AlertDialogRating;

import java.util.ArrayList;

/**
 * Main screen: the hot, category and image lists as pages, the menu, category search, night mode,
 * and the rating dialog on back.
 */
public class MainActivity extends BaseActivity implements OnSwitchListener {
    private final HotFragment hotFragment = new HotFragment();
    private final CoverFragment coverFragment = new CoverFragment();
    private final ImageFragment imageFragment = new ImageFragment();
    /**
     * Order matters: position 0 is the hot list, 1 the categories and 2 the images, and getItem
     * hands back these same instances rather than new ones.
     */
    private final Fragment[] pages = {hotFragment, coverFragment, imageFragment};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // All three pages stay alive, so search and night mode can reach their lists at any time.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Each button goes through open(), so every screen start here uses ActivityNavigator
        // rather than calling startActivity directly.
        findViewById(R.id.btnFavorite).setOnClickListener(v -> open(FavoriteActivity.class));
        findViewById(R.id.btnChanger).setOnClickListener(v -> open(ChangerWallpaperActivity.class));
        findViewById(R.id.btnMixing).setOnClickListener(v -> open(MixingImageActivity.class));

        EditText edtSearch = findViewById(R.id.edtSearch);
        RecyclerView rvSearch = findViewById(R.id.rvSearch);
        // The adapter opens the tapped category itself; here the search is only cleared.
        SearchAdapter searchAdapter = new SearchAdapter(this, new ArrayList<>(), () -> edtSearch.setText(""));
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(searchAdapter);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The results list shows only while there is text; for example, deleting the last
                // letter hides it.
                rvSearch.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                // An empty text is not searched, so clearing after a tap leaves the tapped row as it is.
                if (!text.isEmpty()) {
                    // CoverFragment does the matching and passes its results to the adapter's
                    // replaceItems.
                    coverFragment.searchCovers(text, searchAdapter::replaceItems);
                }
            }
        });

        Switch swNight = findViewById(R.id.swNight);
        // The saved state is applied before the listener is attached, so restoring it does not
        // call onSwitch, rewrite the preference or restyle the lists.
        swNight.setChecked(PreferenceStore.getInstance(this).getBoolean("ksiswni"));
        swNight.setOnCheckedChangeListener((button, on) -> onSwitch(on));
    }

    private void open(Class<?> screen) {
        ActivityNavigator.getInstance().startActivity(this, new Intent(this, screen));
    }

    @Override
    public void onSwitch(boolean on) {
        // The preference is written before the fragments are told. Only the hot and image pages
        // are told; the category page is left as it is.
        PreferenceStore.getInstance(this).putBoolean("ksiswni", on);
        hotFragment.applyNightMode();
        imageFragment.applyNightMode();
    }

    @Override
    public void onBackPressed() {
        // While the "krnvsfo" flag is false, back shows the rating dialog and the activity stays
        // open; only once it is true does back behave normally.
        if (PreferenceStore.getInstance(this).getBoolean("krnvsfo")) {
            super.onBackPressed();
        } else {
            new AlertDialogRating(this).show();
        }
    }
}

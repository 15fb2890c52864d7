/*
 * Lists the user's loved images in a three-column grid, read from a local database through
 * FavoritePresenter. onCreate creates and attaches the presenter before building the views, so
 * setupRecyclerView can trigger the first loadFavorites call. Results come back synchronously
 * through showFavorites and replace the adapter's contents. Pull-to-refresh reloads at once and
 * stops the spinner on a fixed 1.5-second timer rather than when the data arrives.
 */
package com.priratro.superheroeswallprers.ui.favorite;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.google.android.gms.ads.AdView;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.ui.base.WrapContentGridLayoutManager;
import com.priratro.superheroeswallprers.ui.hot.HotImageAdapter;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

import java.util.List;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class FavoriteActivity extends BaseActivity implements FavoritePresenter.FavoriteView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    @BindView(R.id.swipeRefresh)
    WaveSwipeRefreshLayout swipeRefresh;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.backdrop)
    AppCompatImageView backdrop;

    private HotImageAdapter adapter;
    private FavoritePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupRecyclerView, whose loadFavorites call uses this presenter.
        initPresenter();
        setContentView(R.layout.activity_favorite);
        // Binding needs the content view set above; the bound fields are null before this call.
        ButterKnife.bind(this);
        // Runs before setupRecyclerView, which passes the interstitialAd field to the adapter.
        loadInterstitialAd();
        setupToolbar();

        setupRecyclerView();

        setupSwipeRefresh();

        bindBannerAd(adView);
    }

    private void setupRecyclerView() {
        WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(this, 3);
        adapter = new HotImageAdapter(this);
        adapter.setInterstitialAd(interstitialAd);

        ViewPreloadSizeProvider<ImageItem> sizeProvider = new ViewPreloadSizeProvider<>();
        // As the grid scrolls, Glide preloads images for 5 items past the visible range.
        RecyclerViewPreloader<ImageItem> preloader = new RecyclerViewPreloader<>(Glide.with(this), adapter, sizeProvider, 5);
        rvItem.addOnScrollListener(preloader);

        rvItem.setLayoutManager(gridLayoutManager);
        // The adapter is attached before loadFavorites runs, so the first results land in a list
        // that is already set up.
        rvItem.setAdapter(adapter);

        applyBackground();

        // Favourites are loaded here, and again on each pull-to-refresh.
        presenter.loadFavorites();
    }


    private void applyBackground() {
        int background;
        // A true flag gives a colorPrimary background and a false one gives white.
        boolean isDarkTheme = PreferenceStore.getInstance(this).getBoolean("ksiswni");
        if (isDarkTheme){
            background = getResources().getColor(R.color.colorPrimary);
        }else {
            background = Color.WHITE;
        }

        rvItem.setBackgroundColor(background);
    }

    private void setupSwipeRefresh() {
        swipeRefresh.setWaveColor(getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setColorSchemeColors(Color.WHITE);
        swipeRefresh.setOnRefreshListener(this::refreshWithDelay);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void initPresenter() {
        presenter = new FavoritePresenter(this);
        presenter.attach(this);
    }

    private void refreshWithDelay() {
        // A refresh reloads the loved images and hides the spinner after 1.5 seconds.
        presenter.loadFavorites();
        // The stop is timed and not tied to the load. Because loadFavorites has already returned,
        // the list is updated before the spinner hides.
        new Handler().postDelayed(this::stopRefreshing, 1500);
    }

    private void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void execute() {
        // ActionCallback hook; shows a no-connection snackbar over the grid.
        showSnackbar(rvItem, "No internet connection !");
    }

    @Override
    public void showFavorites(List<ImageItem> items) {
        // Replaces the grid contents with the list that came from the database helper.
        adapter.setItems(items);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The Up arrow behaves as Back, and the superclass still receives the event.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached again on every resume; onDestroy detaches it.
        presenter.attach(this);
    }
}

/*
 * Shows one wallpaper cover. The header image and title come from the launching Intent, and the
 * key in that Intent drives a three-column grid of images that DetailCoverPresenter fetches.
 * onCreate builds the presenter first, then the views, then reads the Intent, because
 * loadIntentData starts the first load through the presenter. Pull-to-refresh waits 1.5 seconds
 * and asks the presenter again. Results come back through showImages, which also ends the refresh
 * spinner. The presenter is attached on create and on every resume, and detached on destroy.
 */
package com.priratro.superheroeswallprers.ui.detailCover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.priratro.superheroeswallprers.utils.control.ImageController;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

import java.util.List;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class DetailCoverActivity extends BaseActivity implements DetailCoverPresenter.DetailCoverView {

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.backdrop)
    AppCompatImageView imageViewCover;

    @BindView(R.id.swipeRefresh)
    WaveSwipeRefreshLayout swipeRefresh;

    private HotImageAdapter adapter;
    private DetailCoverPresenter presenter;
    /**
     * Key read from the PUT_STRING extra; it is kept so that each refresh reloads the same branch
     * of the database.
     */
    private String imageKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadIntentData, which calls loadImages on it.
        initPresenter();
        setContentView(R.layout.activity_detail_cover);
        // Binding needs the content view set above; every @BindView field stays null until this
        // call.
        ButterKnife.bind(this);
        // Runs before setupRecyclerView, which hands the interstitialAd field to the adapter.
        loadInterstitialAd();
        setupToolbar();

        setupRecyclerView();

        loadIntentData();

        setupSwipeRefresh();

        bindBannerAd(adView);
    }

    private void initPresenter() {
        presenter = new DetailCoverPresenter(this);
        presenter.attach(this);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void loadIntentData(){
        Intent intent = getIntent();
        imageKey = intent.getStringExtra("PUT_STRING");
        presenter.loadImages(imageKey);
        String coverName  = intent.getStringExtra("PUT_NAME");
        // The cover URL is used only for the header image; the grid is filled later and
        // asynchronously by the presenter.
        String coverUrl  = intent.getStringExtra("PUT_ARRAY_STRING");
        this.setTitle(coverName);
        ImageController.getInstance().loadPreview(this, coverUrl, imageViewCover);
    }

    private void setupRecyclerView() {
        WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(this, 3);
        adapter = new HotImageAdapter(this);
        adapter.setInterstitialAd(interstitialAd);

        ViewPreloadSizeProvider<ImageItem> sizeProvider = new ViewPreloadSizeProvider<>();
        // While the grid scrolls, Glide loads images for up to 10 items beyond the visible ones,
        // taking the models from the adapter.
        RecyclerViewPreloader<ImageItem> preloader = new RecyclerViewPreloader<>(Glide.with(this), adapter, sizeProvider, 10);
        rvItem.addOnScrollListener(preloader);

        rvItem.setLayoutManager(gridLayoutManager);
        rvItem.setAdapter(adapter);
        applyBackground();
    }

    private void applyBackground(){
        int background;
        // When this stored flag is true the list background is colorPrimary; otherwise it is
        // white.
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
        swipeRefresh.setOnRefreshListener(() -> refreshWithDelay());
    }

    private void refreshWithDelay() {
        // With no key there is nothing to reload, so no reload is scheduled.
        if (TextUtils.isEmpty(imageKey)){
            return;
        }
        // The reload is posted 1500 ms later through a Handler on the main thread; the spinner
        // stays visible until showImages clears it.
        new Handler().postDelayed(this::reloadImages, 1500);
    }

    private void reloadImages() {
        presenter.loadImages(imageKey);
    }

    @Override
    public void execute() {
        // ActionCallback hook; shows a no-connection snackbar over the grid.
        showSnackbar(rvItem, "No internet connection !");
    }

    @Override
    public void showImages(List<ImageItem> items) {
        // Clears a spinner left running by pull-to-refresh. The presenter calls this method only
        // with a non-empty list.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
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
            // The Up arrow acts like Back, and the event is still passed on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached again on every resume, not only in onCreate; onDestroy detaches it.
        presenter.attach(this);
    }
}

/*
 * Shows catalog wallpapers in a three-column grid that loads in pages, with pull-to-refresh.
 * onCreate builds an ImagePresenter and attaches it to the activity. onCreateView binds the views,
 * sets up the swipe layout and the grid, then requests the first page. Scrolling down near the end
 * calls loadMore. A pull disables the grid and reloads the first page after a delay. showImages
 * replaces the adapter's items and appendImages adds to them, and both stop the refresh spinner.
 */
package com.priratro.superheroeswallprers.ui.image;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.BackgroundFader;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.ui.base.BaseFragment;
import com.priratro.superheroeswallprers.ui.base.WrapContentGridLayoutManager;
import com.priratro.superheroeswallprers.ui.hot.HotImageAdapter;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

import java.util.List;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class ImageFragment extends BaseFragment implements ImagePresenter.ImageListView {
    /**
     * The Glide preloader loads images for this many items ahead of the scroll position.
     */
    private static final int PRELOAD_ITEM_COUNT = 5;

    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.main_swipe)
    WaveSwipeRefreshLayout mainSwipe;
    Unbinder unbinder;

    private HotImageAdapter adapter;
    private ImagePresenter presenter;
    private WrapContentGridLayoutManager layoutManager;

    /**
     * Updated only on downward scrolls and read only by the end-of-list check.
     */
    int visibleItemCount, firstVisibleItem, totalItemCount;

    private void initPresenter() {
        presenter = new ImagePresenter(this);
        // Attaching before any load gives the presenter the activity it needs to build service
        // intents.
        presenter.attach(activity);
        setController(presenter);
    }


    private void setupViews() {
        layoutManager = new WrapContentGridLayoutManager(getContext(), 3);
        adapter = new HotImageAdapter(activity);
        adapter.setInterstitialAd(interstitialAd);
        // Clicks in this grid do not replace the hot list.
        adapter.useImageList();
        ViewPreloadSizeProvider<ImageItem> sizeProvider = new ViewPreloadSizeProvider<>();
        RecyclerViewPreloader<ImageItem> preLoader = new RecyclerViewPreloader<>(Glide.with(this),
                adapter, sizeProvider, PRELOAD_ITEM_COUNT);

        // The preloader is itself a scroll listener; it asks the adapter which items to preload
        // and how to request them.
        rvItem.addOnScrollListener(preLoader);
        rvItem.setLayoutManager(layoutManager);
        rvItem.setAdapter(adapter);
        updateBackground();
        setupScrollListener();
        // Runs after the adapter is attached, because showImages writes into it.
        presenter.loadInitial();
    }

    private void setupScrollListener() {
        rvItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();
                    // close to the end of the list: fetch the next page
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 3) {
                        presenter.loadMore();
                    }
                }
            }
        });
    }

    /**
     * The primary color when the "ksiswni" preference is true, otherwise white.
     */
    private void updateBackground() {
        int color;
        if (PreferenceStore.getInstance(getContext()).getBoolean("ksiswni")) {
            color = getResources().getColor(R.color.colorPrimary);
        } else {
            color = Color.WHITE;
        }
        rvItem.setBackgroundColor(color);
    }

    private void setupSwipeRefresh() {
        // Primary-colored wave with a white spinner.
        mainSwipe.setWaveColor(getResources().getColor(R.color.colorPrimary));
        mainSwipe.setColorSchemeColors(Color.WHITE);
        mainSwipe.setOnRefreshListener(() -> refreshData());
    }


    private void refreshData() {
        // Stays disabled until showImages re-enables it.
        rvItem.setEnabled(false);
        // Handler() posts to the current thread's looper, so reloadImages runs there about 1500 ms
        // later.
        new Handler().postDelayed(() -> reloadImages(), 1500);
    }

    private void reloadImages() {
        // Resets paging and reshuffles, so a refresh shows a new first page.
        presenter.loadInitial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        loadInterstitialAd();
        setupSwipeRefresh();
        setupViews();
        return rootView;
    }

    @Override
    public void execute() {
        // Snackbar is attached to the swipe layout rather than the grid.
        BaseActivity.showSnackbar(mainSwipe, "No Internet Connection");
    }

    @Override
    public void showImages(List<ImageItem> items) {
        rvItem.setEnabled(true);
        // Stops the spinner left running by a pull-to-refresh.
        if (mainSwipe.isRefreshing()) mainSwipe.setRefreshing(false);
        adapter.setItems(items);
    }


    public void applyNightMode() {
        adapter.refreshItems(new BackgroundFader(rvItem));
    }

    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
        initPresenter();
    }

    @Override
    public void appendImages(List<ImageItem> images) {
        if (mainSwipe.isRefreshing()) mainSwipe.setRefreshing(false);
        // Adds to the end of the current items; showImages is the call that replaces them.
        adapter.addItems(images);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views; calling it twice throws IllegalStateException.
        unbinder.unbind();
    }

}

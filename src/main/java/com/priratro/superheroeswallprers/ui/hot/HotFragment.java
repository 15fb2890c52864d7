/*
 * Shows the hot wallpapers in a three-column grid. onCreate builds a HotPresenter and registers it
 * with setController. onCreateView binds the views, loads the interstitial and attaches a
 * HotImageAdapter, then asks the presenter to load. The presenter answers through showImages with
 * a shuffled list, which replaces the adapter's items. execute reports a missing connection with a
 * snackbar on the grid.
 */
package com.priratro.superheroeswallprers.ui.hot;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.BackgroundFader;
import com.priratro.superheroeswallprers.ui.base.BaseFragment;
import com.priratro.superheroeswallprers.ui.base.WrapContentGridLayoutManager;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

import java.util.List;

/**
 * Grid of hot wallpapers loaded from the "Data/ImagesHot" node. The presenter is created in onCreate(),
 * and onCreateView relies on it already existing.
 */
public class HotFragment extends BaseFragment implements HotPresenter.HotListView{

    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    /**
     * Set in onCreateView and released in onDestroyView, so rvItem is only non-null between those
     * two calls.
     */
    Unbinder unbinder;

    private HotImageAdapter adapter;
    private HotPresenter presenter;

    private void initPresenter() {
        presenter = new HotPresenter(this);
        setController(presenter);
    }

    private void setupRecyclerView() {
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 3);
        adapter = new HotImageAdapter(activity);
        // The adapter shows this ad after a click when it is loaded, so the adapter must get it
        // before any cell exists.
        adapter.setInterstitialAd(interstitialAd);

        rvItem.setLayoutManager(layoutManager);
        rvItem.setAdapter(adapter);

        updateBackground();

        // Needs the presenter from initPresenter(), so onCreate() must run before onCreateView.
        presenter.loadImages();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hot, container, false);
        // Must come before setupRecyclerView, which reads rvItem.
        unbinder = ButterKnife.bind(this, rootView);
        // Runs before setupRecyclerView, which hands interstitialAd to the adapter.
        loadInterstitialAd();
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void execute() {
        showSnackbar(rvItem, "No internet connection !");
    }

    @Override
    public void showImages(List<ImageItem> items) {
        // Replaces whatever the adapter held; it does not append.
        adapter.setItems(items);
    }


    public void applyNightMode() {
        // Redraws the cells through a fader on rvItem, so the grid must still be bound when this
        // is called.
        adapter.refreshItems(new BackgroundFader(rvItem));
    }

    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
        initPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvItem; calling it twice throws IllegalStateException from the binding class.
        unbinder.unbind();
    }

}

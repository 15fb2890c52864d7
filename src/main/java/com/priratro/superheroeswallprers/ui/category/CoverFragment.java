/*
 * Shows a list of superhero covers and lets callers search it. onCreate builds the presenter and
 * registers it through setController. onCreateView then binds views, wires the RecyclerView with
 * an image preloader and asks the presenter to load covers. Results arrive later through
 * showCovers, which fills the adapter. Because setupRecycler uses the presenter, onCreate must run
 * before onCreateView, which the fragment lifecycle ensures.
 */
package com.priratro.superheroeswallprers.ui.category;

import android.os.Bundle;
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
import com.priratro.superheroeswallprers.d.SuperheroCover;
import com.priratro.superheroeswallprers.ui.base.BaseFragment;
import com.priratro.superheroeswallprers.ui.base.WrapContentLinearLayoutManager;

import java.util.List;

public class CoverFragment extends BaseFragment implements CoverPresenter.CoverView {

    public interface OnResultsListener {
        void onResults(List<SuperheroCover> coverList);
    }

    private CoverPresenter presenter;
    private CoverImageAdapter adapter;
    Unbinder unbinder;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    private void initPresenter() {
        presenter = new CoverPresenter(this);
        setController(presenter);
    }

    /**
     * Runs inside onCreateView, after ButterKnife has bound rvItem. It ends by calling loadCovers,
     * so the presenter created in onCreate must already exist.
     */
    private void setupRecycler() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        adapter = new CoverImageAdapter(activity);
        ViewPreloadSizeProvider<SuperheroCover> sizeProvider = new ViewPreloadSizeProvider<>();
        // Fetches images for up to 3 items beyond the visible ones. It asks the adapter for each
        // item's models and requests as the list scrolls.
        RecyclerViewPreloader<SuperheroCover> preLoader = new RecyclerViewPreloader<>(Glide.with(this), adapter, sizeProvider, 3);
        rvItem.addOnScrollListener(preLoader);
        rvItem.setLayoutManager(layoutManager);
        rvItem.setAdapter(adapter);

        // Initiate Data.
        presenter.loadCovers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cover, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupRecycler();
        return view;
    }

    @Override
    public void execute() {
        // Shows a fixed no-connection message in a snackbar anchored to the list.
        showSnackbar(rvItem, "No internet");
    }

    /**
     * If called before onCreateView has created the adapter, nothing happens and the listener is
     * never called. An empty query returns every loaded cover.
     */
    public void searchCovers(String query, OnResultsListener listener) {
        if (adapter != null) {
            listener.onResults(adapter.filterByName(query));
        }
    }

    @Override
    public void showCovers(List<SuperheroCover> coverList) {
        // Called asynchronously once the presenter's read succeeds, and the adapter set up in
        // setupRecycler receives the whole list.
        adapter.setItems(coverList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, and unbinding sets rvItem to null. The binding object
        // throws if it is unbound a second time.
        unbinder.unbind();
    }

}

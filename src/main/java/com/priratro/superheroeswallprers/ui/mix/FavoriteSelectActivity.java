/*
 * Shows a three-column grid of images for the user to pick from, then returns the picked ones to
 * the caller as an activity result. The launching intent sets the selection limit. It also decides
 * whether the grid is filled at once from AppCache.imageList or later, when the presenter calls
 * showFavorites. Done returns the adapter's selected strings under "PUT_ARRAY" with RESULT_OK.
 * Back asks for confirmation and then returns RESULT_CANCELED. The presenter is attached in
 * onCreate and on every resume, and detached in onDestroy.
 */
package com.priratro.superheroeswallprers.ui.mix;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.ui.base.WrapContentGridLayoutManager;
import com.priratro.superheroeswallprers.ui.favorite.FavoritePresenter;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.utils.dialog.CustomDialogHelper;

import java.util.List;

public class FavoriteSelectActivity extends BaseActivity implements FavoritePresenter.FavoriteView {


    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    private SelectImageAdapter adapter;
    private FavoritePresenter presenter;


    /**
     * Must run before setupRecyclerView, because applySelectionMode may call presenter.loadFavorites.
     */
    private void initPresenter() {
        presenter = new FavoritePresenter<>(this);
        presenter.attach(this);
    }

    @Override
    public void execute() {
        showSnackbar(rvItem, "No internet connection !");
    }


    private void setupRecyclerView() {
        Intent intent = getIntent();
        // Falls back to 3 only when the caller put no PUT_NUMBER extra; the bottom sheet in this
        // package always puts one.
        int selectLimit = intent.getIntExtra("PUT_NUMBER", 3);
        // True shows the cached AppCache.imageList list at once; false asks the presenter to
        // load favorites and waits for showFavorites.
        boolean isLoadAll = intent.getBooleanExtra("PUT_BOOLEAN", false);

        WrapContentGridLayoutManager wrapContentGridLayoutManager = new WrapContentGridLayoutManager(
                this, 3);

        adapter = new SelectImageAdapter(this);
        adapter.setSelectLimit(selectLimit);

        ViewPreloadSizeProvider<ImageItem> sizeProvider = new ViewPreloadSizeProvider<>();
        // Glide preloads up to 10 items beyond the visible ones as the list scrolls, with the
        // adapter also acting as the provider of what to preload for each position.
        RecyclerViewPreloader<ImageItem> preloader = new RecyclerViewPreloader<>(Glide.with(this), adapter, sizeProvider, 10);

        rvItem.addOnScrollListener(preloader);
        rvItem.setLayoutManager(wrapContentGridLayoutManager);
        rvItem.setAdapter(adapter);


        // Runs after setAdapter, so either the cached list or the later presenter result lands in
        // an adapter that is already attached to rvItem.
        applySelectionMode(isLoadAll);

    }

    private void applySelectionMode(boolean isLoadAll) {
        if (isLoadAll) {
            adapter.setItems(AppCache.imageList);
        } else {
            presenter.loadFavorites();
        }
    }

    @Override
    public void showFavorites(List<ImageItem> result) {
        // Fills the grid when the presenter delivers the favorites that applySelectionMode asked
        // for; setItems replaces whatever the adapter held before.
        adapter.setItems(result);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it closes only through cancelAndClose, when the
        // dialog's listener fires.
        CustomDialogHelper.instance.showDialogWithListener(this, getString(R.string.do_you_want_to_exit), this::cancelAndClose).show();
    }

    private void cancelAndClose(Dialog dialog) {
        dialog.dismiss();
        // The bottom sheet's onActivityResult acts only on RESULT_OK, so a cancelled pick changes
        // nothing there.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();

        setContentView(R.layout.activity_favorite_select);
        // Binding must follow setContentView so that rvItem exists before setupRecyclerView uses
        // it.
        ButterKnife.bind(this);

        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attach calls in initPresenter and onResume.
        presenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume right after onCreate, so at start the view is attached
        // twice.
        presenter.attach(this);
    }

    @OnClick(R.id.btnDone)
    public void onViewClicked() {
        // With nothing selected the screen stays open and a dialog says so; otherwise the
        // selection goes back under PUT_ARRAY, the key the bottom sheet reads.
        if (adapter.getSelectedImages().size() > 0) {
            Intent returnIntent = new Intent();
            returnIntent.putStringArrayListExtra("PUT_ARRAY", adapter.getSelectedImages());
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            CustomDialogHelper.instance.showDialog(this, getString(R.string.you_did_not_select_any_image)).show();
        }
    }
}

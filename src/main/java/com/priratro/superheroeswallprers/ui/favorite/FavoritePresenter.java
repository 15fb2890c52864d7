/*
 * Loads the loved images from ImageLovedDbHelper and passes them directly to the view. The helper
 * is created on the first loadFavorites call from the inherited activity field and reused on every
 * later call.
 */
package com.priratro.superheroeswallprers.ui.favorite;

import com.priratro.superheroeswallprers.a.ActionCallback;
import com.priratro.superheroeswallprers.c.ImageLovedDbHelper;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.ActivityController;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;

import java.util.List;

public class FavoritePresenter<B extends BaseActivity> extends ActivityController<B> {
    private FavoriteView view;
    private ImageLovedDbHelper repository;

    public FavoritePresenter(FavoriteView view) {
        this.view = view;
    }


    public void loadFavorites() {
        // Built on first use and kept for later refreshes.
        if (repository == null)
            repository = new ImageLovedDbHelper(activity);
        view.showFavorites(repository.getLovedImages());
    }

    public interface FavoriteView extends ActionCallback {
        void showFavorites(List<ImageItem> items);
    }
}

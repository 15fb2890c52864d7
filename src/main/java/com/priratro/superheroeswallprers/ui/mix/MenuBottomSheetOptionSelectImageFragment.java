/*
 * Bottom sheet offering two ways to pick images: from the full cached list, or from favorites
 * only. Both choices launch FavoriteSelectActivity for a result and pass maxCount as the limit. A
 * RESULT_OK reply with a non-empty list is handed to the ImageSelectionListener, and then the
 * sheet dismisses itself. Half a second after its view is created, it checks the loved-images
 * database and disables the favorites option when the database holds nothing. Callers set the
 * listener and the limit before showing the sheet, as MixingImageActivity does on every show.
 */
package com.priratro.superheroeswallprers.ui.mix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.c.ImageLovedDbHelper;
import com.priratro.superheroeswallprers.utils.MyApplication;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;

import java.util.ArrayList;
import java.util.List;

public class MenuBottomSheetOptionSelectImageFragment extends BottomSheetDialogFragment {
    /**
     * Kept from onCreateView so that onDestroyView can release the bound views, after which those
     * fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.btnFromFavorite)
    LinearLayout btnFromFavorite;
    @BindView(R.id.tvFavoriteEmpty)
    TextViewCustom tvFavoriteEmpty;
    @BindView(R.id.tvFavorite)
    TextViewCustom tvFavorite;

    private ImageSelectionListener listener;
    /**
     * Forwarded as PUT_NUMBER; stays 0 unless setMaxCount is called first.
     */
    private int maxCount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bottom_sheet_option_select_image, container, false);
        unbinder = ButterKnife.bind(this, v);
        scheduleFavoriteCheck();
        return v;
    }

    private void scheduleFavoriteCheck() {
        // Runs half a second after the view is created; a sheet closed by then is unbound and
        // left as it is.
        new Handler().postDelayed(this::updateFavoriteVisibility, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Reads the key FavoriteSelectActivity writes on Done; that activity returns RESULT_OK
            // only with at least one selected item.
            ArrayList<String> result = data.getStringArrayListExtra("PUT_ARRAY");
            // An empty result skips the listener, but the sheet is still handled by dismiss().
            if (result.size() > 0) {
                listener.onImagesSelected(result);
            }
            dismiss();
        }
    }

    public void setListener(ImageSelectionListener listener) {
        this.listener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, and the delayed check's null test on tvFavorite relies on that to
        // skip a sheet that has already closed.
        unbinder.unbind();
    }

    @OnClick({R.id.btnAll, R.id.btnFromFavorite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAll:
                openSelectAllActivity();
                break;
            case R.id.btnFromFavorite:
                openFavoriteActivity();
                break;
        }
    }

    /**
     * Load-all mode: PUT_BOOLEAN true makes the picker show AppCache.imageList instead of loading
     * favorites.
     */
    private void openSelectAllActivity() {
        Intent intent = new Intent(getContext(), FavoriteSelectActivity.class);
        intent.putExtra("PUT_NUMBER", maxCount);
        intent.putExtra("PUT_BOOLEAN", true);
        // The reply comes back to this fragment's onActivityResult, because the fragment itself
        // starts the activity.
        startActivityForResult(intent, 1103);
    }

    /**
     * Favorites mode: PUT_BOOLEAN is absent, so the picker's default of false applies and it asks
     * its presenter for favorites.
     */
    private void openFavoriteActivity() {
        Intent intent = new Intent(getContext(), FavoriteSelectActivity.class);
        intent.putExtra("PUT_NUMBER", maxCount);
        startActivityForResult(intent, 1103);

    }

    private void updateFavoriteVisibility() {
        // The query runs on the main thread, since the Handler created in onCreateView posts to
        // that thread's looper.
        ImageLovedDbHelper dbHelper = new ImageLovedDbHelper(MyApplication.getInstance());
        int size = dbHelper.getLovedImages().size();
        // Only an empty database changes the views; a non-empty count leaves the layout's
        // defaults. A null tvFavorite means the sheet was unbound before the delay ran, so the
        // query still runs but nothing changes.
        if (size <= 0 && tvFavorite != null) {
            tvFavorite.setVisibility(View.GONE);
            tvFavoriteEmpty.setVisibility(View.VISIBLE);
            btnFromFavorite.setEnabled(false);
        }

    }

    /**
     * Called from onActivityResult only with a non-empty list of the selected strings.
     */
    public interface ImageSelectionListener {
        void onImagesSelected(List<String> listImages);
    }
}

/*
 * Feeds wallpaper items into grid cells and hands Glide the requests for preloading them. Each
 * bind takes the item's category from its image name, loads the small URL into the cover and sets
 * the cover's height from ImageController. A click stores the list in AppCache, unless
 * useImageList was called. It then opens ImageDetailActivity with the clicked position and may
 * show the interstitial. For preloading, getPreloadItems filters out items without an image name,
 * and getPreloadRequestBuilder builds a fixed-size bitmap request for the rest.
 */
package com.priratro.superheroeswallprers.ui.hot;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.BaseAdapter;
import com.priratro.superheroeswallprers.ui.detail.ImageDetailActivity;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.utils.control.ActivityNavigator;
import com.priratro.superheroeswallprers.utils.control.DisplayUtils;
import com.priratro.superheroeswallprers.utils.control.GlideHelper;
import com.priratro.superheroeswallprers.utils.control.ImageController;

import java.util.Collections;
import java.util.List;

public class HotImageAdapter extends BaseAdapter<ImageItem> implements ListPreloader.PreloadModelProvider<ImageItem> {

    private static final String TAG = "HotImageAdapter";
    /**
     * False until useImageList runs, and nothing sets it back.
     */
    private boolean showsImageList;
    private Activity activity;
    private LayoutInflater inflater;

    public HotImageAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Matches loadCover: the borderless layout goes with placeholder loading, and the bordered
        // layout with rounded loading.
        if (nativeAdsEnabled) {
            view = inflater.inflate(R.layout.list_item_image_none_border, parent, false);
        }else {
            view = this.inflater.inflate(R.layout.list_item_image_border, parent, false);
        }
        return new HotImageAdapter.ViewHolder(view);
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(ImageItem item) {
        // Uses the same small URL that loadCover shows. The size is fixed to ImageController's
        // width and height, and skipping the memory cache means preloaded bitmaps are kept only in
        // the disk cache.
        return GlideHelper.getRequests(activity)
                .asBitmap()
                .loadString(item.getSmallUrl())
                .centerCrop()
                .thumbnailMultiplier(0.1f)
                .dontAnimate()
                .override(ImageController.getInstance().getWidth()
                        , ImageController.getInstance().getHeight())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotImageAdapter.ViewHolder h = (HotImageAdapter.ViewHolder) holder;
        // items comes from BaseAdapter, and position indexes it directly.
        ImageItem item = items.get(position);
        h.bindItem(item);
    }


    @Override
    public List<ImageItem> getPreloadItems(int position) {
        ImageItem item = items.get(position);
        // TextUtils.isEmpty also covers null, so items without a name give an empty list and are
        // not preloaded.
        if (TextUtils.isEmpty(item.getImage())) {
            return Collections.emptyList();
        }
        return Collections.singletonList(item);
    }



    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgImage)
        AppCompatImageView imgCover;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder; the position is read at click time, so a
            // recycled holder opens the item it currently shows.
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void configureCover() {
            // With FIT_XY the image is stretched to this fixed height; requestLayout applies the
            // changed params.
            imgCover.getLayoutParams().height = ImageController.getInstance().getHeight();
            imgCover.setScaleType(ImageView.ScaleType.FIT_XY);
            imgCover.requestLayout();
        }

        private void onItemClick(View v) {

            // showsImageList is set by useImageList. When it is false, the detail screen is handed
            // this adapter's list as the hot list.
            if (showsImageList) {
                AppCache.useHotList = false;
            }else {
                AppCache.useHotList = true;
                // AppCache now refers to this adapter's items list, so the detail screen sees the
                // hot list in the order shown.
                AppCache.setHotList(items);
            }

          final  Intent intent = new Intent(context, ImageDetailActivity.class);
            // "PUT_NUMBER" carries the clicked position from getAdapterPosition() into ImageDetailActivity.
            intent.putExtra("PUT_NUMBER", getAdapterPosition());
            ActivityNavigator.getInstance().startActivity(activity,intent);
            // The ad only shows after the detail activity has been started, and only when
            // shouldShowAd allows it and the ad has loaded.
            if (shouldShowAd() && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        private void loadCover(String url) {
            if (nativeAdsEnabled){
                ImageController.getInstance().loadUrlWithPlaceholder(context, url, imgCover);
            }else {
                 ImageController.getInstance().loadRoundedUrl(context,url,imgCover);
            }
        }


        private String extractCategory(String fileName) {
            // Takes the part of the name before the index DisplayUtils.indexOfCategoryEnd returns,
            // so that index must be within the name's length.
            return fileName.substring(0, DisplayUtils.indexOfCategoryEnd(fileName));
        }


        void bindItem(ImageItem item) {
            // Needs a non-null image name, because substring is called on it; the category is
            // worked out again on each bind.
            item.setCategory(extractCategory(item.getImage()));
            loadCover(item.getSmallUrl());
            configureCover();
        }
    }

    /**
     * Only ever sets showsImageList to true. ImageFragment calls it so clicks stop using the hot
     * list.
     */
    public void useImageList() {
       showsImageList = true;
    }

}

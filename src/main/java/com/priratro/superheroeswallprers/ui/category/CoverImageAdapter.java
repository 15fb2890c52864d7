/*
 * Adapter for the cover list that inflates one row per cover, shows its name and loads its image
 * by url. Tapping a row opens the detail screen. It also tells Glide's preloader which covers to
 * prefetch and how, and it offers a name filter over the inherited items list.
 */
package com.priratro.superheroeswallprers.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.SuperheroCover;
import com.priratro.superheroeswallprers.ui.base.BaseAdapter;
import com.priratro.superheroeswallprers.ui.detailCover.DetailCoverActivity;
import com.priratro.superheroeswallprers.utils.control.ActivityNavigator;
import com.priratro.superheroeswallprers.utils.control.DisplayUtils;
import com.priratro.superheroeswallprers.utils.control.GlideHelper;
import com.priratro.superheroeswallprers.utils.control.ImageController;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CoverImageAdapter extends BaseAdapter<SuperheroCover> implements ListPreloader.PreloadModelProvider<SuperheroCover> {

    private static final String TAG = "CoverImageAdapter";
    private Activity activity;
    private LayoutInflater inflater;

    CoverImageAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = inflater.inflate(R.layout.list_item_cover, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(SuperheroCover item) {
        // The preload size is the full screen width by half of it, so a 1080-pixel-wide screen
        // gives override(1080, 540).
        int height = DisplayUtils.getScreenWidth() / 2;
        int width = DisplayUtils.getScreenWidth();
        // Decoded images are kept in the disk cache but not in memory. A thumbnail at one tenth of
        // the size loads first.
        return GlideHelper.getRequests(activity)
                .loadString(item.getUrl())
                .centerCrop()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .thumbnailMultiplier(0.1F)
                .skipMemoryCache(true)
                .dontAnimate();
    }

    /**
     * Matches by lowercase substring using the default locale, so "bat" matches "Batman". The
     * result is always a new list, and an empty text returns all items. A null text throws, as
     * does an item whose name is null.
     */
    List<SuperheroCover> filterByName(String text) {
        List<SuperheroCover> result = new ArrayList<>();
        String query = text.toLowerCase(Locale.getDefault());
        if (query.length() == 0) {
            result.addAll(items);
        } else {
            for (SuperheroCover item : items) {
                if (item.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        SuperheroCover item = items.get(position);
        holder.tvName.setText(item.getName());
        // Storing the bound item lets the row's click handler read the cover currently shown in
        // that recycled holder.
        holder.item = item;
        holder.loadImage(item);
    }

    /**
     * The preloader gets nothing for an item whose image field is empty. Otherwise it gets the
     * item itself, whose url getPreloadRequestBuilder then loads.
     */
    @Override
    public List<SuperheroCover> getPreloadItems(int position) {
        final SuperheroCover item = items.get(position);
        if (TextUtils.isEmpty(item.getImage())) {
            return Collections.emptyList();
        }
        return Collections.singletonList(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgCover)
        AppCompatImageView imgCover;
        @BindView(R.id.tvName)
        TextViewCustom tvName;
        /**
         * Set on every bind and read by onItemClick.
         */
        SuperheroCover item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener( view -> onItemClick(view));
        }

        /**
         * Passes the cover's image, url and name as extras to the detail screen, using the extra
         * keys that screen reads.
         */
        private void onItemClick(View view) {
            Intent intent = new Intent(activity, DetailCoverActivity.class);
            intent.putExtra("PUT_STRING", item.getImage());
            intent.putExtra("PUT_ARRAY_STRING", item.getUrl());
            intent.putExtra("PUT_NAME", item.getName());
            ActivityNavigator.getInstance().startActivity(activity, intent);
        }

        /**
         * Loads only the url of the given cover into imgCover. The name is set separately in
         * onBindViewHolder.
         */
        void loadImage(SuperheroCover item) {
            ImageController.getInstance().loadScaledUrl(activity, item.getUrl(), imgCover);
        }
    }
}

/*
 * Builds each grid cell in code and binds it to an ImageItem from the base adapter's items list.
 * The shared selected list is the only selection state, and both toggle and showState read it. A
 * tap toggles the cell's item in that list within selectLimit and redraws only that cell, and
 * getSelectedImages reads the list back as URLs. The adapter also serves Glide's ListPreloader,
 * giving one small-image request per item that has an image name.
 */
package com.priratro.superheroeswallprers.ui.mix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.BaseAdapter;
import com.priratro.superheroeswallprers.utils.control.ImageController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of images to pick from: a tap selects or unselects an image, up to the select limit;
 * selected cells are dimmed and show a check.
 */
public class SelectImageAdapter extends BaseAdapter<ImageItem> implements ListPreloader.PreloadModelProvider<ImageItem> {

    /**
     * Holds items in pick order. selectLimit starts at 0, so nothing can be selected until
     * setSelectLimit is called with a positive value.
     */
    private final List<ImageItem> selected = new ArrayList<>();
    private int selectLimit;

    SelectImageAdapter(Context context) {
        super(context);
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /**
     * The selected images' thumbnail URLs, in the order they were picked; MixingImageActivity
     * loads them.
     */
    public ArrayList<String> getSelectedImages() {
        ArrayList<String> urls = new ArrayList<>();
        for (ImageItem item : selected) {
            // Returns thumbnail URLs even though the cells show the small URLs.
            urls.add(item.getThumbUrl());
        }
        return urls;
    }

    // The cell is built here, a square a third of the screen wide with a check in its corner.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(context);
        // The cell's height is ImageController's width, and the image fills the frame, cropped to
        // it.
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ImageController.getInstance().getWidth()));
        ImageView imgItem = new ImageView(context);
        imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(imgItem, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imgCheck = new ImageView(context);
        imgCheck.setImageResource(android.R.drawable.checkbox_on_background);
        frame.addView(imgCheck, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new ViewHolder(frame, imgItem, imgCheck);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // The holder keeps the bound item, so its click listener, set once in the constructor,
        // toggles whatever item the cell shows now.
        h.item = items.get(position);
        ImageController.getInstance().loadImage(context, h.item.getSmallUrl(), h.imgItem);
        // A recycled holder still carries the previous item's dimming and check, so the state is
        // set again on every bind.
        h.showState();
    }

    @Override
    public List<ImageItem> getPreloadItems(int position) {
        ImageItem item = items.get(position);
        // An item with an empty image name is not preloaded; any other item gives exactly one
        // model.
        if (TextUtils.isEmpty(item.getImage())) {
            return Collections.emptyList();
        }
        return Collections.singletonList(item);
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(ImageItem item) {
        // Requests the same small URL that the cells display.
        return Glide.with(context).load(item.getSmallUrl());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;
        final ImageView imgCheck;
        ImageItem item;

        ViewHolder(View itemView, ImageView imgItem, ImageView imgCheck) {
            super(itemView);
            this.imgItem = imgItem;
            this.imgCheck = imgCheck;
            itemView.setOnClickListener(v -> toggle());
        }

        // Past the limit a tap on an unselected image does nothing.
        private void toggle() {
            // remove returning true means the item was selected and is now unselected. Otherwise
            // the item is added unless the list is full: with a limit of 3 and three picked, a
            // fourth tap returns without redrawing.
            if (!selected.remove(item)) {
                if (selected.size() >= selectLimit) return;
                selected.add(item);
            }
            showState();
        }

        void showState() {
            boolean on = selected.contains(item);
            imgItem.setAlpha(on ? 0.5f : 1f);
            imgCheck.setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }
}

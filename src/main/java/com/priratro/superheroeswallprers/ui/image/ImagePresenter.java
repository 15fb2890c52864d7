/*
 * Pages through the wallpaper catalog's image names, LOAD_ITEM_NUMBER at a time. A static,
 * shuffled name list is shared with appendNextImages. loadInitial resets paging, stores the first
 * page in AppCache.imageList and shows it. loadMore first shows anything added to
 * AppCache.imageList beyond offset, then appends the next page of names. Each non-empty page may
 * start SmallWallpaperService at that page's first index, and a missing connection is reported
 * through execute.
 */
package com.priratro.superheroeswallprers.ui.image;

import android.content.Intent;
import android.util.Log;

import com.priratro.superheroeswallprers.a.ActionCallback;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.sever.SmallWallpaperService;
import com.priratro.superheroeswallprers.ui.base.ActivityController;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.utils.NetworkUtils;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImagePresenter extends ActivityController {
    /**
     * Page size; appendNextImages uses the literal 20 rather than this constant.
     */
    public final static int LOAD_ITEM_NUMBER = 20;

    public interface OnFinishedListener{
        void onFinished();
    }

    private ImageListView view;
    /**
     * Number of positions already handed to the view; loadInitial sets it to 20.
     */
    private int offset;
    /**
     * Static, so it is shared by every presenter and by appendNextImages; each constructor
     * rebuilds it and drops the previous shuffle.
     */
    private static List<String> imageNames;

    ImagePresenter(ImageListView view) {
        this.view = view;
        imageNames = new ArrayList<>(Arrays.asList(WallpaperCatalog.getImageNames()));
    }

    private void startWallpaperService(int startIndex) {
        // Only starts the service when background loading is allowed; the start index travels as
        // PUT_NUMBER.
        if (NetworkUtils.canLoadInBackground()) {
            Intent intent = new Intent(activity, SmallWallpaperService.class);
            intent.setAction("com.priratro.marvelheroeswallprers.action.WALLPAPER");
            intent.putExtra("PUT_NUMBER", startIndex);
            startServiceSafely(intent);
        }
    }

    public static void appendNextImages(OnFinishedListener listener) {
        List<ImageItem> list = new ArrayList<>();
        // Continues from AppCache.imageList's size in the current name order. Example: 40 cached
        // and 45 names gives indices 40 to 44, which is five items.
        for (int i = AppCache.imageList.size(); i < AppCache.imageList.size() + 20; i++) {
            if (i == getImageNames().size()) break;
            String imageName = getImageNames().get(i);
            ImageItem imageItem = new ImageItem();
            imageItem.setImage(imageName);
            list.add(imageItem);
        }
        if (list.size() > 0) {
            AppCache.imageList.addAll(list);
            // The listener only runs when at least one item was added.
            listener.onFinished();
            list.clear();
        }
    }

    static List<String> getImageNames() {
        // Builds the list lazily when this is called before any presenter exists.
        if (imageNames == null) {
            imageNames = new ArrayList<>(Arrays.asList(WallpaperCatalog.getImageNames()));
        }
        return imageNames;
    }

    void loadInitial() {
        offset = 0;
        List<ImageItem> list = new ArrayList<>();
        // Shuffles the shared list in place, which also sets the order that appendNextImages
        // reads.
        Collections.shuffle(imageNames);


        // There is no bounds check here, so the catalog must have at least LOAD_ITEM_NUMBER names.
        for (int i = offset; i < offset + LOAD_ITEM_NUMBER; i++) {
            String imageName = imageNames.get(i);
            ImageItem imageItem = new ImageItem();
            imageItem.setImage(imageName);
            list.add(imageItem);
        }

        offset += LOAD_ITEM_NUMBER;

        if (list.size() > 0) {
            // AppCache.imageList is set to this same list.
            AppCache.imageList = list;
            view.showImages(list);
            // offset - LOAD_ITEM_NUMBER is 0 here, the first index of this page.
            startWallpaperService(offset - LOAD_ITEM_NUMBER);
        }
        if (!NetworkUtils.isConnected()) {
            view.execute();
        }
    }

    void loadMore() {
        // offset is 0 until loadInitial has run, so loadMore does nothing before that.
        if (offset < LOAD_ITEM_NUMBER) return;
        Log.d("==========", "loadMore: "+ offset);
        // Example: offset 20 with 40 cached items appends items 20 to 39 and sets offset to 40.
        if (offset < AppCache.imageList.size()) {
            List<ImageItem> temp = new ArrayList<>();
            for (int i = offset; i < AppCache.imageList.size(); i++) {
                temp.add(AppCache.imageList.get(i));
            }
            view.appendImages(temp);
            offset = AppCache.imageList.size();
            temp.clear();
        }

        List<ImageItem> list = new ArrayList<>();
        for (int i = offset; i < offset + LOAD_ITEM_NUMBER; i++) {
            // Stops at the end of the names. offset still grows by 20, so with 45 names and offset
            // 40 this appends five items and offset becomes 60.
            if (i >= imageNames.size()) break;
            String imageName = imageNames.get(i);
            ImageItem imageItem = new ImageItem();
            imageItem.setImage(imageName);
            list.add(imageItem);
        }
        offset += LOAD_ITEM_NUMBER;

        if (list.size() > 0) {
            AppCache.imageList.addAll(list);
            view.appendImages(list);
            // Starts the service at this page's first index.
            startWallpaperService(offset - LOAD_ITEM_NUMBER);
            list.clear();
        }
        if (!NetworkUtils.isConnected()) {
            view.execute();
        }
    }

    interface ImageListView extends ActionCallback {
        void showImages(List<ImageItem> items);
        void appendImages(List<ImageItem> images);
    }

}

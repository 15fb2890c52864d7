/*
 * Base RecyclerView adapter that keeps its own item list and fills it gradually. setItems and
 * refreshItems hand the list to addBatch, which adds the first thirteen items one every 100 ms and
 * the rest at once. refreshItems stops any running batch, empties the list and runs a Task such as
 * BackgroundFader. It refills from a copy only when the task calls back. Ad flags come from
 * PreferenceStore into static fields, and shouldShowAd spaces ads out with a counter.
 */
package com.priratro.superheroeswallprers.ui.base;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter sees the values read by whichever adapter last loaded its
     * preferences.
     */
    protected static boolean nativeAdsEnabled;
    protected static boolean adsEnabled;
    protected List<T> items;
    protected Context context;
    protected InterstitialAd interstitialAd;
    private LayoutInflater inflater;
    private boolean stopped;
    private int counter;

    protected BaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        loadAdPreferences();
    }

    // The first items are added one by one with a short delay, the rest at once
    private void addBatch(List<T> list, int index) {
        // A running chain ends when stopped is set by refreshItems, when the list is empty, or
        // when index reaches the end. For example, with 5 items index 5 stops it.
        if (stopped || list.size() == 0 || index == list.size()) {
            return;
        }
        // Indices 0 to 12 are added one per 100 ms step, and index 13 adds 13 through the end in
        // one loop. With 20 items, 13 items arrive over about 1.2 s and then the last 7 arrive
        // together.
        if (index <= 12) {
            addItem(list.get(index));
            new Handler().postDelayed(() -> {
                resumeBatch(list, index + 1);
            }, 100);
        } else {
            for (int i = 13; i < list.size(); i++) {
                addItem(list.get(i));
            }
        }
    }

    private void resumeBatch(List<T> list, int index) {
        addBatch(list, index);
    }

    private void restartBatch(List<T> list) {
        stopped = false;
        addBatch(list, 0);
    }

    private void loadAdPreferences(){
        nativeAdsEnabled =PreferenceStore.getInstance(context).getBoolean("ksinbdok");
        adsEnabled =PreferenceStore.getInstance(context).getBoolean("ksiswni");
    }

    private void clearItems() {
        final int size = items.size();
        items.clear();
        // The removed range uses the size saved before clear, since items is empty afterwards.
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // AdView items use view type 0; every other item uses type 1.
        if (items.get(position) instanceof AdView) {
            return 0;
        }
        return 1;
    }



    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void refreshItems(Task task) {
        loadAdPreferences();
        stopped = true;
        // A copy is taken because clearItems empties the same list that would otherwise be
        // replayed.
        final List<T> tmpList = new ArrayList<>(items);
        clearItems();

        // Items come back only when the task calls its callback, which also clears stopped before
        // adding again.
        task.run(() -> restartBatch(tmpList));
    }

    public interface BackCallback {
        void onBack();
    }

    public interface Task {
        void run(BackCallback callback);
    }

    public void addItems(List<T> list) {
        int begin = items.size();
        items.addAll(list);
        // The notice covers just the new items, which start where the list ended.
        notifyItemRangeInserted(begin, list.size());
    }

    public void addItem(T item) {
        // Later items equal to one already present are skipped, but addItems adds without this
        // check.
        if (items.size() == 0) {
            items.add(item);
            notifyItemInserted(0);
            return;
        }
        if (items.contains(item)) {
            return;
        }
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void setItems(List<T> items) {
        if (this.items.size() > 0) {
            clearItems();
        }
        // The given list is used directly, not copied, so changing it while the batch runs changes
        // what gets added.
        addBatch(items, 0);
    }

    protected boolean shouldShowAd() {
        // The calls return false, true, false, false, false, and the fifth resets the counter to
        // 0. True therefore comes on calls 2, 7, 12 and so on.
        counter++;
        if (counter == 2) {
            return true;
        } else {
            if (counter >= 5) {
                counter = 0;
            }
            return false;
        }
    }
}

/*
 * Supplies one ViewPagerFragment per image to a state-saving fragment pager. The page count comes
 * from the items list, while each fragment is given only its position and the shared listener, not
 * an ImageItem.
 */
package com.priratro.superheroeswallprers.ui.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.utils.AppCache;

import java.util.List;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<ImageItem> items;
    private ViewPagerFragment.ViewPagerListener listener;

    ImagePagerAdapter(FragmentManager manager, List<ImageItem> items, ViewPagerFragment.ViewPagerListener listener) {
        super(manager);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built for each request, and every one gets the same listener.
        ViewPagerFragment viewPagerFragment = ViewPagerFragment.newInstance(position);
        viewPagerFragment.setListener(listener);
        return viewPagerFragment;
    }

    @Override
    public int getCount() {
        // Read on each call, so after reloadItems swaps the list the pager sees the new size.
        return items.size();
    }

    /**
     * Points at the shared AppCache.imageList list itself. notifyDataSetChanged must follow so
     * getCount is read again.
     */
    void reloadItems() {
        items = AppCache.imageList;
        notifyDataSetChanged();
    }
}

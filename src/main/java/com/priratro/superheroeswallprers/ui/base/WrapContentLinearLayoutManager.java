/*
 * Linear layout manager that logs an index error from a layout pass under the tag "probe" instead
 * of letting it end the app. The rest of that pass is skipped, and the next layout pass starts
 * again from the adapter's current state.
 */
package com.priratro.superheroeswallprers.ui.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * Linear layout manager that logs and swallows IndexOutOfBoundsException thrown from onLayoutChildren(...).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Both constructors pass their arguments unchanged to LinearLayoutManager.
     */
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates.
            Log.e("probe", "meet a IOOBE in RecyclerView");
        }
    }
}

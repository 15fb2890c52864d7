// Stand-in for the Android support library's LinearLayoutManager: items in a vertical list, one per row.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (view != null) view.placeRows(true);
    }

    public int findFirstVisibleItemPosition() {
        int[] range = view == null ? null : view.visibleRange();
        return range == null ? RecyclerView.NO_POSITION : range[0];
    }
}

// Stand-in for the Android support library's RecyclerView: one bound holder per item, laid out in rows or a grid, scrolled vertically.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * One host only: attaching the adapter to another RecyclerView takes it from the first,
         * whereas the support library lets one adapter serve several.
         */
        private RecyclerView host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (host != null) host.itemsChanged(0, Integer.MAX_VALUE);
        }

        public final void notifyItemChanged(int position) {
            if (host != null) host.itemsChanged(position, 1);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int start, int count) {
            if (host != null) host.itemsInserted(start, count);
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            if (host != null) host.itemsRemoved(start, count);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;
        boolean stale = true;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView view;

        // Places the children; the base manager places none
        public void onLayoutChildren(Recycler recycler, State state) {
        }

        int spans() {
            return 1;
        }

        // Items that show at least partly in the viewport
        public int getChildCount() {
            int[] r = view == null ? null : view.visibleRange();
            return r == null ? 0 : r[1] - r[0] + 1;
        }

        public int getItemCount() {
            return view == null || view.adapter == null ? 0 : view.adapter.getItemCount();
        }
    }

    public static class Recycler {
    }

    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /**
     * One holder per adapter item, every one bound and attached as a child; the support library
     * creates holders only for items near the viewport and rebinds them as the list scrolls.
     */
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final Recycler recycler = new Recycler();
    private final State state = new State();
    private Adapter adapter;
    private LayoutManager layout;
    private int contentHeight, scrollState;
    private boolean itemsMoved;
    private float lastY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) adapter.host = null;
        removeAllViews();
        holders.clear();
        adapter = newAdapter;
        if (adapter != null) adapter.host = this;
        sync();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager manager) {
        if (layout != null) layout.view = null;
        layout = manager;
        // The support library throws IllegalArgumentException when the manager is already attached
        // to another RecyclerView; here it is silently taken over.
        if (manager != null) manager.view = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    // Adapter changes: the holder list follows them, then every new or stale holder is bound
    void itemsChanged(int start, int count) {
        for (int i = Math.max(0, start); i < holders.size() && i - start < count; i++) {
            if (holders.get(i) != null) holders.get(i).stale = true;
        }
        sync();
    }

    void itemsInserted(int start, int count) {
        start = Math.max(0, Math.min(start, holders.size()));
        holders.addAll(start, Collections.nCopies(Math.max(0, count), (ViewHolder) null));
        sync();
    }

    void itemsRemoved(int start, int count) {
        start = Math.max(0, start);
        int end = Math.min(holders.size(), start + Math.max(0, count));
        for (int i = end - 1; i >= start; i--) drop(i);
        sync();
    }

    private void drop(int index) {
        ViewHolder h = holders.remove(index);
        if (h != null) {
            h.position = NO_POSITION;
            removeView(h.itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private void sync() {
        int n = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > n) drop(holders.size() - 1);
        while (holders.size() < n) holders.add(null);
        for (int i = 0; i < n; i++) {
            ViewHolder h = holders.get(i);
            int type = adapter.getItemViewType(i);
            if (h != null && h.viewType != type) {
                removeView(h.itemView);
                h = null;
            }
            if (h == null) {
                h = adapter.onCreateViewHolder(this, type);
                h.viewType = type;
                holders.set(i, h);
                addView(h.itemView);
            }
            h.position = i;
            if (h.stale) {
                h.stale = false;
                adapter.onBindViewHolder(h, i);
            }
        }
        itemsMoved = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / (layout == null ? 1 : layout.spans()));
        for (ViewHolder h : holders) {
            MarginLayoutParams lp = (MarginLayoutParams) h.itemView.getLayoutParams();
            h.itemView.measure(
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), lp.topMargin + lp.bottomMargin, lp.height));
        }
        contentHeight = placeRows(false);
        setMeasuredDimension(width, resolveSize(contentHeight, heightSpec));
    }

    // Rows of spans() cells from the top; returns the content height
    int placeRows(boolean apply) {
        int spans = layout == null ? 1 : layout.spans();
        int cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / spans;
        int top = getPaddingTop();
        for (int row = 0; row * spans < holders.size(); row++) {
            int rowHeight = 0;
            for (int i = row * spans; i < Math.min(holders.size(), (row + 1) * spans); i++) {
                View child = holders.get(i).itemView;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + (i - row * spans) * cell + lp.leftMargin;
                if (apply) {
                    child.layout(left, top + lp.topMargin, left + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
                }
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            top += rowHeight;
        }
        return top + getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        state.itemCount = holders.size();
        if (layout != null) layout.onLayoutChildren(recycler, state);
        // Content may have shrunk under the current scroll
        scrollTo(0, getScrollY());
        if (itemsMoved) {
            itemsMoved = false;
            dispatchScrolled(0, 0);
        }
    }

    // First and last item that show in [scrollY, scrollY + height), or null
    int[] visibleRange() {
        int first = -1, last = -1;
        for (int i = 0; i < holders.size(); i++) {
            View v = holders.get(i).itemView;
            if (v.getBottom() > getScrollY() && v.getTop() < getScrollY() + getHeight() && v.getBottom() > v.getTop()) {
                if (first < 0) first = i;
                last = i;
            }
        }
        return first < 0 ? null : new int[]{first, last};
    }

    @Override
    public void scrollTo(int x, int y) {
        // The support library ignores scrollTo, logging that absolute scrolling is unsupported;
        // this stub clamps y to the content and scrolls.
        y = Math.max(0, Math.min(y, contentHeight - getHeight()));
        int dy = y - getScrollY();
        if (dy == 0) return;
        super.scrollTo(0, y);
        dispatchScrolled(0, dy);
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, dx, dy);
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) return;
        scrollState = newState;
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrollStateChanged(this, newState);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    // A vertical drag past the touch slop is taken from the children and scrolls the list
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && scrollState != SCROLL_STATE_DRAGGING
                && Math.abs(e.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            lastY = e.getY();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The support library returns false without a layout manager; this stub handles every
        // event.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - e.getY()));
                lastY = e.getY();
                setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stops at once; the support library flings with the release velocity and reports
                // a settling state first.
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The support library's LinearLayoutManager gives wrap-content width by default; this stub
        // makes default rows match the parent width.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

// Stand-in for WaveSwipeRefreshLayout: a FrameLayout whose downward drag starts a refresh.
package jp.co.recruit_lifestyle.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class WaveSwipeRefreshLayout extends FrameLayout {
    private static final int PULL_PX = 100;
    private OnRefreshListener listener;
    private boolean refreshing;
    private int waveColor;
    private int[] colors;
    private float startY = -1;

    public WaveSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        waveColor = color;
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    // The layout takes the gesture over once it has been pulled down far enough.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    // A release more than PULL_PX below the press, with the content at its top, starts a refresh.
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return pulled(event);
            case MotionEvent.ACTION_UP:
                if (pulled(event) && !refreshing) {
                    refreshing = true;
                    if (listener != null) listener.onRefresh();
                }
            default:
                startY = -1;
                return false;
        }
    }

    private boolean pulled(MotionEvent event) {
        View content = getChildAt(0);
        return startY >= 0 && event.getY() - startY > PULL_PX && (content == null || !content.canScrollVertically(-1));
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}

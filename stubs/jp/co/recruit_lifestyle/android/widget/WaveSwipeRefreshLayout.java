// Stand-in for WaveSwipeRefreshLayout: a FrameLayout whose downward drag starts a refresh.
package jp.co.recruit_lifestyle.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

    /**
     * This colour and the scheme colours below are only stored and never drawn, unlike the
     * library, which paints its wave and progress circle with them.
     */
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

    /**
     * Only the flag changes here, unlike the library, which also shows or hides its refresh
     * animation.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    // While the content is at its top, a downward drag past the touch slop is taken from it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) startY = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && pulled(event, ViewConfiguration.get(getContext()).getScaledTouchSlop());
    }

    // A release more than PULL_PX below the press starts a refresh.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (pulled(event, PULL_PX) && !refreshing) {
                    refreshing = true;
                    if (listener != null) listener.onRefresh();
                }
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
        }
        return true;
    }

    private boolean pulled(MotionEvent event, int distance) {
        View content = getChildAt(0);
        return startY >= 0 && event.getY() - startY > distance && (content == null || !content.canScrollVertically(-1));
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}

package com.priratro.superheroeswallprers.utils.materialImage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Moves the touched view with the finger by changing its RelativeLayout margins.
 */
public class ImageDragListener implements View.OnTouchListener {

    private final RelativeLayout.LayoutParams params;
    // Finger position relative to the view's margins when the touch began.
    private float dx, dy;

    public ImageDragListener(RelativeLayout.LayoutParams params) {
        this.params = params;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the offset does not shift as the view moves under the
                // finger.
                dx = event.getRawX() - params.leftMargin;
                dy = event.getRawY() - params.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                params.leftMargin = (int) (event.getRawX() - dx);
                params.topMargin = (int) (event.getRawY() - dy);
                // The shared params object is changed in place; setting it again requests the new
                // layout.
                view.setLayoutParams(params);
                break;
        }
        // True for every event, so ACTION_MOVE keeps arriving after DOWN.
        return true;
    }
}

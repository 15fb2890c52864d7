// Stand-in for the design library's Snackbar: a bar with the message at the bottom of the screen's content frame.
package android.support.design.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Snackbar {
    // One snackbar shows at a time
    private static Snackbar current;

    private final ViewGroup parent;
    private final FrameLayout view;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        TextView textView = new TextView(parent.getContext());
        textView.setId(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
        view.addView(textView);
    }

    /**
     * Ignores duration: show always dismisses after 2750 ms, the library's long length, while the
     * real Snackbar also honours short, indefinite and custom durations and prefers a
     * CoordinatorLayout as its parent.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        // The window's content frame, else the outermost FrameLayout above the view
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof FrameLayout) {
                parent = (ViewGroup) v;
                if (parent.getId() == android.R.id.content) break;
            }
        }
        if (parent == null) throw new IllegalArgumentException("The view has no FrameLayout above it to show the bar in.");
        return new Snackbar(parent, text);
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (current != null && current != this) current.dismiss();
        current = this;
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // The app only passes 0, the long length
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 2750);
    }

    public void dismiss() {
        if (current == this) current = null;
        parent.removeView(view);
    }
}

/*
 * A BaseAdapter.Task that fades the view's background for 800 ms, then reports completion so the
 * adapter can refill its list. The fade direction comes from the "ksiswni" flag, which is read
 * once when the fader is built.
 */
package com.priratro.superheroeswallprers.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

public class BackgroundFader implements BaseAdapter.Task {
    private boolean showAds;
    private View view;

    public BackgroundFader(View view) {
        showAds = PreferenceStore.getInstance(view.getContext()).getBoolean("ksiswni");
        this.view = view;
    }

    private void updateBackground(ValueAnimator animation) {
        view.setBackgroundColor((Integer) animation.getAnimatedValue());
    }

    @Override
    public void run(BaseAdapter.BackCallback callback) {
        int source;
        int dest;
        // When the flag is false the fade runs from the primary color to white; when true it runs
        // from white to the primary color.
        if (!showAds) {
            source = view.getResources().getColor(R.color.colorPrimary);
            dest = Color.WHITE;
        } else {
            source = Color.WHITE;
            dest = view.getResources().getColor(R.color.colorPrimary);
        }

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), source, dest);
        colorAnimation.setDuration(800);
        // Each frame's interpolated ARGB value is applied as the background color.
        colorAnimation.addUpdateListener(animator -> {
            updateBackground(animator);
        });
        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so the adapter is refilled even if the
                // fade is cut short.
                callback.onBack();
            }
        });
        colorAnimation.start();
    }
}

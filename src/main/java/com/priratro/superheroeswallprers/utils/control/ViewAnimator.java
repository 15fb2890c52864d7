/*
 * Runs show and hide animations on views: a slide-and-fade pair that moves a view up out of sight
 * and back, and a scale pair that grows or shrinks a view with an overshoot. The scale methods
 * return early when the view already looks shown or hidden, and hand visibility changes to an
 * optional listener; without one they set VISIBLE or GONE themselves. Callers use the shared
 * instance field.
 */
package com.priratro.superheroeswallprers.utils.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class ViewAnimator {
    /**
     * Created eagerly when the class loads; public and not final, so it can be read or replaced
     * directly.
     */
    public static ViewAnimator instance = new ViewAnimator();

    public void slideUp(final View target) {
        // Moves the view up by its current height, so a view not yet measured (height 0) only
        // fades; slideDown reverses both properties.
        ViewCompat.animate(target)
                .translationY(-target.getHeight())
                .alpha(0f)
                .setDuration(400L)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // GONE is set only after the animation finishes, so the view stays visible
                        // while it slides out.
                        target.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
    }

    public void scaleIn(final View v, long delay) {
        scaleInWithListener(v, delay, null);
    }

    public void scaleInWithListener(final View view, long delay, final ScaleInListener listener) {

        // Example: a visible view at scale 1 by 1 returns here, so repeated calls do not restart
        // the grow; a GONE view or one at scale 0 runs the animation.
        if (view.getVisibility() == View.VISIBLE && (view.getScaleX() == 1 || view.getScaleY() == 1))
            return;

        view.bringToFront();

        // Starting from 0 makes the view grow from nothing; OvershootInterpolator carries it
        // slightly past 1 before it settles at 1.
        view.setScaleX(0);
        view.setScaleY(0);

        view.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(500)
                .setStartDelay(delay)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null)
                            listener.onEnd(view);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // With a listener, making the view visible is left to onStart.
                        if (listener != null)
                            listener.onStart(view);
                        else
                            view.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    public interface ScaleInListener {
        void onStart(View v);

        void onEnd(View v);
    }

    public void scaleOutWithListener(final View view, long delay, final ScaleOutListener listener) {

        // Mirrors the scale-in check: a GONE view already at scale 0 on either axis is left as it
        // is.
        if (view.getVisibility() == View.GONE && (view.getScaleX() == 0 || view.getScaleY() == 0))
            return;

        view.bringToFront();

        view.setScaleX(1);
        view.setScaleY(1);

        view.animate()
                .scaleX(0)
                .scaleY(0)
                .setDuration(500)
                .setStartDelay(delay)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null)
                            listener.onStart(view);
                        else
                            view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Without a listener the view ends GONE at scale 0, so a second call
                        // returns early at the check above.
                        if (listener != null)
                            listener.onEnd(view);
                        else
                            view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    public void slideDown(final View view) {
        // Puts back the translation and alpha that slideUp changed, and keeps the view VISIBLE at
        // both ends.
        ViewCompat.animate(view)
                .translationY(0f)
                .alpha(1f)
                .setDuration(400L)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View v) {
                        v.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View v) {
                        v.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(View v) {

                    }
                }).start();
    }

    public void scaleOutDelayed(final View v, long delay) {
        scaleOutWithListener(v, delay, null);
    }

    public void scaleOut(View v) {
        scaleOutDelayed(v, 0);
    }

    public interface ScaleOutListener {

        void onStart(View v);

        void onEnd(View v);
    }
}

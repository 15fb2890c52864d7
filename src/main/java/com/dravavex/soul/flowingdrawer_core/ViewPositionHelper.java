/*
 * Computes a view's on-screen edges by adding its current translation to its layout position, and
 * reads the layout direction with a fallback for older platform levels.
 */
package com.dravavex.soul.flowingdrawer_core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

final class ViewPositionHelper {

    @SuppressLint("NewApi")
    static int getTranslatedLeft(View view) {
        // Translation is a float, so the int cast truncates toward zero; for example left 10 plus
        // translation 5.7 gives 15.
        return (int) (view.getLeft() + view.getTranslationX());
    }

    @SuppressLint("NewApi")
    static int getTranslatedTop(View view) {
        return (int) (view.getTop() + view.getTranslationY());
    }

    @SuppressLint("NewApi")
    static int getTranslatedRight(View view) {
        return (int) (view.getRight() + view.getTranslationX());
    }

    @SuppressLint("NewApi")
    static int getLayoutDirectionCompat(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return view.getLayoutDirection();
        }
        // Below API 17 this returns 0, the same value as View.LAYOUT_DIRECTION_LTR.
        return 0;
    }
}

/*
 * Connects MenuBottomSheetOptionFragment's two buttons to the inflated layout. Each required view
 * is found by id, cast to LinearLayout, stored in the fragment and given a debouncing click
 * listener that calls onViewClicked. unbind nulls the fields, detaches both listeners, and throws
 * if called twice.
 */
package com.priratro.superheroeswallprers.ui.detail.detailBottomSheet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

public class MenuBottomSheetOptionFragment_ViewBinding implements Unbinder {
    private MenuBottomSheetOptionFragment target;

    /**
     * Held so unbind can detach the listeners even after the fragment's own button fields are
     * nulled.
     */
    private View btnLockScreenView;
    private View btnHomeScreenView;

    public MenuBottomSheetOptionFragment_ViewBinding(MenuBottomSheetOptionFragment target, View source) {
        this.target = target;

        View view;
        // Throws when the layout lacks this id, so a renamed or removed button fails at bind time
        // rather than on click.
        view = Utils.findRequiredView(source, R.id.btnLockScreen, "field 'btnLockScreen' and method 'onViewClicked'");
        target.btnLockScreen = Utils.castView(view, R.id.btnLockScreen, "field 'btnLockScreen'", LinearLayout.class);
        btnLockScreenView = view;
        // The debouncing listener ignores a repeat click that arrives before the last one is
        // handled, so one tap opens at most one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHomeScreen, "field 'btnHomeScreen' and method 'onViewClicked'");
        target.btnHomeScreen = Utils.castView(view, R.id.btnHomeScreen, "field 'btnHomeScreen'", LinearLayout.class);
        btnHomeScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MenuBottomSheetOptionFragment target = this.target;
        // target is cleared before the views, so a second call throws here rather than touching
        // already nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLockScreen = null;
        target.btnHomeScreen = null;

        btnLockScreenView.setOnClickListener(null);
        btnLockScreenView = null;
        btnHomeScreenView.setOnClickListener(null);
        btnHomeScreenView = null;
    }
}

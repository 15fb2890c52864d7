/*
 * Wires MenuBottomSheetDownloadFragment's annotated fields and click handler to the inflated sheet
 * layout. The constructor looks up each required view by id, stores the two buttons and the
 * progress view in the fragment, and routes both buttons' clicks to onViewClicked, which tells
 * them apart by view id. unbind reverses all of this and may run only once.
 */
package com.priratro.superheroeswallprers.ui.detail.detailBottomSheet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

public class MenuBottomSheetDownloadFragment_ViewBinding implements Unbinder {
    private MenuBottomSheetDownloadFragment target;

    /**
     * Kept so unbind can remove the click listeners after the fragment's fields are cleared.
     */
    private View btn4kView;
    private View btnFullHdView;

    public MenuBottomSheetDownloadFragment_ViewBinding(MenuBottomSheetDownloadFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.btn4k, "field 'btn4k' and method 'onViewClicked'");
        target.btn4k = Utils.castView(view, R.id.btn4k, "field 'btn4k'", LinearLayout.class);
        btn4kView = view;
        // ButterKnife's debouncing listener drops a further click that arrives before the previous
        // one has been handled, so a double tap starts one download.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFullHD, "field 'btnFullHD' and method 'onViewClicked'");
        target.btnFullHD = Utils.castView(view, R.id.btnFullHD, "field 'btnFullHD'", LinearLayout.class);
        btnFullHdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound without a click listener, so unbind has no listener to clear for it.
        target.viewProgressbar = Utils.findRequiredView(source, R.id.viewProgressbar, "field 'viewProgressbar'");
    }

    @Override
    public void unbind() {
        MenuBottomSheetDownloadFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn4k = null;
        target.btnFullHD = null;
        target.viewProgressbar = null;

        btn4kView.setOnClickListener(null);
        btn4kView = null;
        btnFullHdView.setOnClickListener(null);
        btnFullHdView = null;
    }
}

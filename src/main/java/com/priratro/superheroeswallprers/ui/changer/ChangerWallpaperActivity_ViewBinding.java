/*
 * Connects ChangerWallpaperActivity to its layout. The constructor finds each required view under
 * source, casts it to the field's type and stores it on the activity. It also gives the set-time
 * and add-more buttons debouncing click listeners that forward to onViewClicked. Those two button
 * views are kept in fields so that unbind can detach their listeners after nulling every view
 * field on the activity.
 */
package com.priratro.superheroeswallprers.ui.changer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;

public class ChangerWallpaperActivity_ViewBinding implements Unbinder {
    private ChangerWallpaperActivity target;

    /**
     * Kept only so unbind can remove this button's click listener.
     */
    private View btnSetTimeView;
    private View btnAddMoreView;

    public ChangerWallpaperActivity_ViewBinding(ChangerWallpaperActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field in its message, when the view is
        // missing or of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchCompat.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextViewCustom.class);
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
        target.rlOnOff = Utils.findRequiredViewAsType(source, R.id.rlOnOff, "field 'rlOnOff'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnSetTime, "field 'btnSetTime' and method 'onViewClicked'");
        target.btnSetTime = Utils.castView(view, R.id.btnSetTime, "field 'btnSetTime'", FloatingActionButton.class);
        btnSetTimeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap runs
        // onViewClicked once rather than opening two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionMenu.class);
        view = Utils.findRequiredView(source, R.id.btnAddMore, "field 'btnAddMore' and method 'onViewClicked'");
        target.btnAddMore = Utils.castView(view, R.id.btnAddMore, "field 'btnAddMore'", FloatingActionButton.class);
        btnAddMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewNoThing = Utils.findRequiredViewAsType(source, R.id.viewNoThing, "field 'viewNoThing'", TextViewCustom.class);
    }

    @Override
    public void unbind() {
        ChangerWallpaperActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws above.
        this.target = null;

        target.toolbar = null;
        target.switchView = null;
        target.tv = null;
        target.rvItem = null;
        target.rlOnOff = null;
        target.btnSetTime = null;
        target.fab = null;
        target.btnAddMore = null;
        target.viewNoThing = null;

        // Detaching the listeners stops these views from calling back into the released activity.
        btnSetTimeView.setOnClickListener(null);
        btnSetTimeView = null;
        btnAddMoreView.setOnClickListener(null);
        btnAddMoreView = null;
    }
}

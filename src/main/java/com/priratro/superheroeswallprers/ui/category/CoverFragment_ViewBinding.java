/*
 * Sets and clears the fragment's RecyclerView field by looking up rvItem in the inflated view.
 * unbind may run only once.
 */
package com.priratro.superheroeswallprers.ui.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

public class CoverFragment_ViewBinding implements Unbinder {
  private CoverFragment target;

  /**
   * Fails at construction if the layout has no rvItem of type RecyclerView, so a layout mismatch
   * surfaces when the view is created.
   */
  public CoverFragment_ViewBinding(CoverFragment target, View source) {
    this.target = target;

    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoverFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently writing to fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
  }
}

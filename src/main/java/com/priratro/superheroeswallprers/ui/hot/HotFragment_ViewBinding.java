/*
 * Binds HotFragment.rvItem to the R.id.rvItem view at construction and nulls it in unbind. Because
 * unbind clears target first, a second unbind throws IllegalStateException.
 */
package com.priratro.superheroeswallprers.ui.hot;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  public HotFragment_ViewBinding(HotFragment target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a RecyclerView, so fragment_hot must contain it.
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
  }
}

/*
 * Connects FavoriteSelectActivity to its layout by finding rvItem and the Done button, and throws
 * if either is missing or of another type. Done clicks go through a debouncing listener to
 * onViewClicked. unbind clears the field and the listener, and throws IllegalStateException if it
 * is called a second time.
 */
package com.priratro.superheroeswallprers.ui.mix;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

public class FavoriteSelectActivity_ViewBinding implements Unbinder {
  private FavoriteSelectActivity target;

  private View viewBtnDone;

  public FavoriteSelectActivity_ViewBinding(final FavoriteSelectActivity target, View source) {
    this.target = target;

    View view;
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onViewClicked'");
    viewBtnDone = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // handled, so a quick double tap on Done runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a second unbind hits the check above and throws.
    this.target = null;

    target.rvItem = null;

    // The Done view is reachable only through viewBtnDone, because the activity keeps no field for
    // it.
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}

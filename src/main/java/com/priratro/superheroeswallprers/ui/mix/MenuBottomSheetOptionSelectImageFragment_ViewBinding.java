/*
 * Wires MenuBottomSheetOptionSelectImageFragment to its inflated sheet view. The constructor looks
 * up the favorites button, both favorites labels and the All button, and throws when a required
 * view is missing or of the wrong type. Both buttons get a debouncing listener that passes the
 * clicked view to the single onViewClicked, which tells them apart by id. unbind nulls the
 * fragment's fields and removes both listeners, and throws IllegalStateException after the first
 * call.
 */
package com.priratro.superheroeswallprers.ui.mix;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;

public class MenuBottomSheetOptionSelectImageFragment_ViewBinding implements Unbinder {
  private MenuBottomSheetOptionSelectImageFragment target;

  private View viewBtnFromFavorite;

  private View viewBtnAll;

  public MenuBottomSheetOptionSelectImageFragment_ViewBinding(
      final MenuBottomSheetOptionSelectImageFragment target, View source) {
    this.target = target;

    View view;
    // btnFromFavorite is both a field and a click source, so one lookup is cast for the field and
    // also kept in viewBtnFromFavorite for unbind.
    view = Utils.findRequiredView(source, R.id.btnFromFavorite, "field 'btnFromFavorite' and method 'onViewClicked'");
    target.btnFromFavorite = Utils.castView(view, R.id.btnFromFavorite, "field 'btnFromFavorite'", LinearLayout.class);
    viewBtnFromFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFavoriteEmpty = Utils.findRequiredViewAsType(source, R.id.tvFavoriteEmpty, "field 'tvFavoriteEmpty'", TextViewCustom.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tvFavorite, "field 'tvFavorite'", TextViewCustom.class);
    // btnAll has no field on the fragment; it is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnAll, "method 'onViewClicked'");
    viewBtnAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MenuBottomSheetOptionSelectImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the check above.
    this.target = null;

    target.btnFromFavorite = null;
    target.tvFavoriteEmpty = null;
    target.tvFavorite = null;

    // Listeners are removed through the kept views, because the fragment's own fields were already
    // nulled above.
    viewBtnFromFavorite.setOnClickListener(null);
    viewBtnFromFavorite = null;
    viewBtnAll.setOnClickListener(null);
    viewBtnAll = null;
  }
}

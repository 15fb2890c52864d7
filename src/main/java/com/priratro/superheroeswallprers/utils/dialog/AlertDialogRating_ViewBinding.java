/*
 * Connects AlertDialogRating to its layout. It finds the container and the three buttons in the
 * source view and routes each button's clicks to onViewClicked, and unbind undoes all of it.
 */
package com.priratro.superheroeswallprers.utils.dialog;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

public class AlertDialogRating_ViewBinding implements Unbinder {
  private AlertDialogRating target;

  private View btnNoThanksView;
  private View btnLaterView;
  private View btnOkView;

  public AlertDialogRating_ViewBinding(AlertDialogRating target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is missing or has another type, so a layout change
    // shows up when the views are bound.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btnNoThanks, "method 'onViewClicked'");
    btnNoThanksView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLater, "method 'onViewClicked'");
    btnLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlertDialogRating target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    // Removing the listeners drops the buttons' references to the dialog.
    btnNoThanksView.setOnClickListener(null);
    btnNoThanksView = null;
    btnLaterView.setOnClickListener(null);
    btnLaterView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}

/*
 * Connects AlertDialogSetTime to its layout. It fills the title, label, input, both button and
 * container fields from the source view and routes both buttons' clicks to onViewClicked, and
 * unbind clears every field and listener.
 */
package com.priratro.superheroeswallprers.utils.dialog;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.custom.ButtonCustom;
import com.priratro.superheroeswallprers.utils.custom.EditTextCustom;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;

public class AlertDialogSetTime_ViewBinding implements Unbinder {
  private AlertDialogSetTime target;

  private View btnLaterView;
  private View btnOkView;

  public AlertDialogSetTime_ViewBinding(AlertDialogSetTime target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewCustom.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextViewCustom.class);
    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edtTime, "field 'edtTime'", EditTextCustom.class);
    // Each button is looked up once as a plain view, kept so its listener can be removed later,
    // and also cast to ButtonCustom for the dialog's field; a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.btnLater, "field 'btnLater' and method 'onViewClicked'");
    target.btnLater = Utils.castView(view, R.id.btnLater, "field 'btnLater'", ButtonCustom.class);
    btnLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", ButtonCustom.class);
    btnOkView = view;
    // Debounced like the Later button, so a tap that comes too soon after one just handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    AlertDialogSetTime target = this.target;
    // A second unbind throws, so each unbind in onStop must follow a bind in onStart.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes loadSavedTime see a null edtTime after the dialog stops.
    target.tvTitle = null;
    target.tv = null;
    target.edtTime = null;
    target.btnLater = null;
    target.btnOk = null;
    target.container = null;

    btnLaterView.setOnClickListener(null);
    btnLaterView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}

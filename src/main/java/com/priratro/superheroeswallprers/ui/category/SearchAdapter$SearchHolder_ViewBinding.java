/*
 * Fills the search row holder's result text field from its row view, and clears it on unbind. Each
 * binding object can unbind only once.
 */
package com.priratro.superheroeswallprers.ui.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;

public class SearchAdapter$SearchHolder_ViewBinding implements Unbinder {
  private SearchAdapter.SearchHolder target;

  public SearchAdapter$SearchHolder_ViewBinding(SearchAdapter.SearchHolder target, View source) {
    this.target = target;

    // A required lookup, so a row layout without a TextViewCustom with id tvResult fails when the
    // holder is built.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.SearchHolder target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;
  }
}

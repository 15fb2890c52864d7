/*
 * Fills a cover row holder's image and name fields from its row view, and sets both back to null
 * on unbind. Each holder binds once, in its constructor. A second unbind throws.
 */
package com.priratro.superheroeswallprers.ui.category;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;

public class CoverImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoverImageAdapter.ViewHolder target;

  /**
   * Both lookups are required, so a row layout missing imgCover or tvName, or holding the wrong
   * view type, fails as soon as the holder is created.
   */
  public CoverImageAdapter$ViewHolder_ViewBinding(CoverImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextViewCustom.class);
  }

  @Override
  public void unbind() {
    CoverImageAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields makes this binder single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvName = null;
  }
}

/*
 * Binds the holder's imgCover field to the R.id.imgImage view when constructed, and nulls it in
 * unbind. Once target is cleared, a second unbind throws IllegalStateException, so each binding
 * can be released only once.
 */
package com.priratro.superheroeswallprers.ui.hot;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

public class HotImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotImageAdapter.ViewHolder target;

  public HotImageAdapter$ViewHolder_ViewBinding(HotImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgCover'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    HotImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
  }
}

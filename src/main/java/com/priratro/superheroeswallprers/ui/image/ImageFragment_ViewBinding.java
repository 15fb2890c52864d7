/*
 * Binds ImageFragment's rvItem and mainSwipe fields to their views at construction and nulls both
 * in unbind. Both views are required, so construction fails if fragment_image lacks either one or
 * has the wrong type. Once target is cleared, a second unbind throws IllegalStateException.
 */
package com.priratro.superheroeswallprers.ui.image;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.mainSwipe = Utils.findRequiredViewAsType(source, R.id.main_swipe, "field 'mainSwipe'", WaveSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
    target.mainSwipe = null;
  }
}

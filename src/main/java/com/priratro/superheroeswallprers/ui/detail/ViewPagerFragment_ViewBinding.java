/*
 * Binds the page's image view and routes clicks on it to onViewClicked through ButterKnife's
 * debouncing listener. The constructor throws if the layout lacks imgImage as an ImageView. unbind
 * clears the field and the listener, and throws if called a second time.
 */
package com.priratro.superheroeswallprers.ui.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

public class ViewPagerFragment_ViewBinding implements Unbinder {
  private ViewPagerFragment target;

  private View imgImageView;

  public ViewPagerFragment_ViewBinding(final ViewPagerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgImage, "field 'imgImage' and method 'onViewClicked'");
    target.imgImage = Utils.castView(view, R.id.imgImage, "field 'imgImage'", ImageView.class);
    imgImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;

    // Removing the listener drops the view's reference to the fragment through the forwarding
    // code.
    imgImageView.setOnClickListener(null);
    imgImageView = null;
  }
}

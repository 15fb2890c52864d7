/*
 * Connects MixingImageActivity to its layout one view at a time. It finds the display area, the
 * three image slots, the bottom control bar and the Add More, Share and Save controls, and throws
 * if any required view is missing or of another type. The three controls get debouncing click
 * listeners that all forward to the single onViewClicked, which dispatches on the view id. Each
 * control view is also kept in its own field so that unbind can later remove its listener.
 */
package com.priratro.superheroeswallprers.ui.mix;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.materialImage.MaterialImageView;

public class MixingImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there detects a repeated call and throws
   * IllegalStateException.
   */
  private MixingImageActivity target;

  private View viewImgAddMore;

  private View viewImgShare;

  private View viewImgSave;

  public MixingImageActivity_ViewBinding(final MixingImageActivity target, View source) {
    this.target = target;

    View view;
    target.rlDisplay = Utils.findRequiredViewAsType(source, R.id.rlDisplay, "field 'rlDisplay'", RelativeLayout.class);
    // findRequiredView followed by castView is used where a view is both a field and a click
    // target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.imgAddMore, "field 'imgAddMore' and method 'onViewClicked'");
    target.imgAddMore = Utils.castView(view, R.id.imgAddMore, "field 'imgAddMore'", AppCompatImageView.class);
    viewImgAddMore = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // handled, so a quick double tap on a control acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", AppCompatImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The control bar and the three image slots are bound only as fields and get no click
    // listener.
    target.clControlBottom = Utils.findRequiredViewAsType(source, R.id.clControlBottom, "field 'clControlBottom'", ConstraintLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", MaterialImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", MaterialImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", MaterialImageView.class);
    view = Utils.findRequiredView(source, R.id.imgSave, "field 'imgSave' and method 'onViewClicked'");
    target.imgSave = Utils.castView(view, R.id.imgSave, "field 'imgSave'", AppCompatImageView.class);
    viewImgSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MixingImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field of the activity is nulled, so the activity must not touch these views
    // after unbind.
    target.rlDisplay = null;
    target.imgAddMore = null;
    target.imgShare = null;
    target.clControlBottom = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.imgSave = null;

    // Listeners are removed through the kept views, because the activity's own fields were already
    // nulled above.
    viewImgAddMore.setOnClickListener(null);
    viewImgAddMore = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgSave.setOnClickListener(null);
    viewImgSave = null;
  }
}

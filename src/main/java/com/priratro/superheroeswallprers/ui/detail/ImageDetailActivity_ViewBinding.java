/*
 * Connects ImageDetailActivity's annotated fields and its click handler to the inflated layout,
 * and later takes them apart. The constructor looks up each view by id, casts it to the field's
 * type and assigns it to the activity. For the eight clickable ids it installs a listener that
 * forwards to onViewClicked with the clicked view, so the id switch there tells the buttons apart.
 * unbind nulls the activity's fields, then removes the listeners, and may run only once.
 */
package com.priratro.superheroeswallprers.ui.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.custom.WhorlView;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ImageDetailActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View imgBackView;
  private View imgLoveView;
  private View imgReportView;
  private View imgSetImageView;
  private View btn4kView;
  private View btnFullHDView;
  private View imgShareView;
  private View btnSaveImageView;

  /**
   * Each find or cast call throws, citing its description text, if the id is missing or the view
   * has another type. The layout must therefore provide all of these ids with matching view types.
   */
  public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.bgToolBar = Utils.findRequiredView(source, R.id.bgToolBar, "field 'bgToolBar'");
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", AppCompatImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs its re-enable step, so a double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLove, "field 'imgLove' and method 'onViewClicked'");
    target.imgLove = Utils.castView(view, R.id.imgLove, "field 'imgLove'", AppCompatImageView.class);
    imgLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgReport, "field 'imgReport' and method 'onViewClicked'");
    target.imgReport = Utils.castView(view, R.id.imgReport, "field 'imgReport'", AppCompatImageView.class);
    imgReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.clControlTop = Utils.findRequiredViewAsType(source, R.id.clControlTop, "field 'clControlTop'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.imgSetImage, "field 'imgSetImage' and method 'onViewClicked'");
    target.imgSetImage = Utils.castView(view, R.id.imgSetImage, "field 'imgSetImage'", AppCompatImageView.class);
    imgSetImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.clControlBottom = Utils.findRequiredViewAsType(source, R.id.clControlBottom, "field 'clControlBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn4k, "field 'btn4k' and method 'onViewClicked'");
    target.btn4k = Utils.castView(view, R.id.btn4k, "field 'btn4k'", FloatingActionButton.class);
    btn4kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFullHD, "field 'btnFullHD' and method 'onViewClicked'");
    target.btnFullHD = Utils.castView(view, R.id.btnFullHD, "field 'btnFullHD'", FloatingActionButton.class);
    btnFullHDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", AppCompatImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", WhorlView.class);
    target.menuFab = Utils.findRequiredViewAsType(source, R.id.menuFab, "field 'menuFab'", FloatingActionMenu.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // btnSaveImage has only a click binding and no field; its view is kept here for unbind alone.
    view = Utils.findRequiredView(source, R.id.btnSaveImage, "method 'onViewClicked'");
    btnSaveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clearing target first means a repeated call hits the null check and throws.
   */
  @Override
  public void unbind() {
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.bgToolBar = null;
    target.imgBack = null;
    target.imgLove = null;
    target.imgReport = null;
    target.clControlTop = null;
    target.imgSetImage = null;
    target.clControlBottom = null;
    target.btn4k = null;
    target.btnFullHD = null;
    target.imgShare = null;
    target.progressBar = null;
    target.menuFab = null;
    target.viewpager = null;

    // The listeners capture target, so removing them stops the views from holding the activity
    // through the forwarding code.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgLoveView.setOnClickListener(null);
    imgLoveView = null;
    imgReportView.setOnClickListener(null);
    imgReportView = null;
    imgSetImageView.setOnClickListener(null);
    imgSetImageView = null;
    btn4kView.setOnClickListener(null);
    btn4kView = null;
    btnFullHDView.setOnClickListener(null);
    btnFullHDView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    btnSaveImageView.setOnClickListener(null);
    btnSaveImageView = null;
  }
}

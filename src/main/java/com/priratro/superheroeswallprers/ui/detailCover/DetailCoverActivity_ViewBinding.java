/*
 * Connects DetailCoverActivity's @BindView fields to the views under the given root and later
 * clears them. The constructor looks up each id with findRequiredViewAsType, which throws if a
 * view is missing or has the wrong type, so the layout must contain all six ids. unbind sets the
 * fields to null and can run only once.
 */
package com.priratro.superheroeswallprers.ui.detailCover;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.priratro.superheroeswallprers.R;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class DetailCoverActivity_ViewBinding implements Unbinder {
  private DetailCoverActivity target;

  @UiThread
  public DetailCoverActivity_ViewBinding(DetailCoverActivity target, View source) {
    this.target = target;

    target.imageViewCover = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'imageViewCover'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", WaveSwipeRefreshLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    DetailCoverActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used up before the fields are released.
    this.target = null;

    target.imageViewCover = null;
    target.toolbar = null;
    target.rvItem = null;
    target.cardView = null;
    target.swipeRefresh = null;
    target.adView = null;
  }
}

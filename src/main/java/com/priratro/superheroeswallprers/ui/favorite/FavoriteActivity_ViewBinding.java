/*
 * Connects FavoriteActivity's six @BindView fields, including the app bar and backdrop, to views
 * under the given root, and clears them again on unbind. Each lookup uses findRequiredViewAsType,
 * which throws if an id is absent or its view has the wrong class, so the layout must provide
 * every id. unbind works only once.
 */
package com.priratro.superheroeswallprers.ui.favorite;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.priratro.superheroeswallprers.R;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
    this.target = target;

    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", WaveSwipeRefreshLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    // Calling unbind a second time finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first marks the binding as used up before the fields are cleared.
    this.target = null;

    target.backdrop = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.rvItem = null;
    target.swipeRefresh = null;
    target.adView = null;
  }
}

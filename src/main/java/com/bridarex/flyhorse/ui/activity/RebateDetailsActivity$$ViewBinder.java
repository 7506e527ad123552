/*
 * Binds the rebate-details screen. bind finds the required list and empty-state layout by id and
 * casts them into listview and emptyView. unbind nulls both so the activity drops the views.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.flyhorse.R;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;

public class RebateDetailsActivity$$ViewBinder<T extends RebateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.emptyView = null;
  }
}

/*
 * Connects the feedback list screen's views to its activity. It finds and casts the list, the
 * empty-state layout and the right header button into fields, and unbind nulls all three. No click
 * listeners are attached here; the activity sets its own listener on the right button.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.flyhorse.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.emptyView = null;
    target.llRight = null;
  }
}
